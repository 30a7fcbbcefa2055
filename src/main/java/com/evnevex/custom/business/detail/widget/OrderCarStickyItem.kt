/*
 * Section header for the car list in a FlexibleAdapter. It draws a title, spans the full grid row,
 * can be dragged, and matches filter text against its title. Equality and hash code both use only
 * id, so headers with the same id are treated as the same header.
 */
package com.evnevex.custom.business.detail.widget

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evnevex.custom.R

import eu.davidea.flexibleadapter.FlexibleAdapter

import eu.davidea.flexibleadapter.items.AbstractHeaderItem
import eu.davidea.flexibleadapter.items.IFilterable
import eu.davidea.flexibleadapter.items.IFlexible

import eu.davidea.viewholders.FlexibleViewHolder

import java.util.Locale

class OrderCarStickyItem(val id: String, private var title: String, override val groupIndex: Int) : AbstractHeaderItem<OrderCarStickyItem.HeaderViewHolder>(), IFilterable<String>, OrderCarItemBehavior {

    init {
        isDraggable = true
    }

    override fun equals(other: Any?): Boolean {
        return if (other is OrderCarStickyItem) {
            id == other.id
        } else false
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    fun setTitle(title: String) {
        this.title = title
    }

    override fun getSpanSize(spanCount: Int, position: Int): Int {
        return spanCount
    }

    override fun getLayoutRes(): Int {
        return R.layout.view_order_car_sticky
    }

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>, holder: HeaderViewHolder, position: Int, payloads: MutableList<Any>) {
        // A bind with payloads is a partial update and leaves the title as it is; only a full bind
        // writes it.
        if (payloads.size <= 0) {
            holder.mTitle.text = title
        }
    }

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>): HeaderViewHolder {
        return HeaderViewHolder(view, adapter)
    }

    /**
     * constraint is force-unwrapped, so a null constraint throws. It is not lowercased here, so it
     * is compared as given with the lowercased, trimmed title. For example, title " SUV " matches
     * "suv" but not "SUV".
     */
    override fun filter(constraint: String?): Boolean {

        title?.let {
            val match = it.lowercase(Locale.ROOT).trim()
            if (match.contains(constraint!!)) {
                return true
            }
        }
        return false
    }

    /**
     * The third argument, true, builds the holder as a sticky header holder.
     */
    class HeaderViewHolder(view: View, adapter: FlexibleAdapter<*>) : FlexibleViewHolder(view, adapter, true) {
        var mTitle: TextView = view.findViewById(R.id.view_order_car_sticky_tv)

        override fun toString(): String {
            return super.toString() + " " + mTitle.text
        }
    }
}
