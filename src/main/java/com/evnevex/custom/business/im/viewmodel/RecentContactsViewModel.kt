/*
 * Loads the user's recent chat sessions page by page, fetches one chat target's info and deletes a
 * session through the IM service, returning a new MutableLiveData from each call for the result.
 * The first page gets the customer-service entry merged in at its top before observers see it.
 * Each session fetch and delete sends a request event and a result event to StatisticUtils, with a
 * timestamp, the user id when it is not empty, and the outcome code and message.
 */
package com.evnevex.custom.business.im.viewmodel

import android.app.Application
import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import com.evnevex.custom.composite.utils.NetExceptionHandler
import com.evnevex.custom.core.base.BaseViewModel
import com.evnevex.custom.core.data.api.IIMService
import com.evnevex.custom.core.data.bean.ChatBean
import com.evnevex.custom.core.data.bean.ImListBean
import com.evnevex.custom.core.data.bean.NimList
import com.evnevex.custom.core.data.local.UserLocal
import com.evnevex.custom.core.net.ApiException
import com.evnevex.custom.core.net.ContainerException
import com.evnevex.custom.core.net.NetManager
import com.evnevex.custom.core.net.Transformer
import com.evnevex.custom.core.statistic.StatisticUtils
import com.cyverix.devkit.utils.HLog
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum

class RecentContactsViewModel(application: Application) : BaseViewModel(application) {

    fun getRecentContacts(
        offset: Int,
        limit: Int,
    ): MutableLiveData<ImListBean> {
        // Logged before the request is sent, so it is recorded even when the request fails.
        addSessionEvent()
        val liveData = MutableLiveData<ImListBean>()
        // The user id and 1 go first, then limit before offset, which is the reverse of this
        // method's parameter order.
        NetManager.of(IIMService::class.java).getRecentContacts(UserLocal.getUserId(), 1, limit, offset)
            .compose(Transformer.setDefault())
            .subscribe({
                // Merging before posting means observers get the customer-service entry already at
                // index 0, and getIds skips that entry by its msgType 99.
                mergeResult(it, offset)
                liveData.postValue(it)
                addSessionResultEvent(200,"成功",it.imList?.list,offset,limit)
            }, {
                // On failure observers get null, so they must handle a null ImListBean.
                liveData.postValue(null)
                NetExceptionHandler.handleException(it)
                try {
                    // An ApiException inside a ContainerException gives its status and message,
                    // and any other wrapped error is logged with code 0. An error that is not a
                    // ContainerException makes the cast throw, so only the log line below is
                    // written.
                    val throwable = (it as ContainerException).originalThrowable
                    if (throwable is ApiException) {
                        addSessionResultEvent(throwable.status,throwable.message,null,offset,limit)
                    } else {
                        addSessionResultEvent(0,it.message,null,offset,limit)
                    }
                } catch (e: Exception) {
                    HLog.e("获取会话异常",e)
                }
            })
        return liveData
    }

    /**
     * Only the first page (offset 0) gets the customer-service entry, so it shows once at the top
     * and not on every page; offset 20, for example, returns at once. Missing list holders are
     * created so the insert at index 0 never meets a null list.
     */
    private fun mergeResult(imListBean: ImListBean?, offset: Int) {
        if (offset != 0) {
            return
        }
        imListBean?.customerService?.let {
            if (imListBean.imList == null) {
                imListBean.imList = NimList().also { it.list = arrayListOf() }
            }
            imListBean.customerService?.msgType = 99
            if (imListBean.imList!!.list == null) {
                imListBean.imList!!.list = arrayListOf()
            }
            imListBean.imList!!.list?.add(0, imListBean.customerService!!)
        }
    }

    fun getTargetInfo(targetId: String?, targetType: Int): MutableLiveData<ChatBean> {
        val liveData = MutableLiveData<ChatBean>()
        NetManager.of(IIMService::class.java).getTargetInfo(UserLocal.getUserId(), 1, targetId, targetType, 0)
            .compose(Transformer.setDefault())
            .subscribe({
                liveData.postValue(it)
            }, {
                NetExceptionHandler.handleException(it)
            })
        return liveData
    }

    /**
     * P2P sessions map to 1 and every other session type maps to 2.
     */
    fun getSessionType(sessionType: SessionTypeEnum): Int {
        return if (sessionType == SessionTypeEnum.P2P) 1 else 2
    }

    /**
     * Group chats (chatType 2) are keyed by groupId, and all others by imId.
     */
    fun getSessionId(chatBean: ChatBean): String? {
        return if (chatBean.chatType == 2) chatBean.groupId else chatBean.imId
    }

    fun getTargetType(chatBean: ChatBean): Int {
        return if (chatBean.chatType == 2) 2 else 1
    }

