/*
 * Handles the "send_im_message" event by sending each listed text as an IM message once a server
 * lookup resolves its target into a chat. The action stops early unless the login check on the
 * action bean passes and the message list is non-empty. Each entry then starts its own
 * getTargetInfo request, so sends for different entries may complete in any order.
 */
package com.evnevex.custom.composite.action.page

import android.content.Context
import android.text.TextUtils

import com.garravex.mobile.action.ActionBase
import com.garravex.mobile.action.ActionBean
import com.garravex.mobile.action.annotation.BindEvent
import com.evnevex.custom.composite.action.bean.ActionSendImMessageBean
import com.evnevex.custom.composite.utils.LoginUtils
import com.evnevex.custom.core.data.api.IIMService
import com.evnevex.custom.core.data.bean.ChatBean
import com.evnevex.custom.core.data.local.UserLocal
import com.evnevex.custom.core.net.NetManager
import com.evnevex.custom.core.net.Transformer
import com.evnevex.custom.core.utils.jar.CommonUtils
import com.evnevex.im.ImMessageHelper
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum

@BindEvent("send_im_message")
class ActionSendImMessage : ActionBase<ActionSendImMessageBean?>() {

    override fun execute(context: Context, actionBean: ActionBean<*>?, bean: ActionSendImMessageBean?) {
        if (!LoginUtils.isLoginWithActionBean(actionBean)) {
            return
        }
        if (bean?.messageList == null || bean.messageList!!.isEmpty()) {
            return
        }
        for (sendMessageBean in bean.messageList!!) {
            // An entry missing message, targetId or targetType is skipped on its own, and the rest
            // of the batch still goes out.
            if (TextUtils.isEmpty(sendMessageBean.message) || TextUtils.isEmpty(sendMessageBean.targetId) || TextUtils.isEmpty(sendMessageBean.targetType)) {
                continue
            }
            // The targetType and sendWelcomeMsg strings are converted to integers by
            // CommonUtils.getCountInteger. A returned chatType of 2 sends to groupId as a Team
            // session, and any other value sends to imId as a P2P session. The error handler is
            // empty, so a failed lookup sends nothing for that entry and reports nothing.
            NetManager.of(IIMService::class.java).getTargetInfo(
                UserLocal.getUserId(),
                1, sendMessageBean.targetId, CommonUtils.getCountInteger(sendMessageBean.targetType),
                CommonUtils.getCountInteger(bean.sendWelcomeMsg)
            )
                .compose(Transformer.setDefault())
                .subscribe({ chatBean: ChatBean ->
                    if (chatBean.chatType == 2) {
                        ImMessageHelper.sendTextMsg(
                            chatBean.groupId,
                            sendMessageBean.message, null, SessionTypeEnum.Team
                        )
                    } else {
                        ImMessageHelper.sendTextMsg(
                            chatBean.imId,
                            sendMessageBean.message, null, SessionTypeEnum.P2P
                        )
                    }
                }, { })
        }
    }
}
