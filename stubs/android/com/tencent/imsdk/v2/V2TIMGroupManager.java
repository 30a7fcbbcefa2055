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
