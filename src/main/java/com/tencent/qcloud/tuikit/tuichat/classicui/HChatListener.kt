/*
 * Process-wide nullable callbacks and one flag that the host app assigns so chat pages can hand
 * off profiles, red envelopes, urging, group notes and reports. The last assignment wins, and
 * readers must null-check before invoking.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui

import android.content.Context

import androidx.fragment.app.Fragment

import com.tencent.qcloud.tuikit.timcommon.bean.GroupProfileBean
import com.tencent.qcloud.tuikit.tuichat.bean.CclxMessageRedEnvelopeBean
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo

object HChatListener {
    /**
     * Called by FriendProfileActivity with userID first and chatID second; it returns the fragment
     * that fills that page.
     */
    var hbcFriendProfileFragment: ((String, String) -> Fragment)? = null

    var onHbcRedEnvelopeListener: ((Context, CclxMessageRedEnvelopeBean) -> Unit)? = null

    var onChatInfoTopRightUrge: ((Context, ChatInfo) -> Unit)? = null

    var isToPlayThirdApp: Boolean = false

    var onChangeGroupNotesListener: ((Context, GroupProfileBean) -> Unit)? = null

    //举报接口
    var onReportListener: (() -> Unit)? = null
}
