/*
 * Reads and writes the logged-in user's member record in a Tencent IM group, reporting each
 * outcome through a Result callback. Both calls fail at once, without a request, when the group id
 * is null or empty or no user is logged in. SDK errors arrive as failures that carry the SDK's
 * description.
 */
package com.garravex.im.data.repository

import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback

/**
 * The user's own member data in an IM group: the group name the user gave the group for himself is
 * kept in the member custom field cclx_group_notes.
 */
object HImGroupRepository {
    private const val KEY_GROUP_NOTES = "cclx_group_notes"

    fun getGroupMemberInfo(groupId: String?, callback: (Result<V2TIMGroupMemberFullInfo>) -> Unit) {
        val me = V2TIMManager.getInstance().loginUser
        if (groupId.isNullOrEmpty() || me == null) {
            callback(Result.failure(IllegalStateException("群信息不存在")))
            return
        }
        // Asks for one member, the user himself, so the first entry of the reply is his record; an
        // empty reply means he is not in the group.
        V2TIMManager.getGroupManager().getGroupMembersInfo(groupId, listOf(me), object : V2TIMValueCallback<List<V2TIMGroupMemberFullInfo>> {
            override fun onSuccess(list: List<V2TIMGroupMemberFullInfo>) {
                val mine = list.firstOrNull()
                callback(if (mine != null) Result.success(mine) else Result.failure(IllegalStateException("不是群成员")))
            }

            override fun onError(code: Int, desc: String?) {
                callback(Result.failure(IllegalStateException(desc)))
            }
        })
    }

    /** Stores the new name beside the member's other custom fields; success carries the toast text. */
    fun submitChangeGroupName(groupId: String?, newGroupName: String, currentAttribute: Map<String, ByteArray>?, callback: (Result<String>) -> Unit) {
        val me = V2TIMManager.getInstance().loginUser
        if (groupId.isNullOrEmpty() || me == null) {
            callback(Result.failure(IllegalStateException("群信息不存在")))
            return
        }
        val info = V2TIMGroupMemberFullInfo()
        info.userID = me
        // Copies the current fields and overwrites only the notes key, so the other custom fields
        // go back unchanged; a null map sends the notes alone. The name is encoded in the platform
        // default charset, UTF-8 on Android.
        info.customInfo = HashMap(currentAttribute ?: emptyMap()).apply { put(KEY_GROUP_NOTES, newGroupName.toByteArray()) }
        V2TIMManager.getGroupManager().setGroupMemberInfo(groupId, info, object : V2TIMCallback {
            override fun onSuccess() {
                callback(Result.success("修改成功"))
            }

            override fun onError(code: Int, desc: String?) {
                callback(Result.failure(IllegalStateException(desc)))
            }
        })
    }
}
