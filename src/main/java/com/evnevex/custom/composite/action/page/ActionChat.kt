/*
 * Handles "im_chat" by asking IIMService.getTargetInfo for the chat target, after a login check.
 * When a ChatBean arrives, it opens NIMChatActivity with that bean. Only a success handler is
 * subscribed.
 */
package com.evnevex.custom.composite.action.page

import android.content.Context

import com.garravex.mobile.action.ActionBase
import com.garravex.mobile.action.ActionBean
import com.garravex.mobile.action.annotation.BindEvent
import com.evnevex.custom.business.im.NIMChatActivity
import com.evnevex.custom.composite.action.bean.ActionChatBean
import com.evnevex.custom.composite.utils.LoginUtils
import com.evnevex.custom.core.data.api.IIMService
import com.evnevex.custom.core.data.bean.ChatBean
import com.evnevex.custom.core.data.local.UserLocal
import com.evnevex.custom.core.net.LoadingBehavior
import com.evnevex.custom.core.net.NetManager
import com.evnevex.custom.core.net.Transformer
import com.evnevex.custom.core.utils.jar.CommonUtils

/**
 * 去用户聊天
 */
@BindEvent(value = "im_chat")
class ActionChat : ActionBase<ActionChatBean>() {

    override fun execute(context: Context, actionBean: ActionBean<*>?, actionChatBean: ActionChatBean) {
        // If the login check returns false, the action ends before any request is sent.
        if (!LoginUtils.isLoginWithActionBean(actionBean)) {
            return
        }
        // A context that is not a LoadingBehavior passes null to Transformer.setDefault.
        val loadingBehavior = if (context is LoadingBehavior) {
            context
        } else {
            null
        }
        // The arguments, in order, are the current user ID, the constant 1, the target ID, the
        // target type, and sendWelcomeMsg converted by CommonUtils.getCountInteger.
        NetManager.of(IIMService::class.java).getTargetInfo(UserLocal.getUserId(),
                1,
                actionChatBean.targetId,
                actionChatBean.targetType,
                CommonUtils.getCountInteger(actionChatBean.sendWelcomeMsg))
                .compose(Transformer.setDefault(loadingBehavior))
                .subscribe { chatBean: ChatBean? ->
                            NIMChatActivity.start(context, chatBean, null)
                        }
    }
}
