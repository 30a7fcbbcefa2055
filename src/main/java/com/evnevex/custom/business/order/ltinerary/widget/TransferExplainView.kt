/*
 * A card that explains the waiting or late-compensation promise for a transfer service type, and
 * opens ServicePromiseDialog with the same type when tapped. The left column is sized once at
 * construction. setServiveType fills its texts and installs the click listener.
 */
package com.evnevex.custom.business.order.ltinerary.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import com.evnevex.custom.R
import com.evnevex.custom.core.utils.UIUtils
import com.evnevex.custom.databinding.ViewTransferExplainBinding

class TransferExplainView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {

    private val binding = ViewTransferExplainBinding.inflate(LayoutInflater.from(context), this, false).apply {
        addView(root)

        val layoutParams = transferExplainLeftLayout.layoutParams
        // The width is half the screen width minus dip2px(18f): on a 1080 px screen where that
        // call returns 54, this gives 540 - 54 = 486.
        layoutParams.width = (UIUtils.getScreenWidth() / 2.0 - UIUtils.dip2px(18f)).toInt()
    }

    fun setServiveType(serviveType: Int) {
        when (serviveType) {
            1-> {
                binding.transferExplainLeftTitleTv.text = "免费等待90分钟"
                binding.transferExplainLeftSubtitleTv.text = "航班实际落地后\n当地人可免费等待90分钟"
            }
            2-> {
                binding.transferExplainLeftTitleTv.text = "免费等待30分钟"
                binding.transferExplainLeftSubtitleTv.text = "根据订单出发时间\n当地人可免费等待30分钟"
            }
            3-> {
                binding.transferExplainLeftTitleTv.text = "航班延误免费等"
                binding.transferExplainLeftSubtitleTv.text = "航班实际落地后当地人\n可免费等待90分钟"
            }
            4-> {
                // Only type 4 swaps the background and hides the bottom layout, and other types
                // leave both as they are.
                binding.transferExplainBgLayout.setBackgroundResource(R.drawable.transfer_explain_delay)
                binding.transferExplainBottomLayout.visibility = View.GONE
                binding.transferExplainLeftTitleTv.text = "迟到赔付"
                binding.transferExplainLeftSubtitleTv.text = "最高赔付100%订单\n实付金额"
            }
        }
        setOnClickListener {
            // The view's context must be a FragmentActivity, or the cast throws. Each
            // setServiveType call replaces the previous listener.
            ServicePromiseDialog.newInstance(serviveType).show((context as FragmentActivity).supportFragmentManager)
        }
    }

}
