package com.tencent.qcloud.tuikit.tuichat.bean.message

import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean

/**
 * The plain card message whose tap CclxCardHelper's card listener receives. No businessID is
 * registered for it in this version, so only its type is named; its text is the custom element's
 * description.
 */
class CclxCardMessageBean : TUIMessageBean() {
    override fun onProcessMessage(v2TIMMessage: V2TIMMessage) {
        extra = v2TIMMessage.customElem?.description
    }
}
