// Stand-in for TUIKit (TUIChat) TUIChatService, which is not served: the app context, and the table of
// custom message types (businessID -> message bean) that the app registers and that parseMessage reads.
package com.tencent.qcloud.tuikit.tuichat;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TUIChatService {
    private static Context appContext;
    private static final Map<String, Class<? extends TUIMessageBean>> customMessageTypes = new ConcurrentHashMap<>();

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static void addCustomMessageType(String businessID, Class<? extends TUIMessageBean> beanClass) {
        customMessageTypes.put(businessID, beanClass);
    }

    /** The bean of a custom message whose JSON names a registered businessID; null for any other message. */
    public static TUIMessageBean parseMessage(V2TIMMessage message) {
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
