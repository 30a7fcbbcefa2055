package com.brimeria.kmp.capp.pages.im

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.viewmodel.compose.viewModel

// Main IMTopCard composable: creates and wires its view model, runs its effects and picks
// which content to show.
@Composable
fun IMTopCard(
    modifier: Modifier = Modifier,
    groupId: String? = null,
    k2: String? = null,
    onActionClick: () -> Unit = {},
    onViewDetailsClick: (Int, String, List<String>) -> Unit = { _, _, _ -> },
    onItineraryClick: (String, String, String) -> Unit = { _, _, _ -> },
    /** 回传 Card 高度，供置顶区固定。 */
    onContentHeightChanged: (Int) -> Unit = {},
    /** 是否允许高优会话置顶按固定高度展示。 */
    onPinHeightAllowedChanged: (Boolean) -> Unit = {},
) {
    // The factory runs only when the store has no IMTopCardViewModel yet. Init runs here only if
    // warmUp left nothing visible.
    val viewModel = viewModel<IMTopCardViewModel> {
        IMTopCardUiStateCache.clearStaleEmptyAvatars()
        IMTopCardViewModel().apply {
            warmUp(groupId)
            if (!groupId.isNullOrBlank() && !uiState.value.visible) {
                init(groupId, forceQuote = false)
            }
        }
    }
    val uiState by viewModel.uiState
    val isCardLoading by viewModel.isCardLoading
    val error by viewModel.error
    val loadEpoch by viewModel.loadEpoch

    // This also runs on first composition, so init may be called right after the factory's init.
    LaunchedEffect(groupId) {
        viewModel.init(groupId, forceQuote = false)
    }
    // A blank k2 is skipped.
    LaunchedEffect(k2) {
        if (!k2.isNullOrBlank()) viewModel.init(groupId, forceQuote = true)
    }
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        viewModel.refreshIfStale(groupId)
    }

    LaunchedEffect(
        isCardLoading,
        uiState.visible,
        error,
        loadEpoch,
        uiState.quoteCards.size,
    ) {
        // 错误占位同样允许按固定高度置顶
        val showsErrorPlaceholder = !uiState.visible && !isCardLoading && error != null && loadEpoch > 0
        if ((uiState.visible && uiState.quoteCards.isNotEmpty()) || showsErrorPlaceholder) {
            onPinHeightAllowedChanged(true)
        } else {
            // Height is reset to 0 before pinning is disallowed, so the pinned area does not keep
            // the last card height once nothing pinnable is shown.
            onContentHeightChanged(0)
            onPinHeightAllowedChanged(false)
        }
    }

    when {
        uiState.visible -> IMTopCardContent(
            uiState = uiState,
            modifier = modifier,
            onActionClick = onActionClick,
            onViewDetailsClick = onViewDetailsClick,
            onItineraryClick = onItineraryClick
        )
        // If no branch matches, nothing is drawn.
        isCardLoading -> {
            IMTopCardLoadingPlaceholder(modifier = modifier)
        }
        // This condition must match showsErrorPlaceholder above, or the pin flag and the shown
        // placeholder disagree.
        error != null && loadEpoch > 0 -> {
            IMTopCardErrorPlaceholder(
                modifier = modifier,
                onRetry = { viewModel.retry() }
            )
        }
    }
}
