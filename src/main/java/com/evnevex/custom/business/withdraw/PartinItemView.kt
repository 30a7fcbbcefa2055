/*
 * Binds a WithdrawPartinBean to a row that shows its reward description and opens its reward URL
 * in a web view when the reward area is tapped.
 */
package com.evnevex.custom.business.withdraw

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.evnevex.custom.composite.utils.IntentUtils
import com.evnevex.custom.core.data.bean.WithdrawPartinBean
import adapter.BindableItemView
import adapter.CCExtraData
import com.evnevex.custom.databinding.PartinItemViewBinding

internal class PartinItemView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
) : FrameLayout(context, attrs), BindableItemView<WithdrawPartinBean> {

    private val binding = PartinItemViewBinding.inflate(LayoutInflater.from(context), this, false)

    init {
        addView(binding.root)
    }

    override fun update(_data: WithdrawPartinBean, position: Int, ccExtListener: CCExtraData?) {
        binding.textView78.text = _data.partinRewardDesc

        // The listener is set again on every update, so a reused row always opens the URL of the
        // item it currently shows.
        binding.partinRewardView.setOnClickListener {
            IntentUtils.webview(_data.partinRewardUrl)
        }
    }
}
