/*
 * Shows a bottom sheet with send-location, share-location and cancel entries. The two location
 * entries report the user's choice to OnChooseListener as an integer code, then close the sheet.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tencent.qcloud.tuikit.tuichat.R

class LocationBottomSheetDialog(context: Context, callback: OnChooseListener) : BottomSheetDialog(context, R.style.LocationBottomSheetDialog) {

    private val callback: OnChooseListener = callback

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bottom_location)
        // This runs after setContentView, so the dialog window is stretched to fill the screen in
        // both directions.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // The lookups are nullable, so an id missing from the layout just leaves that entry
        // without a listener.
        val sendLocation = findViewById<TextView>(R.id.sendLocation)
        val shareLocation = findViewById<TextView>(R.id.shareLocation)
        val cancel = findViewById<TextView>(R.id.cancle)
        sendLocation?.setOnClickListener {
            // Code 1 means send; code 2 below means share.
            callback.onResult(1)
            dismiss()
        }
        shareLocation?.setOnClickListener {
            callback.onResult(2)
            dismiss()
        }
        // Cancel dismisses without calling the callback, so the listener receives no result.
        cancel?.setOnClickListener {
            dismiss()
        }
    }

    interface OnChooseListener {
        fun onResult(typeLocationChoose: Int)
    }
}
