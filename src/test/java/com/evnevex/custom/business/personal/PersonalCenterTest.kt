/*
 * Covers PersonalCenterFragment, hosted in a bare AppCompatActivity, and SettingActivity, against
 * LegacyBackend with routes loaded. The fragment tests check the header before and after login,
 * how the nickname editor handles input and saves both on screen and in UserLocal, an empty editor
 * for a user with an empty nickname, and how the withdraw entry follows a stored switch. The
 * settings tests fill the cache with a file of known size to check the size label, clearing and
 * logout. They also check account closing through LogoutDialog with its typed phrase, and feedback
 * sent through FeedbackDialog and then counted by the backend's message statistics.
 */
package com.evnevex.custom.business.personal

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.routes.AppRoutes
import com.evnevex.custom.R
import com.evnevex.custom.business.LegacyBackend
import com.evnevex.custom.business.personal.widget.ClearCacheDialog
import com.evnevex.custom.business.personal.widget.FeedbackDialog
import com.evnevex.custom.composite.utils.LogoutDialog
import com.evnevex.custom.core.data.bean.UserBean
import com.evnevex.custom.core.data.local.UserLocal
import com.evnevex.custom.testing.Device
import com.google.gson.JsonParser
import java.io.File
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import preference.SharedPreferenceManager
import stubs.backend.Backend

/**
 * The legacy personal centre and its settings page: the header follows login and logout and edits
 * the nickname at the backend, the withdraw entry follows the server switch; settings clear the
 * cache, send feedback, log out, and close the account only after the typed confirmation.
 */
@RunWith(RobolectricTestRunner::class)
class PersonalCenterTest {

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

