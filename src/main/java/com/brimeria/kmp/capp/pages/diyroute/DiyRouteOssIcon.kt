/*
 * Holds the remote image addresses for the DIY route pages as compile-time string constants that
 * callers read directly, with no state, setup or call order.
 */
package com.brimeria.kmp.capp.pages.diyroute

/**
 * Being internal, these constants are visible only within the same module.
 */
internal object DiyRouteOssIcon {
    const val BACK = "https://static-cdn.example/capp/cappStatic/icon/back.svg"
    const val COMMON_CLOSE = "https://static-cdn.example/capp/cappStatic/images/common-close.svg"

    const val PICKUP_LOCATION = "https://static-cdn.example/capp/images/pick-up-location.svg"
    const val STAR = "https://static-cdn.example/capp/travel/recommendRoute/star.svg"
    const val LOCATION = "https://static-cdn.example/capp/travel/recommendRoute/location.svg"
    /**
     * CHECK_N and CHECK_Y form a pair of icons from the same diyRoute folder.
     */
    const val CHECK_N = "https://static-cdn.example/capp/travel/diyRoute/check-n.svg"
    const val CHECK_Y = "https://static-cdn.example/capp/travel/diyRoute/check-y.svg"
    const val CLEAR = "https://static-cdn.example/capp/travel/diyRoute/clear.svg"

    // 空状态图。
    const val EMPTY_STATE = "https://static-origin.example/codexOutUpload/2026-07-16/codex-poi-empty/poi-empty-state.png"
}
