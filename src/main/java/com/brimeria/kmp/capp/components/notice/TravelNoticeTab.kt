package com.brimeria.kmp.capp.components.notice

/**
 * title holds the display label; entries come back in declaration order.
 */
enum class TravelNoticeTab(val title: String) {
    BookingGuarantee("预订保障"),
    BookingNotice("预订须知"),
    PackageDescription("套餐说明"),
    LuggageDescription("行李说明"),
    RefundRule("退改规则"),
    InvoiceDescription("发票说明")
}
