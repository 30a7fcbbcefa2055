/*
 * A base for bottom sheets that open fully expanded, skip the collapsed state and show no default
 * sheet background, leaving it to the subclass's own content.
 */
package com.cyverix.devkit.dialog

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A bottom sheet whose content draws its own background and opens fully expanded.
 */
open class HSheetDialog : BottomSheetDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Set before the dialog is shown, so the sheet opens expanded rather than at the peek
        // height.
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        // Dragging down then hides the sheet instead of stopping at the collapsed height.
        dialog.behavior.skipCollapsed = true
        return dialog
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart because the sheet view exists only once the dialog has its content; the
        // safe calls skip a missing dialog or view.
        dialog?.findViewById<android.view.View>(com.google.android.material.R.id.design_bottom_sheet)
            ?.setBackgroundColor(Color.TRANSPARENT)
    }
}
