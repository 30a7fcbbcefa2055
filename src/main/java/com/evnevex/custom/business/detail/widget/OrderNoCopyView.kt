/*
 * Shows an order number behind a label prefix and copies the raw number to the clipboard when the
 * copy view is tapped. The layout is inflated unattached and added in init. setOrderNo both stores
 * the number and wires the click listener, so taps do nothing until it has been called.
 */
package com.evnevex.custom.business.detail.widget

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.evnevex.custom.core.utils.ToastUtils
import com.evnevex.custom.databinding.ViewOrderNoCopyBinding
class OrderNoCopyView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs) {

    /**
     * Raw value that gets copied. It is kept apart from the displayed text, which carries a
     * prefix, and null means there is nothing to copy.
     */
    private var orderNo: String? = null
    private val binding: ViewOrderNoCopyBinding =
        ViewOrderNoCopyBinding.inflate(LayoutInflater.from(context), this, false)

    init {
        addView(binding.root)
    }

    //点击复制
    private fun onClickCopy() {
        // After setOrderNo(null), a tap leaves the clipboard untouched and shows no toast.
        if (null == orderNo) {
            return
        }
        var myClipboard: ClipboardManager =
            context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        var myClip: ClipData? = null
        myClip = ClipData.newPlainText("Label", orderNo)
        myClipboard.setPrimaryClip(myClip!!)
        ToastUtils.showToast("复制成功")
    }

    fun setOrderNo(orderNo: String?) {
        this.orderNo = orderNo
        // A null orderNo renders as the text null after the prefix, because string templates print
        // null that way.
        binding.orderNoCopyTv.text = "订单号：${orderNo}"
        // Each call replaces the listener, and the listener reads the field at click time, so the
        // latest number is copied.
        binding.copyView.setOnClickListener(object :OnClickListener{
            override fun onClick(v: View?) {
                onClickCopy()
            }
        })

    }
}
