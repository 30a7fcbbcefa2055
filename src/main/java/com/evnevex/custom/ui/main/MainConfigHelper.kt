/*
 * Connects the host app to the IM library (HIM) and the chat quick-config (HQuickConfig) in a
 * single call, and installs a global handler for network errors. Each registered callback turns a
 * chat event into one of four actions: opening an offline web page through HBCNebulaHelper,
 * starting a native activity, routing through PushDispatcher, or making a MainViewModel request.
 * Hooks that bind Compose cards call syncKmpAuthFromHost first. Events that end the session
 * (network error code 10012 while a user is stored, an expired sig, or being kicked offline) all
 * go to logout, which ends the IM session and shows a one-button notice.
 */
package com.evnevex.custom.ui.main

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.garravex.im.HIM
import com.garravex.im.ui.chat.HChatSheetDialog
import com.brimeria.kmp.capp.pages.im.peekQuoteItinerarySheetTitles
import com.drasavan.capp.core.bindIMTopCard
import com.drasavan.capp.core.bindIMTripSummaryCard
import com.drasavan.capp.core.bindTripAdjustmentCard
import com.drasavan.capp.core.showCurrentQuoteItinerarySheet
import com.evnevex.custom.MainActivity
import com.evnevex.custom.R
import com.evnevex.custom.data.UserLocal
import com.evnevex.custom.data.bean.MapPointBean
import com.evnevex.custom.data.repository.IMRepository
import com.evnevex.custom.kmp.syncKmpAuthFromHost
import com.evnevex.custom.mpaas.HBCNebulaHelper
import com.evnevex.custom.push.PushDispatcher
import com.evnevex.custom.ui.MainViewModel
import com.evnevex.custom.ui.dialog.CommonDialog
import com.evnevex.custom.ui.map.MapActivity
import com.evnevex.custom.ui.report.ReportActivity
import com.mpaas.nebula.adapter.api.MPNebula
import com.tencent.qcloud.tuikit.tuichat.config.HQuickConfig
import com.cyverix.devkit.net.ApiException
import com.cyverix.devkit.net.HNetGlobleListener
import com.cyverix.devkit.net.NetErrorHelper
import com.cyverix.devkit.utils.GsonUtil
import com.cyverix.devkit.utils.HLog
import com.cyverix.devkit.utils.HToast
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow

/**
 * Every callback registered here captures the given activity and viewModel. The network listener
 * is a plain assignment, so calling this again replaces it.
 */
