/*
 * Shows a dialog holding a progress bar and a percent label from the version update layout.
 * updateProgress sets the bar's max to 100 on each call, so the value is read as a percentage: 42
 * fills the bar to 42 and shows "42%".
 */
package com.evnevex.custom.base.widget

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.widget.ProgressBar
import android.widget.TextView
import com.evnevex.custom.R

class ZVersionDialog(context: Context, theme: Int) : Dialog(context, theme) {

    private val progresBar: ProgressBar
    private val step: TextView

    init {
        // Back press and outside taps cannot dismiss it, so the caller must close it.
        setCancelable(false)
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.z_version_update_layout, null)
        progresBar = view.findViewById(R.id.version_update_progress)
        step = view.findViewById(R.id.version_update_step)
        setContentView(view)
    }

    fun updateProgress(progress: Int) {
        progresBar.max = 100
        progresBar.progress = progress
        step.text = "${progress}%"
    }
}
