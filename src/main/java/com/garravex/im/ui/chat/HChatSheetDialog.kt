package com.garravex.im.ui.chat

/**
 * Bundle argument keys. Distinct strings keep values from overwriting each other.
 */
const val ARG_PARAM_CHATDEF_INPUT = "arg_param_chatdef_input"

const val ARG_PARAM_CHATID = "arg_param_chatid"
const val ARG_PARAM_ISGROUP = "arg_param_isgroup"
const val ARG_PARAM_ORDER_TRAVEL_NO = "arg_param_order_travel_no"
