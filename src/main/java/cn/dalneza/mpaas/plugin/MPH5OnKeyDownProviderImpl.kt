/*
 * Handles the back key in H5 pages. On any of the five root tab pages the key is intercepted, and
 * pressing it twice within two seconds ends the process. needIntercept only checks the URL, while
 * onKeyDown also shows the toast or exits.
 */
package cn.dalneza.mpaas.plugin

import android.view.KeyEvent

import com.alipay.mobile.h5container.api.H5Page
import com.alipay.mobile.nebula.provider.MPH5OnKeyDownProvider
import com.cyverix.devkit.utils.HToast

class MPH5OnKeyDownProviderImpl : MPH5OnKeyDownProvider {

    /**
     * Time of the last press that showed the toast; starting at 0 means the first press always
     * shows it.
     */
    var firstTime: Long = 0
    val workbench = "pages/home/home"
    val workRoom = "pages/message/messageList"
    val myPage = "pages/myPage/myPage"
    val message = "pages/order/orderList"
    val visa = "pages/visaMain/visaMain"

    override fun needIntercept(page: H5Page?, keyCode: Int, event: KeyEvent?): Boolean {
        return isMpaasBack(page)
    }

    override fun onKeyDown(page: H5Page?, keyCode: Int, event: KeyEvent?): Boolean {
        println("p0>>>>>>${page?.url}")
        return isMpaasBack(page, true)
    }

    private fun isMpaasBack(page: H5Page?, showToast: Boolean = false): Boolean{
        val url: String = page?.url?:""
        val rootPages: List<String> = listOf(workbench, workRoom, message, myPage, visa)
        // A page matches when its URL ends with one of the root paths, such as a URL ending in
        // pages/home/home; an empty or null URL is never intercepted.
        if( url.isNullOrEmpty() || rootPages.all { !url.endsWith(it) }){
            return false
        }
        if(showToast){
            val secondTime = System.currentTimeMillis()
            // After a toast at time 10000, a press at 11500 is 1500 ms later and exits, while a
            // press at 12500 shows the toast again and resets firstTime.
            if (secondTime - firstTime > 2000) {
                firstTime = System.currentTimeMillis()
                HToast.show("再按一次退出应用")
            } else {
                System.exit(0)
            }
        }
        return true
    }

}
