/*
 * Reports the soft keyboard's height to the topmost H5 page. A global-layout listener on the
 * activity's root view compares the root height with the bottom of the visible window frame, and
 * sends each change in dip as a KEYBOARD_HEIGHT event. addListener has to run before
 * removeListener, which detaches the listener from the root view stored by addListener.
 */
package cn.dalneza.mpaas.utils

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import com.alibaba.fastjson.JSONObject
import com.alipay.mobile.nebulacore.Nebula
import com.cyverix.devkit.utils.DensityUtil

class KeyboardTools private constructor(){

    companion object {
        val shared: KeyboardTools by lazy { KeyboardTools()  }
    }

    private lateinit var keyboardHeightListener: ViewTreeObserver.OnGlobalLayoutListener
    private var rootView:View? = null


    fun addListener(activity: Activity?){
        rootView = activity?.window?.decorView?.rootView
        keyboardHeightListener = object : ViewTreeObserver.OnGlobalLayoutListener{
            // Starts at 0, so nothing is sent until the gap first differs from zero, and later
            // layouts that leave the gap unchanged send nothing.
            private var previousHeight = 0
            override fun onGlobalLayout() {
                val visibleFrame = Rect()
                activity?.window?.decorView?.rootView!!.getWindowVisibleDisplayFrame(visibleFrame)
                // For example, a root height of 2400 px with a visible bottom of 1500 px gives 900
                // px, which is converted to dip before sending.
                val keypadHeight = activity?.window?.decorView?.rootView!!.rootView.height - visibleFrame.bottom
                if (keypadHeight != previousHeight) {
                    previousHeight = keypadHeight
                    val heightDipValue = DensityUtil.px2dip(activity, keypadHeight)
                    Nebula.getService().topH5Page?.bridge?.sendDataWarpToWeb("KEYBOARD_HEIGHT",
                        JSONObject().also { it["keyboardHeight"] = heightDipValue }, null)
                }
            }
        }
        rootView?.viewTreeObserver?.addOnGlobalLayoutListener(keyboardHeightListener)
    }

    fun removeListener(){
        rootView?.viewTreeObserver?.removeOnGlobalLayoutListener(keyboardHeightListener)
    }
}
