package com.evnevex.custom.business.order.time.adapter

/**
 * A wheel adapter over a list: item i is the list's item i.
 */
class ArrayWheelAdapter<T>(private val items: List<T>) : WheelAdapter<T> {

    override fun getItem(index: Int): T = items[index]

    override val itemsCount: Int
        get() = items.size

    override fun indexOf(o: T): Int = items.indexOf(o)
}
