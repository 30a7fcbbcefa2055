/*
 * Coarse chat states onto which InquiryGroupK1State codes are mapped.
 */
package com.tencent.qcloud.tuikit.timcommon.bean

enum class InquiryChatStateEnum {
    WAIT_QUOTE,
    FORMING_PLAN,
    CLOSED,
    SELECTED,
    LIMITED
}
