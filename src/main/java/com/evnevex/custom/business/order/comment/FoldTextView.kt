/*
 * Shows text cut to two lines, with a "more" label and icon when the text needs more than two
 * lines. Tapping either one removes the limit and hides both. The line count is read in a one-time
 * pre-draw check after each setContent.
 */
package com.evnevex.custom.business.order.comment

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import com.evnevex.custom.databinding.ViewFoldTextBinding
class FoldTextView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {

    private val binding = ViewFoldTextBinding.inflate(LayoutInflater.from(context), this, false).apply {
        addView(root)
        foldMoreTv.setOnClickListener { onShowMore() }
        foldMoreIv.setOnClickListener { onShowMore() }
    }

    private fun onShowMore() {
        // The high limit lifts the two-line cap so the whole text can show.
        binding.foldContentTv.maxLines = 1000
        binding.foldMoreTv.visibility = View.GONE
        binding.foldMoreIv.visibility = View.GONE
    }

    fun setContent(titleContent: String?) {
        binding.foldContentTv.text = titleContent
        // lineCount is only valid after layout, so it is checked just before the next draw.
        binding.foldContentTv.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                val lineCount = binding.foldContentTv.lineCount;
                if (lineCount > 2) {
                    binding.foldMoreTv.visibility = View.VISIBLE
                    binding.foldMoreIv.visibility = View.VISIBLE
                    // Also restores the cap when a view that was expanded earlier receives new
                    // long text.
                    binding.foldContentTv.maxLines = 2
                } else {
                    binding.foldMoreTv.visibility = View.GONE
                    binding.foldMoreIv.visibility = View.GONE
                }
                // Removes itself so the check runs once per setContent and does not repeat on
                // every frame.
                binding.foldContentTv.viewTreeObserver.removeOnPreDrawListener(this)
                // Returning true lets this frame draw with the new visibility and line limit.
                return true
            }

        });
    }
}
