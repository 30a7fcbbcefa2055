// Stand-in for TUIKit (TUIChat) TUIChatService, which is not served: the app context, and the table of
// custom message types (businessID -> message bean) that the app registers and that parseMessage reads;
// location messages parse into LocationMessageBean; a type may name the view holder of its chat-list row.
package com.tencent.qcloud.tuikit.tuichat;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageBaseHolder;
import com.tencent.qcloud.tuikit.tuichat.bean.message.LocationMessageBean;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TUIChatService {
    private static Context appContext;
    private static final Map<String, Class<? extends TUIMessageBean>> customMessageTypes = new ConcurrentHashMap<>();
    private static final Map<Class<? extends TUIMessageBean>, Class<? extends MessageBaseHolder>> viewHolders = new ConcurrentHashMap<>();

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static void addCustomMessageType(String businessID, Class<? extends TUIMessageBean> beanClass) {
        customMessageTypes.put(businessID, beanClass);
    }

    /** A custom message type whose row in the chat list is drawn by the given view holder. */
    public static void addCustomMessageType(String businessID, Class<? extends TUIMessageBean> beanClass,
                                            Class<? extends MessageBaseHolder> holderClass) {
        customMessageTypes.put(businessID, beanClass);
        viewHolders.put(beanClass, holderClass);
    }

    /** The view holder registered for a message bean type; null when it is shown as text. */
    public static Class<? extends MessageBaseHolder> getViewHolderClass(Class<? extends TUIMessageBean> beanClass) {
        return viewHolders.get(beanClass);
    }

    /** The bean of a location message, or of a custom message whose JSON names a registered businessID; null for any other message. */
    public static TUIMessageBean parseMessage(V2TIMMessage message) {
        if (message != null && message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_LOCATION) {
            LocationMessageBean bean = new LocationMessageBean();
            bean.setCommonAttribute(message);
            bean.onProcessMessage(message);
            return bean;
        }
        if (message == null || message.getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) return null;
        String businessID;
        try {
            JsonObject json = JsonParser.parseString(new String(message.getCustomElem().getData(), StandardCharsets.UTF_8)).getAsJsonObject();
            businessID = json.has("businessID") ? json.get("businessID").getAsString() : null;
        } catch (RuntimeException e) {
            return null;
        }
        Class<? extends TUIMessageBean> type = businessID == null ? null : customMessageTypes.get(businessID);
        if (type == null) return null;
        try {
            TUIMessageBean bean = type.getDeclaredConstructor().newInstance();
            bean.setCommonAttribute(message);
            bean.onProcessMessage(message);
            return bean;
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
