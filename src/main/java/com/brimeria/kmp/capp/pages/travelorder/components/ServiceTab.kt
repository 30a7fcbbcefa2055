/*
 * Three service tabs, each holding a fixed Chinese label string.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

enum class ServiceTab(val label: String) {
    Standard("标准服务"),
    Free("免费升级"),
    Paid("付费加购"),
}
