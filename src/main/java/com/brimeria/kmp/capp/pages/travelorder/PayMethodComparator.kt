/*
 * Orders pay methods so WeChat entries always sort first, while all other categories compare as
 * equal to one another.
 */
package com.brimeria.kmp.capp.pages.travelorder

private class PayMethodComparator : Comparator<TravelOrderPayMethodUi> {
    override fun compare(left: TravelOrderPayMethodUi, right: TravelOrderPayMethodUi) =
        compareValues(
            if (left.category == TravelOrderPayCategory.WECHAT) 0 else 1,
            if (right.category == TravelOrderPayCategory.WECHAT) 0 else 1,
        )
}