fun initMainConfig(activity: MainActivity, viewModel: MainViewModel) {
    NetErrorHelper.globleListener = object : HNetGlobleListener {
        override fun onException(exception: ApiException) {
            // Code 10012 never reaches doError. It logs out only when the stored user has a
            // non-empty userId; with no user, or an empty id, the error is silently dropped.
            if (exception.code == "10012") {
                if ((UserLocal.getUser()?.userId?.length ?: 0) > 0) {
                    logout(activity, viewModel, "您的账号已在其他设备登录，请重新登录")
                }
            } else {
                NetErrorHelper.doError(exception)
            }
        }
    }

    //初始化IM
    HIM.setOnResolveHalfChatHostDialog { HChatSheetDialog.peekHostDialog() }
    // Only the current k2 value is read here, and only for the log. The flow itself goes to
    // bindIMTopCard so the card can follow later values.
    HIM.setOnBindHalfChatImTopCard { composeView, groupId, k2Flow, hostLifecycleOwner, hostDialog, onContentHeightChanged ->
                val currentK2 = k2Flow.value
                HLog.d("半屏IM顶卡挂载 groupId=$groupId k2=$currentK2 host=${hostLifecycleOwner::class.java.simpleName}")
                syncKmpAuthFromHost()
                // The quote callback ignores quoteId and goodsType. It shows the sheet from
                // itemTitles alone and attaches it to the half-screen host dialog passed in.
                bindIMTopCard(
                    composeView,
                    groupId,
                    k2Flow,
                    { orderTravelNo, planNo, purchaseNo ->
                        val path =
                            "/index.html#/pagesOrder/guideCandidates/index?orderTravelNo=$orderTravelNo&planNo=$planNo&purchaseNo=$purchaseNo"
                        HLog.d("[guideCandidates] open offline path=$path orderTravelNo=$orderTravelNo planNo=$planNo purchaseNo=$purchaseNo")
                        // The three numbers are interpolated into the hash-route query as-is. For
                        // example, 1, 2, 3 gives "...index?orderTravelNo=1&planNo=2&purchaseNo=3".
                        HBCNebulaHelper.startOffline("10000005", path)
                    },
                    { quoteId, goodsType, itemTitles ->
                        showCurrentQuoteItinerarySheet(
                            fragmentActivity = hostLifecycleOwner,
                            titles = itemTitles,
                            addToHalfSheetHost = hostDialog
                        )
                    },
                    onContentHeightChanged = onContentHeightChanged,
                )
            }
    //IM功能--消息卡片点击回调
    HIM.setOnCardClickListener { cardJumpKey ->
        HLog.d("TIM-点击卡片回调：$cardJumpKey")
        // Uses the same routing as the HQuickConfig card action below, so both kinds of card click
        // behave alike.
        PushDispatcher.gotoRouterPages(activity, cardJumpKey)
    }
    //IM功能--聊天记录点击回调
    HIM.setOnChatHistoryClickListener { timMessage ->
        val url = timMessage?.cclxMessageChathistoryBean?.appHtmlUrl
        val groupId = timMessage?.groupId
        val timMsgSeq = timMessage?.msgSeq
        // A missing access key or user token becomes an empty string, so the parameters are still
        // appended, just empty.
        val ak = UserLocal.getAccessKey() ?: ""
        val ut = UserLocal.getUser()?.ut ?: ""
        // The card's url comes from the message: the user's keys go only to a page on the app's own host.
        val ownHost = Uri.parse(url.orEmpty()).host == Uri.parse(activity.getString(R.string.api_url)).host
        val webUrl = "$url?groupId=$groupId&timMsgSeq=$timMsgSeq" + if (ownHost) "&ak=$ak&ut=$ut" else ""
        // The log line leaves out ak and ut.
        HLog.d("聊天url---$url?groupId=$groupId&timMsgSeq=$timMsgSeq")
        HBCNebulaHelper.startEasyUrl(webUrl)
    }

    //IM功能--消息位置坐标点击回调
    HIM.setOnLocationClickListener { timMessage ->
        activity.startActivity(Intent(activity, MapActivity::class.java).apply {
            // MapActivity gets the point as JSON under "params_key_data". If the message is null,
            // both coordinates are null in the bean.
            putExtra(
                "params_key_data", GsonUtil.instance.toJson(
                    MapPointBean(
                        timMessage?.longitude, timMessage?.latitude
                    )
                )
            )
        })
    }

    //IM功能 -- 查询附近POI列表
    HIM.setOnLocationPoiListQuery { keyword, location, callback ->
        viewModel.netPoiNearList(keyword, location) { list ->
            callback.onResult(list)
        }
    }

    //IM功能 -- 点击自定义协议
    HIM.setOnMessageLinkClickListener { link ->
        MPNebula.startUrl(link)
    }

    //IM功能 -- 系统通知点击
    HIM.setOnSystemMsgClickListener { link ->
        PushDispatcher.gotoRouterUsual(activity, link)
    }

    //IM功能 -- 点击红包-领取
    HIM.setOnRedPkgToPayListener { pkgConfig ->
        val providerId = pkgConfig?.refId
        // The red packet's refId is sent to the page as providerId.
        val orderTravelNo = pkgConfig?.orderTravelNo
        HBCNebulaHelper.startOffline(
            "10000005",
            "/index.html#/pagesOrder/redEnvelope/index?orderTravelNo=$orderTravelNo&providerId=$providerId"
        )
    }

    //行程单-- 支付费用
    HQuickConfig.setOnPaymentClick { context, referId ->
        HBCNebulaHelper.startOffline(
            "10000018",
            "/index.html#/pagesPriceDifference/payPriceDifferenceCapp/index?groupId=$referId"
        )
    }

    //行程单-- 支持定制行程项目
    HQuickConfig.setOnBookingClick { context, referId ->
        HBCNebulaHelper.startOffline(
            "10000018",
            "/index.html#/pagesPriceDifference/payOrderPriceCapp/index?groupId=$referId"
        )
    }

    //IM功能 -- 跳转管家界面
    HIM.setOnToGuideDetailListener { _, titleConfig ->
        val providerId = titleConfig?.refId
        // As with the red packet, the title config's refId serves as providerId.
        HBCNebulaHelper.startOffline(
            "10000018",
            "/index.html#/pages/PersonalCenterPage/index?providerId=$providerId"
        )
    }

    HIM.setOnConfigCreateQuery { callback ->
        // 假设总是为 false。
        callback.onResult(false)
    }

    //IM功能 -- 过期回调
    HIM.setOnUserSigExpired {
        // Ends the session through the same logout path as a kick-off or error code 10012; only
        // the message text differs.
        logout(activity, viewModel, "您的身份验证已过期，请重新登录")
    }

    //IM功能 -- 被踢下线回调
    HIM.setOnKickedOffline {
        logout(activity, viewModel, "您的账号已在其他设备登录，请重新登录")
    }

    //IM功能 -- 跳转举报页面
    HIM.setOnReportListener {
        activity.startActivity(Intent(activity, ReportActivity::class.java))
    }

    // Sets the label shown for the service-bill entry whose click is handled just below.
    HQuickConfig.setConfigServiceBillTitle("行程单")
    //IM功能 -- 跳转卡片中行程单
    HQuickConfig.setOnServiceBillClick { roomId ->
        HBCNebulaHelper.startOffline(
            "10000017",
            "/view/itinerary/index.html?groupId=$roomId"
        )
    }
    //IM功能 -- 跳转卡片中邀请司导（用户端修改为邀请同行人）
    HQuickConfig.setOnInviteColleaguesClick { roomId ->
        HBCNebulaHelper.startOffline(
            "10000017",
            "/view/fellowTraveler/index.html?groupId=$roomId"
        )
    }
    // The context and chartID arguments are ignored. Routing always uses the main activity.
    HQuickConfig.setOnClickCardAction { context, chartID, cardJumpKey ->
        PushDispatcher.gotoRouterPages(activity, cardJumpKey)
    }
    HQuickConfig.setOnItineraryDetailClick { context, groupId, feildKeyId, repairPageUrl ->
        val hostDialog = HIM.onResolveHalfChatHostDialog?.invoke()
        // Prefers the click's own context, then the half-screen host dialog's context. If neither
        // is a FragmentActivity, the click is silently ignored.
        val fragmentActivity = context as? FragmentActivity
            ?: (hostDialog?.context as? FragmentActivity) ?: return@setOnItineraryDetailClick
        syncKmpAuthFromHost()
        // If titles are already available for this group and key, the sheet is built from them
        // directly. Otherwise the ids are passed on and the sheet is built from those.
        val titles = peekQuoteItinerarySheetTitles(groupId, feildKeyId, repairPageUrl)
        if (titles.isNotEmpty()) {
            showCurrentQuoteItinerarySheet(
                fragmentActivity,
                titles,
                addToHalfSheetHost = hostDialog,
            )
        } else {
            // This path runs when the title lookup returned an empty list.
            showCurrentQuoteItinerarySheet(
                fragmentActivity,
                groupId = groupId,
                feildKeyId = feildKeyId,
                repairPageUrl = repairPageUrl,
                addToHalfSheetHost = hostDialog,
            )
        }
    }
    // groupId is not used. Every card action goes through the when-block below, and its order
    // decides the outcome.
    HQuickConfig.setOnBindOrderChangeCard { composeView, payload, groupId, onAction ->

                bindTripAdjustmentCard(
                    composeView = composeView,
                    payload = payload,
                ) { actionId, subText, jumpKey, executionNo ->
                    when {
                        // Order of checks: "reject" always rejects. A "go" with a blank subText
                        // confirms. A "go" with a subText but no jumpKey only logs and shows a
                        // toast. Everything else is handed back to onAction. For example, ("go",
                        // "Pay", "", n) shows the toast, while ("go", "Pay", "k", n) calls
                        // onAction("go", "k").
                        actionId == "reject" -> viewModel.rejectTripAdjustment(executionNo)
                        actionId == "go" && subText.isBlank() -> viewModel.confirmTripAdjustment(
                            executionNo
                        )

                        actionId == "go" && jumpKey.isNullOrBlank() -> {
                            HLog.e("[TripAdjustment] route skipped: go subText is present but action is empty")
                            HToast.show("操作信息缺失，请稍后重试")
                        }

                        else -> onAction(actionId, jumpKey)
                    }
                }
            }


    // IM全屏聊天页顶部行程汇总卡
    HQuickConfig.setOnBindFullChatImTripSummaryCard { composeView, groupId, orderTravelNo, onContentHeightChanged ->
        val trimmedOrderTravelNo = orderTravelNo?.trim().orEmpty()
        // A null or whitespace-only orderTravelNo (for example, "  ") leaves the view unbound and
        // makes no request.
        if (trimmedOrderTravelNo.isEmpty()) {
            HLog.d("[HBCIMTripSummary] skip mount/request empty orderTravelNo groupId=$groupId")
        } else {
            HLog.d("[HBCIMTripSummary] Android mount groupId=$groupId orderTravelNo=$trimmedOrderTravelNo")
            syncKmpAuthFromHost()
            bindIMTripSummaryCard(
                composeView = composeView,
                groupId = groupId,
                orderTravelNo = trimmedOrderTravelNo,
                onOpenOrderDetail = { orderTravelNoForDetail ->
                    val trimmedOrderTravelNo = orderTravelNoForDetail.trim()
                    if (trimmedOrderTravelNo.isEmpty()) {
                        // Returns from the detail lambda only, so a blank number from the card
                        // opens nothing.
                        HLog.d("[HBCIMTripSummary] skip orderDetailSet: empty orderTravelNo")
                        return@bindIMTripSummaryCard
                    }
                    val path = "/index.html#/pagesOrder/orderDetailSet/index?orderTravelNo=$trimmedOrderTravelNo"
                    HLog.d("[orderDetailSet] open offline path=$path orderTravelNo=$trimmedOrderTravelNo")
                    HBCNebulaHelper.startOffline("10000005", path)
                },
                onContentHeightChanged = onContentHeightChanged,
            )
        }
    }

    // Certification and evaluation both use groupId to resolve the provider id through
    // gotoEvaluationPage, then open a page with startAppOfUrl rather than startOffline. referId is
    // unused.
    HQuickConfig.setOnQuickCertificationClick { context, groupId, referId ->
        viewModel.gotoEvaluationPage(groupId) { zktProviderId ->
            HBCNebulaHelper.startAppOfUrl(
                "10000018",
                "/index.html#/pagesOrder/guideCertification/index?providerId=$zktProviderId"
            )
        }
    }

    HQuickConfig.setOnQuickEvaluationClick { context, groupId, referId ->
        viewModel.gotoEvaluationPage(groupId) { zktProviderId ->
            HBCNebulaHelper.startAppOfUrl(
                "10000018",
                "/index.html#/pagesOrder/evaluationList/index?providerId=$zktProviderId"
            )
        }
    }

    // The page and its complaintId query are fixed, so referId has no effect.
    HQuickConfig.setOnQuickComplaintClick { referId ->
        HBCNebulaHelper.startOffline(
            "10000007",
            "/view/complaint/index.html?complaintId=101"
        )
    }

    // Returns a cold flow, so each collection triggers a new lookup. The flow stays open until the
    // view model calls back.
    HQuickConfig.setOnGetZKTProviderId { referId ->
        callbackFlow {
            viewModel.gotoEvaluationPage(referId) { zktProviderId ->
                trySend(zktProviderId)
                // Closing right after the single value lets a collector that waits for completion
                // finish with exactly one provider id.
                close()
            }
            // callbackFlow requires awaitClose, or the producer block fails when it returns. The
            // empty block means there is nothing to release.
            awaitClose { }
        }
    }

}

/**
 * Ends the IM session before showing the notice. The dialog does not wait for any outcome of
 * doLogout and does not navigate anywhere.
 */
private fun logout(activity: MainActivity, viewModel: MainViewModel, content: String) {
    IMRepository().doLogout()
    CommonDialog.DialogBuilder(activity)
        .isShowCancel(false)
        .setText(content)
        .addListener(object : CommonDialog.OnButtonClickListener {
            // Confirming only dismisses the notice.
            override fun onAsureClick(dialog: CommonDialog) {
                dialog.dismiss()
            }

            // Left empty because isShowCancel(false) hides the cancel button.
            override fun onCancelClick(dialog: CommonDialog) {
            }
        }).create()
}
