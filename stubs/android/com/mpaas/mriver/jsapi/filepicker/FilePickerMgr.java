// Stand-in for Mriver's file picker (the mPaaS mini-program engine; not served): opens the picker screen
// for a pick and hands its outcome (the path, a cancel or an error) to the pick's callback, once.
package com.mpaas.mriver.jsapi.filepicker;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class FilePickerMgr {
    public static final int WHAT_SHOW_LOADING = 1;
    public static final int WHAT_HIDDEN_LOADING = 2;
    public static final int WHAT_FINISH_ACTIVITY = 3;
    public static final int WHAT_FILE_PICKER = 4;

    /** The outcome of a pick: {"success":true,"path":...} or {"error":code,"errorMessage":...}. */
    public interface Callback {
        void onResult(JSONObject result);
    }

    private static final FilePickerMgr INSTANCE = new FilePickerMgr();
    private final Map<String, Callback> sessions = new ConcurrentHashMap<>();

    public static FilePickerMgr instance() {
        return INSTANCE;
    }

    /** Opens the picker; the callback hears the outcome. */
    public void startPicker(Context context, FPickerRequest.EPickerOption option, Callback callback) {
        String sessionId = UUID.randomUUID().toString();
        sessions.put(sessionId, callback);
        Intent intent = new Intent(context, FilePickerMainActivity.class)
                .putExtra(FilePickerMainActivity.REQ_SESSION_ID, sessionId)
                .putExtra(FilePickerMainActivity.PICKER_OPTION, option);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void callBackWithFilePath(String sessionId, String filePath, FPickerContext picker) {
        JSONObject result = new JSONObject();
        result.put("success", true);
        result.put("path", filePath);
        finish(sessionId, result);
    }

    public void callBackForCancel(String sessionId) {
        callBackForError(sessionId, 11, "user canceled");
    }

    public void callBackForError(String sessionId, int error, String errorMessage) {
        JSONObject result = new JSONObject();
        result.put("error", error);
        result.put("errorMessage", errorMessage);
        finish(sessionId, result);
    }

    private void finish(String sessionId, JSONObject result) {
        Callback callback = sessionId == null ? null : sessions.remove(sessionId);
        if (callback != null) {
            callback.onResult(result);
        }
    }
}
