/*
 * Renders an order-change chat message as a Compose card inside the message bubble, choosing how
 * to draw it from the bean's schemaVersion. Version 2 passes the raw payload to a binder
 * registered in HQuickConfig. Version 3 converts the bean to a UI model and draws
 * CclxOrderChangeV3Card. Any other case shows a not-supported text. The bubble's max widths are
 * captured once at construction so that each bind can either lift them for a bound card or put the
 * captured values back. Card actions flow through handleOrderChangeAction or straight to
 * onClickCardAction.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import com.alibabacloud.rum.android.sdk.track.TrackInstrument
import com.tencent.qcloud.tuicore.util.ScreenUtil
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageContentHolder
import com.tencent.qcloud.tuikit.timcommon.component.MaxWidthFrameLayout
import com.tencent.qcloud.tuikit.timcommon.component.MaxWidthLinearLayout
import com.tencent.qcloud.tuikit.tuichat.R
import com.tencent.qcloud.tuikit.tuichat.bean.toV3UiModel
import com.tencent.qcloud.tuikit.tuichat.bean.message.CclxOrderChangeMessageBean
import com.tencent.qcloud.tuikit.tuichat.config.HQuickConfig
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog

class CclxOrderChangeMessageHolder(itemView: View) : MessageContentHolder<TUIMessageBean>(itemView) {
    init {
        TrackInstrument.trackViewOnClick(javaClass, itemView)
    }

    private val composeView: ComposeView = itemView.findViewById(R.id.cclx_message_default_card_compose)
    /**
     * Read once, before any bind has changed it, so the value is the layout's own limit; it falls
     * back to 0 when msgArea is not a MaxWidthLinearLayout.
     */
    private val defaultMsgAreaMaxWidthPx = (msgArea as? MaxWidthLinearLayout)?.maxWidthPx ?: 0
    private val defaultMsgContentMaxWidthPx = (msgContentFrame as? MaxWidthFrameLayout)?.maxWidthPx ?: 0

    override fun getVariableLayout(): Int {
        return R.layout.cclx_message_default_card_layout
    }

    override fun layoutVariableViews(msg: TUIMessageBean?, position: Int) {
        if (msg is CclxOrderChangeMessageBean) {
            setMessageBubbleZeroPadding()

            val protocolBean = msg.bean
            // A missing bean yields 0, which matches neither 2 nor 3, so the message ends on the
            // not-supported path.
            val schemaVersion = protocolBean?.schemaVersion ?: 0
            // True only when all three hold: version 2, a non-blank payload, and a registered
            // binder that returns true. With no binder, invoke yields null, and null == true is
            // false, so the fallback text is shown. The trailing lambda is the action callback the
            // binder receives.
            val v2Bound = if (
                schemaVersion == 2 &&
                msg.rawPayload.isNotBlank() &&
                HQuickConfig.onBindOrderChangeCard?.invoke(
                    composeView,
                    msg.rawPayload,
                    msg.groupId
                ) { actionKey, action -> handleOrderChangeAction(msg, actionKey, action) } == true
            ) {
                true
            } else {
                false
            }
            val v3Model = if (schemaVersion == 3 && protocolBean != null) {
                protocolBean.toV3UiModel()
            } else {
                null
            }
            val v3Bound = v3Model != null
            v3Model?.let { model ->
                composeView.setContent {
                    // The click lambda is remembered per holder and message, so recompositions
                    // reuse it and a rebind to another message rebuilds it.
                    CclxOrderChangeV3Card(
                        model,
                        remember(this, msg) {
                            { action: String ->
                                HQuickConfig.onClickCardAction?.invoke(itemView.context, msg.groupId, action)
                            }
                        }
                    )
                }
            }

            val cardBound = v2Bound || v3Bound
            configureOrderChangeCardWidth(cardBound)
            if (cardBound) {
                // Clears the bubble background so only the card's own drawing shows.
                msgArea.background = null
                TUIChatLog.d(
                    TAG,
                    "Order change card bound, schemaVersion=$schemaVersion, payloadLength=${msg.rawPayload.length}"
                )
            } else {
                val noSupportMsg = itemView.context.getString(R.string.no_support_msg)
                // Sets the compose view back to MATCH_PARENT, undoing any width a card binder may
                // have set on it.
                restoreDefaultCardWidth()
                composeView.setContent {
                    Text(text = noSupportMsg, modifier = Modifier.padding(10.dp))
                }
                TUIChatLog.w(TAG, "Unsupported order change protocol, schemaVersion=${protocolBean?.schemaVersion ?: 0}")
            }

            // Posted so the relayout runs after the new content and width limits have been
            // applied, letting the item be measured again with the swapped content.
            composeView.post {
                composeView.getChildAt(0)?.requestLayout()
                itemView.requestLayout()
            }

            msgContentFrame.setOnClickListener { }
        }
        // Runs for every message, not just order-change beans, as does the margin and padding
        // setup below.
        msgContentFrame.isClickable = true
        val contentParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        (leftUserIcon.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.marginEnd = 0
            leftUserIcon.layoutParams = it
        }
        (rightUserIcon.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.marginStart = 0
            rightUserIcon.layoutParams = it
        }
        (leftUserNameText.layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
            params.marginStart = ScreenUtil.dip2px(12f)
            leftUserNameText.layoutParams = params
        }
        contentParams.setMargins(
            0, 0,
            0, 0
        )
        // Adds 6dp of padding only on the avatar side: the start edge when the message is laid out
        // on the start side, the end edge otherwise.
        msgArea.setPadding(if (isLayoutOnStart) ScreenUtil.dip2px(6f) else 0, 0, if (isLayoutOnStart) 0 else ScreenUtil.dip2px(6f), 0)
        msgArea.layoutParams = contentParams
    }

    /**
     * A blank or null action marks a local action: the key and raw payload go to
     * onOrderChangeLocalAction. A warning is logged when that call yields null, which is what
     * happens when no handler is registered. A non-blank action is passed to onClickCardAction as
     * it is.
     */
    private fun handleOrderChangeAction(msg: CclxOrderChangeMessageBean, actionKey: String, action: String?) {
        if (action.isNullOrBlank()) {
            HQuickConfig.onOrderChangeLocalAction?.invoke(
                itemView.context,
                msg.groupId,
                actionKey,
                msg.rawPayload
            ) ?: TUIChatLog.w(TAG, "Unhandled local order change action, key=$actionKey")
        } else {
            HQuickConfig.onClickCardAction?.invoke(itemView.context, msg.groupId, action)
        }
    }

    /**
     * Writes 0 to both limits while a card is bound and the values captured at construction
     * otherwise. The casts skip any view that is not of the max-width type.
     */
    private fun configureOrderChangeCardWidth(enabled: Boolean) {
        (msgArea as? MaxWidthLinearLayout)?.maxWidthPx =
            if (enabled) 0 else defaultMsgAreaMaxWidthPx
        (msgContentFrame as? MaxWidthFrameLayout)?.maxWidthPx =
            if (enabled) 0 else defaultMsgContentMaxWidthPx
    }

    private fun restoreDefaultCardWidth() {
        composeView.layoutParams?.let { params ->
            if (params.width != ViewGroup.LayoutParams.MATCH_PARENT) {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                composeView.layoutParams = params
            }
        }
    }

    companion object {
        val TAG: String = CclxOrderChangeMessageHolder::class.java.simpleName
    }
}
