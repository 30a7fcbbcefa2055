/*
 * A non-cancelable dialog that shows update progress as a bar and a percentage label, inflated
 * from a layout in init; callers drive it through updateProgress.
 */
package com.evnevex.custom.core.widget

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.evnevex.custom.R

class ZVersionDialog(context: Context, theme: Int) : Dialog(context, theme) {

    private val progresBar: ProgressBar
    private val step: TextView

    /**
     * With max fixed at 100, the value is read as a percentage: 42 shows a bar at 42 and the text
     * "42%". The bar clamps out-of-range values, but the text shows them as given.
     */
    fun updateProgress(persent: Int) {
        progresBar.max = 100
        progresBar.progress = persent
        step.text = "$persent%"
    }

    init {
        // Back presses cannot close the dialog, so the caller must dismiss it.
        setCancelable(false)
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val dialog: View = inflater.inflate(R.layout.z_version_update_layout, null)
        progresBar = dialog.findViewById(R.id.version_update_progress) as ProgressBar
        step = dialog.findViewById(R.id.version_update_step)
        setContentView(dialog)
    }
}
