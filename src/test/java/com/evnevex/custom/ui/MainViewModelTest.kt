package com.evnevex.custom.ui

import android.os.Bundle
import com.cyverix.devkit.utils.DataBus
import com.garravex.im.HIM
import com.tencent.imsdk.v2.V2TIMManager
import com.evnevex.custom.data.UserLocal
import com.evnevex.custom.testing.BackendLogin
import com.evnevex.custom.testing.BackendLogin.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainViewModelTest {

    @Before
    fun setUp() {
        BackendLogin.start()
    }

    @After
    fun tearDown() {
        HIM.logout { _, _ -> }
        BackendLogin.stop()
    }

    @Test
    fun imAccountOfTheSignedInUserComesFromTheBackend() {
        val user = BackendLogin.login("13700000001")
        MainViewModel().imAccountInfo()
        waitFor { UserLocal.getUser()?.imId != null }
        // The IM id is expected to be "u" followed by the backend user id; for example, userId 42
        // gives "u42".
        assertEquals("u${user.userId}", UserLocal.getUser()?.imId)
        assertNotNull(UserLocal.getUser()?.imToken)
        // and HIM logs in to IM with it
        waitFor { V2TIMManager.getInstance().loginUser != null }
        assertEquals("u${user.userId}", V2TIMManager.getInstance().loginUser)
    }

    @Test
    fun withNoUserTheImAccountIsNotAskedForAndLogoutIsAnnounced() {
        // The user is cleared before the observer is attached, so only imAccountInfo's own
        // sign-out can set the flag.
        UserLocal.setUser(null)
        var announced = false
        // observeForever needs no lifecycle owner, which suits a plain test.
        DataBus.with<String>("event_user_logout", false).observeForever { announced = true }
        MainViewModel().imAccountInfo()
        waitFor { announced }
        assertEquals(true, announced)
        assertNull(UserLocal.getUser()?.imId)
    }

    @Test
    fun startExtrasChooseTheTabAndHandOnThePushTarget() {
        val vm = MainViewModel()
        vm.init(Bundle().apply {
            putInt("tab", 3)
            putString("PUSH_EXT", "{\"target\":\"h5\"}")
        })
        // The extras are applied asynchronously, so the test waits for the push target before it
        // checks both values.
        waitFor { vm.pushJumpPageExt.value != null }
        assertEquals(3, vm.currentTabIndex.value)
        assertEquals("{\"target\":\"h5\"}", vm.pushJumpPageExt.value)

        // switchTab takes an appId; this id is expected to map to tab index 2 and to be kept as
        // currentAppId.
        vm.switchTab("10000008")
        waitFor { vm.currentTabIndex.value == 2 }
        assertEquals(2, vm.currentTabIndex.value)
        assertEquals("10000008", vm.currentAppId)
    }
}
