/*
 * A FrameLayout row that reads the item_title and item_res attributes from XML and shows them in
 * its own title TextView and icon ImageView. The row layout is inflated without being attached,
 * then added as the only child, and the attribute array is recycled before the values are applied.
 */
package com.evnevex.custom.business.personal.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.evnevex.custom.R
import com.cyverix.devkit.utils.HLog
import com.evnevex.custom.databinding.ViewPersonalItemBinding

class PersonalItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val binding: ViewPersonalItemBinding = ViewPersonalItemBinding.inflate(LayoutInflater.from(context), this, false)

    init {
        addView(binding.root)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.PersonalItemView)
        val title = typedArray.getString(R.styleable.PersonalItemView_item_title)
        // If item_res is missing, -1 is passed on to setImageResource.
        val res = typedArray.getResourceId(R.styleable.PersonalItemView_item_res, -1)
        typedArray.recycle()
        // Any exception while applying the title or icon is logged instead of being thrown, so
        // inflating the row does not fail.
        try {
            binding.personalItemTitleTv.text = title
            binding.personalItemIconIv.setImageResource(res)
        } catch (e: Exception) {
            HLog.e("PersonalItemView set error", e)
        }
    }
}
