/*
 * Runs the login screen. It first tries a one-tap carrier login through JVerification and falls
 * back to a phone-number form whose next step routes to the captcha page. The fields injected by
 * ARouter in onCreate choose the mode through loginType: noLoginOrder adds a guest entry, and
 * phoneCheckOrder hides the other entries and skips the one-tap page. The one-tap and WchatEntity
 * paths hand user info to LoginUtils.onLogin. When a LoginEvent arrives on the EventBus,
 * onLoginEvent runs the stored actionBean and closes the screen with RESULT_OK. The shared isLogin
 * flag records whether the user switched from the one-tap page to the form, and that changes what
 * back does.
 */
package com.evnevex.custom.business.login

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import cn.jiguang.verifysdk.api.AuthPageEventListener
import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback
import cn.jiguang.verifysdk.api.JVerifyUIConfig
import cn.jiguang.verifysdk.api.VerifyListener

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.garravex.mobile.action.ActionBean
import com.garravex.mobile.action.ActionUtils
import com.gyf.immersionbar.ImmersionBar
import com.evnevex.custom.R
import com.evnevex.custom.business.login.contract.LoginContract
import com.evnevex.custom.business.login.country.ChooseCountryDialog
import com.evnevex.custom.business.login.viewmodel.LoginViewModel
import com.evnevex.custom.composite.event.LoginEvent
import com.evnevex.custom.composite.event.WechatAuthEvent
import com.evnevex.custom.composite.utils.IntentUtils
import com.evnevex.custom.composite.utils.LoginUtils
import com.evnevex.custom.core.base.BaseActivity
import com.evnevex.custom.core.data.bean.CaptchaLoginBean
import com.evnevex.custom.core.data.bean.WechatLoginBean
import com.evnevex.custom.core.data.db.entity.AreaCodeBean
import com.evnevex.custom.core.data.local.UserLocal
import com.evnevex.custom.core.net.ServerCodeHandler
import com.evnevex.custom.core.statistic.IStatistic
import com.evnevex.custom.core.statistic.StatisticUtils
import com.evnevex.custom.core.statistic.sensors.SensorsUtils
import com.evnevex.custom.core.utils.DbUtils
import com.cyverix.devkit.utils.HLog
import com.evnevex.custom.core.utils.KeyboardTools
import com.evnevex.custom.core.utils.ToastUtils
import com.evnevex.custom.core.utils.UIUtils
import com.evnevex.custom.core.utils.WchatEntity
import com.evnevex.statistic.SensorsAgent

import utils.StringUtils

import kotlin.jvm.JvmField

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

import com.evnevex.custom.databinding.ActivityLoginBinding

@Route(path = "/login/activity", name = "登录页")
class LoginActivity : BaseActivity(), LoginContract.View, IStatistic, TextWatcher {
    /**
     * These constants are compared with the injected loginType. isLogin sits in the companion, so
     * every instance of the screen shares it, and onDestroy resets it to false.
     */
    companion object {
        const val phoneCheckOrder = 2
        const val noLoginOrder = 1 //游客登录
        var isLogin = false
    }

    /**
     * Run by onLoginEvent after a login; when it is null, the screen just closes.
     */
    @Autowired(desc = "登录后继续执行的路由协议")
    @JvmField
    var actionBean: ActionBean<*>? = null

    @Autowired(desc = "来源页面名称")
    @JvmField
    var pageNameRefer: String? = null

    @Autowired(desc = "来源页面标题")
    @JvmField
    var pageTitleRefer: String? = null

    @Autowired(desc = "H5调用登录的回调")
    @JvmField
    var h5Callback: String? = null

    /**
     * Null, or any value other than the two companion constants, leaves the layout's default
     * entries and still opens the one-tap page.
     */
    @Autowired(desc = "是否需要免登录下单")
    @JvmField
    var loginType: Int? = null

    /**
     * Prefills the form only when phone is also non-empty; see the end of onCreate.
     */
    @Autowired(desc = "默认的国家区号")
    @JvmField
    var areaCode: String? = null

    @Autowired(desc = "默认的手机号")
    @JvmField
    var phone: String? = null

    private var binding: ActivityLoginBinding? = null

    private var loginViewModel: LoginViewModel? = null

    /**
     * Holds a System.currentTimeMillis value; starting at 0 lets the first click through.
     */
    private var clickLoginTime: Long = 0 //点击微信登录时间记录（2秒内禁止多次点击）

