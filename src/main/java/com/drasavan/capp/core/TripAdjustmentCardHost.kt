/*
 * Parses a chat message into a card model and, when that works, renders the card in the given
 * compose view. Each button press is forwarded along with the card's execution number.
 */
package com.drasavan.capp.core

import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.brimeria.kmp.capp.pages.im.adjustment.TripAdjustmentCard
import com.brimeria.kmp.capp.pages.im.adjustment.TripAdjustmentCardPresenter

/**
 * 行程变更卡（cclx_order_change）：把消息的 JSON 交给 [TripAdjustmentCardPresenter]，在 [composeView] 中画
 * [TripAdjustmentCard]；按钮回传 (actionId, subText, jumpKey, executionNo)。无法解析的消息不画卡片，返回 false。
 */
fun bindTripAdjustmentCard(
    composeView: ComposeView,
    payload: String,
    onAction: (actionId: String, subText: String, jumpKey: String?, executionNo: String) -> Unit,
): Boolean {
    val model = TripAdjustmentCardPresenter().present(payload) ?: return false
    // The composition lasts until the view tree's lifecycle is destroyed, instead of ending when
    // the view detaches.
    composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
    composeView.setContent {
        TripAdjustmentCard(model = model, onAction = { action -> onAction(action.key, action.subText, action.action, model.executionNo) })
    }
    return true
}
