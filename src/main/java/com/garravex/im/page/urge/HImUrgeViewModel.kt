/*
 * Loads the members of the group named by a ChatInfo and sends urge-reply requests for one member
 * at a time. init stores the ChatInfo and starts the load, and the SDK callback drops the
 * logged-in user and publishes the rest through groupMember. queryUrgeReply reads the same stored
 * chatInfo, so it relies on init having run first.
 */
package com.garravex.im.page.urge

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import com.garravex.im.HIM
import com.garravex.im.data.api.HImApi
import com.garravex.im.data.api.request.RequestUrgeReply
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo
import com.cyverix.devkit.base.HViewModel
import com.cyverix.devkit.net.Net
import com.cyverix.devkit.utils.HLog
import com.cyverix.devkit.utils.HToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class HImUrgeViewModel: HViewModel() {
    private var chatInfo: ChatInfo? = null

    private val _groupMember = MutableStateFlow<List<V2TIMGroupMemberFullInfo>>(emptyList())
    val groupMember = _groupMember.asStateFlow()

    fun init(extra: Bundle?) {
        // A missing bundle or key gives null, and the member load then does nothing; a value of
        // another type under the key makes the cast throw.
        chatInfo = extra?.getSerializable(KEY_FROM_DATA) as ChatInfo?
        queryGroupMember()
    }

    private fun queryGroupMember() {
        viewModelScope.launch(Dispatchers.IO) {
            val chat = chatInfo

            if (chat != null) {
                val groupManager = V2TIMManager.getGroupManager()
                groupManager.getGroupMemberList(chat.id, 0, 0, object : V2TIMValueCallback<V2TIMGroupMemberInfoResult> {
                    override fun onSuccess(result: V2TIMGroupMemberInfoResult?) {
                        val list = result?.memberInfoList

                        if (list != null) {
                            // The SDK replies through a callback instead of suspending, so the
                            // emit is launched again in viewModelScope.
                            viewModelScope.launch {
                                // Leave out the logged-in user
                                val data = list.filter {
                                    // Members A, B and the logged-in user become A and B.
                                    it.userID != V2TIMManager.getInstance().loginUser
                                }

                                _groupMember.emit(data)
                            }
                        }
                    }

                    override fun onError(code: Int, desc: String?) {
                        // On error the failure is only logged, and groupMember keeps its previous
                        // value, which is empty on the first load.
                        HLog.e("获取群成员失败，$code, $desc")
                    }
                })
            }
        }
    }

    fun queryUrgeReply(member: V2TIMGroupMemberFullInfo) {
        viewModelScope.launch(Dispatchers.IO) {
            // Any exception from building or sending the request is caught and shown as a toast
            // saying the urge-reply failed, with its message; success shows nothing here.
            try {
                val api = Net.of(HImApi::class.java)
                val request = RequestUrgeReply(chatInfo?.id, member.userID, HIM.uid)

                api.loadUrgeReply(request).parse()
            } catch (ex: Exception) {
                HToast.show("催回复出现异常，${ex.message}")
            }
        }
    }
}
