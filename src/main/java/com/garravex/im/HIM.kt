package com.garravex.im

/**
 * 自定义、独有的业务扩展
 */
const val CCLX_CHAT_GROUP = "当前会话"
/**
 * The string values are what other code matches on, not the constant names. Keep them distinct,
 * and keep them unchanged or old references will stop matching.
 */
const val CCLX_CHAT_HISTORY_BUSINESS_ID = "cclx_chat_history"
const val CCLX_CHAT_MESSAGE_ORDER_INQUIRY = "cclx_order_inquiry" //订单询单消息
const val CCLX_CHAT_MESSAGE_QUOTE = "cclx_quote" //订单报价消息
const val CCLX_CHAT_MESSAGE_CLOUD_REVIEW_BUSINESS_ID = "cclx_cloud_review"//云审单消息
const val CCLX_CHAT_MESSAGE_ORDER_CHANGE = "cclx_order_change" //订单变更消息
const val CCLX_CHAT_MESSAGE_ORDER_QUOTED = "cclx_order_quoted"//订单出单消息
const val CCLX_CHAT_MESSAGE_PAYMENT = "cclx_payment"//订单支付消息
const val CCLX_CARD_MESSAGE_NOTICE_BUSINESS_ID = "cclx_card_notice"
const val CCLX_CHAT_MESSAGE_TIP_ADS = "cclx_tip_ads"//消息页广告消息
const val CCLX_CHAT_MESSAGE_TIPS_BUSINESS_ID = "cclx_tips_notice"
const val CCLX_CHAT_MESSAGE_RED_ENVELOPE_BUSINESS_ID = "cclx_red_envelope"
