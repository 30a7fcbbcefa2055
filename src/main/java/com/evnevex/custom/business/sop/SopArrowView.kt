/*
 * Clickable expand/collapse toggle that shows a label and an arrow for its show flag and reports
 * each change to an OnShowListener. initArrow sets the flag and listener and draws them, and each
 * click flips the flag and redraws.
 */
package com.evnevex.custom.business.sop

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.evnevex.custom.R
import com.evnevex.custom.databinding.SopArrowLayoutBinding
class SopArrowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Inflated without attaching, then added as the only child in init.
     */
    private val binding = SopArrowLayoutBinding.inflate(LayoutInflater.from(context), this, false)

    private var show = false

    private fun resetArrow() {
        // When show is true the first label and the down arrow appear, otherwise the second label
        // and the up arrow.
        binding.textView45.text = if (show) "查看详情" else "收起"
        binding.arrowImage.setImageResource(if (show) R.drawable.sop_arrow_down else R.drawable.sop_arrow_up)
        // Runs on initArrow as well as on clicks, so the listener also hears the starting state.
        onShowListener?.onShow(show)
    }

    fun initArrow(show: Boolean, onShowListener: OnShowListener?) {
        this.show = show
        this.onShowListener = onShowListener
        resetArrow()
    }


    private var onShowListener: OnShowListener? = null

    init {
        addView(binding.root)
        binding.root.setOnClickListener {
            show = !show
            resetArrow()
        }
    }


    interface OnShowListener {
        fun onShow(show: Boolean)
    }
}
