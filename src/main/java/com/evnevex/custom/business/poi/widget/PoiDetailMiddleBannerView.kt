/*
 * Shows a full-width banner built from two images on a POI detail page, and stays hidden until
 * setData receives both image beans. init inflates the binding, adds 20dp of top padding and hides
 * the view. setData then sizes both image views and loads the background and shade image URLs
 * through ImageLoader.
 */
package com.evnevex.custom.business.poi.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import com.evnevex.custom.core.data.bean.ImageBean
import com.evnevex.custom.core.utils.UIUtils

import image.ImageLoader

import com.evnevex.custom.databinding.ViewPoiDetailMiddleBannerBinding

class PoiDetailMiddleBannerView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

    class PoiDetailMiddleBean(var shadeImageBean: ImageBean?, var bgImageBean: ImageBean?)

    private val binding: ViewPoiDetailMiddleBannerBinding = ViewPoiDetailMiddleBannerBinding.inflate(LayoutInflater.from(context), this, false)

    init {
        addView(binding.root)
        setPadding(0, UIUtils.dip2px(20f), 0, 0)
        visibility = View.GONE
    }

    fun setData(bean: PoiDetailMiddleBean?) {
        // If either image is missing, the method returns without changing visibility, so a view
        // that was never filled stays hidden.
        if (bean?.shadeImageBean == null || bean.bgImageBean == null) {
            return
        }
        visibility = View.VISIBLE
        // Height is the screen width times a fixed ratio, truncated, so a 1080px-wide screen gives
        // 718px. Both image views share this params object and therefore get identical sizes.
        val params = RelativeLayout.LayoutParams(UIUtils.getScreenWidth(), (UIUtils.getScreenWidth() * 0.6648936170212766).toInt())
        binding.poaMiddleBannerDesplayIv.layoutParams = params
        ImageLoader.display(binding.poaMiddleBannerDesplayIv, bean.bgImageBean!!.u)
        binding.poaMiddleBannerTextIv.layoutParams = params
        ImageLoader.display(binding.poaMiddleBannerTextIv, bean.shadeImageBean!!.u)
    }
}
