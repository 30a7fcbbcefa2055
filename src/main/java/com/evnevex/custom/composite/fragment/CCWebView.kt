package com.evnevex.custom.composite.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar
import com.google.gson.reflect.TypeToken
import com.evnevex.custom.R
import com.evnevex.custom.business.base.ImBlackActionProvider
import com.evnevex.custom.business.base.ImWhiteActionProvider
import com.evnevex.custom.business.im.viewmodel.ImObserverViewModel
import com.evnevex.custom.business.order.pay.ChoosePayTypeDialog
import com.evnevex.custom.business.order.pay.PayFragment
import com.evnevex.custom.composite.action.bean.ActionH5PayBean
import com.evnevex.custom.composite.activity.WebAgent
import com.evnevex.custom.composite.event.H5VideoBackEvent
import com.evnevex.custom.composite.event.LoginEvent
import com.evnevex.custom.composite.event.LogoutEvent
import com.evnevex.custom.composite.event.WebViewBack
import com.evnevex.custom.core.base.BaseActivity
import com.evnevex.custom.core.data.bean.PayBean
import com.evnevex.custom.core.data.bean.PayRequestBean
import com.evnevex.custom.core.data.bean.PayRequestInfo
import com.evnevex.custom.core.data.bean.UserBean
import com.evnevex.custom.core.data.local.Constants
import com.evnevex.custom.core.data.local.UserLocal
import com.cyverix.devkit.utils.HLog
import com.evnevex.custom.core.utils.UIUtils
import com.evnevex.custom.core.utils.jar.CommonUtils
import com.evnevex.custom.core.utils.jar.JsonUtils
import com.evnevex.custom.core.widget.web.FgWebView
import androidx.core.view.MenuItemCompat
import org.greenrobot.eventbus.EventBus
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import tk.syderia.zwebsocket.data.repository.MessageRepository

