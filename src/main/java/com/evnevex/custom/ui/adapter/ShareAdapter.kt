/*
 * Shows ShareBean entries as icon-and-title rows from bottom_share_sheet_item and reports a tapped
 * row, with its bean and position, through itemClickListener. Each ViewHolder looks up its three
 * views once and hands the item view to the RUM SDK's click tracking. onBindViewHolder fills the
 * rows from data by position. mContext is replaced with the parent's context each time a holder is
 * created.
 */
package com.evnevex.custom.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibabacloud.rum.android.sdk.track.TrackInstrument
import com.evnevex.custom.R
import com.evnevex.custom.data.bean.ShareBean

class ShareAdapter(val data: List<ShareBean>, var mContext: Context?) : RecyclerView.Adapter<ShareAdapter.ViewHolder>() {


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var iv_icon: ImageView
        var sheet_item: TextView
        var ll_root: LinearLayout

        init {
            // The item view is registered for click tracking before its child views are looked up.
            TrackInstrument.trackViewOnClick(javaClass, itemView)
            this.iv_icon = itemView.findViewById(R.id.iv_icon)
            this.sheet_item = itemView.findViewById(R.id.sheet_item)
            this.ll_root = itemView.findViewById(R.id.ll_root)
        }
    }

    interface OnItemClickListener {
        fun onItemClick(item: ShareBean, position: Int)
    }

    var itemClickListener: OnItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        mContext = parent.context
        val view = LayoutInflater.from(parent.context).inflate(R.layout.bottom_share_sheet_item, parent, false)
        return ViewHolder(view!!)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = data!![position]
        holder.iv_icon.setImageResource(bean.icon)
        holder.sheet_item.text = bean.title
        // The listener is read at click time, so one set after binding still works, and a null
        // listener makes taps do nothing. The position is the one captured at bind time.
        holder.ll_root.setOnClickListener { itemClickListener?.onItemClick(bean, position) }
    }

    /**
     * The count is the size of the list passed in; the adapter never changes it.
     */
    override fun getItemCount(): Int = data!!.size
}
