package com.brimeria.kmp.capp.components.notice

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.Color
import cn.dalneza.kmp.theme.hdp
import kotlinx.coroutines.launch

private const val CLOSE_ICON_URL =
    "https://assets.example/capp/travel/detail/close.svg"
private const val OSS_HOME = "https://assets.example/capp/travel/home"
private const val OSS_DETAIL = "https://assets.example/capp/travel/detail"
private const val SEASON_CALENDAR_URL =
    "https://static.example/codexOutUpload/2026-06-09/season-calendar-pages/customer-season-calendar.html"

internal val RefundPrimary = Color(0xFFFF4E5A)
private val RefundGreen = Color(0xFF07C160)
private val RefundContentBg = Color(0xFFF3F6F9)
private val RefundCardBorder = Color(0xFFEAEEF2)
private val RefundLinkBlue = Color(0xFF1890FF)

internal val TravelNoticeTabs = TravelNoticeTab.entries

private val RefundDialogHeight = 1248.hdp
private val RefundHeaderHeight = 184.hdp
private val RefundTabBarHeight = 88.hdp

@Composable
fun TravelNoticeDialog(
    initialTab: TravelNoticeTab = TravelNoticeTab.BookingGuarantee,
    onDismiss: () -> Unit,
) {
    // With no partially expanded stop, the sheet opens fully, and hide() goes straight to hidden
    // instead of settling halfway.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val scope = rememberCoroutineScope()
    // Animates the sheet away first and only reports the dismissal once it is hidden.
    val dismiss: () -> Unit = remember(scope, sheetState, onDismiss) {
        {
            scope.launch { sheetState.hide() }.invokeOnCompletion {
                // If the hide animation is interrupted and the sheet is still visible, the caller
                // is not told, so the dialog stays open.
                if (!sheetState.isVisible) onDismiss()
            }
            Unit
        }
    }

    ModalBottomSheet(
        onDismissRequest = dismiss,
        sheetState = sheetState,
        shape = RoundedCornerShape(
            topStart = 32.hdp,
            topEnd = 32.hdp,
        ),
        containerColor = Color.White,
        dragHandle = null,
    ) {
        // The content's close controls get the same dismiss, so they also animate out before
        // onDismiss runs.
        RefundGuaranteeSheetContent(
            initialTab,
            dismiss,
        )
    }
}
