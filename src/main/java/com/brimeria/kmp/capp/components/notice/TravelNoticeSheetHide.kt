/*
 * Wraps the hiding of a bottom sheet as a suspend lambda over a coroutine scope, and ignores that
 * scope.
 */
package com.brimeria.kmp.capp.components.notice

import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope

@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
private class TravelNoticeSheetHide(
    private val sheetState: SheetState
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        sheetState.hide()
    }

}
