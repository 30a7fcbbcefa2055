/*
 * Builds the optional extra-price switches of an order form, with the insurance switch set up
 * separately through initInsuranceView. Both public setAdditionalPrices overloads end in the
 * private one, which clears the container and adds one OrderSwitchView per price. The overload
 * taking an order bean first derives a hint and subtitle from child seat coverage when the service
 * type is 1122, and it always asks for selections to be reset. A switch toggle only fires
 * onUpdatePrice, which carries no arguments.
 */
package com.evnevex.custom.business.detail.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.evnevex.custom.composite.utils.IntentUtils
import com.evnevex.custom.core.data.bean.CarPriceBean
import com.evnevex.custom.core.data.bean.OrderConfirmBean
import com.evnevex.custom.core.widget.ShSwitchView

import com.evnevex.custom.databinding.ViewOrderAdditionalPriceBinding

class OrderAdditionalPricesView @JvmOverloads public constructor(
    context: Context?,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val binding: ViewOrderAdditionalPriceBinding =
        ViewOrderAdditionalPriceBinding.inflate(LayoutInflater.from(context), this, false)

    init {
        addView(binding.root)
    }

    /**
     * Fills the insurance switch with fixed texts, a true flag and an explain action that opens a
     * web page. The given state listener is passed straight through to the switch.
     */
    fun initInsuranceView(onSwitchStateChangeListener: ShSwitchView.OnSwitchStateChangeListener?) {
        binding.insuranceSwitchView.apply {
            setData(
                "境外用车保险", "保险信息将在下单后通过短信发送给您", "免费", null, true, object : OrderSwitchView.OnClickExplainListener {
                    override fun onClickExplain() {
                        IntentUtils.webview("https://pages.example/p/q/cec0b078")
                    }
                }, onSwitchStateChangeListener!!
            )
        }
    }

    fun setAdditionalPrices(orderConfirmBean: OrderConfirmBean?, onUpdatePriceListener: OnUpdatePriceListener?) {
        // Without an order or its price data, the list is emptied rather than left showing the old
        // prices.
        if (orderConfirmBean == null || orderConfirmBean.carPriceBean == null) {
            binding.additionalPricesLayout.removeAllViews()
            return
        }
        val additionalPrices = orderConfirmBean.carPriceBean!!.additionalPrices
        var hint = ""
        var subtitle = ""
        // Hint and subtitle stay empty unless the service type is 1122; they then follow the seat
        // coverage for that type, e.g. ALL sets a hint with an empty subtitle, and any value
        // outside FIRST, SECOND and ALL leaves both empty.
        if (orderConfirmBean.serviceType == 1122) {
            val temp = orderConfirmBean.carPriceBean!!.getContainChildSeatType(1122)
            when (temp) {
                CarPriceBean.ContainChildSeatType.FIRST -> {
                    hint = "接机"
                    subtitle = "送机城市暂无儿童座椅"
                }
                CarPriceBean.ContainChildSeatType.SECOND -> {
                    hint = "送机"
                    subtitle = "接机城市暂无儿童座椅"
                }
                CarPriceBean.ContainChildSeatType.ALL -> {
                    hint = "含两程"
                    subtitle = ""
                }
                else -> {
                    subtitle = ""
                    hint = ""
                }
            }
        }
        // Passing true clears every price's selection, so this path always starts with all extras
        // off.
        setAdditionalPrices(hint, subtitle, true, additionalPrices, onUpdatePriceListener)
    }

    /**
     * Uses no hint or subtitle; with isSetSelected false, each row shows the selection already
     * stored in its price object.
     */
    fun setAdditionalPrices(isSetSelected: Boolean, additionalPrices: List<CarPriceBean.AdditionalPrice>?, onUpdatePriceListener: OnUpdatePriceListener?) {
        setAdditionalPrices("", "", isSetSelected, additionalPrices, onUpdatePriceListener)
    }

    private fun setAdditionalPrices(hint: String, subtitle: String, isSetSelected: Boolean, additionalPrices: List<CarPriceBean.AdditionalPrice>?, onUpdatePriceListener: OnUpdatePriceListener?) {
        // Clearing first makes each call a full rebuild, so repeated calls never stack duplicate
        // rows; a null or empty list leaves the container empty.
        binding.additionalPricesLayout.removeAllViews()
        if (additionalPrices.isNullOrEmpty()) {
            return
        }
        val size = additionalPrices.size
        for (i in 0 until size) {
            val additionalPrice = additionalPrices[i]
            val isSelected: Boolean
            if (isSetSelected) {
                // Reset mode writes false back into the price object too, so the model and the
                // switch start out in agreement.
                additionalPrice.isSelected = false
                isSelected = false
            } else {
                isSelected = additionalPrice.isSelected
            }
            var hintStr = ""
            var subtitleStr = ""
            // Only prices of additionalType 1 get the hint and subtitle, e.g. with three prices
            // where only the second has type 1, just that row shows them.
            if (additionalPrice.additionalType == 1) {
                hintStr = hint
                subtitleStr = subtitle
            }
            val orderSwitchView = OrderSwitchView(context, null)
            orderSwitchView.setData(
                hintStr,
                subtitleStr,
                isSelected,
                additionalPrice,
                object : OrderSwitchView.OnSwitchStateChangeListener {
                    // The state and price arguments are ignored; the listener is only told that
                    // something changed.
                    override fun onSwitchStateChange(isOn: Boolean, additionalPrice: CarPriceBean.AdditionalPrice?) {
                        onUpdatePriceListener?.onUpdatePrice()
                    }
                },
            )
            binding.additionalPricesLayout.addView(orderSwitchView)
        }
    }

    public interface OnUpdatePriceListener {
        public fun onUpdatePrice()
    }
}
