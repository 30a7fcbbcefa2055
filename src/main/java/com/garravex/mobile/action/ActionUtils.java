package com.garravex.mobile.action;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.garravex.mobile.action.auto.CCLXMapping$$Event;
import com.google.gson.Gson;

import java.util.Map;

/**
 * Dispatcher of actions: the event of an action names its handler in CCLXMapping$$Event, which
 * opens the page or does the work the action asks for.
 */
public final class ActionUtils {

    private static final String TAG = "ActionUtils";

    private static Map<String, String> mapping;

    private ActionUtils() {
    }

    public static void doActionOfJson(Context context, String json) {
        doActionOfJson(context, json, null);
    }

    /**
     * @param source where the action was started (e.g. a push or an H5 page); kept on the bean
     *               when given
     */
    public static void doActionOfJson(Context context, String json, String source) {
        ActionBean actionBean;
        try {
            actionBean = new Gson().fromJson(json, ActionBean.class);
        } catch (RuntimeException e) {
            Log.w(TAG, "not an action: " + json);
            return;
        }
        if (actionBean == null) {
            return;
        }
        if (!TextUtils.isEmpty(source)) {
            actionBean.source = source;
        }
        doAction(context, actionBean);
    }

    /** From a chat message: title is where the action was started, extObj is not read. */
    public static void doActionOfJson(Context context, String json, String title, Object extObj) {
        doActionOfJson(context, json, title);
    }

    public static void doAction(Context context, ActionBean actionBean) {
        if (context == null || actionBean == null || TextUtils.isEmpty(actionBean.event)) {
            return;
        }
        ActionBase<?> action = newAction(actionBean.event);
        if (action != null) {
            action.doAction(context, actionBean);
        }
    }

    /** The handler of event, or null when no handler is registered or its class is not there. */
    static ActionBase<?> newAction(String event) {
        if (mapping == null) {
            mapping = CCLXMapping$$Event.getMappingMap();
        }
        String className = mapping.get(event);
        if (className == null) {
            Log.w(TAG, "no handler for event " + event);
            return null;
        }
        try {
            return (ActionBase<?>) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            Log.w(TAG, "handler of " + event + " not available: " + className, e);
            return null;
        }
    }
}
