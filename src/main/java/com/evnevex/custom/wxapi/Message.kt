/*
 * Holds the messageExt text that WXEntryActivity forwards as skipParam.
 */
package com.evnevex.custom.wxapi

import java.io.Serializable

class Message : Serializable {
    var messageExt: String? = null
}
