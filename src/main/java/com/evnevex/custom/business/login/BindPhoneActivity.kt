/*
 * The account id from the intent goes into BindPhoneViewModel, and the next button is enabled only
 * while LoginCommon.checkCHNPhone accepts the typed number for the view model's area code.
 * onClickNext has the view model send a captcha. When that yields a uid, the captcha page opens
 * with the area code, phone, account id, uid and the three referrer extras passed through, and
 * this page finishes.
 */
package com.evnevex.custom.business.login

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import butterknife.ButterKnife
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.evnevex.custom.R
import com.evnevex.custom.business.login.viewmodel.BindPhoneViewModel
import com.evnevex.custom.business.login.widget.InputPhoneView
import com.evnevex.custom.core.base.BaseActivity

/**
 * Binds a phone number to an account that logged in by WeChat without one: the number gets a
 * captcha, and the captcha page logs in with the account id.
 */
@Route(path = "/login/bindPhone", name = "绑定手机号页")
class BindPhoneActivity : BaseActivity() {

    @JvmField
    var toolbar: Toolbar? = null

    @JvmField
    var inputView: InputPhoneView? = null

    @JvmField
    var hintTv: TextView? = null

    @JvmField
    var nextTv: TextView? = null

    private lateinit var viewModel: BindPhoneViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bind_phone)
        ButterKnife.bind(this)
        viewModel = ViewModelProvider(this)[BindPhoneViewModel::class.java]
        // Null when the extra is absent; it is read back from the view model when the captcha page
        // is opened.
        viewModel.accountId = intent.getStringExtra("accountId")
        setSupportActionBar(toolbar)
        toolbar!!.setNavigationOnClickListener { finish() }
        inputView!!.setAreaCode(viewModel.areaCode)
        inputView!!.setOnTextChangedListener(object : OnTextChangedListener {
            override fun onTextChanged(s: CharSequence?) {
                // Re-checked on every text change; a null inputPhone is checked as an empty
                // string.
                nextTv!!.isEnabled = LoginCommon.checkCHNPhone(viewModel.areaCode, inputView!!.inputPhone ?: "")
            }
        })
    }

    fun onClickNext() {
        viewModel.phone = inputView!!.inputPhone
        // Each tap starts a new request and observer tied to this activity, so a second tap before
        // the answer can open the captcha page twice.
        viewModel.sendCaptcha(this).observe(this) { uid ->
            ARouter.getInstance().build("/login/captcha")
                .withString("areaCode", viewModel.areaCode)
                .withString("phone", viewModel.phone)
                .withString("accountId", viewModel.accountId)
                .withString("uid", uid)
                .withString("pageNameRefer", intent.getStringExtra("pageNameRefer"))
                .withString("pageTitleRefer", intent.getStringExtra("pageTitleRefer"))
                .withString("h5Callback", intent.getStringExtra("h5Callback"))
                .navigation(this)
            // Finishing removes the bind page from the back stack, so back from the captcha page
            // does not return here.
            finish()
        }
    }
}
