/*
 * A title row with an optional subtitle; callers set both after inflation.
 */
package com.evnevex.custom.business.detail.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.evnevex.custom.databinding.ViewOrderItemTitleBinding
class OrderItemTitleView @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

    private val binding: ViewOrderItemTitleBinding =
        ViewOrderItemTitleBinding.inflate(LayoutInflater.from(context), this, false)

    init {
        addView(binding.root)
    }

    fun setSubTitle(subTitle: String?) {
        // A null or empty subtitle collapses the view with GONE so it takes no space; any other
        // value shows it with the text.
        if (TextUtils.isEmpty(subTitle)) {
            binding.orderItemSubtitleTv.visibility = View.GONE
        } else {
            binding.orderItemSubtitleTv.visibility = View.VISIBLE
            binding.orderItemSubtitleTv.text = subTitle
        }
    }

    fun setTitle(title: String?) {
        binding.orderItemTitleTv.text = title
    }

}
