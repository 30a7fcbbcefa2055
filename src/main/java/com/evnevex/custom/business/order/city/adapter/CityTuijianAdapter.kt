/*
 * Wraps the empty-aware list adapter so that one shared position value is handed to every bound
 * item view that is a CCViewSelectPosition. The value is pushed just before the base adapter binds
 * the row.
 */
package com.evnevex.custom.business.order.city.adapter

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.evnevex.custom.business.order.city.CCViewSelectPosition
import adapter.EmptyAwareListAdapter

class CityTuijianAdapter<T>(context: Context?, itemViewClass: Class<out android.view.View>?) : EmptyAwareListAdapter<T>(context, itemViewClass) {
    private var pos = 0
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, _position: Int) {
        if (holder.itemView is CCViewSelectPosition) {
            val view = holder.itemView as CCViewSelectPosition
            view.updatePos(pos)
        }
        super.onBindViewHolder(holder, _position)
    }

    /**
     * Only stores the value and triggers no refresh, so rows already on screen keep the old
     * position until they are bound again.
     */
    fun setPos(pos: Int) {
        this.pos = pos
    }
}
