/*
 * Runs a one-tap phone-number login through JVerificationInterface and hands the outcome to
 * whoever listens on DataBus. onCreate goes straight to clickJVerification. That method checks
 * that verification can run, installs the portrait page built by getPortraitConfig, and calls
 * loginAuth. Every outcome ends in sendResult, whether it comes from the support check, the SDK
 * callback or a tap on one of the custom icons. sendResult posts a JSON map and closes both the
 * auth page and this activity. The codes sent are "1" on success, "-1" on failure or cancel, "-2"
 * from the WeChat icon and "-3" from iphoneImageView.
 */
package com.evnevex.custom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity

import cn.jiguang.verifysdk.api.AuthPageEventListener
import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.jiguang.verifysdk.api.JVerifyUIConfig
import cn.jiguang.verifysdk.api.PrivacyBean

import com.alibaba.fastjson.JSONObject
import com.alipay.mobile.nebulacore.env.H5Environment
import com.evnevex.custom.base.utils.UIUtils
import com.evnevex.custom.databinding.JverificationLineViewBinding
import com.evnevex.custom.wxapi.WXHelper
import com.cyverix.devkit.utils.DataBus
import com.cyverix.devkit.utils.HLog

/**
 * 极光认证
 */
class JVerificationActivity : AppCompatActivity(){

    /**
     * No content view is set here; the activity only drives the login flow and stays until
     * sendResult finishes it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        clickJVerification()
    }

    /**
     * This is the single exit for every path. The defaults keep all three keys in the map even
     * when only a code is known: sendResult("-2") posts code "-2" with an empty message and
     * operator.
     */
    private fun sendResult(
        code: String,
        message: String = "",
        operator: String = "",
    ) {
        val resultMap = JSONObject()
        resultMap["code"] = code
        resultMap["message"] = message
        resultMap["operator"] = operator
        // The listener must subscribe to this exact key. The result is posted before the auth page
        // is dismissed and the activity finished, so it goes out even though this screen is
        // closing.
        DataBus.with<Any>("event_jiguang_jverification_result", false).postValue(resultMap)
        JVerificationInterface.dismissLoginAuthActivity()
        finish()
    }

    private fun clickJVerification() {
        // An unsupported environment returns here with "-1" before any UI config is set or any
        // login page is opened.
        if (!JVerificationInterface.checkVerifyEnable(this)) {
            //当前网络环境不支持认证
            HLog.d("JVerification [2016],msg = 当前网络环境不支持认证")
            sendResult("-1", "当前网络环境不支持认证")
            return
        }
        // The custom UI has to be installed before loginAuth so the page it opens uses it.
        JVerificationInterface.setCustomUIWithConfig(getPortraitConfig())
        // The callback's fourth argument is ignored. Every branch below ends in sendResult, so the
        // activity closes whatever code the SDK returns.
        JVerificationInterface.loginAuth( this, false, { code, msg, operator, _ ->
            HLog.d("[$code]message=$msg, operator=$operator")
            // 6000：登录成功，6002：用户取消
            when (code) {
                6000 -> {
                    //成功
                    sendResult("1", "$msg", operator)
                }
                // Cancel shares code "-1" with failures, so subscribers can tell the two apart
                // only by the prefixed message text.
                6002 -> {
                    sendResult("-1", "用户取消操作,$msg", operator)
                }
                else -> {
                    // Every other code is passed on as a failure with the SDK's own message.
                    sendResult("-1", "$msg", operator)
                }
            }
        }, object : AuthPageEventListener() {
            // Auth-page events are only logged and never change the posted result.
            override fun onEvent(cmd: Int, msg: String) {
                HLog.d("[onEvent]. [$cmd]message=$msg")
            }
        })
    }