class CCWebView private constructor() : Fragment(), PayFragment.OnPayListener {
    var imActionProvider: ImWhiteActionProvider? = null
    var toolbarTitleView: TextView? = null
    var toolbar: Toolbar? = null
    var myMenu: MenuItem? = null
    var fgWebView: FgWebView? = null
        private set
    var url: String? = null
    var visibleMenu: Boolean = false
    var isCallback: Int = 0
    private var payFragment: PayFragment? = null
    private var actionH5PayBean: ActionH5PayBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fg_ccwebview, container, false)
        val toolbar = view.findViewById<Toolbar>(R.id.my_toolbar)
        this.toolbar = toolbar
        setTitleCenter(toolbar, UIUtils.dip2px(10f), 0)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        isCallback = requireArguments().getInt("params_type")
        url = requireArguments().getString("params_data")
        payFragment = childFragmentManager.findFragmentById(R.id.purchase_pay) as PayFragment?
        payFragment!!.setOnPayListener(this)
        fgWebView = FgWebView.newInstance(requireArguments().getBoolean("key_vm_small", true))
        fgWebView!!.setOnWebviewCreatedListener(object : FgWebView.OnWebviewCreatedListener {
            override fun onWebviewCreated(view: WebView?) {
                val webAgent = WebAgent(requireActivity())
                fgWebView!!.setJavascriptInterface(webAgent)
            }
        })
        val mFragmentTransaction = childFragmentManager.beginTransaction()
        mFragmentTransaction.add(R.id.framlayout, fgWebView!!)
        mFragmentTransaction.commitAllowingStateLoss()
        fgWebView!!.setOnChangeTitleListener(object : FgWebView.OnChangeTitleListener {
            override fun onChangeTitle(title: String?) {
                setTitle(title)
            }
        })
        fgWebView!!.updateCookies()
        loadUrl(url)
    }

    private fun updateLoginState() {
        doWebJs("window.__getAppLoginStatusAsync__", if (UserLocal.isLogin()) UserLocal.userBeanStr else "")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar!!.setNavigationOnClickListener {
            if (fgWebView!!.canGoBack()) {
                fgWebView!!.goBack()
            } else {
                if (activity is BaseActivity) {
                    requireActivity().finish()
                }
                if (isCallback == 1) EventBus.getDefault().post(WebViewBack())
            }
        }
        toolbar!!.inflateMenu(R.menu.menu_myorder)
        try {
            //更新聊天信息
            myMenu = toolbar!!.menu.findItem(R.id.action_im)
            if (myMenu != null) {
                myMenu!!.isVisible = visibleMenu
            }
            val actionProvider = MenuItemCompat.getActionProvider(myMenu!!) as ImBlackActionProvider
            actionProvider.onClickIm(View.OnClickListener {
                ARouter.getInstance().build("/message/list").navigation()
            })
            imActionProvider = actionProvider
        } catch (e: Exception) {
            HLog.e("浏览器Menu初始化失败", e)
        }
        val imMessageObserverViewModel = ViewModelProvider(this).get(ImObserverViewModel::class.java)
        imMessageObserverViewModel.setImMessageCountListener(object : ImObserverViewModel.ImMessageCountListener {
            override fun onUnreadCountChanged(count: Int) {
                imActionProvider?.setUnReadCount(ImObserverViewModel.getSumCount(Constants.imCount, Constants.hchatCount))
            }
        })

        MessageRepository.getInstance().getUnReadCount().observe(viewLifecycleOwner, object : Observer<Int?> {
            override fun onChanged(count: Int?) {

                Constants.hchatCount = count!!
                imActionProvider?.setUnReadCount(ImObserverViewModel.getSumCount(Constants.imCount, Constants.hchatCount))
            }
        })
    }

    override fun onDestroyView() {
        val mFragmentTransaction = childFragmentManager.beginTransaction()
        mFragmentTransaction.remove(fgWebView!!)
        mFragmentTransaction.commitAllowingStateLoss()
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    fun onKeyUp(keyCode: Int): Boolean {
        return if (fgWebView == null) {
            false
        } else fgWebView!!.onKeyUp(keyCode)
    }

    fun loadUrl(url: String?) {
        if (fgWebView == null) {
            return
        }
        fgWebView!!.loadUrl(url)
    }

    fun doWebJs(callBack: String, obj: Any?) {
        Handler(Looper.getMainLooper()).postDelayed({
            val javaScriptCall = "javascript:$callBack(${JsonUtils.toJson(obj)})"
            fgWebView?.getmWebView()?.loadUrl(javaScriptCall)
        }, 200)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(loginEvent: LoginEvent) {
        if (fgWebView == null) return
        if (!TextUtils.isEmpty(loginEvent.h5Callback)) {
            fgWebView!!.updateCookies()
            loginEvent.userBean.accessKey = UserLocal.getAccessKey()
            Handler(Looper.getMainLooper()).postDelayed({
                val javaScriptCall = "javascript:" + loginEvent.h5Callback + "(" + JsonUtils.toJson(loginEvent.userBean, UserBean::class.java) + ")"
                fgWebView?.getmWebView()?.loadUrl(javaScriptCall)
            }, 1000)
        } else {
            fgWebView!!.reload()
        }
        updateLoginState()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogoutEvent(logoutEvent: LogoutEvent?) {
        fgWebView!!.updateCookies()
        updateLoginState()
    }

    /**
     * 视频播放关闭
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoClose(h5VideoBackEvent: H5VideoBackEvent) {
        h5VideoBackEvent.callback?.let {
            this.doWebJs(it, h5VideoBackEvent.type)
        }
    }

    fun pay(actionH5PayBean: ActionH5PayBean) {
        this.actionH5PayBean = actionH5PayBean
        val choosePayTypeDialog = ChoosePayTypeDialog.newInstance(10, CommonUtils.getCountDouble(actionH5PayBean.sumPrice).toInt())
        choosePayTypeDialog.show(childFragmentManager, object : ChoosePayTypeDialog.OnChooseListener {
            override fun onClose() {
                actionH5PayBean.callback?.let {
                    doWebJs(it, PayResult(-100, ""))
                }
            }

            override fun onChoose(payType: Int) {
                try {
                    val json = actionH5PayBean.payInfo
                    val payRequestBean = PayRequestBean()
                    payRequestBean.payMethod = payType
                    val type = object : TypeToken<List<PayRequestInfo?>?>() {}.type
                    val arrayList: MutableList<PayRequestInfo> = JsonUtils.fromJson(json, type)!!
                    payRequestBean.orderInfoList = arrayList
                    payFragment!!.gotoPay(payRequestBean)
                } catch (e: Exception) {
                    actionH5PayBean.callback?.let {
                        doWebJs(it, PayResult(0, "支付参数解析失败"))
                    }
                }
            }
        })
    }

    override fun onResult(payType: Int, result: Boolean, payExt: String?, payBean: PayBean?) {
        actionH5PayBean?.callback?.let {
            doWebJs(it, PayResult(if (result) 1 else 0, ""))
        }
    }

    fun flushToolbar() {
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .init()
    }

    fun setMenuVisible(visible: Boolean) {
        myMenu?.isVisible = visible
        visibleMenu = visible
        myMenu?.isVisible = visibleMenu
    }

    fun setTitle(title: String?) {
        if (toolbarTitleView != null) {
            toolbarTitleView!!.text = title
        }
    }


    fun setTitleCenter(toolbar: Toolbar?, paddingLeft: Int, paddingRight: Int) {
        if (toolbar != null && toolbarTitleView == null) {
            toolbarTitleView = LayoutInflater.from(activity).inflate(R.layout.toolbar_title_item_center, null) as TextView
            toolbarTitleView!!.setPadding(UIUtils.dip2px(paddingLeft), 0, UIUtils.dip2px(paddingRight), 0)
            toolbarTitleView!!.text = toolbar.title
            val aLayoutParams = Toolbar.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            )
            aLayoutParams.gravity = Gravity.CENTER
            toolbarTitleView!!.layoutParams = aLayoutParams
            toolbar.addView(toolbarTitleView)
            toolbar.title = ""
        }
    }

    class PayResult(
        var result: Int,
        var message: String?
    ) {
        constructor(result: Int) : this(result, null)
    }

    companion object {
        @JvmOverloads
        @JvmStatic
        fun newInstance(url: String?, isCallback: Int, isSmallVm: Boolean = true): CCWebView {
            val fragment = CCWebView()
            val bundle = Bundle()
            bundle.putString("params_data", url)
            bundle.putInt("params_type", isCallback)
            bundle.putBoolean("key_vm_small", isSmallVm)
            fragment.arguments = bundle
            return fragment
        }
    }
}
