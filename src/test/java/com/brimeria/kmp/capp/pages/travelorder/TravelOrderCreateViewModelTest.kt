package com.brimeria.kmp.capp.pages.travelorder

import android.content.Intent
import android.os.Looper
import androidx.test.platform.app.InstrumentationRegistry
import cn.dalneza.kmp.base.net.HNetAuth
import cn.dalneza.kmp.data.bean.CityBean
import cn.dalneza.kmp.data.local.CappHNetHostBridge
import cn.dalneza.kmp.data.repository.HNetHomeCouponRepository
import cn.dalneza.kmp.tripplan.model.CarType
import cn.dalneza.kmp.tripplan.model.LuggageItem
import cn.dalneza.kmp.tripplan.model.PersonOfLuggage
import com.brimeria.kmp.capp.handler.HHandler
import com.brimeria.kmp.capp.pages.home.HomeServiceType
import com.cyverix.devkit.HApp
import com.evnevex.custom.MainActivity
import com.evnevex.custom.OpenedActivities
import com.evnevex.custom.alipay.AlipayCallbackActivity
import com.evnevex.custom.kmp.syncKmpAuthFromHost
import com.evnevex.custom.testing.BackendLogin
import com.evnevex.custom.testing.ComposeTesting
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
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
        ComposeTesting.serveApiUrl(url)
        CappHNetHostBridge.flushHNet(ak = "capp-fallback-ak", ut = null, apiUrl = url, apiKey = null)
        HNetAuth.clearSession()
    }

    /** MainActivity's handlers in the static HHandler are dropped, and the KMP side signed out, for later tests. */
    @After
    fun tearDown() {
        BackendLogin.stop()
        HApp.setAppContext(RuntimeEnvironment.getApplication())
        syncKmpAuthFromHost()
        ComposeTesting.dropHostCallbacks()
    }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
        assertTrue("timed out", condition())
    }

    /**
     * The edit page's model as the create page receives it: 3 days in Tokyo (the last a single ride, which offers
     * 景点门票代订) quoted, two cars chosen, 2 adults and 2 children with two bags and two child seats, and the services 提前联系司机
     * (free) and 景点门票代订 (paid).
     */
    private fun quotedTrip(): TravelOrderViewModel {
        val model = TravelOrderViewModel()
        var prepared = false
        model.prepareServiceTripAsync(HomeServiceType.DailyCharter, tokyo, "2027-05-01", "2027-05-03", onPrepared = { prepared = true })
        waitFor { prepared }
        val actions = model.store.actions
        runBlocking { actions.updateCarType(3, CarType.PERUSE) }
        model.queryQuote()
        waitFor { model.store.quoteStore.state.value.responseQuoteList.isNotEmpty() }
        model.store.quoteStore.state.value.responseQuoteList[0].carPriceList.take(2).forEach { actions.toggleSelectCar(it) }
        runBlocking { actions.getCarAdditionalPrice(217); actions.getPersonalAdditionalPrice() }
        val services = model.store.additionalServiceStore.state.value
        actions.selectCarServiceFn(services.originalCarService.filter { it.guideServiceName == "儿童座椅" }.map { it.copy(nums = 2) })
        actions.updateLuggage(PersonOfLuggage(adult = 2, child = 2, contactLuggageInfoListNew = listOf(LuggageItem(2, 28, "28寸行李"))))
        actions.selectPersonalServiceFn(services.originalPersonService.flatMap { it.serviceAddItemVOList.orEmpty() }
            .filter { it.guideServiceName in setOf("提前联系司机", "景点门票代订") }.map { it.copy(nums = 1) })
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
        // The page prices the paid service (¥30 at Tokyo's rate) and the second child seat (¥100 a day at Tokyo's
        // rate over 3 days; the first is free); the order is created at the page's price.
        val shown = vm.uiState.value
        assertEquals(3900L, shown.additionalPriceLines.single { it.name == "景点门票代订" }.amountCents)
        assertEquals(39000L, shown.additionalPriceLines.single { it.name == "儿童座椅" }.amountCents)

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
        assertTrue(result.orderNo.isNotBlank())
        assertEquals(shown.payableAmountCents, result.amountCents)
        assertFalse(result.isSuccess)
        assertTrue(result.shouldConfirm)
        assertFalse(vm.uiState.value.isSubmitting)
        scope.cancel()

        // 重新支付 opens the create page for the order, loaded from the server: its cars, travellers, bags and
        // services at the order's price.
        val again = TravelOrderCreateViewModel(store = trip.store, bridge = trip.bridge)
        again.initialize(orderTravelNo = result.orderNo, entrySource = "")
        waitFor { !again.uiState.value.isLoading }
        assertEquals("经济5座 / 舒适7座：4人‧2行李", again.uiState.value.summaryText)
        assertEquals(39000L, again.uiState.value.additionalPriceLines.single { it.name == "儿童座椅" }.amountCents)
        assertEquals(shown.payableAmountCents, again.uiState.value.payableAmountCents)
        assertTrue(again.uiState.value.canContinuePayment)
    }

    @Test
    fun aDraftOffersTheCouponsTheUserHasClaimedAndTakesTheBest() {
        ComposeTesting.logIn("13700000001")
        runBlocking { HNetHomeCouponRepository().claimCouponBag(HNetAuth.currentUser()!!.userId!!, "BAG-NEW") }
        val trip = quotedTrip()
        val vm = TravelOrderCreateViewModel(store = trip.store, bridge = trip.bridge)
        vm.initialize(orderTravelNo = "", entrySource = "")
        waitFor { vm.uiState.value.coupons.isNotEmpty() }
        assertTrue("新人立减100" in vm.uiState.value.coupons.map { it.couponName })
        assertEquals("包车满1000减150", vm.uiState.value.selectedCoupon?.couponName)
        assertEquals(15000L, vm.uiState.value.couponAmountCents)
    }

    /** No payment handler is set, so the submit ends with isSubmitting cleared; the email entered is kept for the next draft. */
    @Test
    fun theEmailOfASubmittedDraftIsShownWhenTheUserReturns() {
        ComposeTesting.logIn("13700000002")
        val trip = quotedTrip()
        val vm = TravelOrderCreateViewModel(store = trip.store, bridge = trip.bridge)
        vm.initialize(orderTravelNo = "", entrySource = "")
        waitFor { !vm.uiState.value.isLoading }
        vm.updateEmail("booker@example.com")
        vm.submitAndPay()
        waitFor { !vm.uiState.value.isSubmitting }

        val again = TravelOrderCreateViewModel(store = trip.store, bridge = trip.bridge)
        again.initialize(orderTravelNo = "", entrySource = "")
        waitFor { !again.uiState.value.isLoading }
        assertEquals("booker@example.com", again.uiState.value.email)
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
