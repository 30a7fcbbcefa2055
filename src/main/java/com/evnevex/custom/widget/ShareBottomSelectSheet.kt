/*
 * A bottom sheet that builds its grid of share items anew at each show, from the list and listener
 * set beforehand. Set both before calling show, since later changes reach the grid only on the
 * next show.
 */
package com.evnevex.custom.widget

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evnevex.custom.data.bean.ShareBean
import com.evnevex.custom.ui.adapter.ShareAdapter
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * The share sheet of WebActivity: one item per [ShareBean]; a tap closes the sheet and hands the
 * item's position (0 WeChat friends, 1 Moments) to the listener.
 */
class ShareBottomSelectSheet(context: Context) : BottomSheetDialog(context) {

    private var selectList: List<ShareBean> = emptyList()
    private var onSelected: ((Int) -> Unit)? = null

    fun setSelectList(list: List<ShareBean>) {
        selectList = list
    }

    fun setOnClickListener(listener: (Int) -> Unit) {
        onSelected = listener
    }

    override fun show() {
        val adapter = ShareAdapter(selectList, context)
        adapter.itemClickListener = object : ShareAdapter.OnItemClickListener {
            override fun onItemClick(item: ShareBean, position: Int) {
                dismiss()
                onSelected?.invoke(position)
            }
        }
        setContentView(RecyclerView(context).apply {
            // One column per item puts all items in a single row; coerceAtLeast(1) keeps the span
            // at 1 for an empty list, as GridLayoutManager rejects a span below 1.
            layoutManager = GridLayoutManager(context, selectList.size.coerceAtLeast(1))
            this.adapter = adapter
        })
        super.show()
    }
}
