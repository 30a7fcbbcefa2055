/*
 * One row made of an icon, a title and a content line, used by PoiDetailDescView; setData replaces
 * all three at once.
 */
package com.evnevex.custom.business.poi.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.annotation.DrawableRes
import com.evnevex.custom.databinding.ViewPoiDetailDescItemBinding
import kotlin.jvm.JvmOverloads

class PoiDetailDescItemView @JvmOverloads constructor(
        context: Context?,
        attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

    private val binding: ViewPoiDetailDescItemBinding = ViewPoiDetailDescItemBinding.inflate(LayoutInflater.from(context), this, false)

    init {
        addView(binding.root)
    }

    fun setData(@DrawableRes iconRes: Int, title: String?, content: String?) {
        // The icon is set as the view's background, so it stretches to the view's bounds instead
        // of being scaled like an image source.
        binding.poiDetailDescItemIconIv.setBackgroundResource(iconRes)
        binding.poiDetailDescItemTitleTv.text = title
        binding.poiDetailDescItemContentTv.text = content
    }


}
