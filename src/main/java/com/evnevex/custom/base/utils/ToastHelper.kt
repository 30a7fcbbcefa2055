/*
 * Shows toasts with one shared custom layout, always on the main thread. Every public call goes
 * through toast(), which reposts itself to the main looper if needed and loads the text from a
 * string resource when none is given. It reuses one inflated layout and Toast across calls, and
 * cancels the old Toast before a new one replaces it. On API 25 each Toast's internal handler is
 * wrapped through reflection so that exceptions during dispatch are swallowed.
 */
package com.evnevex.custom.base.utils

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast

import com.evnevex.custom.R
import com.evnevex.custom.base.core.ApplicationBase

import java.lang.reflect.Field

/**
 * Toast 简单工具类
 */
object ToastHelper {
    /**
     * Reflective handles to Toast's private mTN field and to that object's mHandler. They stay
     * null if the lookup in init throws, which makes hook() do nothing.
     */
    private var sField_TN: Field? = null
    private var sField_TN_Handler: Field? = null
    /**
     * Custom view inflated on the first toast and reused afterwards; textView is its tv_text
     * child, which receives each message.
     */
    private var layout: View? = null
    private var textView: TextView? = null
    private var mToast: Toast? = null
    private const val GRAVITY_DEFAULT = Gravity.CENTER
    private var currentTime: Long = 0
    private var lastTime: Long = 0
    private var lastMsg: String? = null

    init {
        try {
            sField_TN = Toast::class.java.getDeclaredField("mTN")
            sField_TN!!.isAccessible = true
            sField_TN_Handler = sField_TN!!.type.getDeclaredField("mHandler")
            sField_TN_Handler!!.isAccessible = true
        } catch (ignored: Exception) {
        }
    }

    /**
     * The resource variants pass empty text so that toast() loads the string from resId.
     */
    fun show(resId: Int) {
        toast("", resId, GRAVITY_DEFAULT, Toast.LENGTH_SHORT)
    }

    fun show(message: String?) {
        toast(message, -1, GRAVITY_DEFAULT, Toast.LENGTH_SHORT)
    }

    fun showLong(message: String?) {
        toast(message, -1, GRAVITY_DEFAULT, Toast.LENGTH_LONG)
    }

    fun showLong(resId: Int) {
        toast("", resId, GRAVITY_DEFAULT, Toast.LENGTH_LONG)
    }

    /**
     * 默认居中显示
     */
    @Deprecated("默认居中，请使用show")
    fun showCenter(message: String?) {
        toast(message, -1, GRAVITY_DEFAULT, Toast.LENGTH_SHORT)
    }

    private fun toast(text: CharSequence?, resId: Int, gravity: Int, duration: Int) {
        // Re-enters on the main looper, so the shared fields below are only touched from the main
        // thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Handler(Looper.getMainLooper()).post { toast(text, resId, gravity, duration) }
            return
        }
        var text = text
        val context: Context = ApplicationBase.appContext
        // A resId of -1 or 0 means no resource, so empty text as well leaves nothing to show.
        // Otherwise empty text is replaced by the resource string, e.g. show(id) arrives with ""
        // and id.
        if (-1 == resId || 0 == resId) {
            if (TextUtils.isEmpty(text)) {
                return
            }
        }
        if (TextUtils.isEmpty(text)) {
            text = context.resources.getText(resId).toString() + ""
        }
        try {
            if (mToast != null && textView != null) { // 如果以前创建过，就修改Text 和时间
                currentTime = System.currentTimeMillis()
                //默认相同消息间隔1.5秒
                if (!TextUtils.equals(text, lastMsg) && (!TextUtils.equals(text, lastMsg) || currentTime - lastTime <= 1500)) {
                    hideToast()
                    mToast = Toast.makeText(context, text, duration)
                    mToast?.view = layout
                    lastTime = currentTime
                    lastMsg = text?.toString()
                }
            } else { // 否则 重新创建一个 Toast
                lastTime = System.currentTimeMillis()
                lastMsg = text?.toString()
                val looper = Looper.getMainLooper()
                val currentLooper = Looper.myLooper()
                if (looper != currentLooper) { // 如果当前是在子线程 必须要有这句话
                    Looper.prepare()
                }
                mToast = Toast.makeText(context, text, duration)
                layout = LayoutInflater.from(context).inflate(R.layout.z_view_toast_layout, null)
                textView = layout?.findViewById<View>(R.id.tv_text) as TextView?
                mToast?.view = layout
                if (Looper.getMainLooper() != Looper.myLooper()) { // 如果当前是在子线程 必须要有这句话
                    Looper.loop()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Without the custom layout, this falls back to a plain system Toast.
        if (textView != null && mToast != null) {
            textView!!.text = text
            mToast!!.duration = duration
        } else {
            mToast = Toast.makeText(context, text, duration)
        }
        mToast!!.setGravity(gravity, 0, 0)
        // 7.1.1 hook
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            hook(mToast)
        }
        mToast!!.show()
    }

    /**
     * 版本7.1.1 崩溃问题
     */
    private fun hook(toast: Toast?) {
        try {
            // Swaps the TN handler for a wrapper that still delegates handling to the original;
            // any reflection failure leaves the Toast unchanged.
            var tn = sField_TN!![toast]
            var preHandler = sField_TN_Handler!![tn] as Handler
            sField_TN_Handler!![tn] = SafelyHandlerWrapper(preHandler)
        } catch (e: Exception) {
        }
    }

    /**
     * 版本7.1.1 崩溃问题
     */
    class SafelyHandlerWrapper(private val impl: Handler) : Handler() {
        /**
         * Catches exceptions raised while dispatching a toast message so that they do not
         * propagate into the main looper.
         */
        override fun dispatchMessage(msg: Message) {
            try {
                super.dispatchMessage(msg)
            } catch (e: Exception) {
            }
        }

        override fun handleMessage(msg: Message) {
            impl.handleMessage(msg) //需要委托给原Handler执行
        }
    }

    fun hideToast() {
        mToast?.cancel()
    }
}
