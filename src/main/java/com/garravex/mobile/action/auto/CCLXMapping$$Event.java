/*
 * Builds a lookup table from event name strings to fully qualified handler class names, so a
 * caller can turn an event name into a class name. The values are plain strings, so no handler
 * class is loaded or checked here; a caller has to resolve the name itself.
 */
package com.garravex.mobile.action.auto;

import java.util.HashMap;

/**
 * 事件名称与对应处理类的映射表
 */
public class CCLXMapping$$Event {

    /**
     * Returns a new map of 44 entries on each call, so callers may change their copy without
     * affecting later calls. Lookups are exact and case-sensitive, and keys mix snake_case
     * ("order_list") with camelCase ("selectCalendar"). So "selectcalendar" or "order-list" return
     * null.
     */
    public static HashMap<String, String> getMappingMap() {
        // A fresh HashMap per call means no state is shared between callers. Building it costs 44
        // puts each time, so a caller that looks up often may want to keep the result.
        HashMap<String, String> mappingMap = new HashMap<>();
        // Every key is distinct, so no later put overwrites an earlier one. Every value names a
        // class in the same page-action package.
        mappingMap.put("activity", "com.evnevex.custom.composite.action.page.ActionActivity");
        mappingMap.put("show_big_pics", "com.evnevex.custom.composite.action.page.ActionBigPics");
        mappingMap.put("car_chartered", "com.evnevex.custom.composite.action.page.ActionChartered");
        mappingMap.put("im_chat", "com.evnevex.custom.composite.action.page.ActionChat");
        mappingMap.put("close", "com.evnevex.custom.composite.action.page.ActionCloseCurrentActivity");
        mappingMap.put("coupon_list", "com.evnevex.custom.composite.action.page.ActionCouponList");
        mappingMap.put("order_confirm_custom", "com.evnevex.custom.composite.action.page.ActionCustomConfirm");
        // A key does not always match its class name word for word. For example,
        // "custom_order_detail" maps to ActionCustomConfirmNew and "airport_deliver" maps to
        // ActionSend. Go by the table, not by the name.
        mappingMap.put("custom_order_detail", "com.evnevex.custom.composite.action.page.ActionCustomConfirmNew");
        mappingMap.put("custom_home", "com.evnevex.custom.composite.action.page.ActionCustomTravel");
        mappingMap.put("content_detail", "com.evnevex.custom.composite.action.page.ActionExperience");
        mappingMap.put("h5_get_data", "com.evnevex.custom.composite.action.page.ActionH5GetData");
        mappingMap.put("h5_get_userinfo", "com.evnevex.custom.composite.action.page.ActionH5GetUserInfo");
        mappingMap.put("h5_pay", "com.evnevex.custom.composite.action.page.ActionH5Pay");
        mappingMap.put("h5_save_data", "com.evnevex.custom.composite.action.page.ActionH5SetData");
        mappingMap.put("user_login", "com.evnevex.custom.composite.action.page.ActionLogin");
        mappingMap.put("user_logout", "com.evnevex.custom.composite.action.page.ActionLogout");
        mappingMap.put("main", "com.evnevex.custom.composite.action.page.ActionMain");
        mappingMap.put("message_list", "com.evnevex.custom.composite.action.page.ActionMessageList");
        mappingMap.put("order_detail", "com.evnevex.custom.composite.action.page.ActionOrderDetail");
        mappingMap.put("order_list", "com.evnevex.custom.composite.action.page.ActionOrderList");
        mappingMap.put("airport_pickup", "com.evnevex.custom.composite.action.page.ActionPickup");
        mappingMap.put("detail_poa", "com.evnevex.custom.composite.action.page.ActionPoa");
        mappingMap.put("detail_poi", "com.evnevex.custom.composite.action.page.ActionPoi");
        mappingMap.put("list_provide", "com.evnevex.custom.composite.action.page.ActionProvider");
        mappingMap.put("detail_provide", "com.evnevex.custom.composite.action.page.ActionProviderDetail");
        mappingMap.put("selectCalendar", "com.evnevex.custom.composite.action.page.ActionSelectCalendar");
        mappingMap.put("selectCountry", "com.evnevex.custom.composite.action.page.ActionSelectCountry");
        mappingMap.put("selectDestination", "com.evnevex.custom.composite.action.page.ActionSelectDestination");
        mappingMap.put("selectPersonNum", "com.evnevex.custom.composite.action.page.ActionSelectPersonNum");
        mappingMap.put("airport_deliver", "com.evnevex.custom.composite.action.page.ActionSend");
        mappingMap.put("send_im_message", "com.evnevex.custom.composite.action.page.ActionSendImMessage");
        mappingMap.put("cs_chat", "com.evnevex.custom.composite.action.page.ActionServiceChat");
        mappingMap.put("share", "com.evnevex.custom.composite.action.page.ActionShare");
        mappingMap.put("share_mini_program", "com.evnevex.custom.composite.action.page.ActionShareMiniProgram");
        mappingMap.put("start_system_browser", "com.evnevex.custom.composite.action.page.ActionSystemBrowser");
        mappingMap.put("play_video", "com.evnevex.custom.composite.action.page.ActionVideo");
        mappingMap.put("web_close", "com.evnevex.custom.composite.action.page.ActionWebClose");
        mappingMap.put("web_pay_result", "com.evnevex.custom.composite.action.page.ActionWebPay");
        mappingMap.put("nav_show_message", "com.evnevex.custom.composite.action.page.ActionWebShowIm");
        mappingMap.put("web_title", "com.evnevex.custom.composite.action.page.ActionWebTitle");
        mappingMap.put("webview", "com.evnevex.custom.composite.action.page.ActionWebView");
        mappingMap.put("withdraw_list", "com.evnevex.custom.composite.action.page.ActionWithdraw");
        // Class names are used exactly as written, including ones that do not start with "Action".
        // Renaming a handler class means editing its string here too, because no compiler check
        // links the two.
        mappingMap.put("evaluateList", "com.evnevex.custom.composite.action.page.ActivityEvaluateList");
        mappingMap.put("selectDayNum", "com.evnevex.custom.composite.action.page.ActivonSelectDayNum");

        // Returned unsynchronised. A HashMap shared across threads needs outside locking if anyone
        // writes to it.
        return mappingMap;
    }

}
