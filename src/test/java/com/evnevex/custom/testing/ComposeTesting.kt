package com.evnevex.custom.testing

import android.app.Activity
import android.content.ContentProvider
import android.content.ContextWrapper
import android.content.res.Resources
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import cn.dalneza.kmp.base.net.HNetAuth
import cn.dalneza.kmp.data.repository.UserRepository
import com.brimeria.kmp.capp.handler.HHandler
import com.brimeria.kmp.capp.pages.login.LoginViewModel
import com.cyverix.devkit.HApp
import com.evnevex.custom.R
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend

/** What the Compose tests share: the resources provider, the Compose login and the screens' semantics. */
object ComposeTesting {

    /** Robolectric does not start the manifest's providers; the Compose resources (strings, fonts, images) need this one. */
    fun startResources() {
        @Suppress("UNCHECKED_CAST")
        val provider = Class.forName("org.jetbrains.compose.resources.AndroidContextProvider") as Class<ContentProvider>
        Robolectric.setupContentProvider(provider, "${RuntimeEnvironment.getApplication().packageName}.resources.AndroidContextProvider")
    }

    /**
     * Logs [mobile] in by SMS captcha through the Compose login (HNetAuth); the backend stand-in must run.
     * A host activity of an earlier test would refresh the session from its own user: that handler is dropped.
     */
    fun logIn(mobile: String) {
        HHandler.handleRefreshAuth = null
        val login = LoginViewModel(UserRepository())
        login.sendLoginCaptcha("+86", mobile)
        BackendLogin.waitFor { Backend.sentCaptcha(mobile) != null }
        login.loginByCaptcha("+86", mobile, Backend.sentCaptcha(mobile)!!)
        BackendLogin.waitFor { HNetAuth.isUserLoggedIn() }
    }

    /** The host hands the KMP side the api_url setting through HApp's context: here it names [url], a test's backend. */
    fun serveApiUrl(url: String) {
        val app = RuntimeEnvironment.getApplication()
        HApp.setAppContext(object : ContextWrapper(app) {
            override fun getResources() = object : Resources(app.assets, app.resources.displayMetrics, app.resources.configuration) {
                override fun getString(id: Int) = if (id == R.string.api_url) url else super.getString(id)
            }
        })
    }

    /** Drops the host callbacks that MainActivity put in the KMP side's static HHandler, so no later test reaches its activity. */
    fun dropHostCallbacks() = HHandler::class.java.declaredFields.filter { Function::class.java.isAssignableFrom(it.type) }
        .forEach { it.isAccessible = true; it.set(null, null) }

    fun roots(view: View): List<RootForTest> = when (view) {
        is RootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun nodes(view: View, merged: Boolean = true): List<SemanticsNode> =
        roots(view).flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = merged) }

    fun SemanticsNode.texts(): List<String> =
        config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text }

    fun texts(activity: Activity): List<String> = nodes(activity.window.decorView, merged = false).flatMap { it.texts() }

    /** The clickable element that holds [label], if it shows. */
    fun clickable(activity: Activity, label: String): SemanticsNode? = nodes(activity.window.decorView).firstOrNull { node ->
        node.config.getOrNull(SemanticsActions.OnClick) != null && label in node.texts()
    }

    /** The clickable element drawn last (the top layer) that holds [label] as text or description, if it shows. */
    fun lastClickable(activity: Activity, label: String): SemanticsNode? = nodes(activity.window.decorView).lastOrNull { node ->
        node.config.getOrNull(SemanticsActions.OnClick) != null &&
            (label in node.texts() || label in node.config.getOrElse(SemanticsProperties.ContentDescription) { emptyList() })
    }

    fun click(activity: Activity, label: String) {
        clickable(activity, label)!!.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
