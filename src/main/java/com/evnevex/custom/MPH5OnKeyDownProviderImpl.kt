/*
 * Handles key presses in H5 pages by treating a fixed set of root page routes as the app's top
 * level. needIntercept only reports whether the current page URL ends with one of those routes. On
 * such a page, onKeyDown applies a press-twice-to-exit rule. Neither method looks at the key code
 * or the event.
 */
package com.evnevex.custom

import android.view.KeyEvent

import com.alipay.mobile.h5container.api.H5Page
import com.alipay.mobile.nebula.provider.MPH5OnKeyDownProvider
import com.evnevex.custom.base.core.ApplicationBase
import com.evnevex.custom.base.utils.ToastHelper

class MPH5OnKeyDownProviderImpl : MPH5OnKeyDownProvider {

    val workbench: String = "pages/home/home"
    val workRoom: String = "pages/message/messageList";
    val myPage: String = "pages/myPage/myPage";
    val message: String = "pages/order/orderList";

    val visa: String = "pages/visaMain/visaMain"

    override fun needIntercept(p0: H5Page?, p1: Int, p2: KeyEvent?): Boolean {
        return isMpaasBack(p0, false);
    }

    override fun onKeyDown(p0: H5Page?, p1: Int, p2: KeyEvent?): Boolean {
        println("p0>>>>>>${p0?.url}")
        return isMpaasBack(p0, true);
    }

    var firstTime: Long = 0

    private fun isMpaasBack(p0: H5Page?, isCloseApp: Boolean): Boolean {
        if ((p0?.url?.endsWith(workbench) == true) || (p0?.url?.endsWith(workRoom) == true) || (p0?.url?.endsWith(message) == true) || (p0?.url?.endsWith(myPage) == true) || (p0?.url?.endsWith(visa) == true)) {
            if(isCloseApp){
                // firstTime starts at 0, so the first press always shows the toast. Example: a
                // press at 10000 ms is recorded; a press at 11500 ms (1500 ms later) closes the
                // activities and ends the process, while one at 12500 ms would record a new start
                // time.
                if (System.currentTimeMillis() - firstTime <= 2000) {
                    ApplicationBase.quiteActivity();
                    System.exit(0);
                } else {
                    firstTime = System.currentTimeMillis()
                    ToastHelper.show("再按一次退出应用")
                }
            }
            return true;
        } else {
            return false;
        }
    }
}
