// Stand-in for TUIKit (TIMCommon) FriendProfileBean, which is not served: a user's IM profile.
package com.tencent.qcloud.tuikit.timcommon.bean;

public class FriendProfileBean {
    private String userId;
    private String nickName;
    private String faceUrl;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    /** The nickname, or the user id when none is set. */
    public String getDisplayName() {
        return nickName == null || nickName.isEmpty() ? userId : nickName;
    }
}
