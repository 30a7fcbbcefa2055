/*
 * Shows a one-time tip that stays hidden until show is called and the stored flag reads false.
 * Tapping it calls hide, which stores the flag as true, so later show calls leave it hidden.
 */
package com.evnevex.custom.business.experience.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.evnevex.custom.databinding.ExperTipsLayoutBinding
import preference.SharedPreferenceManager

class ExperTipsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    private val binding: ExperTipsLayoutBinding

    init {
        binding = ExperTipsLayoutBinding.inflate(LayoutInflater.from(context), this, false)
        addView(binding.root)
        binding.root.setOnClickListener { hide() }
        visibility = GONE
    }

    fun hide() {
        // This only acts while the flag is still false. Once the flag is true, nothing changes,
        // including visibility.
        if (!SharedPreferenceManager.getInstance().getBoolean(EXPER_TIPS_SHOW_KEY)) {
            SharedPreferenceManager.getInstance().putBoolean(EXPER_TIPS_SHOW_KEY, true)
            visibility = GONE
        }
    }

    fun show() {
        if (!SharedPreferenceManager.getInstance().getBoolean(EXPER_TIPS_SHOW_KEY)) {
            visibility = VISIBLE
        }
    }

    companion object {
        private const val EXPER_TIPS_SHOW_KEY = "exper_tips_show_key"
    }
}
