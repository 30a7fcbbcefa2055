package com.evnevex.custom.business.order.map

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.evnevex.custom.R

/**
 * A marker of the charter route map: the point's icon with its label (a city with its sights, a
 * sight's name).
 */
class MapPointView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val icon: ImageView
    private val label: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.view_map_point, this, true)
        icon = findViewById(R.id.map_point_icon)
        label = findViewById(R.id.map_point_label)
    }

    fun setData(@DrawableRes iconRes: Int, title: String?) {
        icon.setImageResource(iconRes)
        label.text = title
    }
}
