/*
 * Opens the customer-service chat for the "cs_chat" event, choosing a chat group from the payload
 * and passing entrance, group and extJson to HChatWrapper.intentServiceActivity. Users who are not
 * logged in are stopped first. The companion builder creates an ActionBean with this same event
 * name and a filled ActionServiceChatBean, which gives callers a ready payload for execute to
 * consume later.
 */
package com.evnevex.custom.composite.action.page

import android.content.Context

import com.garravex.mobile.action.ActionBase
import com.garravex.mobile.action.ActionBean
import com.garravex.mobile.action.annotation.BindEvent
import com.evnevex.custom.composite.action.bean.ActionServiceChatBean
import com.evnevex.custom.composite.utils.LoginUtils
import com.evnevex.custom.core.utils.HChatWrapper
import com.evnevex.custom.core.utils.jar.CommonUtils

import tk.syderia.zwebsocket.bean.req.HChatSourceBean

@BindEvent("cs_chat")
class ActionServiceChat : ActionBase<ActionServiceChatBean>() {

    override fun execute(context: Context, actionBean: ActionBean<*>?, actionServiceChatBean: ActionServiceChatBean?) {
        if (!LoginUtils.isLoginWithActionBean(actionBean)) {
            return
        }

        // Defaults to GROUP_TYPE_PRE. It stays so when the payload is null or its group parses to
        // anything other than 1, 2 or 3; for example, "7" keeps the pre group.
        var group = HChatSourceBean.HChatGroupType.GROUP_TYPE_PRE

        if (actionServiceChatBean != null) {
            //"1", "售前" ；"2", "售后"； "3", "独家业务"
            val countInteger = CommonUtils.getCountInteger(actionServiceChatBean.group)
            when (countInteger) {
                1 -> group = HChatSourceBean.HChatGroupType.GROUP_TYPE_PRE
                2 -> group = HChatSourceBean.HChatGroupType.GROUP_TYPE_AFTER
                3 -> group = HChatSourceBean.HChatGroupType.GROUP_TYPE_CUSTOM
            }
        }

        // A null payload is replaced by a fresh bean, so entrance and extJson then come from that
        // bean's defaults.
        val chatBean = actionServiceChatBean ?: ActionServiceChatBean()
        HChatWrapper.intentServiceActivity(context,chatBean.entrance, group, chatBean.extJson)

    }

    companion object {
        fun getNewActionBean(
            entrance: HChatSourceBean.HChatEntrance?,
            groupType: HChatSourceBean.HChatGroupType, extJson: String?
        ): ActionBean<*> {
            val actionServiceChatBean = ActionServiceChatBean()
            // A null entrance leaves the bean's default entrance in place instead of overwriting
            // it with null.
            if (entrance != null) {
                actionServiceChatBean.entrance = entrance
            }
            actionServiceChatBean.group = groupType.type
            actionServiceChatBean.extJson = extJson
            val actionBean = ActionBean<ActionServiceChatBean>()
            // The event string is the same one as this class's @BindEvent value.
            actionBean.event = "cs_chat"
            actionBean.data = actionServiceChatBean
            return actionBean
        }
    }
}