    /**
     * Returns true only when an access key is already stored. Otherwise it starts an asynchronous
     * fetch and returns false at once. On success the key is saved and, if isClickLogin is true,
     * wechatLogin runs from the callback, so callers must stop on false. A failure only shows a
     * toast.
     */
    private fun checkAccessKey(isClickLogin: Boolean): Boolean {
        if (TextUtils.isEmpty(UserLocal.getAccessKey())) {
            ServerCodeHandler.getAk(this, object : ServerCodeHandler.OnAccessKeyListener {
                override fun onSucceed(accessKey: String?) {
                    UserLocal.setAccessKey(accessKey)
                    if (isClickLogin) {
                        wechatLogin()
                    }
                }

                override fun onFailed() {
                    ToastUtils.showToast("获取AK失败")
                }

            })
            return false
        }
        return true
    }

    /**
     * Re-run on every text change, area-code pick and agreement toggle. The enable rule itself
     * lives in LoginViewModel.isEnableSubmit, which gets the normalized phone text.
     */
    private fun checkSubmitBtn() {
        binding!!.run {
            button18.isEnabled = loginViewModel!!.isEnableSubmit(StringUtils.normalize(editTextNumber.text.toString()))
        }
    }

    /**
     * Chooses between the one-tap page and the manual form. If the SDK reports the environment
     * unusable, or loginType is phoneCheckOrder, it hides the spinner and focuses the phone field.
     * Otherwise it shows the spinner, applies getPortraitConfig and opens the one-tap page. Called
     * from onCreate, and again whenever back leaves the form.
     */
    private fun clickJVerification() {
        if (!JVerificationInterface.checkVerifyEnable(this)) {
            HLog.d("JVerification [2016],msg = 当前网络环境不支持认证")
            // With false, the toolbar back simply closes the screen.
            flushToolbarBack(false)
            binding!!.loading.visibility = View.GONE
            showKeyborad()
            return
        }
        if (null == loginType || loginType!! != phoneCheckOrder) { //非仅验证手机号登录
            binding!!.loading.visibility = View.VISIBLE
            JVerificationInterface.setCustomUIWithConfig(getPortraitConfig())
            // With the second argument false, the SDK page stays open after the result; finishPage
            // and the switch-to-form button close it through dismissLoginAuthActivity.
            JVerificationInterface.loginAuth(this, false, object : VerifyListener {

                override fun onResult(code: Int, msg: String?, operator: String?, operatorReturn: JSONObject?) {
                    // 成功时 msg 为登录 token，不写入日志
                    HLog.d("[" + code + "]message=" + (if (code == 6000) "***" else msg) + ", operator=" + operator)
                    binding!!.loading.visibility = View.GONE
                    // The token exchange starts only when no request is in flight and no user
                    // token is stored, so a repeated result cannot start a second login.
                    // requesting is cleared in the observer inside loginJVerification.
                    if (code == 6000 && !requesting && TextUtils.isEmpty(UserLocal.getUserToken())) { //获取成功
                        requesting = true
                        loginJVerification(msg)
                    } else if (code == 6002) { //用户点击进行了退出
                        // If the user had switched to the form (isLogin true), leaving the one-tap
                        // page keeps this screen open; otherwise the whole screen closes.
                        if (!isLogin) {
                            finish()
                        }
                    } else {
                        // Any other code only resets the toolbar back to close the screen.
                        flushToolbarBack(false)
                    }
                }

            }, object : AuthPageEventListener() {

                override fun onEvent(cmd: Int, msg: String) {
                    HLog.d("[onEvent]. [" + cmd + "]message=" + msg)
                }

            })
        } else { //仅手机号展示输入框
            binding!!.loading.visibility = View.GONE
            showKeyborad()
        }
    }

    /**
     * Used after a login event: it reports RESULT_OK to the caller and also closes the one-tap
     * page in case it is still on top.
     */
    private fun finishPage() {
        setResult(Activity.RESULT_OK, Intent())
        JVerificationInterface.dismissLoginAuthActivity()
        finish()
    }

