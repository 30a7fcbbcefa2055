/*
 * Shows a splash screen that holds back entry to MainActivity until privacy consent and
 * initialization allow it. onCreate sets Compose content that observes
 * AppApplication.mpaasInitialized, then either shows the privacy dialog or calls gotoMainPage,
 * which fetches the access key and starts the view model's countdown. SplashScreen watches
 * timeStr; once it reads "-1" and initialization is done or the device runs Android 14 or later,
 * it calls realGoMain. realGoMain opens MainActivity, or restarts the countdown if initialization
 * is still pending. After the launcher check, the skipParam extra is saved to shared preferences.
 */
package com.evnevex.custom

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.alipay.mobile.framework.quinoxless.QuinoxlessPrivacyUtil
import com.evnevex.custom.base.PrivatePolicyDialog
import com.evnevex.custom.base.core.ApplicationBase
import com.evnevex.custom.base.utils.CCSharedPre
import com.evnevex.custom.base.utils.UIUtils
import com.evnevex.custom.ui.SplashViewModel
import com.mpaas.core.MP
import com.cyverix.devkit.base.HActivityParent
import com.cyverix.devkit.ui.theme.hdp
import com.cyverix.devkit.ui.theme.hsp

class SplashActivity : HActivityParent() {

    private val viewModel: SplashViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Passing 0 for both animations turns off the window transition, and it is done before
        // super.onCreate.
        overridePendingTransition(0, 0)
        super.onCreate(savedInstanceState)

        // A launcher MAIN intent that reaches an activity which is not the task root means the app
        // is already running, so this extra splash closes. The early return also skips consent,
        // the countdown and saving skipParam.
        if (!isTaskRoot && (intent != null && intent.hasCategory(Intent.CATEGORY_LAUNCHER)) && Intent.ACTION_MAIN == intent.action) {
            finish()
            return
        }

        setContent {
            // Collecting the flag as state recomposes SplashScreen when it changes, which restarts
            // its LaunchedEffect with the new value.
            val state = AppApplication.mpaasInitialized.collectAsState()
            SplashScreen(viewModel, state.value, {
                viewModel.timeCancel()
                // The tap opens the main tabs once, with its page, and like realGoMain only once
                // initialization allows it; until then the countdown starts again.
                if (!(AppApplication.mpaasInitialized.value || MP.hasInit() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE)) {
                    gotoMainPage()
                    return@SplashScreen
                }
                // On a root tap, MainActivity gets a fixed PUSH_EXT payload instead of the
                // deep-link query that realGoMain forwards.
                val intent =
                Intent(
                    this,
                    MainActivity::class.java
                ).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    putExtra(
                        "PUSH_EXT",
                        "CgoKeyJ0YXJnZXQiOiJvZmZsaW5lIiwicXVlcnkiOiJleUpoY0hCSlpDSTZJakV3TURBd01EQTFJaXdpY1hWbGNua2lPaUo3WENKMWNteGNJanBjSWk5cGJtUmxlQzVvZEcxc0l5OXdZV2RsYzBOdmJXMXZiaTl5WldOdmJXMWxibVJTYjNWMFpTOXBibVJsZUQ5amIzVnVkSEo1U1dROU5URW1ZMmwwZVU1aGJXVTk2TCtxNW91Y0pteHZZMkYwYVc5dVBUSTFMakl3TkRjNE9DdzFOUzR5TnpFNE56VW1ZWEJ3U1dROU1UQXdNREF3TURWY0lpeGNJbk5vYjNkVWFYUnNaVUpoY2x3aU9sd2lUazljSW4waWZRPT0ifQ=="
                    )
                }
                startActivity(intent)
                finish()
            }) { viewModel.timeCancel(); realGoMain() }
        }

        // The countdown starts only after consent: directly if consent was given before, otherwise
        // from the dialog's read callback.
        if (!QuinoxlessPrivacyUtil.isUserAgreed(ApplicationBase.appContext)) {
            showPrivatePolicyDialog()
        } else {
            gotoMainPage()
        }
        saveSkipValue()
    }

    private fun showPrivatePolicyDialog() {
        val dialog = PrivatePolicyDialog.newInstance()
        dialog.setGravity(Gravity.CENTER_VERTICAL)
        dialog.dialogHeight = (UIUtils.screenHeight * 0.5).toInt()
        // Because the dialog cannot be cancelled, the only way past it is the read callback.
        dialog.setCancelable(false)
        dialog.readListener = object : PrivatePolicyDialog.ReadListener {
            override fun read() {
                // The agreement broadcast is sent before the key fetch and countdown start.
                QuinoxlessPrivacyUtil.sendPrivacyAgreedBroadcast(this@SplashActivity)
                gotoMainPage()
            }
        }

        dialog!!.show(supportFragmentManager)
    }


    @Composable
    fun SplashScreen(
        viewModel: SplashViewModel,
        mpaasInitialized: Boolean,
        clickRoot: () -> Unit,
        clickTime: () -> Unit
    ) {
        val timeStr = viewModel.timeStr.collectAsState()

        // The effect is keyed on both values, so it runs again whichever happens last. For
        // example, on Android 13 the countdown reaches "-1" while the flag is false and nothing
        // happens; when the flag turns true, the effect runs again and calls clickTime.
        LaunchedEffect(timeStr.value, mpaasInitialized) {
            if (timeStr.value == "-1") {
                if (mpaasInitialized) {
                    clickTime()
                    return@LaunchedEffect
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    clickTime()
                    return@LaunchedEffect
                }
            }
        }

        Box(
            Modifier
                .fillMaxSize()
                .clickable { clickRoot() },
            contentAlignment = Alignment.TopEnd,
        ) {
            // The value "-1" marks the end of the countdown and hides the badge. Tapping the badge
            // skips straight to realGoMain instead of the root tap handler.
            if (timeStr.value != "-1") {
                Text(
                    timeStr.value,
                    color = Color(0x66000000),
                    fontSize = 12.hsp,
                    modifier = Modifier
                        .padding(top = 48.hdp, end = 24.hdp)
                        .background(Color(0x11000000), RoundedCornerShape(30.dp))
                        .padding(horizontal = 12.hdp, vertical = 4.hdp)
                        .clickable {
                            clickTime()
                        }
                )
            }

        }
    }

    /**
     * 实际跳转逻辑
     */
    private fun realGoMain() {
        // MP.hasInit also counts as ready, covering the case where MP has finished initializing
        // but the application flag has not been set.
        if (AppApplication.mpaasInitialized.value || MP.hasInit() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            val intent = Intent(
                this,
                MainActivity::class.java
            ).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                // The "query" parameter of the launching URI is forwarded as PUSH_EXT. If there is
                // no data URI or no such parameter, no extra is added.
                this@SplashActivity.intent?.let {
                    it.data?.let { uri ->
                        val query = uri.getQueryParameter("query")
                        if (query != null) {
                            putExtra("PUSH_EXT", query)
                        }
                    }
                }
            }
            startActivity(intent)
            finish()
        } else {
            // If not ready, this refetches the key and restarts the countdown, so control comes
            // back here through SplashScreen's "-1" effect.
            gotoMainPage()
        }
    }

    private fun gotoMainPage() {
        viewModel.takeAccessKey()
        viewModel.timeStart()
    }

    /**
     * 闪屏页 保存skipParam参数
     */
    private fun saveSkipValue() {
        // A missing extra gives null, which is passed to saveString unchanged.
        val skipParam = intent.getStringExtra("skipParam")
        CCSharedPre.saveString("skipParam", skipParam)
    }


}
