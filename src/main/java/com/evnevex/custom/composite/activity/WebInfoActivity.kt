/*
 * Hosts the H5 page at route "/base/webview" inside a CCWebView fragment. ARouter injects url and
 * isCallback before the fragment is built from them. After that, the activity forwards key-ups,
 * titles, JavaScript calls, payments and menu visibility to the fragment. Actions such as
 * selectDayNum reach the page through doWebJs.
 */
package com.evnevex.custom.composite.activity

import android.os.Bundle
import android.view.KeyEvent
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.evnevex.custom.R
import com.gyf.immersionbar.ImmersionBar
import com.evnevex.custom.composite.action.bean.ActionH5PayBean
import com.evnevex.custom.composite.fragment.CCWebView
import com.evnevex.custom.core.base.BaseActivity
import com.evnevex.custom.databinding.ActivityWebInfoBinding
import kotlin.jvm.JvmField

@Route(path = "/base/webview", name = "H5页面")
class WebInfoActivity : BaseActivity() {

    /**
     * Filled from the intent's "url" extra. It stays null if that extra is absent.
     */
    @JvmField
    @Autowired
    var url: String? = null

    /**
     * Keeps its default of 0 when the intent carries no "isCallback" extra.
     */
    @JvmField
    @Autowired
    var isCallback: Int = 0

    /**
     * Null until onCreate runs. Every forwarding method below then does nothing.
     */
    private var ccWebView: CCWebView? = null
    private var binding: ActivityWebInfoBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWebInfoBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        // Injection must happen before newInstance, or the fragment would get a null url and
        // callback flag 0.
        ARouter.getInstance().inject(this)
        setLoadingBackground(0x33FFFFFF)
        ccWebView = CCWebView.newInstance(url, isCallback)
        val ft = supportFragmentManager.beginTransaction()
        ft.replace(R.id.web_info_container, ccWebView!!)
        ft.commit()
    }

    /**
     * Returns true when the fragment handles the key. Otherwise the normal activity handling
     * applies.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (ccWebView != null) {
            if (ccWebView!!.onKeyUp(keyCode)) {
                return true
            }
            return super.onKeyUp(keyCode, event)
        }
        return super.onKeyUp(keyCode, event)
    }

    override fun getLoadingLayout(): Int {
        return R.id.web_info_loading
    }

    override fun setStatusBar() {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .statusBarDarkFont(true)
            .init()
    }

    /**
     * The activity's own title is never set here. Only the fragment receives the text.
     */
    override fun setTitle(title: String?) {
        if (ccWebView != null) {
            ccWebView!!.setTitle(title);
        }
    }

    /**
     * 调用H5方法
     */
    fun doWebJs(callBack: String?, obj: Any?) {
        // callBack must be non-null once the fragment exists, because it is forced with !!.
        if (ccWebView != null) {
            ccWebView!!.doWebJs(callBack!!,obj);
        }
    }

    fun pay(actionH5PayBean: ActionH5PayBean?) {
        if (ccWebView != null) {
            ccWebView!!.pay(actionH5PayBean!!);
        }
    }

    /**
     * 设置菜单是否显示
     */
    fun setMenuVisible(isVisible: Boolean) {
        if (ccWebView != null) {
            ccWebView!!.setMenuVisible(isVisible)
        }
    }

}
