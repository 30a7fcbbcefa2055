/*
 * Shows a caller-supplied description text inside an inflated layout hosted by this vertical
 * LinearLayout.
 */
package com.evnevex.custom.business.detail.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.evnevex.custom.databinding.ViewOrderCustomExplainBinding
class OrderCustomExplainView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private lateinit var binding: ViewOrderCustomExplainBinding

    init {
        binding = ViewOrderCustomExplainBinding.inflate(LayoutInflater.from(context), this, false)
        addView(binding.root)
        orientation = VERTICAL
    }

    /**
     * A null content is set as the text directly, with no fallback string.
     */
    fun setCustomDesc(content: String?) {
        binding.customExplainDescTv.text = content
    }
}
