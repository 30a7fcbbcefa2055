package com.evnevex.custom.core.utils

/** The device's network type and the name the statistics send for it. */
enum class NetworkEnum(val typeStr: String) {
    TYPE_NONE(""),
    TYPE_2G("2G"),
    TYPE_3G("3G"),
    TYPE_4G("4G"),
    TYPE_WIFI("WIFI")
}
