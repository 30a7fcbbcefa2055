/*
 * Shows short toasts through the application context. makeToast builds a fresh centered toast from
 * a custom layout on each call. Both showToast overloads share one cached Toast in toast and
 * update its text instead of stacking new toasts. If anything throws, they drop the cache and
 * retry with a one-off toast.
 */
package com.evnevex.custom.core.utils

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast

import com.evnevex.custom.core.R
import com.evnevex.custom.core.application.MyApplication

import kotlin.jvm.JvmStatic

object ToastUtils {
    //Toast居中显示
    @SuppressLint("ShowToast", "RestrictedApi")
    @JvmStatic
    fun makeToast(string: String?) {
        try {
            val inflate = LayoutInflater.from(MyApplication.appContext)
            // The layout's root must be a TextView; any other root throws at the cast, and the
            // catch shows nothing.
            val tv = inflate.inflate(R.layout.view_net_error_toast, null) as TextView
            tv.text = string
            val toast = Toast(MyApplication.appContext)
            toast.view = tv
            toast.setGravity(Gravity.CENTER, 0, 0)
            toast.duration = Toast.LENGTH_SHORT
            toast.show()
        } catch (e: Exception) {
        }
    }


    private var toast: Toast? = null
    @JvmStatic
    fun showToast(resId: Int) {
        // Resource id 0 never names a resource, so it is ignored; showToast(String) likewise
        // ignores null or empty text.
        if (resId == 0) {
            return
        }
        val applicationContext = MyApplication.appContext
        try {
            if (toast == null) {
                toast = Toast.makeText(applicationContext, resId, Toast.LENGTH_SHORT)
            } else {
                toast!!.setText(resId)
            }
            toast!!.show()
        } catch (e: Exception) {
            // Clearing the cache makes the next call build a new Toast instead of reusing the one
            // that failed.
            toast = null
            try {
                Toast.makeText(applicationContext, resId, Toast.LENGTH_SHORT).show()
            } catch (e1: Exception) {
            }
        }
    }

    @JvmStatic
    fun showToast(msg: String?) {
        if (TextUtils.isEmpty(msg)) {
            return
        }
        val applicationContext = MyApplication.appContext
        try {
            if (toast == null) {
                toast = Toast.makeText(applicationContext, msg, Toast.LENGTH_SHORT)
            } else {
                toast!!.setText(msg)
            }
            toast!!.show()
        } catch (e: Exception) {
            toast = null
            try {
                Toast.makeText(applicationContext, msg, Toast.LENGTH_SHORT).show()
            } catch (e1: Exception) {
            }
        }
    }
}
