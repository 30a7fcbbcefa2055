/*
 * Icon categories for order-change cards; toV3Icon falls back to Notepad.
 */
package com.tencent.qcloud.tuikit.tuichat.bean

enum class CclxOrderChangeV3Icon {
    Vehicle,
    Flight,
    Train,
    Hotel,
    Ticket,
    Restaurant,
    Visa,
    Insurance,
    Notepad,
}
