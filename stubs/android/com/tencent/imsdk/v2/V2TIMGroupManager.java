// Stand-in for the Tencent Cloud IM SDK (V2TIM): group member data kept by LocalImServer.
package com.tencent.imsdk.v2;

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
}