    /**
     * 设置授权界面样式
     *
     * @return UIConfig
     */
    private fun getPortraitConfig(): JVerifyUIConfig {
        // Builds the auth page from several parts: two icon views near the bottom, the layout from
        // JverificationLineViewBinding above them, a centered loading image, two privacy entries
        // and the builder settings. It then returns the built config.
        val uiConfigBuilder = JVerifyUIConfig.Builder()

        // 自定义view
        val wxImageView = ImageView(this)
        // Both icon views use the same horizontally centered 150 by 39 dp box. The 110 dp of right
        // padding here leaves a 40 dp strip on the left for the image, while iphoneImageView pads
        // its left side instead, so the two images sit at opposite ends of that box.
        wxImageView.setImageResource(R.drawable.ic_login_wechat)
        wxImageView.setPadding(0,0,UIUtils.dip2px(110f),0)
        val wxLayoutParams = RelativeLayout.LayoutParams(UIUtils.dip2px(150f), UIUtils.dip2px(39f))
        wxLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
        wxLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
        // With ALIGN_PARENT_BOTTOM, the 90 dp bottom margin places the 39 dp box between 90 and
        // 129 dp above the page bottom.
        wxLayoutParams.setMargins(0, 0, UIUtils.dip2px(56.5f), UIUtils.dip2px(90f))
        wxImageView.layoutParams = wxLayoutParams

        val iphoneImageView = ImageView(this)
        iphoneImageView.setImageResource(R.drawable.ic_login_phone)
        // This mirrors the WeChat view: 110 dp of left padding leaves the image the right-hand 40
        // dp of the box.
        iphoneImageView.setPadding(UIUtils.dip2px(110f),0,0,0)
        val layoutParams = RelativeLayout.LayoutParams(UIUtils.dip2px(150f), UIUtils.dip2px(39f))
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
        layoutParams.setMargins(UIUtils.dip2px(56.5f),0, 0, UIUtils.dip2px(90f))
        iphoneImageView.layoutParams = layoutParams


        // Passed to setLoadingView and centered in its parent at its own size.
        val loadingView = ImageView(applicationContext)
        loadingView.setImageResource(
            cn.verification.client.android.R.drawable.umcsdk_load_dot_white
        )
        val lParams =
            RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        lParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        loadingView.layoutParams = lParams

        // The view spans the full width with its bottom edge 140 dp above the page bottom, just
        // over the icon boxes whose tops sit at 129 dp. Its click handler below does nothing.
        val viewBinding = JverificationLineViewBinding.inflate(LayoutInflater.from(this))
        val viewLayoutParmas =
            RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        viewLayoutParmas.setMargins(0,0,0,UIUtils.dip2px(140f))
        viewLayoutParmas.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
        viewBinding.root.layoutParams = viewLayoutParmas

        // These entries are handed to setPrivacyNameAndUrlBeanList in the builder chain.
        val privacyList = ArrayList<PrivacyBean>()
        privacyList.add(PrivacyBean("示例出行用户协议", "https://info.travel.example/privacy/cappUserAgreement.html", "和"))
        privacyList.add(PrivacyBean("示例出行隐私政策", "https://info.travel.example/privacy/cappPrivacyAgreement.html", "、"))

        // Image settings take drawable names as strings rather than R references, so renaming one
        // of these resources is not caught at compile time.
        uiConfigBuilder
            .setAuthBGImgPath("main_bg")
            .setNavColor(0xFF0086D0.toInt())
            .setStatusBarColorWithNav(true)
            .setStatusBarDarkMode(true)
            .setStatusBarTransparent(true)
            .setStatusBarHidden(false)
            .setNavTransparent(true)
            .setNavReturnImgPath("ic_guanbi")
            .setNavReturnBtnOffsetX(18)
            .setNavReturnBtnOffsetY(50)
            .setNavReturnBtnWidth(14)
            .setNavReturnBtnHeight(14)
            .setLogoWidth(67)
            .setLogoHeight(40)
            .setLogoHidden(false)
            .setLogoOffsetY(78)
            .setLogoImgPath("ic_login_img_hbc")
            .setNumberColor(0xFF1A1A1A.toInt())
            .setNumberSize(21)
            .setNumberTextBold(true)
            .setNumFieldOffsetY(156)
            .setSloganTextColor(0xFFADADAD.toInt())
            .setSloganTextSize(12)
            .setSloganOffsetY(190)
            .setLogBtnText("本机号码一键登录")
            .setLogBtnTextColor(0xFFFFFFFF.toInt())
            .setLogBtnImgPath("bg_login_btn")
            .setLogBtnTextSize(16)
            .setLogBtnHeight(48)
            .setLogBtnWidth(324)
            .setLogBtnOffsetY(294)
            .setPrivacyNameAndUrlBeanList(privacyList)
            .setPrivacyWithBookTitleMark(true)
            .setAppPrivacyColor(0xFF999999.toInt(), 0xFF1A1A1A.toInt())
            .setPrivacyTextCenterGravity(true)
            .setPrivacyText("我已阅读并同意", "并使用本机号码登录。")
            .setPrivacyTextBold(false)
            .setPrivacyMarginL(35)
            .setPrivacyMarginR(35)
            .setPrivacyMarginT(353)
            .setPrivacyState(false)
            .setPrivacyTextSize(12)
            .setPrivacyCheckboxSize(15)
            .setUncheckedImgPath("ic_unselected_icon")
            .setCheckedImgPath("ic_selected_icon")
            .setPrivacyCheckboxSize(15)
            .setPrivacyCheckboxMargin(0,0,0,0)
            //设置loading的默认View
            .setLoadingView(loadingView, null)

            //添加自定义的一些控件到自己的layout
            .addCustomView(wxImageView, false) { _, _ ->
                if (!WXHelper.api.isWXAppInstalled) {
                    // Without WeChat installed only a toast is shown, and the page and this
                    // activity stay open for another choice.
                    H5Environment.showToast(this, "请安装微信", 0)
                } else {
                    // "-2" with an empty message and operator tells the subscriber that the WeChat
                    // icon was chosen.
                    sendResult("-2")
                }
            }
            .addCustomView( iphoneImageView, true) { _, _ ->
                JVerificationInterface.dismissLoginAuthActivity()
                // Posts "-3" after closing the auth page.
                sendResult("-3")
            }
            .addCustomView( viewBinding.root, true) { _, _->

            }


        // The returned config is applied through setCustomUIWithConfig before loginAuth.
        return uiConfigBuilder.build()

    }

}
