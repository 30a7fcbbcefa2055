/*
 * Fixed map edge insets and a minimum visible height, in hdp units, for the trip home map.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.ui.unit.Dp
import cn.dalneza.kmp.theme.hdp

internal object TripHomeMapDefaults {
    val TopPadding: Dp = 40.hdp
    val SidePadding: Dp = 40.hdp
    val BottomExtraPadding: Dp = 80.hdp
    val MinVisibleHeight: Dp = 160.hdp
}
