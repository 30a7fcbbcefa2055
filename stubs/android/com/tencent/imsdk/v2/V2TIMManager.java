// Stand-in for the Tencent Cloud IM SDK (V2TIM): the entry point. The vendor's SDK needs its servers
// and native libraries; this one logs a user in against LocalImServer (the userSig issued by the backend
// stand-in is checked), and fires its listeners on the main thread as the SDK does. LocalImServer asks the
// backend stand-in for groups at the app's api_url setting, read through the Context handed to initSDK.
package com.tencent.imsdk.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGINING = 2;
    public static final int V2TIM_STATUS_LOGOUT = 3;

    public static final String GROUP_TYPE_WORK = "Work";
    public static final String GROUP_TYPE_PUBLIC = "Public";

    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final V2TIMMessageManager MESSAGE_MANAGER = new V2TIMMessageManager();
    private static final V2TIMConversationManager CONVERSATION_MANAGER = new V2TIMConversationManager();
    private static final V2TIMGroupManager GROUP_MANAGER = new V2TIMGroupManager();

    final List<V2TIMSDKListener> sdkListeners = new CopyOnWriteArrayList<>();
    private final List<V2TIMGroupListener> groupListeners = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private int sdkAppID;
    private volatile String loginUser;
    String apiUrl;

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMMessageManager getMessageManager() {
        return MESSAGE_MANAGER;
    }

    public static V2TIMConversationManager getConversationManager() {
        return CONVERSATION_MANAGER;
    }

    public static V2TIMGroupManager getGroupManager() {
        return GROUP_MANAGER;
    }

    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config) {
        if (sdkAppID <= 0) return false;
        this.sdkAppID = sdkAppID;
        apiUrl = context.getString(context.getResources().getIdentifier("api_url", "string", context.getPackageName()));
        return true;
    }

    public void addIMSDKListener(V2TIMSDKListener listener) {
        if (!sdkListeners.contains(listener)) sdkListeners.add(listener);
    }

    public void removeIMSDKListener(V2TIMSDKListener listener) {
        sdkListeners.remove(listener);
    }

    public void addGroupListener(V2TIMGroupListener listener) {
        if (!groupListeners.contains(listener)) groupListeners.add(listener);
    }

    public void removeGroupListener(V2TIMGroupListener listener) {
        groupListeners.remove(listener);
    }

    void groupInfoChanged(String groupID, List<V2TIMGroupChangeInfo> changes) {
        for (V2TIMGroupListener l : groupListeners) l.onGroupInfoChanged(groupID, changes);
    }

    public void login(String userID, String userSig, V2TIMCallback callback) {
        if (sdkAppID == 0) {
            post(() -> callback.onError(6013, "sdk not init"));
            return;
        }
        if (userID == null || userID.isEmpty() || userSig == null) {
            post(() -> callback.onError(6017, "invalid userID or userSig"));
            return;
        }
        int err = LocalImServer.checkUserSig(userID, userSig);
        if (err == LocalImServer.ERR_USER_SIG_EXPIRED) {
            post(() -> {
                callback.onError(err, "userSig expired");
                for (V2TIMSDKListener l : sdkListeners) l.onUserSigExpired();
            });
            return;
        }
        if (err != 0) {
            post(() -> callback.onError(err, "userSig invalid"));
            return;
        }
        String previous = loginUser;
        loginUser = userID;
        post(() -> {
            if (previous != null && !previous.equals(userID)) {
                // One account per process: another user logging in replaces the first one.
                for (V2TIMSDKListener l : sdkListeners) l.onKickedOffline();
            }
            for (V2TIMSDKListener l : sdkListeners) l.onConnectSuccess();
            callback.onSuccess();
        });
    }

    public void logout(V2TIMCallback callback) {
        loginUser = null;
        if (callback != null) post(callback::onSuccess);
    }

    public String getLoginUser() {
        return loginUser;
    }

    public int getLoginStatus() {
        return loginUser != null ? V2TIM_STATUS_LOGINED : V2TIM_STATUS_LOGOUT;
    }

    /** Joins the user logged in to a group; a group exists once someone joins it. */
    public void joinGroup(String groupID, String message, V2TIMCallback callback) {
        String me = loginUser;
        if (me == null) {
            post(() -> callback.onError(6014, "not logged in"));
            return;
        }
        LocalImServer.join(groupID, me);
        post(callback::onSuccess);
    }

    /** Profiles of the users; this IM server keeps no nicknames or pictures, so those are empty. */
    public void getUsersInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMUserFullInfo>> callback) {
        if (loginUser == null) {
            post(() -> callback.onError(6014, "not logged in"));
            return;
        }
        List<V2TIMUserFullInfo> out = new java.util.ArrayList<>();
        for (String id : userIDList) {
            if (id != null) out.add(new V2TIMUserFullInfo(id, "", ""));
        }
        post(() -> callback.onSuccess(out));
    }

    void post(Runnable r) {
        main.post(r);
    }
}
