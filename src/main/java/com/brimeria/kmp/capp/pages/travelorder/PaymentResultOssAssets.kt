/*
 * Holds fixed remote image addresses for a payment result screen as compile-time constants; the
 * object is private, so only this file can read them.
 */
package com.brimeria.kmp.capp.pages.travelorder

private object PaymentResultOssAssets {
    const val Back =
        "https://assets.example/capp/cappStatic/icon/back.svg"
    const val OfficialAccountBanner =
        "https://assets.example/capp/images/gzh.svg"
    const val Success =
        "https://assets.example/capp/pay-success2.png"
    const val Failure =
        "https://assets.example/capp/pay-error.png"
}
