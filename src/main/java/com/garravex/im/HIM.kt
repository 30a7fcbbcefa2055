package com.garravex.im

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Context
import android.content.Intent
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentActivity
import com.cyverix.devkit.utils.DataBus
import com.cyverix.devkit.utils.GsonUtil
import com.garravex.im.page.groupnotes.HImGroupNotesActivity
import com.garravex.im.page.groupnotes.PARAMS_KEY_GROUP_PROFILE
import com.garravex.im.page.redenvelope.HRedEnvelopeDialog
import com.garravex.im.page.urge.HImUrgeDialog
import com.garravex.im.page.profile.HImFriendProfileFragment
import com.garravex.im.data.bean.HIMGroupAccountDetailBean
import com.tencent.cloud.tuikit.engine.call.TUICallDefine
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMConversationListener
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tuikit.tuicallkit.TUICallKit
import com.tencent.qcloud.tuikit.tuicallkit.common.config.OfflinePushInfoConfig
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMSDKConfig
import com.tencent.imsdk.v2.V2TIMSDKListener
import com.tencent.qcloud.tuikit.tuichat.CclxCardHelper
import com.tencent.qcloud.tuikit.tuichat.TUIChatService
import com.tencent.qcloud.tuikit.tuichat.bean.CclxLocationPoiInfoBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.*
import com.tencent.qcloud.tuikit.tuichat.classicui.HChatListener
import com.tencent.qcloud.tuikit.tuichat.interfaces.GetPoiListNearbyListener
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIBaseChatActivity
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatActivity
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIGroupChatActivity
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.*
import kotlinx.coroutines.flow.StateFlow

/**
 * 自定义、独有的业务扩展
 */
const val CCLX_CHAT_GROUP = "当前会话"
/**
 * The string values are what other code matches on, not the constant names. Keep them distinct,
 * and keep them unchanged or old references will stop matching.
 */
const val CCLX_CHAT_HISTORY_BUSINESS_ID = "cclx_chat_history"
const val CCLX_CHAT_MESSAGE_ORDER_INQUIRY = "cclx_order_inquiry" //订单询单消息
const val CCLX_CHAT_MESSAGE_QUOTE = "cclx_quote" //订单报价消息
const val CCLX_CHAT_MESSAGE_CLOUD_REVIEW_BUSINESS_ID = "cclx_cloud_review"//云审单消息
const val CCLX_CHAT_MESSAGE_ORDER_CHANGE = "cclx_order_change" //订单变更消息
const val CCLX_CHAT_MESSAGE_ORDER_QUOTED = "cclx_order_quoted"//订单出单消息
const val CCLX_CHAT_MESSAGE_PAYMENT = "cclx_payment"//订单支付消息
const val CCLX_CARD_MESSAGE_NOTICE_BUSINESS_ID = "cclx_card_notice"
const val CCLX_CHAT_MESSAGE_TIP_ADS = "cclx_tip_ads"//消息页广告消息
const val CCLX_CHAT_MESSAGE_TIPS_BUSINESS_ID = "cclx_tips_notice"
const val CCLX_CHAT_MESSAGE_RED_ENVELOPE_BUSINESS_ID = "cclx_red_envelope"

/**
 * The IM facade the app calls: log in to Tencent IM with the account from the backend, log out, open a
 * chat, and the host's hooks for what the IM pages hand back to the app.
 */
object HIM {
    /** The app user id of the user logged in to IM ("" before init). */
    var uid: String = ""
        private set

    fun interface ResultCallback<T> {
        fun onResult(result: T)
    }

    var onResolveHalfChatHostDialog: (() -> Dialog?)? = null
        private set
    var onBindHalfChatImTopCard: ((ComposeView, String, StateFlow<String?>, FragmentActivity, Dialog?, (Int) -> Unit) -> Unit)? = null
        private set
    var onCardClickListener: ((String?) -> Unit)? = null
        private set
    var onChatHistoryClickListener: ((CclxChatHistoryMessageBean?) -> Unit)? = null
        private set
    var onLocationClickListener: ((LocationMessageBean?) -> Unit)? = null
        private set
    /** (location "latitude,longitude", search text, callback): the places near the location picker's map centre. */
    var onLocationPoiListQuery: ((String?, String?, ResultCallback<List<CclxLocationPoiInfoBean>>) -> Unit)? = null
        private set
    var onMessageLinkClickListener: ((String) -> Unit)? = null
        private set
    var onSystemMsgClickListener: ((String?) -> Unit)? = null
        private set
    var onConfigCreateQuery: ((ResultCallback<Boolean>) -> Unit)? = null
        private set
    var onUserSigExpired: (() -> Unit)? = null
        private set
    var onKickedOffline: (() -> Unit)? = null
        private set
    var onRedPkgToPayListener: ((HIMGroupAccountDetailBean?) -> Unit)? = null
        private set
    var onToGuideDetailListener: ((String?, HIMGroupAccountDetailBean?) -> Unit)? = null
        private set

