/*
 * Shows one waypoint row inside the route layout. setData fills a hint, a title and an optional
 * subtitle, and applies vertical padding converted from dp with UIUtils.dip2px to either the hint
 * or the whole row.
 */
package com.evnevex.custom.business.detail.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.evnevex.custom.core.utils.UIUtils
import com.evnevex.custom.databinding.ViewOrderTripRoutesItemBinding
/**
 * 订单详情 路线信息-itemView
 */
class OrderTripRoutesItemView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null) : RelativeLayout(context, attrs){

    /**
     * Inflated unattached and then added in init, so the binding root is this RelativeLayout's
     * only child.
     */
    private val binding: ViewOrderTripRoutesItemBinding = ViewOrderTripRoutesItemBinding.inflate(LayoutInflater.from(context), this, false)

    init {
        addView(binding.root)
    }

    /**
     * 设置路线item数据
     * hint 提示文字，可以为空
     * title 主标题 必填
     * subtitle 副标题 可以为空
     * paddingTop 顶部padding 单位dp
     * paddingBottom 底部padding 单位dp
     */
    fun setData(hint: String?, title: String?, subtitle: String?, paddingTop: Int, paddingBottom: Int) {
        // Padding goes on the hint when it is shown and on the whole row otherwise, so the
        // requested spacing applies in both cases.
        if (!TextUtils.isEmpty(hint)) {
            binding.orderRoutesHintTv.text = hint
            binding.orderRoutesHintTv.visibility = View.VISIBLE
            binding.orderRoutesHintTv.setPadding(0, UIUtils.dip2px(paddingTop), 0, UIUtils.dip2px(paddingBottom))
        } else {
            binding.orderRoutesHintTv.visibility = View.GONE
            setPadding(0, UIUtils.dip2px(paddingTop), 0, UIUtils.dip2px(paddingBottom))
        }
        binding.orderRoutesTitleTv.text = title
        // A null or empty subtitle is hidden rather than left as a blank line; the title is set
        // even when empty.
        if (!TextUtils.isEmpty(subtitle)) {
            binding.orderRoutesSubtitleTv.text = subtitle
            binding.orderRoutesSubtitleTv.visibility = View.VISIBLE
        } else {
            binding.orderRoutesSubtitleTv.visibility = View.GONE
        }
    }

}
