/*
 * Drives the legacy login page under Robolectric against a local backend. Each test routes to
 * /login/activity through ARouter, waits for the started intent and builds the activity from it.
 * It then acts on the views and checks the next started intent, the latest toast or the backend's
 * records. start runs before every test and stop after it, so each test opens the page with the
 * backend up and the route table loaded. The country tests seed the country table before opening
 * the page, and the WeChat test swaps the SDK object inside WchatEntity by reflection and puts it
 * back in a finally block.
 */
package com.evnevex.custom.business.login

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import adapter.BaseListAdapter
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.routes.AppRoutes
import com.evnevex.custom.R
import com.evnevex.custom.business.LegacyBackend
import com.evnevex.custom.business.home.MainActivity
import com.evnevex.custom.business.login.country.ChooseCountryDialog
import com.evnevex.custom.business.login.widget.CaptchaInputView
import com.evnevex.custom.core.data.local.UserLocal
import com.evnevex.custom.core.data.db.HbcDatabase
import com.evnevex.custom.core.data.db.entity.AreaCodeBean
import com.evnevex.custom.core.utils.WchatEntity
import com.evnevex.custom.testing.Device
import com.evnevex.custom.wxapi.WXEntryActivity
import com.garravex.mobile.widget.list.CCList
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import java.lang.reflect.Proxy
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.backend.Backend

