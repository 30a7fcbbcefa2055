/*
 * Fills two explanation rows for a two-leg transfer order, labelled pickup and send, choosing
 * which CarPriceBean fields to read by service type. For each row, a reconfirm flag of 1 shows a
 * fixed "waiting for acceptance" title, a tip ending in an inline icon, and an arrow that opens a
 * dialog with the detail text. Any other flag value makes the row fall back to the matching rule's
 * main title and rule title. The tip text comes from getReconfirmTipSpannableString, and opening a
 * dialog requires the view's context to be a FragmentActivity.
 */
package com.evnevex.custom.business.detail.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import com.evnevex.custom.R
import com.evnevex.custom.core.data.bean.CarPriceBean
import com.evnevex.custom.core.data.bean.OrderRuleBean
import com.evnevex.custom.core.utils.UIUtils
import com.evnevex.custom.core.widget.ImageSpanCentre
import com.evnevex.custom.core.widget.SingleDialog
import com.evnevex.custom.databinding.ViewOrderTransferExplainBinding

class OrderTransferExplainView : LinearLayout {
    private val binding: ViewOrderTransferExplainBinding

    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        binding = ViewOrderTransferExplainBinding.inflate(LayoutInflater.from(context), this, false)
        addView(binding.root)
        orientation = VERTICAL
    }

    private fun getReconfirmTipSpannableString(reconfirmTip: String?): SpannableString {
        // The placeholder word is appended after a space so the image span has characters to
        // cover. Example: tip "Wait" gives "Wait sign", and the span runs from index 5 to 9, so
        // the icon replaces "sign".
        val sign = "sign"
        val tip = "$reconfirmTip $sign"
        val spannableString = SpannableString(tip)
        val drawable: Drawable = resources.getDrawable(R.drawable.order_reconfirm_tip_icon)
        // An image span draws its drawable at the drawable's bounds, so the bounds are fixed here
        // to a 12dp square converted to pixels.
        drawable.setBounds(0, 0, UIUtils.dip2px(12.0f), UIUtils.dip2px(12.0f))
        // The span starts at length minus the placeholder length, which always puts the icon at
        // the very end of the text.
        spannableString.setSpan(
            ImageSpanCentre(drawable, 2),
            spannableString.length - sign.length,
            spannableString.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return spannableString
    }

    /**
     * Index 0 of ruleList feeds the pickup row and index 1 feeds the send row; service types other
     * than the two handled leave both rows unchanged.
     */
    fun setData(serviceType: Int, carPriceBean: CarPriceBean, ruleList: List<OrderRuleBean?>) {
        when (serviceType) {
            1122 -> {
                // This branch indexes directly, and its else paths use !!, so ruleList needs at
                // least two entries, each non-null wherever the matching reconfirm flag is not 1.
                val pickupRuleBean: OrderRuleBean? = ruleList[0]
                val sendRuleBean: OrderRuleBean? = ruleList[1]
                if (carPriceBean.pickupReconfirmFlag == 1) {
                    binding.transferPickupExplainTitleTv.text = "接机需要等待接单"
                    binding.transferPickupExplainDescTv.text =
                        getReconfirmTipSpannableString(carPriceBean.pickupReconfirmTip)
                    // A click listener is attached only in the flag branch, and the
                    // FragmentActivity cast happens at click time, when the dialog needs a
                    // fragment manager.
                    binding.transferPickupExplainArrowIv.setOnClickListener {
                        val dialog = SingleDialog.newInstance(
                            "急单说明", carPriceBean.pickupReconfirmDetail, "知道了"
                        )
                        dialog.show((context as FragmentActivity).supportFragmentManager)
                    }
                } else {
                    binding.transferPickupExplainTitleTv.text = pickupRuleBean!!.mainTitle
                    binding.transferPickupExplainDescTv.text = pickupRuleBean.ruleTitle
                }
                if (carPriceBean.transReconfirmFlag == 1) {
                    binding.transferSendExplainTitleTv.text = "送机需要等待接单"
                    binding.transferSendExplainDescTv.text =
                        getReconfirmTipSpannableString(carPriceBean.transReconfirmTip)
                    binding.transferSendExplainArrowIv.setOnClickListener {
                        val dialog = SingleDialog.newInstance(
                            "急单说明", carPriceBean.transReconfirmDetail, "知道了"
                        )
                        dialog.show((context as FragmentActivity).supportFragmentManager)
                    }
                } else {
                    binding.transferSendExplainTitleTv.text = sendRuleBean!!.mainTitle
                    binding.transferSendExplainDescTv.text = sendRuleBean.ruleTitle
                }
            }
            3333 -> {
                // This branch reads the go/back fields for the same two rows and tolerates a short
                // list, because getOrNull plus the size and null checks skip a row whose rule is
                // missing.
                val pickupRuleBean: OrderRuleBean? = ruleList.getOrNull(0)
                val sendRuleBean: OrderRuleBean? = ruleList.getOrNull(1)
                if (carPriceBean.goReconfirmFlag == 1) {
                    binding.transferPickupExplainTitleTv.text = "前往需要等待接单"
                    binding.transferPickupExplainDescTv.text =
                        getReconfirmTipSpannableString(carPriceBean.goReconfirmTip)
                    binding.transferPickupExplainArrowIv.setOnClickListener {
                        val dialog = SingleDialog.newInstance(
                            "急单说明", carPriceBean.goReconfirmDetail, "知道了"
                        )
                        dialog.show((context as FragmentActivity).supportFragmentManager)
                    }
                } else if (ruleList.size > 0 && ruleList[0] != null) {
                    binding.transferPickupExplainTitleTv.text = pickupRuleBean!!.mainTitle
                    binding.transferPickupExplainDescTv.text = pickupRuleBean.ruleTitle
                }
                // Same pattern as the first row, but using the back fields and the send-row views.
                if (carPriceBean.backReconfirmFlag == 1) {
                    binding.transferSendExplainTitleTv.text = "返回需要等待接单"
                    binding.transferSendExplainDescTv.text =
                        getReconfirmTipSpannableString(carPriceBean.backReconfirmTip)
                    binding.transferSendExplainArrowIv.setOnClickListener {
                        val dialog = SingleDialog.newInstance(
                            "急单说明", carPriceBean.backReconfirmDetail, "知道了"
                        )
                        dialog.show((context as FragmentActivity).supportFragmentManager)
                    }
                } else if (ruleList.size > 1 && ruleList[1] != null) {
                    binding.transferSendExplainTitleTv.text = sendRuleBean!!.mainTitle
                    binding.transferSendExplainDescTv.text = sendRuleBean!!.ruleTitle
                }
            }
        }
    }
}
