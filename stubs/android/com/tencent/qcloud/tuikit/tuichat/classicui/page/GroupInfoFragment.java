// Stand-in for TUIKit (TUIChat classic UI) GroupInfoFragment, which is not served: a plain group page - the
// group's id and its notice; the id row hands the group's profile (with its name) to the host's group notes
// (HChatListener.onChangeGroupNotesListener), the notice row opens GroupNoticeActivity with the group's profile
// and the user's role in the group (arguments: "group_id").
package com.tencent.qcloud.tuikit.tuichat.classicui.page;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.timcommon.bean.GroupProfileBean;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.classicui.HChatListener;

import java.util.Collections;
import java.util.List;

public class GroupInfoFragment extends Fragment {
    private final GroupProfileBean profile = new GroupProfileBean();
    private TextView notice;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        String groupId = getArguments() == null ? null : getArguments().getString("group_id");
        profile.setGroupID(groupId);
        TextView name = new TextView(requireContext());
        // This row shows the group's id and is never updated to the name loaded in onResume.
        // TUIKit's group info page instead shows the group's name, avatar and member list.
        name.setText(groupId);
        // The name row renames the group for oneself (the host's group notes).
        name.setOnClickListener(v -> {
            if (HChatListener.INSTANCE.getOnChangeGroupNotesListener() != null) {
                HChatListener.INSTANCE.getOnChangeGroupNotesListener().invoke(requireContext(), profile);
            }
        });
        root.addView(name);
        TextView label = new TextView(requireContext());
        label.setText(R.string.cclx_group_notice);
        root.addView(label);
        notice = new TextView(requireContext());
        root.addView(notice);
        View.OnClickListener open = v -> startActivity(new Intent(requireContext(), GroupNoticeActivity.class).putExtra("groupInfo", profile));
        label.setOnClickListener(open);
        notice.setOnClickListener(open);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        String groupId = profile.getGroupID();
        if (groupId == null) return;
        V2TIMManager.getGroupManager().getGroupsInfo(Collections.singletonList(groupId), new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfoResult> results) {
                if (results.isEmpty() || results.get(0).getGroupInfo() == null) return;
                profile.setGroupName(results.get(0).getGroupInfo().getGroupName());
                profile.setNotification(results.get(0).getGroupInfo().getNotification());
                if (notice != null) notice.setText(profile.getNotification());
            }

            @Override
            public void onError(int code, String desc) {}
        });
        String me = V2TIMManager.getInstance().getLoginUser();
        V2TIMManager.getGroupManager().getGroupMembersInfo(groupId, Collections.singletonList(me), new V2TIMValueCallback<List<V2TIMGroupMemberFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMGroupMemberFullInfo> members) {
                if (!members.isEmpty()) profile.setRoleInGroup(members.get(0).getRole());
            }

            @Override
            public void onError(int code, String desc) {}
        });
    }
}
