// Stand-in for the Tencent Cloud IM SDK (V2TIM): group info and member data kept by LocalImServer.
package com.tencent.imsdk.v2;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class V2TIMGroupManager {
    V2TIMGroupManager() {}

    /** The members' data, for those of memberList who are in the group. */
    public void getGroupMembersInfo(String groupID, List<String> memberList, V2TIMValueCallback<List<V2TIMGroupMemberFullInfo>> callback) {
        V2TIMManager manager = V2TIMManager.getInstance();
        List<String> members = LocalImServer.members(groupID);
        List<V2TIMGroupMemberFullInfo> out = new ArrayList<>();
        for (String id : memberList) {
            if (members.contains(id)) out.add(LocalImServer.memberInfo(groupID, id));
        }
        manager.post(() -> callback.onSuccess(out));
    }

    /** The members of a group the user logged in belongs to, all on one page (filter and paging are not kept apart). */
    public void getGroupMemberList(String groupID, int filter, long nextSeq, V2TIMValueCallback<V2TIMGroupMemberInfoResult> callback) {
        V2TIMManager manager = V2TIMManager.getInstance();
        List<String> members = LocalImServer.members(groupID);
        String me = manager.getLoginUser();
        if (me == null || !members.contains(me)) {
            manager.post(() -> callback.onError(10007, "not a member of the group"));
            return;
        }
        List<V2TIMGroupMemberFullInfo> out = new ArrayList<>();
        for (String id : members) out.add(LocalImServer.memberInfo(groupID, id));
        manager.post(() -> callback.onSuccess(new V2TIMGroupMemberInfoResult(out, 0)));
    }

    /** Sets a member's custom fields; a user changes only his own, as a plain member may. */
    public void setGroupMemberInfo(String groupID, V2TIMGroupMemberFullInfo info, V2TIMCallback callback) {
        V2TIMManager manager = V2TIMManager.getInstance();
        String me = manager.getLoginUser();
        if (me == null || !me.equals(info.getUserID()) || !LocalImServer.members(groupID).contains(me)) {
            manager.post(() -> callback.onError(10007, "no permission"));
            return;
        }
        LocalImServer.setMemberInfo(groupID, info);
        manager.post(callback::onSuccess);
    }

    /** The info of each group; a group no one has joined answers code 10010. */
    public void getGroupsInfo(List<String> groupIDList, V2TIMValueCallback<List<V2TIMGroupInfoResult>> callback) {
        V2TIMManager manager = V2TIMManager.getInstance();
        if (manager.getLoginUser() == null) {
            manager.post(() -> callback.onError(6014, "not logged in"));
            return;
        }
        List<V2TIMGroupInfoResult> out = new ArrayList<>();
        for (String id : groupIDList) {
            V2TIMGroupInfo info = LocalImServer.groupInfo(id);
            out.add(info == null ? new V2TIMGroupInfoResult(10010, "group not found", null) : new V2TIMGroupInfoResult(0, "", info));
        }
        manager.post(() -> callback.onSuccess(out));
    }

    /** Sets the group's custom fields (by a member) and notice (by the owner or an admin), and tells the group listeners of each changed custom field. */
    public void setGroupInfo(V2TIMGroupInfo info, V2TIMCallback callback) {
        V2TIMManager manager = V2TIMManager.getInstance();
        String me = manager.getLoginUser();
        String groupID = info.getGroupID();
        if (me == null || !LocalImServer.members(groupID).contains(me)) {
            manager.post(() -> callback.onError(10007, "no permission"));
            return;
        }
        // The notice is the owner's or an admin's to change.
        if (info.getNotification() != null) {
            if (LocalImServer.memberInfo(groupID, me).getRole() < V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN) {
                manager.post(() -> callback.onError(10007, "no permission"));
                return;
            }
            LocalImServer.setGroupNotification(groupID, info.getNotification());
        }
        LocalImServer.setGroupCustomInfo(groupID, info.getCustomInfo());
        List<V2TIMGroupChangeInfo> changes = new ArrayList<>();
        for (java.util.Map.Entry<String, byte[]> e : info.getCustomInfo().entrySet()) {
            changes.add(new V2TIMGroupChangeInfo(V2TIMGroupChangeInfo.V2TIM_GROUP_INFO_CHANGE_TYPE_CUSTOM, e.getKey(),
                    new String(e.getValue(), StandardCharsets.UTF_8)));
        }
        manager.post(() -> {
            callback.onSuccess();
            if (!changes.isEmpty()) manager.groupInfoChanged(groupID, changes);
        });
    }
}
