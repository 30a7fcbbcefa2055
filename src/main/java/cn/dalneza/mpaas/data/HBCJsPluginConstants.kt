/*
 * Holds the string identifiers for a set of events, and gathers them into the events array that
 * starts with the literal "hbcJsApi". The comments beside them cover title bars, login, payment,
 * media, live streaming and speech tools. Each identifier is a const val, so its value is fixed at
 * compile time, and most of them are listed again in events. A value only becomes part of that
 * list if it is added to the array by hand. The array's order is the order in which code reading
 * events will see the names.
 */
package cn.dalneza.mpaas.data

/**
 * Because this is a Kotlin object, one instance exists and events is built once, on first access;
 * the const vals need no instance to be read.
 */
object HBCJsPluginConstants {

    /**
     * 事件列表
     */
    val events = arrayOf(
        "hbcJsApi",
        GET_APP_CHANNEL,
        PRINT_H5_LOG,
        FORCE_UPDATE_MINI_ALL,
        FORCE_RESTART_MINI_APP,
        START_DEBUG,
        HIDE_TITLE_BAR,
        SHOW_TITLE_BAR,
        HIDE_NATIVE_BACK,
        SHOW_NATIVE_BACK,
        SEND_H5_DATA,
        LOGIN_INFO_EVENT,
        SHARE_WX,
        LOGIN_WX,
        CLOSE_MINI_APP,
        GET_REGISTER_ID,
        GET_HBC_STORAGE,
        SET_HBC_STORAGE,
        OPEN_MAP_NAVIGATION,
        OPEN_WEB_VIEW,
        GET_LOCATION,
        REQUEST_PERMISSION,
        PLAY_MUSIC,
        GET_APP_VERSION,
        OPEN_HBC_WEBVIEW,
        SAVE_FILE_IMAGE,
        CAMERA_START,
        CHOOSE_IMAGE_VIDEO,
        UM_EVENT,
        FIREBASE_EVENT,
        CALL_PHONE,
        FINISH_CURRENT_PAGE,
        BACK_TO_HOME,
        APP_LOGIN,
        APP_LOGOUT,
        PAY_MINI_GO,
        PAY_ALIPAY_GO,
        /**打开MiniApp */
        OPEN_MINI_APP,
        /**打开h5app */
        OPEN_H5_APP,
        OPEN_KMP_PAGE,
        /**切换tab */
        SWITCH_TAB,
        LOGIN_VERIFICATION_ENABLE,
        LOGIN_VERIFICATION,
        LISTENER_KEYBOARD,
        REMOVE_LISTENER_KEYBOARD,
        REFRESH_WEBVIEW,
        GET_NAVIGATION_BAR_HEIGHT,
        CHECK_NOTIFICATION,
        SETTING_NOTIFICATION,
        //  打开聊天页
        IM_OPEN_CHAT,
        CCLX_CLEAN_CACHE,
        //  开始直播
        CCLX_LIVE_START,
        //  进入直播预览页
        CCLX_LIVE_LIST,
        //  进入直播
        CCLX_LIVE_JOIN,
        //  电话
        CCLX_CALL_LAUNCH,
        //  地图
        CCLX_MAP_LAUNCH,
        //  报价
        CCLX_LAUNCH_QUOTATION,
        //  日历提醒
        CCLX_CALENDAR_EVENT,
        //  语音转文字工具
        CCLX_SPEECH_TRANSCRIBER


    )

    /**
     * Const vals are inlined at compile time, so events can refer to them above their declarations
     * without ever seeing an uninitialized value.
     */
    const val GET_APP_CHANNEL = "get_app_channel"

    /**
     * Values are plain strings, so any match on them is case-sensitive; SEND_H5_DATA and
     * SEND_MINI_DATA use camelCase while most others are snake_case.
     */
    const val PRINT_H5_LOG = "print_h5_log"

    //强制更新小程序
    const val FORCE_UPDATE_MINI_ALL = "force_update_mini_all"

    //强制重启
    const val FORCE_RESTART_MINI_APP = "force_restart_mini_app"

    // 打开小程序调试帮助
    const val START_DEBUG = "start_debug"

    // 隐藏标题
    const val HIDE_TITLE_BAR = "hide_title_bar"

    // 显示标题
    const val SHOW_TITLE_BAR = "show_title_bar"

    // 隐藏原生返回
    const val HIDE_NATIVE_BACK = "hide_native_back"

    // 显示原生返回
    const val SHOW_NATIVE_BACK = "show_native_back"

    // H5数据
    const val SEND_H5_DATA = "sendH5Data"

    // 小程序数据
    const val SEND_MINI_DATA = "sendMiniData"

    //获取小程序登录数据返回给H5
    const val LOGIN_INFO_EVENT = "login_info_event"

