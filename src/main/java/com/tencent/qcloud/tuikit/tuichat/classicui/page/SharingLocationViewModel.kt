/*
 * Supplies the sharing screen with the logged-in user's member info for one group and a
 * once-per-second tick. load reads the group id, asks the IM SDK for this user's member record,
 * and restarts a Timer that posts to checkTask every 1000 ms starting at once. postValue is used
 * on both paths because the IM callback and the timer thread are not the main thread. onCleared
 * cancels the timer when the owning screen is gone.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.page

import android.os.Bundle

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tuikit.timcommon.util.TIMCommonLog

import java.util.Timer
import java.util.TimerTask

class SharingLocationViewModel : ViewModel() {
    /**
     * Taken from the "groupId" extra; it stays null if the bundle or the extra is missing.
     */
    var groupId: String? = null

    val myMemberInfo: MutableLiveData<V2TIMGroupMemberFullInfo> = MutableLiveData()
    /**
     * The posted value carries no data; observers only use the fact that it was posted.
     */
    var checkTask: MutableLiveData<String> = MutableLiveData<String>()
    private var timer: Timer? = null

    fun load(bundle: Bundle?) {
        groupId = bundle?.getString("groupId")
        loadGroupMembers()

        // Cancelling any earlier timer keeps repeated load calls from stacking several tick
        // sources.
        timer?.cancel()
        timer = Timer()
        // Initial delay 0 and period 1000 ms, so the first tick is posted straight away.
        timer?.schedule(object : TimerTask() {
            override fun run() {
                checkTask.postValue("")
            }
        }, 0, 1000)
    }

    override fun onCleared() {
        super.onCleared()
        // Without this the timer thread would keep posting ticks after the screen is gone.
        timer?.cancel()
        timer = null
    }

    private fun loadGroupMembers() {
        // Only the login user is requested, and the first element of the result is taken as this
        // user's info.
        V2TIMManager.getGroupManager().getGroupMembersInfo(
            groupId,
            listOf(V2TIMManager.getInstance().loginUser),
            object : V2TIMValueCallback<List<V2TIMGroupMemberFullInfo>> {
                override fun onSuccess(t: List<V2TIMGroupMemberFullInfo>?) {
                    myMemberInfo.postValue(t?.get(0))
                }

                override fun onError(code: Int, desc: String?) {
                    // On error myMemberInfo stays unset, so the screen never draws this user's
                    // avatar or marker.
                    TIMCommonLog.e("SharingLocation", desc)
                }
            })
    }
}
