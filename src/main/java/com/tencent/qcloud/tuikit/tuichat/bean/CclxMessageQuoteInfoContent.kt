/*
 * Holds a single nullable text field, which stays null until assigned.
 */
package com.tencent.qcloud.tuikit.tuichat.bean

import java.io.Serializable

class CclxMessageQuoteInfoContent : Serializable {
    var Text : String ? = null
}