    /**
     * With true, back from the form clears isLogin, drops focus and the keyboard, and reopens the
     * one-tap page through clickJVerification; with false it just finishes. Both branches set the
     * same icon.
     */
    private fun flushToolbarBack(isSupport: Boolean) {
        if (isSupport) {
            binding!!.toolbar6.setNavigationIcon(R.drawable.ic_back)
            binding!!.toolbar6.setNavigationOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    isLogin = false
                    binding!!.editTextNumber.isFocusable = false
                    KeyboardTools.hideKeyboard(binding!!.editTextNumber)
                    clickJVerification()
                }
            })

        } else {
            binding!!.toolbar6.setNavigationIcon(R.drawable.ic_back)
            binding!!.toolbar6.setNavigationOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    finish()
                }
            })
        }
    }

    /**
     * Builds the one-tap page layout. Image buttons are overlaid about 320dp from the top: a
     * WchatEntity login and a switch to the manual form, plus a guest-order entry that gets an
     * image and position only for noLoginOrder. For noLoginOrder the first two move left and to
     * the centre, which leaves the right side for the third.
     */
    private fun getPortraitConfig(): JVerifyUIConfig {
        //icon
        val customButtonView = ImageView(this)
        customButtonView.setImageResource(R.drawable.ic_login_img_weixin)
        val lp = RelativeLayout.LayoutParams(UIUtils.dip2px(53f), UIUtils.dip2px(70f))
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE)
        if (null != loginType && loginType!! == noLoginOrder) {
            lp.setMargins(UIUtils.dip2px(49f), UIUtils.dip2px(320f), 0, 0)
        } else {
            lp.setMargins(UIUtils.dip2px(112f), UIUtils.dip2px(320f), 0, 0)
        }
        customButtonView.layoutParams = lp

        val customCheckView = ImageView(this)
        customCheckView.setImageResource(R.drawable.ic_login_img_support_hbc)
        val lp2 = RelativeLayout.LayoutParams(UIUtils.dip2px(53f), UIUtils.dip2px(70f))

        if (null != loginType && loginType!! == noLoginOrder) {
            lp2.setMargins(0, UIUtils.dip2px(320f), 0, 0)
            lp2.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
        } else {
            lp2.setMargins(0, UIUtils.dip2px(320f), UIUtils.dip2px(112f), 0)
            lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
        }

        customCheckView.layoutParams = lp2

        //免登录下单入口
        val customCheckView2 = ImageView(this)
        if (null != loginType && loginType!! == noLoginOrder) {
            customCheckView2.setImageResource(R.drawable.ic_login_no_login_order)
            val lp3 = RelativeLayout.LayoutParams(UIUtils.dip2px(92f), UIUtils.dip2px(82f))
            lp3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
            lp3.setMargins(0, UIUtils.dip2px(308f), UIUtils.dip2px(12f), 0)
            customCheckView2.layoutParams = lp3
        }

        val loadingView = ImageView(applicationContext)
        loadingView.setImageResource(R.drawable.ic_login_loading_hbc)
        val lpLoading = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        lpLoading.addRule(RelativeLayout.CENTER_IN_PARENT)
        loadingView.layoutParams = lpLoading

        val builder = JVerifyUIConfig.Builder()
        builder.setAuthBGImgPath("main_bg")
            .setNavColor(Color.WHITE)
            .setStatusBarColorWithNav(true)
            .setStatusBarDarkMode(true)
            .setNavTransparent(true)
            .setNavReturnBtnHidden(false)
            .setNavReturnBtnOffsetX(16)
            .setNavReturnImgPath("ic_guanbi")
            .setLogoWidth(90)
            .setLogoHeight(90)
            .setLogoHidden(false)
            .setLogoOffsetY(48)
            .setLogoImgPath("ic_login_img_hbc")
            .setNumberColor(Color.BLACK)
            .setNumberSize(24)
            .setNumFieldOffsetY(145)
            .setSloganTextColor(-0x666667)
            .setSloganTextSize(11)
            .setSloganOffsetY(285)
            .setLogBtnText("本机号码一键登录")
            .setLogBtnTextColor(Color.BLACK)
            .setLogBtnImgPath("bg_login_btn")
            .setLogBtnTextSize(16)
            .setLogBtnHeight(48)
            .setLogBtnWidth(335)
            .setLogBtnOffsetY(225)
            .setAppPrivacyOne("《示例用户协议》", "https://pages.travel.example/p/q/fd241c8e")
            .setAppPrivacyTwo("《示例隐私政策》", "https://pages.travel.example/p/q/590d824b")
            .setAppPrivacyColor(-0x666667, -0xc49b2b)
            .setPrivacyState(true)
            .setPrivacyOffsetY(15)
            .setPrivacyTextSize(11)
            .setPrivacyCheckboxSize(15)
            .setUncheckedImgPath("ic_unselected_icon")
            .setCheckedImgPath("ic_selected_icon")
            .setPrivacyCheckboxHidden(true)
            .setLoadingView(loadingView, null)
            .addCustomView(customButtonView, false, JVerifyUIClickCallback { context, view ->
                if (!WchatEntity.INSTANCE.isInstall) {
                    ToastUtils.showToast("请安装微信")
                } else {
                    WchatEntity.INSTANCE.login()
                }
            })
            .addCustomView(customCheckView,
                true,
                JVerifyUIClickCallback { context, view ->
                    binding!!.loading.visibility = View.GONE
                    // Switching to the form: isLogin set to true makes both back and the 6002
                    // result return to the one-tap page instead of closing the screen.
                    showKeyborad()
                    isLogin = true
                    JVerificationInterface.dismissLoginAuthActivity()
                    flushToolbarBack(true)
                })
            .addCustomView(customCheckView2,
                true,
                JVerifyUIClickCallback { context, view -> noLogin() })

        return builder.build()
    }

    /**
     * Passes this screen's own page name and title as the refer values and forwards h5Callback to
     * the captcha page; uid may be null.
     */
    private fun intentCaptchaActivity(uid: String?, areaCode: String, phone: String) {
        ARouter.getInstance().build("/login/captcha")
            .withString("areaCode", areaCode)
            .withString("phone", phone)
            .withString("uid", uid)
            .withString("pageNameRefer", getPageName())
            .withString("pageTitleRefer", getPageTitle())
            .withString("h5Callback", h5Callback)
            .navigation()
    }

    /**
     * Volatile, so a write made in one callback is seen by the others whatever thread they run on;
     * it becomes false again only when a login result arrives.
     */
    @Volatile
    private var requesting = false

    /**
     * Exchanges the one-tap token through the view model. The LiveData is observed with this
     * activity as owner, so a result is no longer delivered once the screen is destroyed.
     */
    @Synchronized
    private fun loginJVerification(token: String?) {
        loginViewModel!!.loginByJVerification(token, this).observe(this, object : Observer<CaptchaLoginBean> {

            override fun onChanged(captchaLoginBean: CaptchaLoginBean) {
                requesting = false
                LoginUtils.onLogin(captchaLoginBean.userInfo, h5Callback)
            }
        })

    }

    /**
     * Guest path: closes with RESULT_OK and an empty intent, the same result as a login, but
     * without running actionBean.
     */
    private fun noLogin() {
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }

    /**
     * Toggles the checkbox that wechatLogin requires; setAgreement starts it selected.
     */
    private fun onClickAgreement() {
        binding!!.loginAgreementIv.isSelected = !binding!!.loginAgreementIv.isSelected
        checkSubmitBtn()
    }

    /**
     * The chosen code is stored in the view model without a plus sign and shown with one; for
     * example, code 86 gives the label +86.
     */
    private fun onClickCountry() {
        ChooseCountryDialog.newInstance().show(
            supportFragmentManager,
            object : ChooseCountryDialog.OnSelectListener {
                override fun onSelect(areaCodeBean: AreaCodeBean) {
                    loginViewModel!!.areaCode = "${areaCodeBean.code}"
                    binding!!.textView32.text = "+${loginViewModel!!.areaCode}"
                    checkSubmitBtn()
                }
            }
        )
    }

    /**
     * Checks only that both values are non-empty. When LoginCommon says a captcha should be sent,
     * it waits for the view model's uid before opening the captcha page; otherwise it reuses
     * LoginCommon.getUid() and opens the page at once.
     */
    private fun onClickNext() {
        val areaCodeStr = loginViewModel!!.areaCode
        val phoneStr = StringUtils.normalize(binding!!.editTextNumber.text.toString())
        if (TextUtils.isEmpty(areaCodeStr) || TextUtils.isEmpty(phoneStr)) {
            ToastUtils.makeToast("手机号码格式错误，请重新输入")
        } else {
            if (LoginCommon.isSendCaptcha()) {
                loginViewModel!!.sendCaptcha(areaCodeStr, phoneStr, this)
                    .observe(this, object : Observer<String?> {

                        override fun onChanged(uid: String?) {
                            intentCaptchaActivity(uid, areaCodeStr, phoneStr)
                        }
                    })
            } else {
                intentCaptchaActivity(LoginCommon.getUid(), areaCodeStr, phoneStr)
            }
        }
    }

    /**
     * The click is logged first. If the access key is missing, the method stops here, and
     * wechatLogin later runs from the key callback without the time guard. Otherwise clicks within
     * 2000 ms of the last accepted one are dropped: a click 1500 ms after it is ignored, while one
     * 2100 ms after it gets through.
     */
    private fun onClickWechatLogin() {
        StatisticUtils.onAppClick(getPageName(), getPageTitle(), "微信登录")
        if (!checkAccessKey(true)) return
        if (System.currentTimeMillis() - clickLoginTime > 2000) {
            clickLoginTime = System.currentTimeMillis()
            wechatLogin()
        }
    }

    /**
     * phoneCheckOrder gets the second agreement text from the view model, and every other mode
     * gets the first. LinkMovementMethod makes the links in the spannable text clickable.
     */
    private fun setAgreement() {
        binding!!.loginAgreementIv.isSelected = true
        binding!!.loginAgreementTv.movementMethod = LinkMovementMethod.getInstance()
        if (null == loginType || loginType != phoneCheckOrder) {
            binding!!.loginAgreementTv.text = loginViewModel!!.getAgreementSpannableString()
        } else {
            binding!!.loginAgreementTv.text = loginViewModel!!.getAgreementSpannableString2()
        }
    }

    /**
     * Runs after each edit of the phone field; onCreate registers this activity as the watcher.
     */
    override fun afterTextChanged(s: Editable) {
        checkSubmitBtn()
    }

    override fun getPageNameRefer(): String? {
        return pageNameRefer
    }

    override fun getPageTitleRefer(): String? {
        return pageTitleRefer
    }

    /**
     * Follows the same rule as the toolbar back. On the form reached from the one-tap page, back
     * clears isLogin and reopens that page; otherwise it finishes. super is not called, so the
     * default back handling never runs.
     */
    override fun onBackPressed() {
        binding!!.editTextNumber.isFocusable = false
        KeyboardTools.hideKeyboard(binding!!.editTextNumber)

        if (!isLogin) {
            finish()
        } else {
            isLogin = !isLogin
            clickJVerification()
        }
    }

    /**
     * Opens the same page as the second privacy link on the one-tap page.
     */
    override fun onClickPrivacyAgreement() {
        IntentUtils.webview("https://pages.travel.example/p/q/590d824b")
    }

    override fun onClickUserAgreement() {
        IntentUtils.webview("https://pages.travel.example/p/q/fd241c8e")
    }

    /**
     * Order matters here. binding must exist before any view is touched, and inject must run
     * before loginType, areaCode and phone are read. setContract comes before setAgreement, which
     * uses the view model. clickJVerification runs after all listeners are attached, and the
     * prefill comes last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        ARouter.getInstance().inject(this)
        EventBus.getDefault().register(this)
        loginViewModel = ViewModelProvider(this).get(LoginViewModel::class.java)
        loginViewModel!!.setContract(this)
        setAgreement()
        // Prefetches the access key without starting a login.
        checkAccessKey(false)
        binding!!.editTextNumber.addTextChangedListener(this)
        SensorsUtils.onPageEvent(this)
        DbUtils.checkDB()
        // The default back closes the screen; flushToolbarBack replaces this listener later.
        binding!!.toolbar6.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        setTitleCenter(binding!!.toolbar6)

        // noLoginOrder shows the WchatEntity and guest rows, phoneCheckOrder hides them and
        // retitles the toolbar, and any other value leaves the layout's defaults.
        if (null != loginType && loginType!! == noLoginOrder) {
            binding!!.loginWechatLayoutLl.visibility = View.VISIBLE
            binding!!.loginYouhuiLayoutLl.visibility = View.VISIBLE
        } else if (null != loginType && loginType!! == phoneCheckOrder) {
            binding!!.loginWechatLayoutLl.visibility = View.GONE
            binding!!.loginYouhuiLayoutLl.visibility = View.GONE
            binding!!.toolbar6.title = "手机号查单"
        }

        binding!!.loginAgreementIv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onClickAgreement()
            }
        })

        binding!!.textView32.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onClickCountry()
            }
        })

        binding!!.countryArrowIv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onClickCountry()
            }
        })

        binding!!.button18.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onClickNext()
            }
        })

        binding!!.loginWechatLayoutLl.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onClickWechatLogin()
            }
        })

        binding!!.loginYouhuiLayoutLl.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                noLogin()
            }
        })

        binding!!.clearBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                binding!!.editTextNumber.setText("")
            }
        })

        clickJVerification()

        // 区号和手机号存在
        if (!TextUtils.isEmpty(areaCode) && !TextUtils.isEmpty(phone)) {
            loginViewModel!!.areaCode = areaCode!!
            binding!!.textView32.text = "+${loginViewModel!!.areaCode}"
            binding!!.editTextNumber.setText(phone)
            // Moves the cursor after the prefilled number; any exception is ignored.
            try {
                binding!!.editTextNumber.setSelection(binding!!.editTextNumber.text.length)
            } catch (e: Exception) {

            }
        }
    }

    /**
     * Resets the shared isLogin, so a later instance starts in one-tap mode, and unregisters
     * before super so events stop reaching this instance.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        KeyboardTools.hideKeyboard(binding!!.editTextNumber)
        isLogin = false
        super.onDestroy()
    }

    /**
     * Runs for any LoginEvent posted while this screen is registered, including ones that follow
     * the captcha or bind-phone pages. It runs actionBean and registers the user id and register
     * source as SensorsAgent super properties; any failure there, such as no stored user, is
     * swallowed. It then closes through finishPage.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(loginEvent: LoginEvent?) {
        actionBean?.apply {
            ActionUtils.doAction(this@LoginActivity, this)
        }
        try {
            val jsonObject = JSONObject()
            jsonObject.put("hbcUserId", UserLocal.getUserBean()!!.userId)
            jsonObject.put("hbcRegChannel", UserLocal.getUserBean()!!.registerSourceName)
            SensorsAgent.registerSuperProperties(this, jsonObject)
        } catch (e: Exception) {

        }
        finishPage()
    }

    /**
     * Ignores failed auth and any response rejected by checkAuthState; otherwise it exchanges the
     * auth code. If loginDirectly is set, the user info goes to LoginUtils.onLogin; if not, the
     * bind-phone page opens with the account id and the same refer and callback values. The login
     * statistic is sent when the request starts, not when it returns.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWechatAuthEvent(wechatAuthEvent: WechatAuthEvent) {
        if (!wechatAuthEvent.isSucceed) {
            return
        }
        val authResp = wechatAuthEvent.authResp
        if (WchatEntity.INSTANCE.checkAuthState(authResp)) {
            loginViewModel!!.loginByWechat(authResp?.code, this)
                .observe(this, object : Observer<WechatLoginBean> {

                    override fun onChanged(wechatLoginBean: WechatLoginBean) {
                        if (wechatLoginBean.loginDirectly) {
                            LoginUtils.onLogin(wechatLoginBean.userInfo, h5Callback)
                        } else {
                            ARouter.getInstance().build("/login/bindPhone")
                                .withString("accountId", wechatLoginBean.accountId)
                                .withString("pageNameRefer", getPageName())
                                .withString("pageTitleRefer", getPageTitle())
                                .withString("h5Callback", h5Callback)
                                .navigation()
                        }
                    }
                })
            SensorsUtils.appLoginEvent("微信")
        }
    }

    override fun setStatusBar() {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .statusBarDarkFont(true)
            .autoDarkModeEnable(true)
            .init()
    }

    /**
     * The back handlers turn the field's focusability off when leaving the form, so it is restored
     * here before focus is requested and the keyboard shown.
     */
    fun showKeyborad() {
        binding!!.editTextNumber.isFocusable = true
        binding!!.editTextNumber.isFocusableInTouchMode = true
        binding!!.editTextNumber.requestFocus()
        binding!!.editTextNumber.findFocus()
        KeyboardTools.showKeyboard(binding!!.editTextNumber)
    }

    override fun getPageName(): String? {
        return "登录注册"
    }

    override fun getPageTitle(): String? {
        return "登录页"
    }

    override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {

    }

    /**
     * Reports every touch that reaches the activity as consumed.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return true
    }

    /**
     * Checks that the app is installed, then that the agreement box is ticked, each with a toast
     * and an early return. Only then does it start the WchatEntity login, whose result comes back
     * as a WechatAuthEvent.
     */
    fun wechatLogin() {
        if (!WchatEntity.INSTANCE.isInstall) {
            ToastUtils.showToast("请安装微信")
            return
        }
        if (!binding!!.loginAgreementIv.isSelected) {
            ToastUtils.showToast("如果您使用或者继续使用我们提供的服务，需同意《示例用户协议》和《示例隐私政策》")
            return
        }
        WchatEntity.INSTANCE.login()
    }


    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }
}
