/*
 * Draws one settings row: a title, an optional arrow and an optional flag text on the right. The
 * title and arrow come from XML attributes when the view is built, and callers can change the flag
 * and title later.
 */
package com.evnevex.custom.business.personal

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.evnevex.custom.R
import com.evnevex.custom.databinding.ViewSettingItemBinding

class SettingItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Inflated with attachToRoot set to false and then added in init, so the root becomes the
     * single child of this FrameLayout.
     */
    private val binding = ViewSettingItemBinding.inflate(LayoutInflater.from(context), this, false)

    init {
        addView(binding.root)
        val array = context.obtainStyledAttributes(attrs, R.styleable.SettingItemView)
        // Index 1: title text, index 0: whether the arrow is shown
        val title = array.getString(1)
        binding.itemSettingTitleTv.text = title

        // The arrow is shown unless the attribute sets it to false.
        val isShowArrow = array.getBoolean(0, true)
        binding.itemSettingArrowIv.visibility = if (isShowArrow) View.VISIBLE else View.GONE
        // Recycling returns the typed array to the pool, so it must come after every read.
        array.recycle()
    }

    /**
     * A null or empty value hides the flag instead of leaving an empty label.
     */
    fun setFlagStr(flagStr: String?) {
        binding.itemSettingFlagTv.visibility = if (TextUtils.isEmpty(flagStr)) View.GONE else View.VISIBLE
        binding.itemSettingFlagTv.text = flagStr
    }

    fun setTitle(title: String?) {
        binding.itemSettingTitleTv.text = title
    }
}
