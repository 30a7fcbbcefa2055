/*
 * Shows short, centered toasts with a custom TextView layout, reusing one Toast and swallowing any
 * exception from building or showing it.
 */
package com.cyverix.devkit.utils

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import com.garravex.devkit.R
import com.cyverix.devkit.HApp

@SuppressLint("StaticFieldLeak")
object HToast{

    private var toast:Toast? = null

    fun show( text:String?){
        try {
            if (toast == null){
                toast = Toast(HApp.appContext).apply {
                    duration =  Toast.LENGTH_SHORT
                    setGravity(Gravity.CENTER,0,0)
                }
            }
            val inflater = HApp.appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // A fresh view is inflated on every call and replaces the previous one on the shared
            // Toast.
            val view = inflater.inflate(R.layout.toast_view, null) as TextView
            // toString() turns a null text into the literal word null.
            view.text = text.toString()
            toast?.view = view
            toast?.show()
        } catch (e: Exception) {

        }

    }
}