    fun deleteContact(targetImId: String, targetType: Int): MutableLiveData<*> {
        // In the statistics events, target type 2 is labelled as a group chat and any other value
        // as a private chat.
        addDeleteSessionEvent(targetImId, if (targetType == 2) "群聊" else "私聊")
        val liveData = MutableLiveData<Any>()
        NetManager.of(IIMService::class.java).deleteContact(UserLocal.getUserId(), 1, targetImId, targetType)
            .compose(Transformer.setDefault())
            .subscribe({
                liveData.postValue(it)
                addDeleteSessionResultEvent(targetImId, if (targetType == 2) "群聊" else "私聊",200,"成功")
            }, {
                try {
                    val throwable = (it as ContainerException).originalThrowable
                    if (throwable is ApiException) {
                        addDeleteSessionResultEvent(targetImId, if (targetType == 2) "群聊" else "私聊",throwable.status,throwable.message)
                    } else {
                        addDeleteSessionResultEvent(targetImId, if (targetType == 2) "群聊" else "私聊",0,it.message)
                    }
                } catch (e: Exception) {
                    HLog.e("删除会话异常",e)
                }
            })
        return liveData
    }

    /**
     * These two fields are shared by all four events: a millisecond timestamp and the user id,
     * added only when it is not empty.
     */
    private fun addSessionEvent() {
        val map = HashMap<String?, Any?>()
        map["hbcGetTime"] = System.currentTimeMillis()
        with(UserLocal.getUserId()) {
            if (!TextUtils.isEmpty(this)) {
                map["hbcNimUserId"] = this
            }
        }
        StatisticUtils.eventOfAliLog("hbcGetSessionsFromApi", map)
    }

    private fun addSessionResultEvent(
        code: Int,
        resutMsg: String?,
        letters: List<ChatBean>?,
        offset: Int,
        limitSize: Int
    ) {
        val map = HashMap<String?, Any?>()
        map["hbcGetTime"] = System.currentTimeMillis()
        with(UserLocal.getUserId()) {
            if (!TextUtils.isEmpty(this)) {
                map["hbcNimUserId"] = this
            }
        }
        map["hbcGetCode"] = code
        map["hbcGetResult"] = resutMsg
        map["hbcGetGroupIds"] = this.getIds(letters)
        map["hbcOffset"] = offset
        map["hbcPagesize"] = limitSize
        StatisticUtils.eventOfAliLog("hbcGetSessionsFromApiResult", map)
    }

    /**
     * Joins each session's groupId, or its imId when groupId is empty, with commas, then drops the
     * trailing comma. Entries with msgType 99 or with both ids empty are skipped. For example,
     * [groupId g1], [imId u2], [msgType 99] gives "g1,u2", and a null, empty or all-skipped list
     * gives "".
     */
    fun getIds(letters: List<ChatBean>?): String {
        if (letters.isNullOrEmpty()) return ""
        val builder = StringBuffer()
        letters.forEach {
            if (it.msgType == 99) return@forEach//客服消息不算
            if (!TextUtils.isEmpty(it.groupId)) {
                builder.append(it.groupId)
                builder.append(",")
            } else if (!TextUtils.isEmpty(it.imId)) {
                builder.append(it.imId)
                builder.append(",")
            }
        }
        return if (builder.isNotEmpty()) builder.deleteCharAt(builder.length - 1).toString() else ""
    }

    private fun addDeleteSessionEvent(groupId: String, type: String) {
        val map = HashMap<String?, Any?>()
        map["hbcDeleteTime"] = System.currentTimeMillis()
        with(UserLocal.getUserId()) {
            if (!TextUtils.isEmpty(this)) {
                map["hbcNimUserId"] = this
            }
        }
        map["hbcGroupId"] = groupId
        map["hbcSessionType"] = type
        StatisticUtils.eventOfAliLog("hbcImDeleteSession", map)
    }

    /**
     * Has the same fields as the delete request event, plus the code (200 on success, otherwise
     * the API status or 0) and the result message.
     */
    private fun addDeleteSessionResultEvent(groupId: String, type: String,code: Int, result: String?) {
        val map = HashMap<String?, Any?>()
        map["hbcDeleteTime"] = System.currentTimeMillis()
        with(UserLocal.getUserId()) {
            if (!TextUtils.isEmpty(this)) {
                map["hbcNimUserId"] = this
            }
        }
        map["hbcGroupId"] = groupId
        map["hbcSessionType"] = type
        map["hbcDeleteCode"] = code
        map["hbcDeleteResult"] = result
        StatisticUtils.eventOfAliLog("hbcImDeleteSessionResult", map)
    }
}
