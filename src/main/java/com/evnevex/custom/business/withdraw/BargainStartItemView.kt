/*
 * Binds one bargain-eligible order to a list row. It builds a title from the order type, formats
 * the order number, service time and amounts, shows addresses only when isGenerOrder is true, and
 * lets the user copy the order number. The bargainStatus code then picks the single visible
 * action: a start button, a withdraw button or a plain message. update runs for each bound item,
 * so every branch resets the visibilities and listeners it touches.
 */
package com.evnevex.custom.business.withdraw

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.evnevex.custom.composite.utils.IntentUtils
import com.evnevex.custom.core.data.bean.BargainStartBean
import com.evnevex.custom.core.statistic.StatisticUtils
import com.evnevex.custom.core.utils.ToastUtils
import com.evnevex.custom.core.utils.jar.DateFormatUtils
import adapter.BindableItemView
import adapter.CCExtraData
import com.evnevex.custom.databinding.BargainStartItemLayoutBinding

internal class BargainStartItemView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
) : FrameLayout(context, attrs), BindableItemView<BargainStartBean> {

    private val binding = BargainStartItemLayoutBinding.inflate(LayoutInflater.from(context), this, false)

    init {
        addView(binding.root)
    }

    private fun getTitle(data: BargainStartBean): String? {
        // Branches are tried in order, so isGenerOrder wins over the orderType checks; an
        // orderType 6 order that is not isGenerOrder gets "typeName · quoteName", and any
        // unmatched type shows only the type name.
        return when {
            data.isGenerOrder() -> data.orderTypeName + " · " + data.serviceCarModelName
            data.orderType == 5 -> data.orderTypeName + " · " + data.goodsName
            data.orderType == 6 -> data.orderTypeName + " · " + data.quoteName
            else -> data.orderTypeName
        }
    }

    override fun update(_data: BargainStartBean, position: Int, ccExtListener: CCExtraData?) {

        binding.textView47.text = getTitle(_data)
        binding.textView69.text = "订单号：" + _data.orderNo
        // serviceTime must be non-null; the pattern change drops the seconds before the local-time
        // suffix is appended.
        binding.textView71.text = DateFormatUtils.transform(_data.serviceTime!!, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm") + "（当地时间）"
        // Both money fields are shown divided by 100.
        binding.textView68.text = "实付：¥" + (_data.priceActual / 100)

        binding.textView76.text = (_data.bargainAmount / 100).toString()

        if (_data.isGenerOrder()) {
            binding.group2.visibility = View.VISIBLE
            binding.textView72.text = _data.serviceStartAddress

            binding.group3.visibility = View.VISIBLE
            binding.textView73.text = _data.serviceDestAddress
        } else {
            binding.group2.visibility = View.GONE
            binding.group3.visibility = View.GONE
        }


        // The listener captures the current item, so rebinding the row replaces it and copies that
        // item's order number.
        binding.copyView.setOnClickListener {
            val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            cm.setPrimaryClip(ClipData.newPlainText("OrderNo", _data.orderNo))
            ToastUtils.showToast("复制成功")
        }

        // Each branch sets all three action views, so a reused row never keeps a button from the
        // previous item's status.
        when (_data.bargainStatus) {
            100 -> {
                // startable
                binding.textView77.visibility = View.GONE
                binding.button17.visibility = View.GONE
                binding.button19.visibility = View.VISIBLE
                binding.button19.setOnClickListener {
                    IntentUtils.webview(_data.bargainStartUrl)
                }
            }
            101 -> {
                // can go to withdraw
                binding.textView77.visibility = View.GONE
                binding.button19.visibility = View.GONE
                binding.button17.visibility = View.VISIBLE
                binding.button17.setOnClickListener {
                    // The order number is appended as a query parameter directly onto
                    // bargainBackUrl, and the click is also logged through StatisticUtils.
                    IntentUtils.webview(_data.bargainBackUrl + "?orderNo=" + _data.orderNo)
                    StatisticUtils.onAppClick("点击去提现", "提现页", "提现页")
                }
            }
            else -> {
                // show desc
                binding.button19.visibility = View.GONE
                binding.button17.visibility = View.GONE
                binding.textView77.visibility = View.VISIBLE
                binding.textView77.text = _data.bargainMessage
            }
        }
    }

}