    @Test
    fun headerFollowsLoginAndEditsNickname() {
        // commitNow adds the fragment synchronously, so its view exists on the next line.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val fragment = PersonalCenterFragment.newInstance()
        host.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val root = fragment.requireView()
        val name = root.findViewById<TextView>(R.id.personal_username_tv)
        // Logged out, the header shows the default welcome text and the login layout.
        assertEquals("欢迎使用悠途旅行", name.text.toString())
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.personal_login_layout).visibility)
        // With no switch stored, the withdraw entry is shown.
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.personal_center_withdraw_view).visibility)

        LegacyBackend.logIn("13800000051")
        // The header changes only once the login is picked up, so the test waits for the new name.
        LegacyBackend.idleUntil { name.text.toString() == "用户0051" }
        assertEquals(View.GONE, root.findViewById<View>(R.id.personal_login_layout).visibility)

        root.findViewById<View>(R.id.personal_edit_tv).performClick()
        val editor = ShadowDialog.getLatestDialog()
        val field = editor.findViewById<EditText>(R.id.dialog_edit_nickname_et)
        // Fills the field to 32 characters and then replaces that whole run with a single
        // character.
        field.setText("a".repeat(32))
        field.text.replace(0, 32, "b")
        assertEquals("b", field.text.toString())
        field.setText(" 小王 ")
        editor.findViewById<View>(R.id.confirm_view).performClick()
        // The typed spaces are trimmed, and the header shows the new name at once, before the
        // backend save is confirmed.
        assertEquals("小王", name.text.toString())
        // The stored user gets the new nickname only after the backend answers.
        LegacyBackend.idleUntil { UserLocal.getUserBean()?.nickName == "小王" }
        host.destroy()
    }

    @Test
    fun aUserWithoutNicknameOpensAnEmptyEditor() {
        // An empty nickname, not a null one, must open the editor blank.
        UserLocal.setUserBean(UserBean().apply { userId = "u55"; nickName = "" })
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val fragment = PersonalCenterFragment.newInstance()
        host.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        fragment.requireView().findViewById<View>(R.id.personal_edit_tv).performClick()
        assertEquals("", ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.dialog_edit_nickname_et).text.toString())
        host.destroy()
    }

    @Test
    fun withdrawEntryHiddenOnlyWhenItsSwitchIsOff() {
        // The switch is stored before the fragment is created, so the fragment sees it when it
        // builds its view.
        SharedPreferenceManager.getInstance().put("switch_withdraw_enable", 0)
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val fragment = PersonalCenterFragment.newInstance()
        host.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        assertEquals(View.GONE, fragment.requireView().findViewById<View>(R.id.personal_center_withdraw_view).visibility)
        host.destroy()
    }

    @Test
    fun settingsClearCacheThenLogOut() {
        LegacyBackend.logIn("13800000052")
        val cacheDir = RuntimeEnvironment.getApplication().cacheDir
        // The cache directory is emptied first so the 300 × 1024 = 307200 byte file is its only
        // content, which shows as "0.3MB".
        cacheDir.listFiles()?.forEach { it.deleteRecursively() }
        File(cacheDir, "pictures.bin").writeBytes(ByteArray(300 * 1024))
        val page = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        val flag = page.findViewById<View>(R.id.setting_cache_view).findViewById<TextView>(R.id.item_setting_flag_tv)
        assertEquals("0.3MB", flag.text.toString())

        page.findViewById<View>(R.id.setting_cache_view).performClick()
        // The dialog is added through the fragment manager, so the test waits until it appears
        // there.
        LegacyBackend.idleUntil { page.supportFragmentManager.fragments.any { it is ClearCacheDialog } }
        val dialog = page.supportFragmentManager.fragments.first { it is ClearCacheDialog } as ClearCacheDialog
        dialog.requireView().findViewById<View>(R.id.confirm_view).performClick()
        assertFalse(File(cacheDir, "pictures.bin").exists())
        // After clearing, the file is gone and the size label is hidden.
        assertEquals(View.GONE, flag.visibility)
        // Nothing left to clear: the row opens no dialog any more.
        page.findViewById<View>(R.id.setting_cache_view).performClick()
        // With nothing left to clear, the test waits until no ClearCacheDialog is present.
        LegacyBackend.idleUntil { page.supportFragmentManager.fragments.none { it is ClearCacheDialog } }

        page.findViewById<View>(R.id.setting_logout_view).performClick()
        // Logout finishes the page and clears the login.
        LegacyBackend.idleUntil { page.isFinishing }
        assertFalse(UserLocal.isLogin())
    }

    @Test
    fun accountClosesOnlyAfterTheTypedConfirmation() {
        LegacyBackend.logIn("13800000053")
        val page = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.setting_logoff_view).visibility)
        page.findViewById<View>(R.id.setting_logoff_view).performClick()
        LegacyBackend.idleUntil { page.supportFragmentManager.fragments.any { it is LogoutDialog } }
        val dialog = page.supportFragmentManager.fragments.first { it is LogoutDialog } as LogoutDialog
        val confirm = dialog.requireView().findViewById<View>(R.id.logout_dialog_out)
        dialog.requireView().findViewById<EditText>(R.id.logout_dialog_edit).setText("注销")
        // A partial phrase leaves the button disabled, and only the full confirmation phrase
        // enables it.
        assertFalse(confirm.isEnabled)
        dialog.requireView().findViewById<EditText>(R.id.logout_dialog_edit).setText("我确认注销帐号并删除所有资料")
        assertTrue(confirm.isEnabled)
        confirm.performClick()
        LegacyBackend.idleUntil { page.isFinishing }
        // Confirming finishes the page and leaves the user logged out.
        assertFalse(UserLocal.isLogin())
    }

    @Test
    fun settingsFeedbackIsSentAndAnsweredAsAnUnreadMessage() {
        LegacyBackend.logIn("13800000054")
        val page = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        page.findViewById<View>(R.id.setting_feedback_view).performClick()
        LegacyBackend.idleUntil { page.supportFragmentManager.fragments.any { it is FeedbackDialog } }
        val dialog = page.supportFragmentManager.fragments.first { it is FeedbackDialog } as FeedbackDialog
        val confirm = dialog.requireView().findViewById<View>(R.id.feedback_confirm_view)
        // The confirm button is disabled while the input is empty.
        assertFalse(confirm.isEnabled)
        dialog.requireView().findViewById<EditText>(R.id.feedback_input_et).setText(" 司机很准时 ")
        confirm.performClick()
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast())
        // A sent feedback shows a success toast and closes the dialog.
        LegacyBackend.idleUntil { page.supportFragmentManager.fragments.none { it is FeedbackDialog } }
        // The backend's reply is counted where the message centre reads it.
        val stats = URL(Backend.baseUrl() + "capp-api/systemMessage/v1.0/statistics?accountId=" + UserLocal.getUserId())
        var feedbackNum = 0
        // Polls until feedbackNum is positive, and the assert then requires exactly one reply for
        // the single feedback sent.
        LegacyBackend.idleUntil {
            val json = stats.openConnection().apply { setRequestProperty("ut", UserLocal.getUserToken()); setRequestProperty("ak", UserLocal.getAccessKey()) }.getInputStream().reader().readText()
            feedbackNum = JsonParser.parseString(json).asJsonObject.getAsJsonObject("data").get("feedbackNum").asInt
            feedbackNum > 0
        }
        assertEquals(1, feedbackNum)
    }
}
