// Stand-in for TUIKit (TUIChat) ProfileProvider, which is not served: users' profiles from the IM SDK.
package com.tencent.qcloud.tuikit.tuichat.model;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.interfaces.TUIValueCallback;
import com.tencent.qcloud.tuikit.timcommon.bean.FriendProfileBean;

import java.util.ArrayList;
import java.util.List;

public class ProfileProvider {
    public void getFriendsProfile(List<String> userIdList, TUIValueCallback<List<FriendProfileBean>> callback) {
        V2TIMManager.getInstance().getUsersInfo(userIdList, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMUserFullInfo> infos) {
                List<FriendProfileBean> out = new ArrayList<>();
                for (V2TIMUserFullInfo info : infos) {
                    FriendProfileBean bean = new FriendProfileBean();
                    bean.setUserId(info.getUserID());
                    bean.setNickName(info.getNickName());
                    bean.setFaceUrl(info.getFaceUrl());
                    out.add(bean);
                }
                callback.onSuccess(out);
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(code, desc);
            }
        });
    }
}
