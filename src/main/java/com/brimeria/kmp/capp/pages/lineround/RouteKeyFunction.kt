package com.brimeria.kmp.capp.pages.lineround

/** LazyList 的 key 回调：按下标取出行程并交给 [key] 计算。 */
internal class RouteKeyFunction(
    private val key: (Int, LineRoadListItem) -> Any,
    private val items: List<LineRoadListItem>,
) : Function1<Int, Any> {

    /**
     * The index must lie within items, or this throws.
     */
    override fun invoke(index: Int): Any = key(index, items[index])
}
