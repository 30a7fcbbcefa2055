/*
 * Shows a route with a top point and a bottom point, each with a hint, title and subtitle, plus a
 * bottom marker and a dashed connector between them. setData runs setTopData and then
 * setBottomData. hideBottomView collapses the view to a single point, and a later setBottomData
 * brings the bottom part back.
 */
package com.evnevex.custom.business.detail.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.evnevex.custom.databinding.ViewOrderRoutesBinding
class OrderRoutesView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs) {

    /**
     * Public and mutable. Replacing it does not change the view added in init, which stays the
     * originally inflated root.
     */
    var binding: ViewOrderRoutesBinding =
        ViewOrderRoutesBinding.inflate(LayoutInflater.from(context), this, false)

    init {
        addView(binding.root)
    }

    /**
     * Hides the bottom title, marker and dash as well, so only the top point remains. Only
     * setBottomData makes them visible again.
     */
    fun hideBottomView() {
        binding.orderRoutesHintBottomTv.visibility = View.GONE
        binding.orderRoutesTitleBottomTv.visibility = View.GONE
        binding.orderRoutesSubtitleBottomTv.visibility = View.GONE
        binding.orderRoutesPointBottomView.visibility = View.GONE
        binding.orderRoutesDashview.visibility = View.GONE
    }

    /**
     * The title, marker and dash are always made visible, even for an empty title, while an empty
     * hint or subtitle is hidden. For example, (null, "B", "") shows title B with the marker and
     * dash, but no hint and no subtitle.
     */
    fun setBottomData(bottomHint: String?, bottomTitle: String?, bottomSubtitle: String?) {
        binding.orderRoutesHintBottomTv.text = bottomHint
        binding.orderRoutesTitleBottomTv.text = bottomTitle
        binding.orderRoutesSubtitleBottomTv.text = bottomSubtitle
        binding.orderRoutesHintBottomTv.visibility = if (TextUtils.isEmpty(bottomHint)) View.GONE else View.VISIBLE
        binding.orderRoutesSubtitleBottomTv.visibility =
            if (TextUtils.isEmpty(bottomSubtitle)) View.GONE else View.VISIBLE
        binding.orderRoutesTitleBottomTv.visibility = View.VISIBLE
        binding.orderRoutesPointBottomView.visibility = View.VISIBLE
        binding.orderRoutesDashview.visibility = View.VISIBLE
    }

    fun setData(
        topHint: String?,
        topTitle: String?,
        topSubtitle: String?,
        bottomHint: String?,
        bottomTitle: String?,
        bottomSubtitle: String?
    ) {
        setTopData(topHint, topTitle, topSubtitle)
        setBottomData(bottomHint, bottomTitle, bottomSubtitle)
    }

    /**
     * Only the hint and subtitle are toggled here. The top title keeps whatever visibility the
     * layout gives it.
     */
    fun setTopData(topHint: String?, topTitle: String?, topSubtitle: String?) {
        binding.orderRoutesHintTopTv.text = topHint
        binding.orderRoutesTitleTopTv.text = topTitle
        binding.orderRoutesSubtitleTopTv.text = topSubtitle

        binding.orderRoutesHintTopTv.visibility = if (TextUtils.isEmpty(topHint)) View.GONE else View.VISIBLE
        binding.orderRoutesSubtitleTopTv.visibility =
            if (TextUtils.isEmpty(topSubtitle)) View.GONE else View.VISIBLE
    }


}
