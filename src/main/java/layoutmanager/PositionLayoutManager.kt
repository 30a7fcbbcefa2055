package layoutmanager

/**
 * A layout manager that reports its first completely visible position (LinearLayoutManager
 * provides it) and its span count; TopSmoothScroller reads the position to pick its scroll
 * direction.
 */
interface PositionLayoutManager {
    fun findFirstCompletelyVisibleItemPosition(): Int

    fun getSpanCount(): Int
}
