// Stand-in for the Tencent Cloud IM SDK (V2TIM): the conversation list and unread counts of the user
// logged in, kept by LocalImServer.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class V2TIMConversationManager {
    private final List<V2TIMConversationListener> listeners = new CopyOnWriteArrayList<>();

    V2TIMConversationManager() {}

    public void addConversationListener(V2TIMConversationListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeConversationListener(V2TIMConversationListener listener) {
        listeners.remove(listener);
    }

    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        V2TIMManager manager = V2TIMManager.getInstance();
        String me = manager.getLoginUser();
        if (me == null) {
            manager.post(() -> callback.onError(6014, "not logged in"));
            return;
        }
        List<V2TIMConversation> all = LocalImServer.list(me);
        // Here nextSeq is a plain index into the list sorted by latest message, and the next page
        // starts at the returned value to.
        int from = (int) Math.min(nextSeq, all.size());
        int to = Math.min(all.size(), from + Math.max(count, 0));
        V2TIMConversationResult result = new V2TIMConversationResult(new ArrayList<>(all.subList(from, to)), to, to >= all.size());
        manager.post(() -> callback.onSuccess(result));
    }

    public void getTotalUnreadMessageCount(V2TIMValueCallback<Long> callback) {
        V2TIMManager manager = V2TIMManager.getInstance();
        String me = manager.getLoginUser();
        if (me == null) {
            manager.post(() -> callback.onError(6014, "not logged in"));
            return;
        }
        long total = LocalImServer.totalUnread(me);
        manager.post(() -> callback.onSuccess(total));
    }

    public void cleanConversationUnreadMessageCount(String conversationID, long cleanTimestamp, long cleanSequence, V2TIMCallback callback) {
        V2TIMManager manager = V2TIMManager.getInstance();
        String me = manager.getLoginUser();
        // The cleanTimestamp and cleanSequence arguments are ignored, so every unread message is
        // cleared, whereas the SDK clears only up to the given time or sequence unless it is 0.
        if (me == null || !LocalImServer.markRead(me, conversationID)) {
            manager.post(() -> callback.onError(6017, "no such conversation"));
            return;
        }
        manager.post(() -> {
            notifyChanged(me, conversationID);
            callback.onSuccess();
        });
    }

    void notifyChanged(String owner, String conversationID) {
        V2TIMConversation c = LocalImServer.find(owner, conversationID);
        if (c == null) return;
        List<V2TIMConversation> changed = Collections.singletonList(c);
        long total = LocalImServer.totalUnread(owner);
        for (V2TIMConversationListener l : listeners) {
            l.onConversationChanged(changed);
            l.onTotalUnreadMessageCountChanged(total);
        }
    }
}
