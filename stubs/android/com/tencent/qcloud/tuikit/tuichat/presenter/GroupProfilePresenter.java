// Stand-in for TUIKit (TUIChat) GroupProfilePresenter, which is not served: changing a group's notice
// through the IM SDK.
package com.tencent.qcloud.tuikit.tuichat.presenter;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuicore.interfaces.TUICallback;

public class GroupProfilePresenter {
    public void modifyGroupNotification(String groupID, String notification, TUICallback callback) {
        V2TIMGroupInfo info = new V2TIMGroupInfo();
        info.setGroupID(groupID);
        info.setNotification(notification);
        V2TIMManager.getGroupManager().setGroupInfo(info, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(code, desc);
            }
        });
    }
}