    fun setOnResolveHalfChatHostDialog(l: () -> Dialog?) { onResolveHalfChatHostDialog = l }
    fun setOnBindHalfChatImTopCard(l: (ComposeView, String, StateFlow<String?>, FragmentActivity, Dialog?, (Int) -> Unit) -> Unit) { onBindHalfChatImTopCard = l }
    fun setOnCardClickListener(l: (String?) -> Unit) { onCardClickListener = l }
    fun setOnChatHistoryClickListener(l: (CclxChatHistoryMessageBean?) -> Unit) { onChatHistoryClickListener = l }
    fun setOnLocationClickListener(l: (LocationMessageBean?) -> Unit) { onLocationClickListener = l }
    fun setOnLocationPoiListQuery(l: (String?, String?, ResultCallback<List<CclxLocationPoiInfoBean>>) -> Unit) { onLocationPoiListQuery = l }
    fun setOnMessageLinkClickListener(l: (String) -> Unit) { onMessageLinkClickListener = l }
    fun setOnSystemMsgClickListener(l: (String?) -> Unit) { onSystemMsgClickListener = l }
    fun setOnConfigCreateQuery(l: (ResultCallback<Boolean>) -> Unit) { onConfigCreateQuery = l }
    fun setOnUserSigExpired(l: () -> Unit) { onUserSigExpired = l }
    fun setOnKickedOffline(l: () -> Unit) { onKickedOffline = l }
    fun setOnReportListener(l: () -> Unit) { HChatListener.onReportListener = l }
    fun setOnRedPkgToPayListener(l: (HIMGroupAccountDetailBean?) -> Unit) { onRedPkgToPayListener = l }
    fun setOnToGuideDetailListener(l: (String?, HIMGroupAccountDetailBean?) -> Unit) { onToGuideDetailListener = l }

    private val sdkListener = object : V2TIMSDKListener() {
        override fun onKickedOffline() {
            onKickedOffline?.invoke()
        }

        override fun onUserSigExpired() {
            onUserSigExpired?.invoke()
        }
    }

    /** The IM SDK's total unread count, relayed to the message tab's badge. */
    private val conversationListener = object : V2TIMConversationListener() {
        override fun onTotalUnreadMessageCountChanged(totalUnreadCount: Long) {
            DataBus.with<Int>(KEY_HBC_UNREAD_MSG_AND_IM).postValue(totalUnreadCount.toInt())
        }
    }

    /**
     * Starts the SDK with the app's SDKAppID and logs in the IM account (imId, userSig from the backend).
     * callback(true, "") once logged in, callback(false, reason) otherwise.
     */
    fun init(app: Application, sdkAppId: Int, imId: String?, userSig: String?, userId: String?, debug: Boolean, callback: (Boolean, String?) -> Unit) {
        TUIChatService.init(app)
        registerCustomMessages()
        registerChatHooks()
        val config = V2TIMSDKConfig()
        config.logLevel = if (debug) V2TIMSDKConfig.V2TIM_LOG_DEBUG else V2TIMSDKConfig.V2TIM_LOG_INFO
        if (!V2TIMManager.getInstance().initSDK(app, sdkAppId, config)) {
            callback(false, "IM SDK init failed")
            return
        }
        V2TIMManager.getInstance().addIMSDKListener(sdkListener)
        V2TIMManager.getConversationManager().addConversationListener(conversationListener)
        if (imId.isNullOrEmpty() || userSig.isNullOrEmpty()) {
            callback(false, "no IM account")
            return
        }
        V2TIMManager.getInstance().login(imId, userSig, object : V2TIMCallback {
            override fun onSuccess() {
                uid = userId ?: ""
                IMLog.d("login $imId")
                V2TIMManager.getConversationManager().getTotalUnreadMessageCount(object : V2TIMValueCallback<Long> {
                    override fun onSuccess(count: Long) = conversationListener.onTotalUnreadMessageCountChanged(count)
                    override fun onError(code: Int, desc: String?) {}
                })
                callback(true, "")
            }

            override fun onError(code: Int, desc: String?) {
                IMLog.e("login $imId failed: $code $desc")
                callback(false, desc)
            }
        })
    }

    fun logout(callback: (Int, String?) -> Unit) {
        V2TIMManager.getInstance().logout(object : V2TIMCallback {
            override fun onSuccess() {
                uid = ""
                conversationListener.onTotalUnreadMessageCountChanged(0)
                callback(0, "")
            }

            override fun onError(code: Int, desc: String?) {
                callback(code, desc)
            }
        })
    }

