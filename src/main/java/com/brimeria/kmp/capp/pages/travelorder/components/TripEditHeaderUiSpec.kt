/*
 * Shared header sizes and the back and close icon image locations, kept in one place.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

import cn.dalneza.kmp.theme.hdp

object TripEditHeaderUiSpec {
    val IconSize = 64.hdp
    val ContentHeight = 140.hdp
    val HorizontalPadding = 48.hdp
    const val BackIconUrl = "https://cdn.example/capp/btnBack.png"
    const val CloseIconUrl = "https://cdn.example/capp/btnClose.png"
}
