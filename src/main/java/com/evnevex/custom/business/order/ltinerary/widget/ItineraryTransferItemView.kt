/*
 * Renders a transfer row. The subtitle and description appear only when they are non-empty, the
 * content falls back to a hint, and the caller toggles the top and bottom divider lines. init sets
 * the fixed labels, setData fills the changing part, and setSubtitle can change the subtitle later
 * using the same empty check.
 */
package com.evnevex.custom.business.order.ltinerary.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.evnevex.custom.databinding.ViewItineraryTransferItemBinding
class ItineraryTransferItemView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {

    private val binding = ViewItineraryTransferItemBinding.inflate(LayoutInflater.from(context), this, false).apply {
        addView(root)
    }

    fun init(title: String?, subTitle: String?, contentHint: String?) {
        binding.itineraryTransferTitleTv.text = title
        // TextUtils.isEmpty is true for both null and "", so either value hides the subtitle with
        // GONE, which also removes its space from the layout.
        if (TextUtils.isEmpty(subTitle)) {
            binding.itineraryTransferSubtitleTv.visibility = GONE
        } else {
            binding.itineraryTransferSubtitleTv.visibility = VISIBLE
            binding.itineraryTransferSubtitleTv.text = subTitle
        }
        // This is set as a hint, so it shows only while setData has left the content text empty.
        binding.itineraryTransferContentTv.hint = contentHint
    }

    fun setSubtitle(subTitle: String?) {
        if (TextUtils.isEmpty(subTitle)) {
            binding.itineraryTransferSubtitleTv.visibility = GONE
        } else {
            binding.itineraryTransferSubtitleTv.visibility = VISIBLE
            binding.itineraryTransferSubtitleTv.text = subTitle
        }
    }

    fun setData(content: String?, desc: String?) {
        binding.itineraryTransferContentTv.text = content
        if (TextUtils.isEmpty(desc)) {
            binding.itineraryTransferDescTv.visibility = GONE
        } else {
            binding.itineraryTransferDescTv.visibility = VISIBLE
            binding.itineraryTransferDescTv.text = desc
        }
    }

    fun showTopLine(isShow: Boolean) {
        binding.itineraryTransferTopLineView.visibility = if (isShow) VISIBLE else GONE
    }

    fun showBottomLine(isShow: Boolean) {
        binding.itineraryTransferBottomLineView.visibility = if (isShow) VISIBLE else GONE
    }

}
