/*
 * Two icon choices for a trip adjustment header: flight or notepad.
 */
package com.brimeria.kmp.capp.pages.im.adjustment

enum class TripAdjustmentHeaderIcon {
    Flight,
    Notepad,
}
