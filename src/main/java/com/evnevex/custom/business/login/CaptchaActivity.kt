/*
 * Shows the screen where a user enters the SMS code sent to the routed phone number, then logs
 * them in once input is complete. onCreate injects the routed extras and copies them into
 * CaptchaViewModel. It also starts a resend countdown whose length comes from LoginCommon's stored
 * send time. A main-thread Handler runs that countdown one message per second. The shared
 * destroyed flag stops queued messages once the screen finishes or is destroyed.
 */
package com.evnevex.custom.business.login

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar
import com.evnevex.custom.business.login.viewmodel.CaptchaViewModel
import com.evnevex.custom.business.login.widget.CaptchaInputView
import com.evnevex.custom.composite.utils.LoginUtils
import com.evnevex.custom.core.base.BaseActivity
import com.evnevex.custom.core.data.bean.CaptchaLoginBean
import com.evnevex.custom.core.statistic.IStatistic
import com.evnevex.custom.core.statistic.StatisticUtils
import com.evnevex.custom.core.statistic.sensors.SensorsUtils
import com.evnevex.custom.core.utils.ToastUtils

import kotlin.jvm.JvmField

import com.evnevex.custom.databinding.ActivityCaptchaBinding

/**
 * Callers supply the fields below as intent extras keyed by each field's name.
 */
@Route(path = "/login/captcha", name = "输入验证码页")
class CaptchaActivity: BaseActivity(), IStatistic {

    private var binding: ActivityCaptchaBinding? = null
    var captchaViewModel: CaptchaViewModel? = null

    @Autowired(desc = "手机国家码")
    @JvmField
    var areaCode: String? = null

    @Autowired(desc = "手机号")
    @JvmField
    var phone: String? = null

    @Autowired(desc = "账户id")
    @JvmField
    var accountId: String? = null

    @Autowired(desc = "获取验证码返回的uid")
    @JvmField
    var uid: String? = null

    @Autowired(desc = "修改验证码页面标题")
    @JvmField
    var titleStr: String? = null

    @Autowired(desc = "来源页面名称")
    @JvmField
    var pageNameRefer: String? = null

    @Autowired(desc = "来源页面标题")
    @JvmField
    var pageTitleRefer: String? = null

    @Autowired(desc = "H5调用登录的回调")
    @JvmField
    var h5Callback: String? = null

    override fun getPageName(): String? = "登录注册"

    override fun getPageTitle(): String? = "输入验证码页"

    override fun getPageNameRefer(): String? = pageNameRefer