/**
 * The legacy login page (/login/activity): a phone number asks the backend for a captcha and goes on
 * to /login/captcha; the country picker changes the area code and with it the number rule (11 digits
 * for +86 only); a wrong captcha is refused with the backend's message. WeChat sign-in hands over to the WeChat app, which
 * this machine lacks; where it is installed, its answer at the declared entry activity takes the page on (a WeChat account
 * with no phone goes to bind one).
 */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    @Before
    fun start() {
        Device.checkActivities()
        LegacyBackend.start()
        AppRoutes.load()
    }

    @After
    fun stop() {
        LegacyBackend.stop()
    }

    /**
     * Robolectric's nextStartedActivity removes the intent it returns and gives null once none are
     * left, so each started activity is seen by one caller only.
     */
    private fun nextStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    private fun openLogin(): LoginActivity {
        ARouter.getInstance().build("/login/activity").navigation(RuntimeEnvironment.getApplication())
        var intent: Intent? = null
        // The navigation may arrive after several idles, so this loops until an intent appears.
        // `intent ?: nextStarted()` keeps the first one found and stops popping further intents
        // once it has one.
        LegacyBackend.idleUntil { intent = intent ?: nextStarted(); intent != null }
        assertEquals(LoginActivity::class.java.name, intent!!.component!!.className)
        // setup() takes the activity through create, start, postCreate, resume and visible, so its
        // views and listeners are live on return.
        return Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
    }

    @Test
    fun phoneNumberGetsCaptchaAndOpensCaptchaPage() {
        val page = openLogin()
        val next = page.findViewById<Button>(R.id.button18)
        // Under the default +86 code ten digits leave the button disabled and eleven enable it.
        page.findViewById<EditText>(R.id.editTextNumber).setText("1380000004")
        assertFalse(next.isEnabled)
        page.findViewById<EditText>(R.id.editTextNumber).setText("13800000041")
        assertTrue(next.isEnabled)
        next.performClick()

        // The click asks the backend for a captcha before the captcha page starts, so the intent
        // is awaited the same way openLogin awaits its own.
        var captcha: Intent? = null
        LegacyBackend.idleUntil { captcha = captcha ?: nextStarted(); captcha != null }
        assertEquals(CaptchaActivity::class.java.name, captcha!!.component!!.className)
        assertEquals("13800000041", captcha!!.getStringExtra("phone"))
        // The area code travels without its plus sign.
        assertEquals("86", captcha!!.getStringExtra("areaCode"))
        assertNotNull(captcha!!.getStringExtra("uid"))
        // The backend records the code it sent for this number; a non-null value shows the request
        // reached it.
        assertNotNull(Backend.sentCaptcha("13800000041"))
    }

    @Test
    fun aWrongCaptchaIsToldAndThePageStays() {
        val page = openLogin()
        page.findViewById<EditText>(R.id.editTextNumber).setText("13800000043")
        page.findViewById<Button>(R.id.button18).performClick()
        var intent: Intent? = null
        LegacyBackend.idleUntil { intent = intent ?: nextStarted(); intent != null }
        val captcha = Robolectric.buildActivity(CaptchaActivity::class.java, intent).setup().get()

        // The sent code is shifted by one and wrapped modulo 10000, so it always differs from the
        // real one and keeps four digits: 0417 gives 0418 and 9999 gives 0000.
        val wrong = "%04d".format((Backend.sentCaptcha("13800000043")!!.toInt() + 1) % 10_000)
        val input = captcha.findViewById<CaptchaInputView>(R.id.captcha_input_view).findViewById<EditText>(R.id.input_edit)
        // Each digit is set separately, replacing the field's text each time, so the view receives
        // four single-character changes.
        wrong.forEach { input.setText(it.toString()) }
        // The backend's refusal is shown; the page stays for another try.
        LegacyBackend.idleUntil { ShadowToast.getTextOfLatestToast() == "验证码错误" }
        assertFalse(captcha.isFinishing)
        assertFalse(UserLocal.isLogin())
    }

    @Test
    fun pickedCountryChangesAreaCodeAndNumberRule() {
        // INSERT OR REPLACE with fixed ids 9101 to 9103 lets the seed run again without clashing
        // with rows already in the shared database.
        val db = HbcDatabase.db.openHelper.writableDatabase
        for (row in listOf(arrayOf<Any>(9101, "中国", "China", "Z", "86", "CN"), arrayOf<Any>(9102, "中国香港", "Hong Kong", "Z", "852", "HK"),
                arrayOf<Any>(9103, "日本", "Japan", "R", "81", "JP"))) {
            db.execSQL("INSERT OR REPLACE INTO country (country_id, country_name, country_name_en, spell_initial, area_code, iso_code) VALUES (?, ?, ?, ?, ?, ?)", row)
        }
        val page = openLogin()
        page.findViewById<TextView>(R.id.textView32).performClick()
        // The dialog is added as a fragment after the click, so the test waits for it to appear in
        // the fragment manager.
        LegacyBackend.idleUntil { page.supportFragmentManager.fragments.any { it is ChooseCountryDialog } }
        val dialog = page.supportFragmentManager.fragments.first { it is ChooseCountryDialog } as ChooseCountryDialog
        val all = dialog.requireView().findViewById<CCList>(R.id.list_view)
        // The full list fills asynchronously from the database; at least three rows means the
        // seeded countries are in.
        LegacyBackend.idleUntil { (all.adapter?.itemCount ?: 0) >= 3 }

        // The search list holds the matches of the name, the English name or the code.
        dialog.requireView().findViewById<EditText>(R.id.et_search).setText("852")
        val found = dialog.requireView().findViewById<CCList>(R.id.search_list_view)
        LegacyBackend.idleUntil { found.adapter?.itemCount == 1 }
        // onItemClick is called directly with the only match for 852. The null view argument is
        // accepted, because the handler works from the item data.
        dialog.onItemClick(null, 0, (found.adapter as BaseListAdapter<*>).datas[0])

        // The picker writes the chosen code, with a plus sign, into the same text view that opens
        // it.
        assertEquals("+852", page.findViewById<TextView>(R.id.textView32).text.toString())
        // Outside +86 any non-empty number may go on.
        page.findViewById<EditText>(R.id.editTextNumber).setText("91234567")
        assertTrue(page.findViewById<Button>(R.id.button18).isEnabled)
    }

    @Test
    fun clearingASearchShowsOneLetterHeaderPerLetter() {
        // Two rows share the letter Z here, which makes the header rule visible.
        val db = HbcDatabase.db.openHelper.writableDatabase
        for (row in listOf(arrayOf<Any>(9101, "中国", "China", "Z", "86", "CN"), arrayOf<Any>(9102, "中国香港", "Hong Kong", "Z", "852", "HK"))) {
            db.execSQL("INSERT OR REPLACE INTO country (country_id, country_name, country_name_en, spell_initial, area_code, iso_code) VALUES (?, ?, ?, ?, ?, ?)", row)
        }
        val page = openLogin()
        page.findViewById<TextView>(R.id.textView32).performClick()
        LegacyBackend.idleUntil { page.supportFragmentManager.fragments.any { it is ChooseCountryDialog } }
        val dialog = page.supportFragmentManager.fragments.first { it is ChooseCountryDialog } as ChooseCountryDialog
        val all = dialog.requireView().findViewById<CCList>(R.id.list_view)
        // The full list must be loaded before searching, or clearing the search could show a list
        // that is still empty.
        LegacyBackend.idleUntil { (all.adapter?.itemCount ?: 0) >= 2 }
        val search = dialog.requireView().findViewById<EditText>(R.id.et_search)
        search.setText("852")
        LegacyBackend.idleUntil { dialog.requireView().findViewById<CCList>(R.id.search_list_view).adapter?.itemCount == 1 }
        search.setText("")
        // Clearing the search rebuilds the full list; one idle runs the posted work before the
        // data is read.
        shadowOf(Looper.getMainLooper()).idle()
        // Hong Kong follows China under the same letter, so only China carries the header Z.
        val shown = (all.adapter as BaseListAdapter<*>).datas.map { it as AreaCodeBean }
        // isFirst marks the row that carries its letter header; exactly one Z row may have it.
        assertEquals(1, shown.count { it.sortLetters == "Z" && it.isFirst })
    }

    @Test
    fun wechatLoginWithoutWechatAsksToInstallIt() {
        // No WeChat app is installed on the test device, so the click stops at a toast.
        val page = openLogin()
        page.findViewById<android.view.View>(R.id.login_wechat_layout_ll).performClick()
        assertEquals("请安装微信", ShadowToast.getTextOfLatestToast())
        assertFalse(page.isFinishing)
    }

    @Test
    fun wechatAnswerAtTheEntryActivityTakesThePageToBindPhone() {
        val app = RuntimeEnvironment.getApplication()
        // The home is built from a link whose event is user_login; after a second of looper time
        // it must start the login page, which the next assert checks.
        val home = Robolectric.buildActivity(MainActivity::class.java, LegacyBackend.homeFromLink("""{"event":"user_login"}""")).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        var intent: Intent? = null
        LegacyBackend.idleUntil { intent = intent ?: nextStarted(); intent != null }
        assertEquals(LoginActivity::class.java.name, intent!!.component!!.className)
        val login = Robolectric.buildActivity(LoginActivity::class.java, intent).setup()

        // WeChat is installed: the page's request goes to it, and WeChat comes to the front.
        val field = WchatEntity::class.java.getDeclaredField("iwxapi").apply { isAccessible = true }
        val sdk = WchatEntity.INSTANCE.getIWXAPI()
        val sent = mutableListOf<SendAuth.Req>()
        // The proxy claims WeChat is installed and keeps every SendAuth request. sendReq returns
        // the Boolean from the list add, which is true. Other calls go to the real SDK; `args ?:
        // emptyArray()` covers methods invoked with no arguments, where args is null.
        field.set(WchatEntity.INSTANCE, Proxy.newProxyInstance(IWXAPI::class.java.classLoader, arrayOf(IWXAPI::class.java)) { _, m, args ->
            when (m.name) {
                "isWXAppInstalled" -> true
                "sendReq" -> sent.add(args[0] as SendAuth.Req)
                else -> m.invoke(sdk, *(args ?: emptyArray()))
            }
        })
        try {
            login.get().findViewById<View>(R.id.login_wechat_layout_ll).performClick()
            // Pausing and stopping the page stands for WeChat coming to the front after the
            // request.
            login.pause().stop()
        } finally {
            // Restored in finally so a failing click cannot leave the proxy in WchatEntity for
            // later tests.
            field.set(WchatEntity.INSTANCE, sdk)
        }
        // WeChat answers at <package>.wxapi.WXEntryActivity through the SDK's message channel, then the page is back.
        val resp = SendAuth.Resp().apply { code = "code-7"; state = sent.single().state }
        val extras = Bundle().also { resp.toBundle(it) }
        extras.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG)
        MMessageActV2.send(app, MMessageActV2.Args().apply { targetPkgName = app.packageName; bundle = extras })
        // The SDK channel starts the app's own entry activity; it is built from that intent and
        // must finish itself at once.
        val entry = Robolectric.buildActivity(WXEntryActivity::class.java, nextStarted()).setup()
        assertTrue(entry.get().isFinishing)
        entry.pause().stop().destroy()
        // Bringing the login page back is what lets it act on the answer.
        login.restart().resume()

        var bind: Intent? = null
        LegacyBackend.idleUntil { bind = bind ?: nextStarted(); bind != null }
        assertEquals(BindPhoneActivity::class.java.name, bind!!.component!!.className)
        // The bind page receives an account id derived from the code code-7 in the response.
        assertEquals("wxcode-7", bind!!.getStringExtra("accountId"))
        login.pause().stop().destroy()
        home.pause().stop().destroy()
    }
}