    //分享微信
    const val SHARE_WX = "share_wx"

    //登录微信
    const val LOGIN_WX = "login_wx"

    //关闭小程序
    const val CLOSE_MINI_APP = "close_mini_app"

    //获取设备registerId
    const val GET_REGISTER_ID = "get_register_id"

    //获取h5缓存
    const val GET_HBC_STORAGE = "get_hbc_storage"

    //设置h5缓存
    const val SET_HBC_STORAGE = "set_hbc_storage"

    //打开地图导航
    const val OPEN_MAP_NAVIGATION = "open_map_navigation"

    //打开小程序内的H5
    const val OPEN_WEB_VIEW = "open_web_view"

    //获取位置信息
    const val GET_LOCATION = "get_location"

    /**
     * These three have no description comment, but all three appear in events, in this same order.
     */
    const val REQUEST_PERMISSION = "request_permission"
    const val  PLAY_MUSIC = "play_music"
    const val GET_APP_VERSION = "get_app_version"

    // 打开嵌套H5容器
    const val OPEN_HBC_WEBVIEW = "open_hbc_webview"

    //图片保存
    const val SAVE_FILE_IMAGE = "save_file_image"

    //拍照
    const val CAMERA_START = "camera_start"

    // 选择手机图片或视频
    const val CHOOSE_IMAGE_VIDEO = "choose_image_video"

    // UM set event
    const val UM_EVENT = "um_event"

    // Firebase set event
    const val FIREBASE_EVENT = "firebase_event"

    // 拨打电话
    const val CALL_PHONE = "call_phone"

    // 关闭当前页面
    const val FINISH_CURRENT_PAGE = "finish_current_page"

    /**
     * BACK_TO_HOME through PAY_ALIPAY_GO appear in events in this same order, between
     * FINISH_CURRENT_PAGE and OPEN_MINI_APP.
     */
    const val BACK_TO_HOME = "back_to_home"

    const val APP_LOGIN = "app_login"

    const val APP_LOGOUT = "app_logout"

    const val PAY_MINI_GO = "pay_mini_go"

    const val PAY_ALIPAY_GO = "pay_alipay_go"

    // 打开MiniApp
    const val OPEN_MINI_APP = "open_mini_app"

    /**
     * 打开h5app
     */
    const val OPEN_H5_APP = "open_h5_app"

    /**
     * 打开KMP页面
     */
    const val OPEN_KMP_PAGE = "open_kmp_page"

    /**
     * 切换tab
     */
    const val SWITCH_TAB = "switch_tab"

    /**
     * The two login verification values differ only by the _enable suffix, so a prefix match on
     * login_verification would catch both; compare whole strings.
     */
    const val LOGIN_VERIFICATION_ENABLE = "login_verification_enable"
    const val LOGIN_VERIFICATION = "login_verification"

    /**
     * This value starts keyboard listening and the one below removes it; both are in events, so
     * both names are recognised together.
     */
    const val LISTENER_KEYBOARD = "listener_keyboard"

    const val REMOVE_LISTENER_KEYBOARD = "remove_listener_keyboard"

    /**
     * Like its neighbours, this value is listed in events just after REMOVE_LISTENER_KEYBOARD.
     */
    const val REFRESH_WEBVIEW = "refresh_webview"

    const val GET_NAVIGATION_BAR_HEIGHT = "get_navigation_bar_height"

    const val CHECK_NOTIFICATION = "check_notification"

    /**
     * From IM_OPEN_CHAT down, most values carry a cclx_ prefix even where the constant name does
     * not, so search by value rather than by name.
     */
    const val SETTING_NOTIFICATION = "setting_notification"

    //  打开聊天页

    const val IM_OPEN_CHAT = "cclx_im_open_chat"
    /**
     * 清理小程序缓存
     */
    const val CCLX_CLEAN_CACHE = "cclx_clean_cache"

    /**
     * 开始直播
     */
    const val CCLX_LIVE_START = "cclx_live_start"

    /**
     * 进入直播预览页
     */
    const val CCLX_LIVE_LIST = "cclx_live_list"

    /**
     * 进入直播间
     */
    const val CCLX_LIVE_JOIN = "cclx_live_join"


    /**
     * 调起拨号
     */
    const val CCLX_CALL_LAUNCH = "cclx_call_launch"

    /**
     * 调起地图
     */
    const val CCLX_MAP_LAUNCH = "cclx_map_launch"


    /**
     * 调起报价
     */
    const val CCLX_LAUNCH_QUOTATION = "launch_quotation"

    /**
     * 日历提醒
     */
    const val CCLX_CALENDAR_EVENT = "cclx_calendar_event"

    /**
     * 调起语音转文字工具
     */
    const val CCLX_SPEECH_TRANSCRIBER = "cclx_speech_transcriber"
}
