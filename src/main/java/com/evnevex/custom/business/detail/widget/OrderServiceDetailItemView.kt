/*
 * Shows a title row with a styled subtitle that becomes clickable only when a listener is passed.
 */
package com.evnevex.custom.business.detail.widget

import android.content.Context
import android.text.SpannableString
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.evnevex.custom.databinding.ViewOrderServiceDetailItemBinding
class OrderServiceDetailItemView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

    private val binding: ViewOrderServiceDetailItemBinding =
        ViewOrderServiceDetailItemBinding.inflate(LayoutInflater.from(context), this, false)

    init {
        addView(binding.root)
    }

    /**
     * Taking a SpannableString keeps any span styling in the subtitle.
     */
    fun setData(title: String?, subtitle: SpannableString?, onClickListener: View.OnClickListener?) {
        binding.serviceDetailItemTitleTv.text = title
        binding.serviceDetailItemSubtitleTv.text = subtitle
        // A null listener does not clear an earlier one, so a reused view keeps the old click
        // action.
        onClickListener?.let {
            binding.serviceDetailItemSubtitleTv.setOnClickListener(it)
        }
    }
}
