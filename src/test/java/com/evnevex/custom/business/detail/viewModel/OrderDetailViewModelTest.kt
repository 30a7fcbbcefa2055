/*
 * Checks OrderDetailViewModel's pay amount and pay list on an order built in memory, with no
 * backend. The order costs 50000 and has two unpaid add-ons of 1000 and 2000. Only orderStatus
 * changes between cases, so the status alone decides what is charged.
 */
package com.evnevex.custom.business.detail.viewModel

import android.app.Application
import com.evnevex.custom.core.application.MyApplication
import com.evnevex.custom.core.data.bean.AddPayBean
import com.evnevex.custom.core.data.bean.OrderBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** What the order detail's pay button charges: the order while unpaid (1), each add-on left unpaid (12), else nothing. */
@RunWith(RobolectricTestRunner::class)
class OrderDetailViewModelTest {

    /**
     * addPriceActual is set to the add-ons' sum, 1000 + 2000 = 3000, which is what status 12
     * charges.
     */
    private fun viewModel(status: Int) = OrderDetailViewModel(MyApplication.appContext as Application).apply {
        orderBean = OrderBean().apply {
            orderNo = "O1"
            orderStatus = status
            priceActual = 50000
            addPriceActual = 3000
            toPayAddLsit = mutableListOf(
                AddPayBean().apply { additionalNo = "A1"; priceActual = 1000 },
                AddPayBean().apply { additionalNo = "A2"; priceActual = 2000 })
        }
    }

    @Test
    fun unpaidAddOnsArePaidOneByOneAtTheirSum() {
        val vm = viewModel(12)
        assertEquals(3000, vm.getPayPrice())
        // At status 12 each add-on becomes its own pay entry at its own price, in list order.
        assertEquals(listOf("A1" to 1000, "A2" to 2000), vm.getPayInfo(10).orderInfoList!!.map { it.orderNo to it.price })

        val unpaid = viewModel(1)
        assertEquals(50000, unpaid.getPayPrice())
        assertEquals(listOf("O1" to 50000), unpaid.getPayInfo(10).orderInfoList!!.map { it.orderNo to it.price })
    }

    @Test
    fun aCancelledOrderOwesNothing() {
        // Status 8 yields an empty list rather than null, since the list is read with !!.
        assertTrue(viewModel(8).getPayInfo(10).orderInfoList!!.isEmpty())
    }
}
