// Stand-in for the Tencent Cloud IM SDK (V2TIM): a group member with its custom fields.
package com.tencent.imsdk.v2;

import java.util.HashMap;
import java.util.Map;

public class V2TIMGroupMemberFullInfo {
    public static final int V2TIM_GROUP_MEMBER_ROLE_MEMBER = 200;
    public static final int V2TIM_GROUP_MEMBER_ROLE_ADMIN = 300;
    public static final int V2TIM_GROUP_MEMBER_ROLE_OWNER = 400;

    int role = V2TIM_GROUP_MEMBER_ROLE_MEMBER;
    private String userID;
    private Map<String, byte[]> customInfo = new HashMap<>();
    private String nickName = "";
    private String faceUrl = "";

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    /** The member's profile nickname ("" when the user has set none). */
    public String getNickName() {
        return nickName;
    }

    /** The member's profile picture URL ("" when none). */
    public String getFaceUrl() {
        return faceUrl;
    }

    public int getRole() {
        return role;
    }

    public Map<String, byte[]> getCustomInfo() {
        return customInfo;
    }

    public void setCustomInfo(Map<String, byte[]> customInfo) {
        this.customInfo = customInfo == null ? new HashMap<>() : customInfo;
    }
}
