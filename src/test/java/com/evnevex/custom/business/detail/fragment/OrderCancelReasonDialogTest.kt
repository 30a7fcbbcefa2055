/*
 * Tests OrderCancelReasonDialog alone, in a bare FragmentActivity, with a rule carrying two
 * reasons and a listener that records each callback as a string in events. show builds the host,
 * shows the dialog and idles the main looper so the dialog's view exists. clickRow lays out the
 * reason list so the holder at the given position exists, clicks it and idles again. events is a
 * per-instance field, so each test starts with it empty.
 */
package com.evnevex.custom.business.detail.fragment

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.evnevex.custom.R
import com.evnevex.custom.core.data.bean.OrderCancelRuleBean
import com.evnevex.custom.testing.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The cancel-reason sheet: confirming needs a chosen reason, the chosen reason is handed on, and the
 * "other reason" row (appended after the order's reasons) asks for a written reason instead.
 */
@RunWith(RobolectricTestRunner::class)
class OrderCancelReasonDialogTest {

    @Before
    fun checkActivities() = Device.checkActivities()

    private val events = mutableListOf<String>()

    private fun show(): OrderCancelReasonDialog {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val rule = OrderCancelRuleBean()
        // With two reasons, positions 0 and 1 are the rule's rows and position 2 is the appended
        // other-reason row.
        rule.cancelReasonList = listOf("行程有变", "重复下单").map { OrderCancelRuleBean.CancelReasonBean().apply { cancelReason = it } }
        val dialog = OrderCancelReasonDialog.newInstance(rule)
        dialog.show(host.supportFragmentManager, object : OrderCancelReasonDialog.OnClickBottomListener {
            override fun onConfirm(cancelReason: String?) { events.add("confirm:$cancelReason") }
            override fun onCancel() { events.add("cancel") }
            override fun onOtherReason() { events.add("other") }
        })
        shadowOf(Looper.getMainLooper()).idle()
        return dialog
    }

    private fun clickRow(dialog: OrderCancelReasonDialog, position: Int) {
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.cancel_reason_recyclerview)
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun confirmHandsOnTheChosenReasonOnly() {
        val dialog = show()
        // Confirming with nothing chosen must not call any listener.
        dialog.requireView().findViewById<android.view.View>(R.id.confirm_tv).performClick()
        assertTrue("nothing chosen yet", events.isEmpty())

        clickRow(dialog, 1)
        dialog.requireView().findViewById<android.view.View>(R.id.confirm_tv).performClick()
        // Only the chosen reason's text reaches onConfirm; neither onCancel nor onOtherReason is
        // called.
        assertEquals(listOf("confirm:重复下单"), events)
    }

    @Test
    fun theLastRowAsksForAnotherReason() {
        val dialog = show()
        // Clicking the appended row reports onOtherReason at once, with no confirm.
        clickRow(dialog, 2)
        assertEquals(listOf("other"), events)
    }
}
