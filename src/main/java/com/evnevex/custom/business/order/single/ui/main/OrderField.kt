/*
 * Compound view that shows a title and a content line; the title and hint come from XML attributes
 * or from init, and the content text comes from setData.
 */
package com.evnevex.custom.business.order.single.ui.main

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.evnevex.custom.R
import com.evnevex.custom.databinding.OrderFieldLayoutBinding
class OrderField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Inflated without attaching so that the init block adds the root itself exactly once.
     */
    private val binding = OrderFieldLayoutBinding.inflate(LayoutInflater.from(context), this, false)


    init {
        addView(binding.root)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.OrderField)
        // Indices 1 and 0 are positions in the R.styleable.OrderField array and must match its
        // attribute order, or the title and hint swap.
        val title = typedArray.getString(1)
        val contentHint = typedArray.getString(0)
        typedArray.recycle()
        binding.orderFieldTitleTv.text = title
        binding.orderFieldContentTv.hint = contentHint
    }

    fun init(title: String?, contentHint: String?) {
        binding.orderFieldTitleTv.text = title
        binding.orderFieldContentTv.hint = contentHint
    }

    fun setData(data:String?){
        binding.orderFieldContentTv.text = data
    }
}
