/*
 * Shows a price row with a title, an actual price, an optional subtitle and an optional arrow,
 * plus a total text drawn struck through. setData fills the whole row. setActualPrice overwrites
 * only the actual price and adds a suffix, so whichever of the two runs last decides that text.
 */
package com.evnevex.custom.business.detail.widget

import android.content.Context
import android.graphics.Paint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.evnevex.custom.databinding.ViewOrderPriceBinding
class OrderPriceView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs) {

    private val binding: ViewOrderPriceBinding =
        ViewOrderPriceBinding.inflate(LayoutInflater.from(context), this, false)

    init {
        addView(binding.root)
        // Assigning flags replaces every existing paint flag with strike-through alone, so
        // anti-aliasing has to be switched back on in the next line.
        binding.orderPriceTotalTv.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        binding.orderPriceTotalTv.paint.isAntiAlias = true
    }

    fun setActualPrice(actualPrice : String){
        // For example, "12.5" is shown as "12.5元".
        binding.orderPriceActualTv.text = "${actualPrice}元"
    }

    fun setData(title: String?, price: String?, subTitle: String?, isShowArrow: Boolean) {
        binding.orderPriceTitleTv.text = title
        // Unlike setActualPrice, this shows the price exactly as given, with no suffix.
        binding.orderPriceActualTv.text = price
        // A null or empty subtitle makes the view GONE, so it takes no space.
        if (TextUtils.isEmpty(subTitle)) {
            binding.orderPriceSubtitleTv.visibility = View.GONE
        } else {
            binding.orderPriceSubtitleTv.text = subTitle
            binding.orderPriceSubtitleTv.visibility = View.VISIBLE
        }

        binding.orderPriceArrowIv.visibility = if (isShowArrow) View.VISIBLE else View.GONE
    }

}
