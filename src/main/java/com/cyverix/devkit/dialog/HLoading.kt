/*
 * A DialogFragment whose view is built in code instead of from a layout file: one progress spinner
 * centred in a full FrameLayout.
 */
package com.cyverix.devkit.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.fragment.app.DialogFragment

/**
 * The global loading dialog that HBaseActivity shows and closes by tag.
 */
class HLoading : DialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Back presses and taps outside cannot close it; it stays until code dismisses it.
        isCancelable = false
        return FrameLayout(inflater.context).apply {
            // WRAP_CONTENT with Gravity.CENTER keeps the spinner its natural size in the middle of
            // the frame.
            addView(ProgressBar(inflater.context), FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        }
    }
}
