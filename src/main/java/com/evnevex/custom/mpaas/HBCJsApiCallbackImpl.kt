package com.evnevex.custom.mpaas

private const val TRAVEL_ORDER_PAYMENT_MINI_PROGRAM_ID = "YOUR_MINI_PROGRAM_ID"

/**
 * Page path inside the mini program identified by the ID above.
 */
private const val TRAVEL_ORDER_PAYMENT_MINI_PROGRAM_PATH = "pages/appPayMent/appPayMent"
