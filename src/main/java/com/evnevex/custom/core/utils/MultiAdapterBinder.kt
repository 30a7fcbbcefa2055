/*
 * Lets a subclass build each list item's view in code and bind data to it. The view is wrapped in
 * a MultiTypeViewHolder, and onBind gets it back cast to J, unchecked, because getItemView created
 * it.
 */
package com.evnevex.custom.core.utils

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import me.drakeet.multitype.ItemViewBinder

abstract class MultiAdapterBinder<T : Any, J : View> : ItemViewBinder<T, MultiTypeViewHolder<J>>() {

    override fun onBindViewHolder(holder: MultiTypeViewHolder<J>, item: T) {
        onBind(holder.itemView as J, item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): MultiTypeViewHolder<J> {
        return MultiTypeViewHolder(getItemView(parent.context))
    }

    abstract fun getItemView(context: Context?): J

    abstract fun onBind(view: J, item: T)
}
