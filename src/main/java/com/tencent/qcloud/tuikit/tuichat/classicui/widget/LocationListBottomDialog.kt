/*
 * A fragment-based bottom sheet that shows a list through LocationListAdapter. onCreateDialog
 * inflates the layout and sets it as the dialog's content, then calls initDialog, initView and
 * initLogic in that order. Sizing needs the view's parent, and the adapter setup needs the
 * RecyclerView found by initView. The sheet is sized to 60% of screen height with a 392dp peek,
 * and it cannot be hidden or cancelled.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget

import android.app.Dialog
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.tencent.qcloud.tuikit.tuichat.R
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.LocationListAdapter

class LocationListBottomDialog : BottomSheetDialogFragment() {

    private lateinit var locationRv: RecyclerView

    private lateinit var adapter: LocationListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle is called in onCreate, before onCreateDialog builds the dialog, so the custom
        // style applies to it.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogBg)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val bottomView = LayoutInflater.from(context)
            .inflate(R.layout.dialog_location_list, null)
        // setContentView must come before initDialog, because the view's parent, the bottom-sheet
        // container, exists only after this call.
        dialog.setContentView(bottomView)
        initDialog(bottomView)
        initView(bottomView)
        initLogic()
        return dialog
    }

    override fun onResume() {
        super.onResume()
        // Applied on every resume, so neither the back key nor a tap outside closes the sheet.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
    }

    private fun initLogic() {
        locationRv.layoutManager = LinearLayoutManager(context)
        adapter = LocationListAdapter()
        locationRv.adapter = adapter
        adapter.setData(null)
    }

    private fun initView(view: View) {
        locationRv = view.findViewById(R.id.locationRv)
    }

    private fun initDialog(view: View) {
        // The parent, not the inflated view, carries the BottomSheetBehavior.
        val parentView = (view.parent as View)
        val behavior = BottomSheetBehavior.from(parentView)
        val params = view.layoutParams
        val displayMetrics: DisplayMetrics = resources.displayMetrics
        // For example, a 2000px-tall screen gives a sheet height of 1200px.
        params.height = (displayMetrics.heightPixels * 0.6).toInt()
        view.layoutParams = params
        behavior.peekHeight = dp2px(392f)
        // With hiding disabled, dragging down stops at the peek height instead of dismissing.
        behavior.isHideable = false
    }

    private fun dp2px(dp: Float): Int {
        val scale = resources.displayMetrics.density
        // Adding 0.5 before truncating rounds to the nearest pixel; for example, 3dp at density
        // 1.5 gives 4.5 + 0.5 = 5 instead of 4.
        return (dp * scale + 0.5f).toInt()
    }
}
