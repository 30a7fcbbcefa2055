/*
 * Shows one goods card: a wrapper RelativeLayout holding the inflated ViewGoodsItemBinding layout,
 * which setData fills with an image and four lines of text.
 */
package com.evnevex.custom.business.order.ltinerary.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.evnevex.custom.R
import com.evnevex.custom.core.utils.UIUtils
import image.ImageLoader
import com.evnevex.custom.databinding.ViewGoodsItemBinding

class GoodsItemView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {

    /**
     * The layout is inflated without being attached, so that addView can place the binding root as
     * a child of this view.
     */
    private val binding = ViewGoodsItemBinding.inflate(LayoutInflater.from(context), this, false).apply {
        addView(root)
    }

    /**
     * Each call resets the background and overwrites every field, and a null string leaves its
     * TextView empty.
     */
    fun setData(imgUrl: String?, locationStr: String?, title: String?, subtitle: String?, address: String?) {
        setBackgroundResource(R.drawable.f7f7f7_12dp_corner)
        ImageLoader.loadImage(binding.goodsItemImageIv, imgUrl, UIUtils.dip2px(16f), R.drawable.zoom_in_zoom_out_bg)
        binding.goodsItemLocationTv.text = locationStr
        binding.goodsItemTitleTv.text = title
        binding.goodsItemSubtitleTv.text = subtitle
        binding.goodsItemAddressTv.text = address
    }

}
