// Stand-in for the TUIKit fork's inquiry gating of a group chat's input (TUIKit is not served): the group's
// custom field param1 carries k1, the inquiry state; once the inquiry is closed the input bar gives way to
// the project's InputStopContent.
package com.tencent.qcloud.tuikit.tuichat.classicui.page

import android.content.Context
import android.view.View
import androidx.compose.ui.platform.ComposeView
import com.tencent.qcloud.tuikit.timcommon.bean.InquiryGroupK1State
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.input.InputStopContent
import com.tencent.qcloud.tuikit.tuichat.util.CclxGroupHelper
import com.tencent.qcloud.tuikit.tuichat.util.chatGroupCustomParse

fun inputStopView(context: Context): View = ComposeView(context).apply {
    visibility = View.GONE
    setContent { InputStopContent() }
}

fun gateInputByInquiryState(groupId: String, input: View, stop: View) {
    CclxGroupHelper.getGroupCustomInfo(groupId) { info ->
        val closed = InquiryGroupK1State.fromValue(chatGroupCustomParse(info?.get("param1").orEmpty())["k1"])?.isClosed == true
        input.visibility = if (closed) View.GONE else View.VISIBLE
        stop.visibility = if (closed) View.VISIBLE else View.GONE
    }
}
