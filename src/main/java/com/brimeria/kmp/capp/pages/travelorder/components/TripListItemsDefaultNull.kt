package com.brimeria.kmp.capp.pages.travelorder.components

// 默认的 contentType：任何 item 都返回 null。
object TripListItemsDefaultNull : (Any?) -> Any? {
    /**
     * Every item maps to null, so all items share one content type.
     */
    override fun invoke(item: Any?): Nothing? = null
}
