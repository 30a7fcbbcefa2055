/*
 * Lays out a route with a top pick-up block and a bottom drop-off block joined by a dot and dashed
 * line, with a middle container for extra rows. Callers set both ends through setData, or through
 * setTopData and setBottomData separately. They add rows with addItemView after clearing old rows
 * with initContainerLayout. hideBottomView removes the bottom block and its connector, and a later
 * setBottomData shows them again.
 */
package com.evnevex.custom.business.detail.widget

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.evnevex.custom.databinding.ViewOrderTripRoutesBinding
/**
 * 订单详情 路线信息-上下车布局
 */
class OrderTripRoutesView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null) : RelativeLayout(context, attrs){
    private val binding: ViewOrderTripRoutesBinding =  ViewOrderTripRoutesBinding.inflate(LayoutInflater.from(context), this, false)

    init {
        addView(binding.root)
    }

    /**
     * Each call appends a new row, and rows build up until initContainerLayout removes them.
     */
    fun addItemView(hint: String?, title: String?, subtitle: String?, paddingTop: Int, paddingBottom: Int) {
        val itemView = OrderTripRoutesItemView(context)
        itemView.setData(hint, title, subtitle, paddingTop, paddingBottom)
        binding.orderRoutesContainer.addView(itemView)
    }

    /**
     * Hides the bottom texts, dot and dashed line together, leaving only the top block and any
     * middle rows.
     */
    fun hideBottomView() {
        binding.orderRoutesHintBottomTv.visibility = View.GONE
        binding.orderRoutesSubtitleBottomTv.visibility = View.GONE
        binding.orderRoutesTitleBottomTv.visibility = View.GONE
        binding.orderRoutesPointBottomView.visibility = View.GONE
        binding.orderRoutesDashview.visibility = View.GONE
    }

    fun initContainerLayout() {
        binding.orderRoutesContainer.removeAllViews()
    }

    /**
     * The title, dot and dashed line are always made visible, even for an empty title. The hint
     * and subtitle are hidden when null or empty.
     */
    fun setBottomData(bottomHint: String?, bottomTitle: String?, bottomSubtitle: String?) {
        binding.orderRoutesHintBottomTv.text = bottomHint
        binding.orderRoutesTitleBottomTv.text = bottomTitle
        binding.orderRoutesSubtitleBottomTv.text = bottomSubtitle

        binding.orderRoutesHintBottomTv.visibility = if (TextUtils.isEmpty(bottomHint)) View.GONE else View.VISIBLE
        binding.orderRoutesSubtitleBottomTv.visibility = if (TextUtils.isEmpty(bottomSubtitle)) View.GONE else View.VISIBLE
        binding.orderRoutesTitleBottomTv.visibility = View.VISIBLE
        binding.orderRoutesPointBottomView.visibility = View.VISIBLE
        binding.orderRoutesDashview.visibility = View.VISIBLE
    }

    fun setData(topHint: String?, topTitle: String?, topSubtitle: String?,
                bottomHint: String?, bottomTitle: String?, bottomSubtitle: String?) {
        setTopData(topHint, topTitle, topSubtitle)
        setBottomData(bottomHint, bottomTitle, bottomSubtitle)
    }

    /**
     * space is passed straight to setPadding as pixels, and it also resets the container's left,
     * top and right padding to 0.
     */
    fun setMiddleSpace(space: Int) {
        binding.orderRoutesContainer.setPadding(0, 0, 0, space)
    }

    /**
     * Changes only the top and bottom titles; rows added through addItemView keep their own
     * typeface.
     */
    fun setTitleTextStytle(tf: Typeface?) {
        binding.orderRoutesTitleTopTv.typeface = tf
        binding.orderRoutesTitleBottomTv.typeface = tf
    }

    /**
     * Unlike the hint and subtitle, the top title's visibility is never changed here.
     */
    fun setTopData(topHint: String?, topTitle: String?, topSubtitle: String?) {
        binding.orderRoutesHintTopTv.text = topHint
        binding.orderRoutesTitleTopTv.text = topTitle
        binding.orderRoutesSubtitleTopTv.text = topSubtitle

        binding.orderRoutesHintTopTv.visibility = if (TextUtils.isEmpty(topHint)) View.GONE else View.VISIBLE
        binding.orderRoutesSubtitleTopTv.visibility = if (TextUtils.isEmpty(topSubtitle)) View.GONE else View.VISIBLE
    }

}
