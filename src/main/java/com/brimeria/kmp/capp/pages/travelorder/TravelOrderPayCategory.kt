/*
 * Enumerates the two travel-order payment categories, WECHAT and ALIPAY.
 */
package com.brimeria.kmp.capp.pages.travelorder

enum class TravelOrderPayCategory {
    WECHAT,
    ALIPAY,
}
