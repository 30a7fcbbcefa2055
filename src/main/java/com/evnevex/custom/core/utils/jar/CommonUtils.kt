package com.evnevex.custom.core.utils.jar

import android.app.Activity
import android.app.AlertDialog
import android.text.TextUtils
import android.webkit.SslErrorHandler
import android.widget.EditText
import java.math.BigDecimal

object CommonUtils {

    /**
     * A price in cents shown in yuan without trailing zeros: 10500 gives "105", 1050 gives "10.5";
     * null gives "0".
     */
    @JvmStatic
    fun desplayPrice(priceOfPenny: Int?): String {
        return BigDecimal(priceOfPenny ?: 0).movePointLeft(2).stripTrailingZeros().toPlainString()
    }

    /**
     * The text as an Int; empty or unparsable text gives 0.
     */
    @JvmStatic
    fun getCountInteger(value: String?): Int {
        return value?.trim()?.toIntOrNull() ?: 0
    }

    /**
     * The text as a Double; empty or unparsable text gives 0.0.
     */
    @JvmStatic
    fun getCountDouble(value: String?): Double {
        return value?.trim()?.toDoubleOrNull() ?: 0.0
    }

    /**
     * True only for a non-empty text made of digits alone.
     */
    @JvmStatic
    fun isNumeric(value: String?): Boolean {
        return !TextUtils.isEmpty(value) && value!!.all { it in '0'..'9' }
    }

    @JvmStatic
    fun getInputStr(editText: EditText?): String? {
        return editText?.text?.toString()?.trim()
    }

    /**
     * An area code without its leading "+": "+86" gives "86".
     */
    @JvmStatic
    fun removePhoneCodeSign(areaCode: String?): String? {
        return areaCode?.removePrefix("+")
    }

    /**
     * A page with a bad certificate is not loaded (cancel); the dialog tells the user so.
     */
    @JvmStatic
    fun onReceivedSslError(activity: Activity, handler: SslErrorHandler) {
        AlertDialog.Builder(activity)
            .setMessage("此网站的安全证书有问题，无法继续访问")
            .setPositiveButton("确定") { _, _ -> handler.cancel() }
            .create().show()
    }
}
