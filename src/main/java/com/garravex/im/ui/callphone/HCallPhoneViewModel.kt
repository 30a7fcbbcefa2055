/*
 * Loads the members of one group for the call dialog. init reads the group id from the fragment
 * arguments and starts a background request, and the result is published through a read-only state
 * flow that the dialog collects.
 */
package com.garravex.im.ui.callphone

import android.os.Bundle

import androidx.lifecycle.viewModelScope

import com.garravex.im.HIM
import com.garravex.im.data.api.HImApi
import com.garravex.im.data.bean.HImUrgeMemberBean
import com.cyverix.devkit.base.HViewModel
import com.cyverix.devkit.net.Net
import com.cyverix.devkit.utils.HToast

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class HCallPhoneViewModel : HViewModel() {
    // 群ID
    var groupId : String? = null

    private val _groupMember = MutableStateFlow<List<HImUrgeMemberBean>>(emptyList())
    val groupMember: StateFlow<List<HImUrgeMemberBean>> = _groupMember.asStateFlow()

    fun init(extra: Bundle?) {
        groupId = extra?.getString(KEY_FROM_DATA)
        queryGroupMember()
    }

    private fun queryGroupMember() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val groupId = this@HCallPhoneViewModel.groupId ?: return@launch
                val result =
                    Net.of(HImApi::class.java).loadUrgeReplyMemberList(groupId, HIM.uid).parse()
                // A null or empty reply leaves the previous list (initially empty) in place rather
                // than clearing it.
                if (result.isNullOrEmpty()) { return@launch }
                _groupMember.emit(result)
            } catch (e : Exception) {
                // Any failure in the request or parse is shown as a toast with the exception
                // message, and the list is left unchanged.
                HToast.show("获取免费电话人员列表出现异常，"+e.message)
            }
        }
    }
}