    override fun getPageTitleRefer(): String? = pageTitleRefer

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the view model setup below, which copies areaCode, phone, uid and
        // accountId from the injected fields.
        ARouter.getInstance().inject(this)
        binding = ActivityCaptchaBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        captchaViewModel = ViewModelProvider(this).get(CaptchaViewModel::class.java)
        captchaViewModel!!.areaCode = areaCode
        captchaViewModel!!.phone = phone
        captchaViewModel!!.saveUid(uid)
        captchaViewModel!!.accountId = accountId
        setSupportActionBar(binding!!.toolbar)
        binding!!.toolbar.setNavigationOnClickListener {
            finish()
        }
        // The layout's own title stays unless the caller passed a non-empty titleStr.
        if (!TextUtils.isEmpty(titleStr)) {
            binding!!.captchaTitleTv.setText(titleStr)
        }
        binding!!.captchaSubtitleTv.setText("已发送验证码到 +${captchaViewModel!!.areaCode} ${captchaViewModel!!.phone}")
        // Resumes any countdown left from an earlier send: a send stored 20 s ago starts the count
        // at 40.
        startCountdown(LoginCommon.getResidueTime())
        binding!!.captchaInputView.setInputCompleteListener(object : CaptchaInputView.InputCompleteListener{
            override fun inputComplete(captcha: String) {
                onCaptchaComplete(captcha)
            }
        })
        // A disabled view gets no clicks, and the handler enables this label only when the count
        // reaches 0.
        binding!!.inputCountdownTv.setOnClickListener { againRequest() }
        SensorsUtils.onPageEvent(this)
    }

    public override fun setStatusBar() {
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).autoDarkModeEnable(true).init()
    }

    /**
     * Consumes every touch that no child view handled.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return true
    }

    public override fun onDestroy() {
        destroyed = true
        super.onDestroy()
    }

    /**
     * 重新请求
     */
    private fun againRequest() {
        // Once more than 60 s have passed since the stored send, getResidueTime returns 60 and
        // records the current time as the new send time.
        startCountdown(LoginCommon.getResidueTime())
        captchaViewModel!!.sendCaptcha()
        StatisticUtils.onAppClick("登录注册", "输入验证码页", "重新发送")
    }

    /**
     * 验证码输入完成后
     */
    private fun onCaptchaComplete(captcha: String) {
        // Runs each time all captcha digits are entered. Clearing the stored uid makes the next
        // LoginCommon.isSendCaptcha return true whatever the timer says. LoginUtils.onLogin then
        // gets the user info and any H5 callback.
        captchaViewModel!!.captchaLogin(captcha, this).observe(this, object : Observer<CaptchaLoginBean> {
            override fun onChanged(captchaLoginBean: CaptchaLoginBean) {
                // 清除缓存的uid
                LoginCommon.saveUid(null)
                LoginUtils.onLogin(captchaLoginBean.userInfo, h5Callback)
                finish()
            }
        })
    }

    /**
     * Set by both finish and onDestroy so messages still queued on the main looper return before
     * touching binding.
     */
    private var destroyed = false
    private var timeHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (destroyed) {
                return
            }
            // msg.what holds the seconds left, and each pass posts a new message with one less
            // after 1000 ms. A count of 3 shows 3, 2 and 1, then enables resend at 0 three seconds
            // later.
            if (msg.what <= 0) {
                binding!!.inputCountdownTv.setText("重新发送")
                binding!!.inputCountdownTv.setTextColor(0xFF4E4E4E.toInt())
                binding!!.inputCountdownTv.setEnabled(true)
            } else {
                binding!!.inputCountdownTv.setText("重新发送(" + msg.what + "s)")
                binding!!.inputCountdownTv.setTextColor(0xFF878787.toInt())
                binding!!.inputCountdownTv.setEnabled(false)
                sendEmptyMessageDelayed(--msg.what, 1000)
            }
            // Runs after the decrement, so on a 60 s count the link appears on the pass showing
            // 45s. The visibility check makes this happen only once.
            if (msg.what < 45 && binding!!.textView46.visibility == View.GONE) {
                showVoiceBtn()
            }
        }
    }

    private fun showVoiceBtn() {
        binding!!.textView46.visibility = View.VISIBLE
        var spanBuilder = SpannableString("未收到短信验证码？试试" + "语音验证码")
        // The five-character voice-code phrase ends the string, so both spans cover exactly that
        // suffix.
        spanBuilder.setSpan(ForegroundColorSpan(Color.parseColor("#FF3B64D5")), spanBuilder.length - 5, spanBuilder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spanBuilder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                if (widget is TextView) widget.highlightColor = Color.TRANSPARENT
                if (TextUtils.isEmpty(captchaViewModel!!.phone)) {
                    ToastUtils.makeToast("请先填写手机号，再点击语音验证码")
                    return
                }
                // Each tap requests a new voice code, and every value the returned LiveData emits
                // opens a confirmation dialog.
                captchaViewModel!!.sendVoiceCapcha(captchaViewModel!!.areaCode, captchaViewModel!!.phone, this@CaptchaActivity)
                        .observe(this@CaptchaActivity, object : Observer<String> {
                            override fun onChanged(o: String) {
                                AlertDialog.Builder(this@CaptchaActivity)
                                        .setTitle("提示")
                                        .setMessage("语音验证码已发送，如果接下来收到一个陌生来电，请放心接听")
                                        .setPositiveButton("确定", null)
                                        .show()
                            }
                        })
            }
        }, spanBuilder.length - 5, spanBuilder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding!!.textView46.text = spanBuilder
        // Without LinkMovementMethod the ClickableSpan would receive no taps.
        binding!!.textView46.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * 倒计时开始
     */
    private fun startCountdown(time: Int) {
        // Sends the first message at once, with the starting seconds carried in msg.what.
        timeHandler.sendEmptyMessage(time)
    }

    override fun finish() {
        destroyed = true
        super.finish()
    }
}
