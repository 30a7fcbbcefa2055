/*
 * Header block of the detail page, showing name, selling point, price, a booking-time hint and an
 * optional coupon row from a PoaDetailBean. Optional parts are set to GONE when empty so the
 * layout closes up around them. onClickCoupon wires a listener to the coupon row.
 */
package com.evnevex.custom.business.poa.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.evnevex.custom.core.data.bean.PoaDetailBean
import com.evnevex.custom.core.utils.UIUtils
import com.evnevex.custom.databinding.ViewPoaDetailDescBinding
class PoaDetailDescView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null)
    : RelativeLayout(context, attrs) {

    private val binding = ViewPoaDetailDescBinding.inflate(LayoutInflater.from(context), this, false)

    init {
        addView(binding.root)
        // The padding is 16dp on the sides and 22dp on top, converted with dip2px, and there is no
        // bottom padding.
        setPadding(
            UIUtils.dip2px(16f),
            UIUtils.dip2px(22f),
            UIUtils.dip2px(16f),
            0
        )
    }

    fun onClickCoupon(clickListener: View.OnClickListener?) {
        binding.poaCouponLayout.setOnClickListener(clickListener)
    }

    /**
     * Can be called again with new data, because every optional view is set explicitly to VISIBLE
     * or GONE each time.
     */
    fun setData(poaDetailBean: PoaDetailBean) {
        binding.poaDescTitleTv.text = poaDetailBean.goodsName
        val sellingPoint = poaDetailBean.sellingPoint
        if (!TextUtils.isEmpty(sellingPoint)) {
            binding.poaDescSubtitleTv.text = sellingPoint
            binding.poaDescSubtitleTv.visibility = VISIBLE
        } else {
            binding.poaDescSubtitleTv.visibility = GONE
        }
        binding.poaDescPriceTv.text = poaDetailBean.price
        if (!TextUtils.isEmpty(poaDetailBean.reserceTime)) {
            // The booking time is wrapped in parentheses after the price.
            binding.poaDescPriceHintTv.text = "(" + poaDetailBean.reserceTime + ")"
            binding.poaDescPriceHintTv.visibility = VISIBLE
        } else {
            binding.poaDescPriceHintTv.visibility = GONE
        }

        // The coupon row and its spacer are shown or hidden together.
        if (poaDetailBean.couponBean != null) {
            binding.poaCouponLayout.visibility = VISIBLE
            binding.poaCouponSpaceView.visibility = VISIBLE
            binding.poaCouponNameTv.text = poaDetailBean.couponBean!!.couponTypeStr
            binding.poaCouponDescTv.text = poaDetailBean.couponBean!!.displayText
        } else {
            binding.poaCouponLayout.visibility = GONE
            binding.poaCouponSpaceView.visibility = GONE
        }
    }
}
