/*
 * Returns one constant content type for every index, so the lazy list can reuse any route card's
 * composition for another.
 */
package com.brimeria.kmp.capp.pages.lineround

/** LazyList 的 contentType 回调：所有行程卡片共用同一类型。 */
internal class RouteTypeFunction(
    private val items: List<LineRoadListItem>,
) : Function1<Int, Any> {

    override fun invoke(index: Int): Any {
        val item = items[index]
        return ROUTE_CARD_TYPE
    }

    private companion object {
        const val ROUTE_CARD_TYPE: String = "route-card"
    }
}
