package com.evnevex.custom.business.order.time.adapter

/**
 * Interface used to define adapter for wheel items.
 */
interface WheelAdapter<T> {
    /**
     * Gets adapter item by the specified index.
     * @param index anyone of the indexes within 0 inclusive and the specified length exclusive
     * @return the adapter item
     */
    fun getItem(index: Int): T
    /**
     * Gets length of the adapter.
     * @return the length of the adapter
     */
    val itemsCount: Int
    /**
     * Gets index of the given object in this adapter.
     * @param o the given object
     * @return index of the object
     */
    fun indexOf(o: T): Int
}
