/*
 * Developer screen reached through an ARouter path that shows fixed app identifiers, the stored
 * database version and, when logged in, the user id, which can be copied to the clipboard. Its URL
 * field opens a web view when Enter is pressed, and its button opens a route-switch page. A switch
 * toggles night mode and saves the choice. `binding` is assigned in `onCreate` before
 * `initNightModeSwitch` runs, and the preference key "app_default_night_model" is read by
 * `initNightModeSwitch` and written by `NightModeListener`.
 */
package com.evnevex.custom.test

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import androidx.appcompat.app.AppCompatDelegate
import com.alibaba.android.arouter.facade.annotation.Route
import com.evnevex.custom.R
import com.evnevex.custom.composite.utils.IntentUtils
import com.evnevex.custom.core.base.BaseActivity
import com.evnevex.custom.core.data.local.UserLocal
import com.evnevex.custom.core.utils.DbUtils
import com.evnevex.custom.core.utils.ToastUtils
import com.evnevex.custom.databinding.ActivityTestBinding
import preference.SharedPreferenceManager

@Route(path = "/test/developer", name = "developer",)
class TestActivity : BaseActivity() {

    /**
     * Stays null until `onCreate` inflates it, and the later `!!` accesses rely on that order.
     */
    var binding: ActivityTestBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTestBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        setTitleCenter(binding!!.toolbar, 10, 0)
        setSupportActionBar(binding!!.toolbar)
        binding!!.toolbar.setNavigationOnClickListener {
            finish()
        }
        binding!!.packageNameTv.text = "com.example.custom"
        binding!!.versionNameTv.text = "8.8.5"
        binding!!.versionCodeTv.text = 120660.toString()
        val defaultVersion = 171
        // Falls back to 171 when nothing is stored, so a fresh install shows
        // "default=171、current=171".
        val currVersion =SharedPreferenceManager.getInstance().getValue(DbUtils.RESOURCES_DB_VERSION,defaultVersion)
        binding!!.dbVersionTv.text = "default=$defaultVersion、current=$currVersion"

        var isLogin = UserLocal.isLogin()
        // When logged out the user id row keeps its layout visibility.
        if (isLogin) {
            binding!!.useridLayout.visibility = View.VISIBLE
            binding!!.useridTv.text = UserLocal.getUserId()
            // The id is read again at tap time rather than captured from the text shown.
            binding!!.useridTv.setOnClickListener {
                val clipboard: ClipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("UserID", UserLocal.getUserId())
                clipboard.setPrimaryClip(clip)
                ToastUtils.showToast("复制成功")
            }
        }

        // Only an Enter key-down opens the typed URL and is consumed by returning true. Key-up and
        // other keys return false, so the field still handles them normally.
        findViewById<View>(R.id.webViewUrl)
            .setOnKeyListener(View.OnKeyListener { _, keyCode, keyEvent -> //如果回车键 && 是按下动作
                if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.action == KeyEvent.ACTION_DOWN) {
                    val editText: EditText = findViewById<View>(R.id.webViewUrl) as EditText
                    IntentUtils.webview(editText.text.toString())
                    return@OnKeyListener true
                }
                false
            })

        binding!!.openRouteButton.setOnClickListener {
            openSwitchRoute()
        }
        initNightModeSwitch()
    }

    fun initNightModeSwitch() {
        // Any value other than 1, including the default 0, leaves the switch off.
        val nightModel: Int = SharedPreferenceManager.getInstance().getValue("app_default_night_model",0)!!
        binding!!.switch1.isChecked = nightModel == 1
        // The listener is attached after `isChecked` is set, so restoring the saved state does not
        // reapply night mode or rewrite the preference.
        binding!!.switch1.setOnCheckedChangeListener(NightModeListener)
    }

    object NightModeListener : CompoundButton.OnCheckedChangeListener {
        /**
         * `changed` is the new checked state. True sets night mode and stores 1, and false clears
         * it and stores 0.
         */
        override fun onCheckedChanged(compoundButton: CompoundButton?, changed: Boolean) {
            if (changed) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                SharedPreferenceManager.getInstance().put("app_default_night_model", 1)
            } else {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                SharedPreferenceManager.getInstance().put("app_default_night_model", 0)
            }
        }
    }

    fun openSwitchRoute() {
        // The current access key is appended as the `ak` query parameter.
        IntentUtils.webview("https://cdms2.example/app/switchRoute.html"+"?ak="+UserLocal.getAccessKey())
    }
}
