/*
 * Checks TripAdjustmentCardPresenter on an order-change message built by payload, whose
 * schemaVersion and businessID can be varied. It also checks bindTripAdjustmentCard on a
 * ComposeView inside an opened activity. The presenter returns a model for the default payload and
 * null for schema 1, for another business ID and for text that is not JSON. Binding returns true
 * for the card payload and false for an empty object.
 */
package com.drasavan.capp.core

import androidx.activity.ComponentActivity
import com.evnevex.custom.OpenedActivities
import org.junit.Rule
import androidx.compose.ui.platform.ComposeView
import com.brimeria.kmp.capp.pages.im.adjustment.TripAdjustmentCardPresenter
import com.brimeria.kmp.capp.pages.im.adjustment.TripAdjustmentStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** 行程变更卡（cclx_order_change）：消息 JSON 解析成卡片，画进聊天里的 ComposeView。 */
@RunWith(RobolectricTestRunner::class)
class TripAdjustmentCardHostTest {

    @get:Rule val activities = OpenedActivities()

    /**
     * The payload pads executionNo and a button key with spaces, leaves changeNo blank and writes
     * the role as "Customer", so the assertions exercise trimming, fallback and normalising.
     */
    private fun payload(schemaVersion: Int = 2, businessID: String = "cclx_order_change") = """
        {"businessID":"$businessID","schemaVersion":$schemaVersion,"executionNo":" EX9 ","changeNo":"","orderTravelNo":"OT1",
         "status":1,"title":"机票取消","dateText":"07/10",
         "sections":[
           {"type":3,"title":"取消","rows":[{"title":"机票取消: 上海→东京","subtitle":"07/10","amountLabel":"退款","amount":{"minorAmount":88050,"currency":"CNY"}}]},
           {"type":0,"title":"信息","fields":[{"label":"航班","beforeValue":"CA1403","afterValue":"MU527"}]}
         ],
         "settlement":{"methodLabel":"退款方式","methodValue":"原路退回","amountLabel":"应退款","amount":{"minorAmount":88000}},
         "roleButtons":[
           {"role":"provider","buttons":[{"key":"go","text":"提交","action":"cclx://x"}]},
           {"role":"Customer","buttons":[{"key":" Reject ","text":"拒绝"},{"key":"go","text":"同意","action":"cclx://pay"},
                                         {"key":"go","text":"同意补差","subText":"补差¥30","action":"cclx://pay"},{"key":"show","text":""}]}
         ]}
    """.trimIndent()

    @Test
    fun orderChangeMessageBecomesTheCard() {
        val model = TripAdjustmentCardPresenter().present(payload())!!
        assertEquals("EX9", model.executionNo)
        // changeNo is blank in the payload, so it takes the trimmed executionNo.
        assertEquals("EX9", model.changeNo)
        assertEquals(TripAdjustmentStatus.Pending, model.status)
        assertEquals("待确认", model.statusText)
        assertEquals(2, model.sections.size)
        // The settlement's minorAmount 88000 shows as ￥880, that is, divided by 100; the row's
        // 88050 is not the settlement amount.
        assertEquals("￥880", model.settlement!!.amountText)
        // Only the customer's buttons, keys normalised; a "go" without subText carries no route.
        assertEquals(listOf("reject", "go", "go"), model.actions.map { it.key })
        assertEquals(listOf(null, null, "cclx://pay"), model.actions.map { it.action })

        val view = ComposeView(activities.open(ComponentActivity::class.java))
        // The callback takes four arguments and ignores them; only the boolean result of binding
        // is checked.
        assertTrue(bindTripAdjustmentCard(view, payload()) { _, _, _, _ -> })
    }

    @Test
    fun otherMessagesAndOldSchemasAreNotThisCard() {
        val presenter = TripAdjustmentCardPresenter()
        assertNull(presenter.present(payload(schemaVersion = 1)))
        assertNull(presenter.present(payload(businessID = "cclx_quote")))
        assertNull(presenter.present("not json"))
        val view = ComposeView(activities.open(ComponentActivity::class.java))
        assertFalse(bindTripAdjustmentCard(view, "{}") { _, _, _, _ -> })
    }
}
