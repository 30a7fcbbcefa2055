/*
 * Wraps an item view of type T as a RecyclerView view holder.
 */
package com.evnevex.custom.core.utils

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class MultiTypeViewHolder<T : View>(itemView: T) : RecyclerView.ViewHolder(itemView)
