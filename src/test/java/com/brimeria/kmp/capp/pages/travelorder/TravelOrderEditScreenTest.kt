package com.brimeria.kmp.capp.pages.travelorder

import android.os.Looper
import com.evnevex.custom.OpenedActivities
import org.junit.Rule
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.navigation.compose.rememberNavController
import cn.dalneza.kmp.data.bean.CityBean
import cn.dalneza.kmp.data.local.CappHNetHostBridge
import cn.dalneza.kmp.tripplan.platform.KeyValueStorage
import com.brimeria.kmp.capp.pages.home.HomeOrderDraftStore
import com.brimeria.kmp.capp.pages.home.HomeServiceType
import com.brimeria.kmp.capp.pages.travelorder.components.TravelOrderFlowStep
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend

/**
 * 行程编辑：首页建好的行程（共享流程此时停在 WantService）从编辑路由进入时按路由的 Trip 步骤展示，
 * 显示当天行程与「下一步」，而不是再次选服务；订单填写页展示支付区。
 */
@RunWith(RobolectricTestRunner::class)
class TravelOrderEditScreenTest {

    @get:Rule val activities = OpenedActivities()
    private val tokyo = CityBean(cityId = 217, cityName = "东京", countryId = 68, countryName = "日本", location = "35.6812,139.7671")

    @Before
    fun setUp() {
        val port = Backend.start(0)
        CappHNetHostBridge.flushHNet(ak = "capp-fallback-ak", ut = null, apiUrl = "http://127.0.0.1:$port/", apiKey = null)
    }

    @After
    fun tearDown() = Backend.stop()

    @Test
    fun aTripCreatedFromHomeOpensOnItsDaysNotOnServiceChoice() {
        val model = TravelOrderViewModel()
        var prepared = false
        model.prepareServiceTripAsync(HomeServiceType.DailyCharter, tokyo, "2027-05-01", "2027-05-02", onPrepared = { prepared = true })
        waitFor { prepared }
        // Creating the trip resets the shared flow to WantService.
        assertEquals(TravelOrderFlowStep.WantService, model.editFlowState.value.step)
        val draftStore = HomeOrderDraftStore(object : KeyValueStorage {
            override fun getString(key: String): String? = null
            override fun setString(key: String, value: String) {}
            override fun remove(key: String) {}
        })
        val activity = activities.open(ComponentActivity::class.java)
        activity.setContent {
            TravelOrderEditScreen(navController = rememberNavController(), viewModel = model, aiChatStore = draftStore)
        }
        waitFor { "下一步" in texts(activity.window.decorView) }
        val texts = texts(activity.window.decorView)
        assertTrue(texts.toString(), texts.any { it.startsWith("05月01日") })
        assertTrue(texts.toString(), "选择服务" !in texts)
    }

    @Test
    fun orderCreationShowsItsPaySection() {
        val model = TravelOrderViewModel()
        val activity = activities.open(ComponentActivity::class.java)
        activity.setContent {
            TravelOrderCreateScreen(
                navController = rememberNavController(),
                viewModel = TravelOrderCreateViewModel(store = model.store, bridge = model.bridge),
                orderTravelNo = "",
                entrySource = "",
                refundPolicyState = null,
            )
        }
        waitFor { "立即支付" in texts(activity.window.decorView) }
        assertTrue("支付方式" in texts(activity.window.decorView))
    }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        assertTrue("timed out", condition())
    }

    private fun texts(view: View): List<String> = when (view) {
        is RootForTest -> view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
            .flatMap { node -> node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text } }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
