/*
 * Holds app-wide compile-time values: paging sizes, service phone numbers, channel identifiers,
 * web page addresses, cache directory and file names, preference keys, service-type codes and
 * bundle argument keys. It also holds three mutable static fields shared across the process. Each
 * const val is inlined into its callers at compile time, so changing one means recompiling the
 * code that uses it. The ServiceType annotation marks int parameters that should hold one of the
 * listed service-type codes.
 */
package com.evnevex.custom.core.data.local

import androidx.annotation.IntDef

object Constants {
    const val DEFAULT_PAGE_SIZE = 10
    const val SOP_MAX_SIZE = 9

    /**
     * 呼入
     */
    const val CALL_NUMBER_IN = "400-000-0000"

    /**
     * 呼出
     */
    const val CALL_NUMBER_OUT = "+861000000000"

    const val CHANNEL_ID = "18"
    const val CHANNEL_GP = "gp"
    const val CHANNEL_GOOGLE_PLAY = "10007"
    const val CHANNEL_HUAWEI_OVERSEAS = "10026"

    /**
     * h5链接
     */
    const val H5_USER_AGREEMENT = "https://pages.tripservice.example/p/q/fd241c8e"
    const val H5_PRIVACY_POLICY = "https://pages.tripservice.example/p/q/590d824b"
    const val H5_LOCAL = "https://pages.tripservice.example/p/q/k1935j0b"
    const val H5_LOCAL_GUIDE = "https://pages.tripservice.example/p/q/k3ofcp4b"
    const val H5_FAQ = "https://pages.tripservice.example/p/q/k14uleji"
    const val H5_PROVIDER_LIST = "https://m.tripservice.example/new/provider/list"
    const val H5_WITHDRAW_BACK = "https://pages.tripservice.example/p/q/1f42c154"

    const val H5_COUPON_EXPLAIN = "https://pages.tripservice.example/p/q/ea6834e2"
    const val H5_INSURANCE_EXPLAIN = "https://pages.tripservice.example/p/q/cec0b078"
    /**
     * Ends with "dest=", so callers append the destination value directly after it; no encoding is
     * applied here.
     */
    const val H5_CUSTOM_TRIP = "https://m.tripservice.example/demand?dest="
    /**
     * Format pattern with three positional arguments: demand number, city name and studio ids. The
     * third sits inside literal brackets, so passing "1,2" yields studioIds=[1,2].
     */
    const val H5_CUSTOM_RESULT = "https://m.tripservice.example/demand/result?demandNo=%1\$s&cityName=%2\$s&studioIds=[%3\$s]"
    const val H5_CUSTOM_HOME = "https://m.tripservice.example/demand"
    /**
     * Callers append the demand number straight after the trailing "=".
     */
    const val H5_DEMAND_DETAIL = "https://m.tripservice.example/demand/detail?demandNo="
    const val H5_M_ORDER = "https://m.tripservice.example/new/order/list?searchStatus=0"
    const val H5_M_ORDERT = "https://m-test.tripservice.example/new/order/list?searchStatus=0"

    /**
     * 图片缓存目录
     */
    const val IMAGE_DIR = "dlcapp_image"

    /**
     * 版本文件名
     */
    const val VERSION_FILE = "dl_capp.apk"

    const val NOTIFICATION_CHANNEL_ID = "base_notification"

    const val SCHEMA_HBCC = "dlc"

    /**
     * 数据缓存key
     */
    const val BALCK_ID = "balck_id"
    const val BALCK_DATA = "balck_data"
    const val YUNTU_ENABLE = "yuntu_enable"
    const val DB_ENABLE = "db_enable"
    const val APP_START_VERSION = "app_start_version"   //app第一次启动对应的版本号
    const val APP_DEFAULT_NIGHT_MODEL = "app_default_night_model"
    const val APP_PERMISSION = "app_permission"
    const val APP_POLICY = "app_policy"

    @JvmField
    var imCount = 0
    @JvmField
    var hchatCount = 0

    /**
     * Process-wide map held only in memory; its entries are lost when the process ends.
     */
    @JvmField
    var h5Data:MutableMap<String, String> = mutableMapOf()

    /**
     * Because retention is SOURCE, this annotation only guides lint checks on annotated parameters
     * and rejects nothing at runtime.
     */
    @IntDef(
        SERVICE_TYPE_PICKUP,
        SERVICE_TYPE_SEND,
        SERVICE_TYPE_SINGLE,
        SERVICE_TYPE_CHARTER,
        SERVICE_TYPE_GOODS,
        SERVICE_TYPE_CUSTOMIZE,
        SERVICE_TYPE_SINGLE_NEW,
        SERVICE_TYPE_TRANSFER
    )
    @Retention(AnnotationRetention.SOURCE)
    annotation class ServiceType

    /**
     * 服务类型
     */
    const val SERVICE_TYPE_PICKUP = 1
    const val SERVICE_TYPE_SEND = 2
    const val SERVICE_TYPE_SINGLE = 3
    /**
     * The codes are not contiguous (1 to 6, plus 3333 and 1122), so a check must compare against
     * each listed value rather than a numeric range.
     */
    const val SERVICE_TYPE_SINGLE_NEW = 3333
    const val SERVICE_TYPE_CHARTER = 4
    const val SERVICE_TYPE_GOODS = 5
    const val SERVICE_TYPE_CUSTOMIZE = 6
    const val SERVICE_TYPE_TRANSFER = 1122

    /* ================================ bundle参数 ================================ */

    const val PARAMS_FENCE = "params_fence"
    const val PARAMS_TYPE = "params_type"
    const val PARAMS_TITLE = "params_title"
    const val PARAMS_ID = "params_id"
    const val PARAMS_DATA = "params_data"

    //后台搜索
    const val PARAMS_WORD = "params_word"
}
