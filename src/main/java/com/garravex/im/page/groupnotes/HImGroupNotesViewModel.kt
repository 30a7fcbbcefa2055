/*
 * Loads a group profile from JSON in the launch bundle, publishes it through groupInfo, then
 * fetches member info for that group and, when its custom fields hold a note, republishes the
 * profile with that note as the name. submitChangeGroupName reads groupInfo and groupMemberAttr,
 * so it relies on init having run first, and it reports the repository's result through
 * changeResult.
 */
package com.garravex.im.page.groupnotes

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import com.garravex.im.data.repository.HImGroupRepository
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo
import com.tencent.qcloud.tuikit.timcommon.bean.GroupProfileBean
import com.cyverix.devkit.base.HViewModel
import com.cyverix.devkit.utils.GsonUtil
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class HImGroupNotesViewModel : HViewModel() {
    private val _groupInfo = MutableStateFlow<GroupProfileBean?>(null)
    val groupInfo: StateFlow<GroupProfileBean?> = _groupInfo.asStateFlow()

    /**
     * Stays null until member info loads successfully; a submit before that sends null custom
     * fields.
     */
    internal var groupMemberAttr: V2TIMGroupMemberFullInfo? = null
    internal val _changeResult = MutableStateFlow<Result<String>?>(null)
    val changeResult: StateFlow<Result<String>?> = _changeResult.asStateFlow()

    fun init(bundle: Bundle?) {
        val profileBean = GsonUtil.instance.fromJson<GroupProfileBean>(
            bundle?.getString("params_key_group_profile"),
            GroupProfileBean::class.java
        )
        viewModelScope.launch {
            _groupInfo.emit(profileBean)
            // Reading groupInfo.value right after the emit gives the bean just parsed.
            HImGroupRepository.getGroupMemberInfo(groupInfo.value?.groupID) {
                if (it.isSuccess) {
                    groupMemberAttr = it.getOrNull()
                    // With no custom fields the profile parsed from the bundle stays shown.
                    val customInfo = groupMemberAttr?.customInfo ?: return@getGroupMemberInfo
                    // 群备注保存在成员自定义字段中，存在时用作显示的群名
                    val groupName = customInfo["cclx_group_notes"]
                    if (groupName?.isNotEmpty() == true) {
                        // A fresh bean is parsed because renaming the one already in the flow
                        // would leave the same object as the value, so collectors would see no
                        // change.
                        val updatedBean = GsonUtil.instance.fromJson<GroupProfileBean>(
                            bundle?.getString("params_key_group_profile"),
                            GroupProfileBean::class.java
                        )
                        // Custom field values are byte arrays, decoded here as UTF-8 text.
                        updatedBean?.setGroupName(groupName.decodeToString())
                        _groupInfo.value = updatedBean
                    }
                }
            }
        }
    }

    fun submitChangeGroupName(newGroupName: String) {
        viewModelScope.launch {
            // 名称不为空时才提交
            if (newGroupName.isNotEmpty()) {
                HImGroupRepository.submitChangeGroupName(
                    groupId = groupInfo.value?.groupID,
                    newGroupName = newGroupName,
                    currentAttribute = groupMemberAttr?.customInfo
                ) {
                    // The callback is not a coroutine, so a new launch is needed to call the
                    // suspending emit.
                    viewModelScope.launch {
                        _changeResult.emit(it)
                    }
                }
            }
        }
    }


}
