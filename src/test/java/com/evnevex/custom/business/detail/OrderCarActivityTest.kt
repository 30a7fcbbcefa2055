/*
 * Drives the car-choice page against the backend that LegacyBackend starts. The test fetches a
 * price quote for an airport drop-off ride itself, then routes to /order/carPrice with both the
 * order and the quote as serializable extras. It opens the activity that Robolectric recorded as
 * started, lays out its list and checks that the visible row titles follow the quoted car models
 * in order. It then books the second row and checks that the confirm page receives that car on the
 * order.
 */
package com.evnevex.custom.business.detail

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.routes.AppRoutes
import com.evnevex.custom.OpenedActivities
import com.evnevex.custom.R
import com.evnevex.custom.business.LegacyBackend
import com.evnevex.custom.core.data.api.IOrderService
import com.evnevex.custom.core.data.api.params.CarPriceParams
import com.evnevex.custom.core.data.bean.CarPriceListBean
import com.evnevex.custom.core.data.bean.OrderConfirmBean
import com.evnevex.custom.core.data.bean.PlayBean
import com.evnevex.custom.core.data.db.entity.AirPort
import com.evnevex.custom.core.net.NetManager
import com.evnevex.custom.core.net.Transformer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** 选择车辆 (/order/carPrice): the quoted cars are listed, and 预订 on one hands the order to /order/confirm. */
@RunWith(RobolectricTestRunner::class)
class OrderCarActivityTest {

    @get:Rule
    val pages = OpenedActivities()

    @Before
    fun start() {
        // Route tables are loaded before any ARouter build, so that /order/carPrice and
        // /order/confirm resolve to activities; the backend is started here and stopped after each
        // test.
        AppRoutes.load()
        LegacyBackend.start()
    }

    @After
    fun stop() = LegacyBackend.stop()

    private fun nextStarted(): Intent {
        var intent: Intent? = null
        // Polls the application's shadow for the next started activity while the backend idles;
        // the elvis keeps the first intent found, so a later poll returning null cannot drop it,
        // and the !! fails the test if the wait ends with none.
        LegacyBackend.idleUntil { intent = intent ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; intent != null }
        return intent!!
    }

    @Test
    fun listsTheQuotedCarsAndBooksOneOnTheConfirmPage() {
        val app = RuntimeEnvironment.getApplication()
        val order = OrderConfirmBean(2).apply {
            sendStartPoiInfo = PlayBean().apply { nameCn = "浅草寺" }
            sendAirPort = AirPort().apply { airportName = "东京羽田国际机场"; airportCode = "HND"; cityId = 217 }
            sendDate = "2027-03-01 10:00:00"
        }
        // The quote is requested with the same date, start place and airport that the order
        // carries, so the page lists exactly what the server priced for this ride.
        val cars = LegacyBackend.await(NetManager.of(IOrderService::class.java)
            .sendPrice(CarPriceParams.getSendParamsMap(order.sendDate, order.sendStartPoiInfo, order.sendAirPort))
            .compose(Transformer.setDefault<CarPriceListBean>()))!!
        ARouter.getInstance().build("/order/carPrice").withSerializable("orderConfirmBean", order)
            .withSerializable("carPriceListBean", cars).navigation(app)
        val page = pages.open(OrderCarActivity::class.java, nextStarted())

        val list = page.findViewById<RecyclerView>(R.id.order_car_info_rv)
        // Measuring and laying out at 1080x1920 makes the RecyclerView bind its rows; only rows
        // that fit become children, which is why the comparison below trims the quoted names to
        // rows.size.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        // Cars are flattened across every price group in server order, the order the rows are
        // expected to follow.
        val quoted = cars.carPriceInfoList!!.flatMap { it.carPrices!! }
        assertEquals(quoted.map { it.carModelName }.take(rows.size),
            rows.map { it.findViewById<TextView>(R.id.order_caritem_title_tv).text.toString() })

        // Books the second row, so at least two rows must have been laid out; rows[1] pairs with
        // quoted[1].
        rows[1].findViewById<View>(R.id.order_caritem_submit_tv).performClick()
        val confirm = nextStarted()
        assertEquals(OrderConfirmActivity::class.java.name, confirm.component!!.className)
        assertEquals(quoted[1].carModelName, (confirm.getSerializableExtra("orderConfirmBean") as OrderConfirmBean).carPriceBean!!.carModelName)
    }
}
