/*
 * Shows the car type, time and an optional car picture for an order, plus a fence link. The link
 * stays in its layout state until setFenceClickListener shows it or hideFenceView hides it. The
 * picture is loaded through ImageLoader only when a URL is present.
 */
package com.evnevex.custom.business.detail.widget

import android.content.Context
import android.graphics.Paint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import image.ImageLoader

import com.evnevex.custom.databinding.ViewOrderCarinfoBinding

class OrderCarInfoView @JvmOverloads public constructor(
    context: Context?,
    attrs: AttributeSet? = null,
) : RelativeLayout(context, attrs) {

    private val binding: ViewOrderCarinfoBinding =
        ViewOrderCarinfoBinding.inflate(LayoutInflater.from(context), this, false)

    init {
        addView(binding.root)
    }

    public fun hideFenceView() {
        binding.orderCarinfoFenceTv.visibility = View.GONE
    }

    public fun setData(type: String?, time: String?, url: String?) {
        binding.orderCarinfoTypeTv.text = type
        binding.orderCarinfoTimeTv.text = time
        // An empty or null URL hides the picture instead of loading it, so such data never shows
        // an earlier picture.
        if (TextUtils.isEmpty(url)) {
            binding.orderCarinfoCarpicIv.visibility = View.GONE
        } else {
            binding.orderCarinfoCarpicIv.visibility = View.VISIBLE
            ImageLoader.display(binding.orderCarinfoCarpicIv, url)
        }
    }

    /**
     * Setting a listener, even null, makes the link visible and underlined; flags is reassigned
     * here, so anti-aliasing has to be set again afterwards.
     */
    public fun setFenceClickListener(onClickListener: OnClickListener?) {
        binding.orderCarinfoFenceTv.setOnClickListener(onClickListener)
        binding.orderCarinfoFenceTv.apply {
            visibility = View.VISIBLE
            paint.flags = Paint.UNDERLINE_TEXT_FLAG //下划线
            paint.isAntiAlias = true // 抗锯齿
        }
    }
}
