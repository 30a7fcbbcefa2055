// Stand-in for the Tencent Cloud IM SDK (V2TIM): a conversation of the user logged in.
package com.tencent.imsdk.v2;

public class V2TIMConversation {
    public static final int V2TIM_C2C = 1;
    public static final int V2TIM_GROUP = 2;

    final String conversationID;
    final int type;
    final String peer;
    String showName;
    int unreadCount;
    V2TIMMessage lastMessage;

    V2TIMConversation(String conversationID, int type, String peer) {
        this.conversationID = conversationID;
        this.type = type;
        this.peer = peer;
        // The show name is simply the peer's id here, while the SDK gives a remark, nickname or
        // group name.
        this.showName = peer;
    }

    V2TIMConversation copy() {
        V2TIMConversation c = new V2TIMConversation(conversationID, type, peer);
        c.showName = showName;
        c.unreadCount = unreadCount;
        c.lastMessage = lastMessage;
        return c;
    }

    public String getConversationID() {
        return conversationID;
    }

    public int getType() {
        return type;
    }

    public String getUserID() {
        return type == V2TIM_C2C ? peer : null;
    }

    public String getGroupID() {
        return type == V2TIM_GROUP ? peer : null;
    }

    public String getShowName() {
        return showName;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public V2TIMMessage getLastMessage() {
        return lastMessage;
    }
}
