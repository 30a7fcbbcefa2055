// Stand-in for the Tencent Cloud IM SDK (V2TIM): a group member's id, nickname and picture.
package com.tencent.imsdk.v2;

public class V2TIMGroupMemberInfo {
    private String userID;
    String nickName = "";
    private String faceUrl = "";

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    /** The member's nickname (set by LocalImServer; "" when none). */
    public String getNickName() {
        return nickName;
    }

    /** The member's profile picture URL ("" when none). */
    public String getFaceUrl() {
        return faceUrl;
    }
}
