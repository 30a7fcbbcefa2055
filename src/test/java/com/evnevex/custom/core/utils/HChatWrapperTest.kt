/*
 * Checks that HChatWrapper's service-chat entry starts HChatActivity, passing the entrance, the
 * group type and the trip text as extras under HChatActivity's own keys.
 */
package com.evnevex.custom.core.utils

import android.content.Intent
import com.evnevex.custom.testing.Device
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tk.syderia.zwebsocket.HChatActivity
import tk.syderia.zwebsocket.bean.req.HChatSourceBean

@RunWith(RobolectricTestRunner::class)
class HChatWrapperTest {

    @Before
    fun checkActivities() = Device.checkActivities()

    @Test
    fun opensTheServiceChatWithTheTripTextToSend() {
        val app = RuntimeEnvironment.getApplication()
        HChatWrapper.intentServiceActivityAndMsg(app, HChatSourceBean.HChatEntrance.ENTRANCE_CUSTOMER_HOME,
            HChatSourceBean.HChatGroupType.GROUP_TYPE_CUSTOM, "3 days in Lijiang")

        // The wrapper was handed the application rather than an activity, so the start is read
        // from the application's shadow.
        val intent: Intent = shadowOf(app).nextStartedActivity
        assertEquals(HChatActivity::class.java.name, intent.component!!.className)
        // Entrance and group type travel as serializable enum values, so the equality checks
        // confirm that the same constants arrive.
        assertEquals(HChatSourceBean.HChatEntrance.ENTRANCE_CUSTOMER_HOME, intent.getSerializableExtra(HChatActivity.EXTRA_ENTRANCE))
        assertEquals(HChatSourceBean.HChatGroupType.GROUP_TYPE_CUSTOM, intent.getSerializableExtra(HChatActivity.EXTRA_GROUP_TYPE))
        assertEquals("3 days in Lijiang", intent.getStringExtra(HChatActivity.EXTRA_TRAVEL_INFO))
    }
}
