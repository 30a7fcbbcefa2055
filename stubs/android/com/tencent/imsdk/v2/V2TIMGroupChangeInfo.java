// Stand-in for the Tencent Cloud IM SDK (V2TIM): one changed field of a group's info.
package com.tencent.imsdk.v2;

public class V2TIMGroupChangeInfo {
    /** A group custom field changed: key is the field, value its new text. */
    public static final int V2TIM_GROUP_INFO_CHANGE_TYPE_CUSTOM = 6;

    private final int type;
    private final String key;
    private final String value;

    V2TIMGroupChangeInfo(int type, String key, String value) {
        this.type = type;
        this.key = key;
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
