/*
 * Backs a friend profile page in a chat by merging the IM SDK's local friend profile with a server
 * account detail, and tracks whether the user follows the provider. init starts both loads, and
 * the local profile is wrapped in a deferred so the server load can wait for it and borrow the id,
 * name and avatar that the server response lacks. The follow query, the follow toggle and the
 * customer lookup all read refId from the latest detail, so they should run after a detail has
 * been emitted. Network work runs on the IO dispatcher, and its failures are only logged.
 */
package com.garravex.im.page.profile

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.garravex.im.HIM
import com.garravex.im.data.api.HImApi
import com.garravex.im.data.api.request.RequestAttention
import com.garravex.im.data.bean.HCustomerBean
import com.garravex.im.data.bean.HIMGroupAccountDetailBean
import com.tencent.qcloud.tuicore.interfaces.TUIValueCallback
import com.tencent.qcloud.tuikit.timcommon.bean.FriendProfileBean
import com.tencent.qcloud.tuikit.tuichat.model.ProfileProvider
import com.cyverix.devkit.base.HViewModel
import com.cyverix.devkit.net.Net
import com.cyverix.devkit.utils.HLog
import com.cyverix.devkit.utils.HToast
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HImFriendProfileViewModel(val provider: ProfileProvider) : HViewModel() {

    /**
     * Starts null. The local profile may fill it first, and the server result then replaces it.
     */
    private val _groupAccountDetail = MutableStateFlow<HIMGroupAccountDetailBean?>(null)

    val groupAccountDetail = _groupAccountDetail.asStateFlow()

    /**
     * Null means no query has finished yet. After a query it holds true only when the server
     * returned 1.
     */
    private val _attentionState = MutableStateFlow<Boolean?>(null)

    val attentionState = _attentionState.asStateFlow()

    var userId: String? = ""

    var chatId: String? = ""

    val showCustomerLiveData = MutableLiveData<HCustomerBean>()

    /**
     * Stays null until loadFriendProfile runs. In that case the detail load does not wait for a
     * local profile.
     */
    private var localProfile: CompletableDeferred<FriendProfileBean?>? = null

    /**
     * A null bundle loads nothing. The friend profile call starts first so that localProfile
     * exists before the detail coroutine awaits it.
     */
    fun init(bundle: Bundle?) {
        bundle?.let {
            userId = it.getString("userId")
            chatId = it.getString("chatId")
            loadFriendProfile()
            loadGroupAccountDetail(chatId, userId)
        }
    }

    /**
     * 填充头像以及昵称
     */
    fun loadFriendProfile() {
        val profile = CompletableDeferred<FriendProfileBean?>()
        localProfile = profile
        provider.getFriendsProfile(mutableListOf(userId), object : TUIValueCallback<List<FriendProfileBean>> {
            override fun onSuccess(data: List<FriendProfileBean>?) {
                // Completed before the list is checked, so an empty list completes it with null
                // and the waiting detail load goes on at once.
                profile.complete(data?.firstOrNull())
                viewModelScope.launch {
                    data?.takeIf { it.isNotEmpty() }?.let {
                        val bean = it[0]
                        // Fill only while nothing has been emitted, in one step with the check, so a
                        // server result landing from the IO thread is never overwritten by the local profile.
                        if (bean != null) {
                            //如果接口数据还未返回，则先填充免得页面没有数据
                            _groupAccountDetail.compareAndSet(null,
                                HIMGroupAccountDetailBean(
                                    imAvatar = bean.faceUrl,
                                    imName = bean.displayName,
                                    imId = bean.userId
                                )
                            )
                        }
                    }
                }
            }

            override fun onError(errorCode: Int, errorMessage: String?) {
                profile.complete(null)
                HLog.e("HImFriendProfileViewModel.loadFriendProfile error, code = $errorCode, desc = $errorMessage")
            }
        })
    }

    fun loadGroupAccountDetail(groupId: String?, imId: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Null ids are sent as empty strings.
                val res = Net.of(HImApi::class.java).loadGroupAccountDetail(
                    groupId = groupId.orEmpty(),
                    imId = imId.orEmpty()
                )

                val bean = res.convert<HIMGroupAccountDetailBean?>()
                //因为查询到的没有id和Name，所以需要用填充的数据
                val local = localProfile?.await()
                // Values already emitted win over the local profile, and both overwrite whatever
                // the server sent. For example, a name shown from the SDK stays the name after the
                // merge.
                bean?.imId = _groupAccountDetail.value?.imId ?: local?.userId
                bean?.imName = _groupAccountDetail.value?.imName ?: local?.displayName
                bean?.imAvatar = _groupAccountDetail.value?.imAvatar ?: local?.faceUrl
                // A null conversion is emitted too, which clears the locally filled detail.
                _groupAccountDetail.emit(bean)

                // Runs only after the emit, because the follow query reads refId from the detail
                // just published.
                loadAttentionUser()
            } catch (e: Exception) {
                HLog.e("请求用户数据失败,${e.message}")
            }
        }
    }

    fun loadUserCustomer() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // providerId and orderNo come from the current detail. They are null if nothing
                // has been emitted yet.
                val res = Net.of(HImApi::class.java).loadUserCustomer(
                    userId = HIM.uid,
                    providerId = _groupAccountDetail.value?.refId,
                    orderNo = _groupAccountDetail.value?.orderNo
                )
                val bean = res.parse()
                // Uses postValue because this coroutine runs on the IO dispatcher.
                showCustomerLiveData.postValue(bean)
            } catch (e: Exception) {
                HLog.e("投诉向导，${e.message}")
            }
        }
    }

    fun loadAttentionUser() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val res = Net.of(HImApi::class.java).loadAttentionUser(_groupAccountDetail.value?.refId.orEmpty())
                val state = res.convert<Int?>()
                // Only 1 counts as followed; 0, any other number or null becomes false.
                _attentionState.emit(state == 1)
            } catch (e: Exception) {
                HLog.e("查询是否关注向导异常，${e.message}")
            }
        }
    }

    fun loadAttention() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Sends 1 to follow when the state is false or not yet loaded, and 0 to unfollow
                // when it is true.
                val res = Net.of(HImApi::class.java).loadAttention(
                    RequestAttention(
                        attention = if (_attentionState.value != true) 1 else 0,
                        providerId = _groupAccountDetail.value?.refId,
                        providerNo = _groupAccountDetail.value?.providerNo,
                        userId = HIM.uid
                    )
                )
                // The result is discarded; a failure throws here and skips both the toast and the
                // refresh.
                res.convert<Any?>()
                withContext(Dispatchers.Main) {
                    HToast.show("收藏成功")
                }
                // Re-queries instead of flipping the flag locally, so attentionState follows the
                // server's answer.
                loadAttentionUser()
            } catch (e: Exception) {
                HLog.e("关注或者取消关注异常，${e.message}")
            }
        }
    }

}
