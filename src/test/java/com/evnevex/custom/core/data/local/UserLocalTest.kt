package com.evnevex.custom.core.data.local

import com.evnevex.custom.core.data.bean.UserBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The stored user: saving it mirrors its fields (area code without "+"), login is judged by the
 * stored user's id, and clearing it blanks the mirrored token and the IM account.
 */
@RunWith(RobolectricTestRunner::class)
class UserLocalTest {

    @Test
    fun saveAndClearUser() {
        val user = UserBean().apply {
            userId = "u1"; userToken = "t1"; nickName = "n"; mobile = "138"; areaCode = "+86"
            neUserId = "im1"; neToken = "imt"
        }
        UserLocal.userBean = user
        assertTrue(UserLocal.isLogin())
        assertEquals("86", UserLocal.areaCode)
        assertEquals("t1", UserLocal.userToken)
        assertEquals("im1", UserLocal.userImInfo!!.imId)

        UserLocal.userBean = null
        assertFalse(UserLocal.isLogin())
        assertNull(UserLocal.userToken)
        assertNull(UserLocal.userImInfo)
    }
}
