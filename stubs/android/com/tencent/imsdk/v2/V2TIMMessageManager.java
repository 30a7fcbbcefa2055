// Stand-in for the Tencent Cloud IM SDK (V2TIM): creating, sending and reading messages through
// LocalImServer; the receiving user's listeners fire when that user is the one logged in here.
package com.tencent.imsdk.v2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Sends are handed to LocalImServer at once, and every result or error is posted to the main
 * thread. Nothing goes over a network here, unlike the IM SDK.
 */
public class V2TIMMessageManager {
    private final List<V2TIMAdvancedMsgListener> listeners = new CopyOnWriteArrayList<>();

    V2TIMMessageManager() {}

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        listeners.remove(listener);
    }

    public V2TIMMessage createTextMessage(String text) {
        V2TIMMessage m = new V2TIMMessage();
        m.elemType = V2TIMMessage.V2TIM_ELEM_TYPE_TEXT;
        m.textElem = new V2TIMTextElem(text);
        return m;
    }

    public V2TIMMessage createCustomMessage(byte[] data) {
        V2TIMMessage m = new V2TIMMessage();
        m.elemType = V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM;
        m.customElem = new V2TIMCustomElem(data);
        return m;
    }

    public V2TIMMessage createCustomMessage(byte[] data, String description, byte[] extension) {
        V2TIMMessage m = createCustomMessage(data);
        m.customElem.set(description, extension);
        return m;
    }

    public V2TIMMessage createLocationMessage(String desc, double longitude, double latitude) {
        V2TIMMessage m = new V2TIMMessage();
        m.elemType = V2TIMMessage.V2TIM_ELEM_TYPE_LOCATION;
        m.locationElem = new V2TIMLocationElem(desc, longitude, latitude);
        return m;
    }

    /** Sends to a user (receiver) or a group (groupID); returns the message id. */
    public String sendMessage(V2TIMMessage message, String receiver, String groupID, int priority,
                              boolean onlineUserOnly, Object offlinePushInfo, V2TIMSendCallback<V2TIMMessage> callback) {
        // Unlike the IM SDK, priority, onlineUserOnly and offlinePushInfo are ignored in this
        // stub: an online-only message is still stored and can be read back from history.
        V2TIMManager manager = V2TIMManager.getInstance();
        String me = manager.getLoginUser();
        if (me == null) {
            manager.post(() -> callback.onError(6014, "not logged in"));
            return null;
        }
        boolean toGroup = groupID != null && !groupID.isEmpty();
        if (!toGroup && (receiver == null || receiver.isEmpty())) {
            message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
            manager.post(() -> callback.onError(6017, "no receiver"));
            return null;
        }
        message.sender = me;
        message.receiver = toGroup ? null : receiver;
        message.groupID = toGroup ? groupID : null;
        List<String> owners = LocalImServer.deliver(message);
        manager.post(() -> {
            callback.onSuccess(message);
            // Only the user logged in here is online in this process.
            String now = manager.getLoginUser();
            if (now != null && owners.contains(now)) {
                if (!now.equals(message.sender)) {
                    for (V2TIMAdvancedMsgListener l : listeners) l.onRecvNewMessage(message);
                }
                V2TIMManager.getConversationManager().notifyChanged(now, LocalImServer.conversationID(message.getUserID(), message.groupID));
            }
        });
        return message.msgID;
    }

    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        history(userID, null, count, lastMsg, callback);
    }

    public void getGroupHistoryMessageList(String groupID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        history(null, groupID, count, lastMsg, callback);
    }

    public void findMessages(List<String> messageIDList, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        V2TIMManager manager = V2TIMManager.getInstance();
        String me = manager.getLoginUser();
        if (me == null) {
            manager.post(() -> callback.onError(6014, "not logged in"));
            return;
        }
        List<V2TIMMessage> list = LocalImServer.find(me, messageIDList);
        manager.post(() -> callback.onSuccess(list));
    }

    private void history(String userID, String groupID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        V2TIMManager manager = V2TIMManager.getInstance();
        String me = manager.getLoginUser();
        if (me == null) {
            manager.post(() -> callback.onError(6014, "not logged in"));
            return;
        }
        List<V2TIMMessage> list = LocalImServer.history(me, userID, groupID, count, lastMsg);
        manager.post(() -> callback.onSuccess(list));
    }
}
