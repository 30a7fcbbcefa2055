package com.brimeria.kmp.capp.pages.travelorder

import android.content.ContextWrapper
import android.content.Intent
import android.content.res.Resources
import android.os.Looper
import androidx.test.platform.app.InstrumentationRegistry
import cn.dalneza.kmp.base.net.HNetAuth
import cn.dalneza.kmp.data.bean.CityBean
import cn.dalneza.kmp.data.local.CappHNetHostBridge
import com.brimeria.kmp.capp.handler.HHandler
import com.brimeria.kmp.capp.pages.home.HomeServiceType
import com.cyverix.devkit.HApp
import com.evnevex.custom.MainActivity
import com.evnevex.custom.OpenedActivities
import com.evnevex.custom.R
import com.evnevex.custom.alipay.AlipayCallbackActivity
import com.evnevex.custom.kmp.syncKmpAuthFromHost
import com.evnevex.custom.testing.BackendLogin
import com.evnevex.custom.testing.ComposeTesting
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Create order and pay: the draft is reserved, pay info is asked for and handed to the host (MainActivity); billing answers unpaid. */
@RunWith(RobolectricTestRunner::class)
class TravelOrderCreateViewModelTest {
    private val tokyo = CityBean(cityId = 217, cityName = "东京", countryId = 68, countryName = "日本", location = "35.6812,139.7671")

    @get:Rule val activities = OpenedActivities()

    @Before
    fun setUp() {
        val url = BackendLogin.start()
        // The host reads the KMP side's server from the api_url setting: here it is this test's backend.
        val app = RuntimeEnvironment.getApplication()
        HApp.setAppContext(object : ContextWrapper(app) {
            override fun getResources() = object : Resources(app.assets, app.resources.displayMetrics, app.resources.configuration) {
                override fun getString(id: Int) = if (id == R.string.api_url) url else super.getString(id)
            }
        })
        CappHNetHostBridge.flushHNet(ak = "capp-fallback-ak", ut = null, apiUrl = url, apiKey = null)
        HNetAuth.clearSession()
    }

    /** MainActivity's handlers in the static HHandler are dropped, and the KMP side signed out, for later tests. */
    @After
    fun tearDown() {
        BackendLogin.stop()
        HApp.setAppContext(RuntimeEnvironment.getApplication())
        syncKmpAuthFromHost()
        HHandler::class.java.declaredFields.filter { Function::class.java.isAssignableFrom(it.type) }
            .forEach { it.isAccessible = true; it.set(null, null) }
    }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
        assertTrue("timed out", condition())
    }

    /** The edit page's model with a quoted trip and a chosen car, as the create page receives it. */
    private fun quotedTrip(): TravelOrderViewModel {
        val model = TravelOrderViewModel()
        var prepared = false
        model.prepareServiceTripAsync(HomeServiceType.DailyCharter, tokyo, "2027-05-01", "2027-05-02", onPrepared = { prepared = true })
        waitFor { prepared }
        model.queryQuote()
        waitFor { model.store.quoteStore.state.value.responseQuoteList.isNotEmpty() }
        assertTrue(model.selectFirstQuotedCarIfNone())
        return model
    }

    @Test
    fun draftIsReservedAndHandedToTheHostAndAReturnWithoutPayingGoesToTheResultCheck() {
        ComposeTesting.startResources()
        val main = activities.open(MainActivity::class.java)
        BackendLogin.login("13700000000")
        syncKmpAuthFromHost()
        val trip = quotedTrip()

        val vm = TravelOrderCreateViewModel(store = trip.store, bridge = trip.bridge)
        val effects = mutableListOf<TravelOrderCreateEffect>()
        val scope = CoroutineScope(Dispatchers.Main)
        scope.launch { vm.effects.collect { effects += it } }
        vm.initialize(orderTravelNo = "", entrySource = "")
        waitFor { !vm.uiState.value.isLoading }
        assertTrue(vm.uiState.value.customerMobile.isNotBlank())
        vm.selectPayMethod(TravelOrderPayCategory.ALIPAY)

        // MainActivity's payment handler hands the pay info to ChinaUMS, whose stand-in takes no money and
        // returns to the app's pay scheme at once.
        val app = RuntimeEnvironment.getApplication()
        while (shadowOf(app).nextStartedActivity != null) continue
        vm.submitAndPay()
        var back: Intent? = null
        waitFor { back != null || effects.isNotEmpty() || shadowOf(app).nextStartedActivity?.also { back = it } != null }
        assertEquals(emptyList<TravelOrderCreateEffect>(), effects)
        assertEquals(AlipayCallbackActivity::class.java.name, app.packageManager.resolveActivity(back!!, 0)!!.activityInfo.name)
        assertTrue(vm.uiState.value.isSubmitting)

        // The user comes back: the host reports it and the result page is asked to confirm with the server.
        InstrumentationRegistry.getInstrumentation().apply { callActivityOnPause(main); callActivityOnResume(main) }
        waitFor { effects.isNotEmpty() }
        val result = effects.single() as TravelOrderCreateEffect.NavigatePaymentResult
        assertTrue(result.orderNo.isNotBlank() && result.amountCents > 0)
        assertFalse(result.isSuccess)
        assertTrue(result.shouldConfirm)
        assertFalse(vm.uiState.value.isSubmitting)
        scope.cancel()
    }

    @Test
    fun submitWithoutLoginAsksToLogInAndReservesNothing() {
        val trip = quotedTrip()
        var loginOpened = false
        HHandler.handleOpenLogin = { loginOpened = true }
        val vm = TravelOrderCreateViewModel(store = trip.store, bridge = trip.bridge)
        val effects = mutableListOf<TravelOrderCreateEffect>()
        val scope = CoroutineScope(Dispatchers.Main)
        scope.launch { vm.effects.collect { effects += it } }
        vm.initialize(orderTravelNo = "", entrySource = "")
        waitFor { !vm.uiState.value.isLoading }

        vm.submitAndPay()
        waitFor { effects.isNotEmpty() }
        assertEquals(TravelOrderCreateEffect.Toast("请先登录"), effects.single())
        assertTrue(loginOpened)
        assertFalse(vm.uiState.value.isSubmitting)
        HHandler.handleOpenLogin = null
        scope.cancel()
    }
}