    /** Opens the full-screen chat with a user or a group; false when not logged in or there is no chat id. */
    fun openChat(ctx: Context, isGroup: Boolean, chatId: String?, orderTravelNo: String? = null, defInput: String? = null): Boolean {
        if (chatId.isNullOrEmpty() || V2TIMManager.getInstance().loginUser == null) return false
        val page = if (isGroup) TUIGroupChatActivity::class.java else TUIC2CChatActivity::class.java
        val intent = Intent(ctx, page)
            .putExtra(TUIBaseChatActivity.CHAT_ID, chatId)
            .putExtra(TUIBaseChatActivity.IS_GROUP, isGroup)
            .putExtra("orderTravelNo", orderTravelNo)
            .putExtra("defInput", defInput)
        if (ctx !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ctx.startActivity(intent)
        return true
    }

    /** A group voice call to the chosen members (TUICallKit), the call tied to the group chat. */
    fun callGroupList(ctx: Context, groupId: String, userIdList: List<String>) {
        val params = TUICallDefine.CallParams()
        params.offlinePushInfo = OfflinePushInfoConfig.createOfflinePushInfo(ctx)
        params.chatGroupId = groupId
        TUICallKit.createInstance(ctx).calls(userIdList, TUICallDefine.MediaType.Audio, params, null)
    }

    /**
     * What the chat pages hand to the IM module: a member's profile, opening a red envelope, renaming a group for oneself,
     * urging a member; and what the custom cards hand to the host: chat-history and location taps, links, nearby places.
     */
    private fun registerChatHooks() {
        HChatListener.hbcFriendProfileFragment = { userId, chatId -> HImFriendProfileFragment.newInstance(userId, chatId) }
        HChatListener.onChatInfoTopRightUrge = { ctx, chatInfo ->
            (ctx as? FragmentActivity)?.let { HImUrgeDialog.newInstance(chatInfo).show(it.supportFragmentManager, "HImUrgeDialog") }
        }
        HChatListener.onHbcRedEnvelopeListener = { ctx, bean ->
            (ctx as? FragmentActivity)?.let { HRedEnvelopeDialog.newInstance(bean).show(it.supportFragmentManager, "HRedEnvelopeDialog") }
        }
        CclxCardHelper.getInstance().setOnCclxChatHistoryListener { onChatHistoryClickListener?.invoke(it) }
        CclxCardHelper.getInstance().setOnLocationListener { onLocationClickListener?.invoke(it) }
        CclxCardHelper.getInstance().setOnCclxLinkListener { onMessageLinkClickListener?.invoke(it) }
        CclxCardHelper.getInstance().poiListNearbyListener = GetPoiListNearbyListener { location, query, callback ->
            onLocationPoiListQuery?.invoke(location, query) { callback.onResult(it) }
        }
        HChatListener.onChangeGroupNotesListener = { ctx, profile ->
            ctx.startActivity(Intent(ctx, HImGroupNotesActivity::class.java)
                .putExtra(PARAMS_KEY_GROUP_PROFILE, GsonUtil.instance.toJson(profile)))
        }
    }

    /** The project's custom cards, by the businessID their JSON carries, with the view holder of those drawn as cards. */
    private fun registerCustomMessages() {
        TUIChatService.addCustomMessageType(CCLX_CHAT_HISTORY_BUSINESS_ID, CclxChatHistoryMessageBean::class.java, CclxChatHistoryMessageHolder::class.java)
        TUIChatService.addCustomMessageType(CCLX_CHAT_MESSAGE_ORDER_INQUIRY, CclxOrderInquiryMessageBean::class.java, CclxOrderInquiryMessageHolder::class.java)
        TUIChatService.addCustomMessageType(CCLX_CHAT_MESSAGE_CLOUD_REVIEW_BUSINESS_ID, CclxCloudReviewMessageBean::class.java, CclxCloudReviewMessageHolder::class.java)
        TUIChatService.addCustomMessageType(CCLX_CHAT_MESSAGE_ORDER_CHANGE, CclxOrderChangeMessageBean::class.java, CclxOrderChangeMessageHolder::class.java)
        TUIChatService.addCustomMessageType(CCLX_CHAT_MESSAGE_ORDER_QUOTED, CclxOrderQuotedMessageBean::class.java)
        TUIChatService.addCustomMessageType(CCLX_CHAT_MESSAGE_QUOTE, CclxQuoteMessageBean::class.java)
        TUIChatService.addCustomMessageType(CCLX_CHAT_MESSAGE_PAYMENT, CclxPaymentMessageBean::class.java)
        TUIChatService.addCustomMessageType(CCLX_CHAT_MESSAGE_TIP_ADS, CclxTipAdsMessageBean::class.java)
        TUIChatService.addCustomMessageType(CCLX_CHAT_MESSAGE_RED_ENVELOPE_BUSINESS_ID, CclxRedEnvelopeMessageBean::class.java)
        TUIChatService.addCustomMessageType(CCLX_CHAT_MESSAGE_TIPS_BUSINESS_ID, CclxTipsMessageBean::class.java)
    }
}
