/*
 * Shows cancellation rules under a title, with an optional second rules block. Both setters make
 * the title and the first block visible.
 */
package com.evnevex.custom.business.detail.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.evnevex.custom.databinding.ViewOrderExplainBinding
class OrderExplainView @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val binding =
        ViewOrderExplainBinding.inflate(LayoutInflater.from(context), this, false)

    init {
        addView(binding.root)
    }

    fun setCancelRules(cancelRules: String?) {
        binding.confirmExplainCancelTitleTv.visibility = View.VISIBLE
        binding.confirmExplainCancelContentTv.visibility = View.VISIBLE
        binding.confirmExplainCancelContentTv.text = cancelRules
    }

    fun setCancelRules(cancelRules1: String?, cancelRules2: String?) {
        binding.confirmExplainCancelTitleTv.visibility = View.VISIBLE
        binding.confirmExplainCancelContentTv.visibility = View.VISIBLE
        binding.confirmExplainCancelContentTv.text = cancelRules1
        // The second block appears only for a non-empty cancelRules2, and only then is the first
        // block's padding set to zero. Nothing here hides the second block again, so a later call
        // with an empty cancelRules2 leaves the earlier text showing.
        if (!TextUtils.isEmpty(cancelRules2)) {
            binding.confirmExplainCancelContentTv.setPadding(0, 0, 0, 0)
            binding.confirmExplainCancelContentTv2.visibility = View.VISIBLE
            binding.confirmExplainCancelContentTv2.text = cancelRules2
        }
    }
}
