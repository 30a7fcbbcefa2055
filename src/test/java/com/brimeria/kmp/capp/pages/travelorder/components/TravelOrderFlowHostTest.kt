/*
 * Runs the travel order edit screen inside a NavHost against the stub backend and walks its flow
 * steps by clicking labelled nodes. After each click it checks the step recorded in editFlowState.
 * openCarStep prepares a home trip, renders the edit screen with a draft store that keeps nothing,
 * and taps 下一步 until the car step is entered; openCarRequirement then opens the car requirements
 * on top. idle advances the main looper and forces a layout pass of every compose root. waitFor
 * polls with a 20-second deadline and, on timeout, reports the toast state and the drawn texts.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import cn.dalneza.kmp.data.bean.CityBean
import cn.dalneza.kmp.data.local.CappHNetHostBridge
import cn.dalneza.kmp.base.widget.HToast
import cn.dalneza.kmp.theme.HTheme
import cn.dalneza.kmp.tripplan.platform.KeyValueStorage
import com.brimeria.kmp.capp.pages.home.HomeOrderDraftStore
import com.brimeria.kmp.capp.pages.home.HomeServiceType
import com.brimeria.kmp.capp.pages.travelorder.TravelOrderEditScreen
import com.brimeria.kmp.capp.pages.travelorder.TravelOrderViewModel
import com.brimeria.kmp.capp.router.HRouterTravelOrderCreate
import com.brimeria.kmp.capp.router.HRouterTravelOrderEdit
import com.evnevex.custom.OpenedActivities
import com.evnevex.custom.testing.ComposeTesting.lastClickable
import com.evnevex.custom.testing.ComposeTesting.roots
import com.evnevex.custom.testing.ComposeTesting.texts
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend

/**
 * 行程编辑页经流程宿主：行程「下一步」报价后进入选车（车辆要求列出城市的用车服务），确认车辆要求后服务页接上，
 * 返回回到选车；服务确认后进入订单填写。服务加载失败时提示，车辆要求可再次确认。
 */
@RunWith(RobolectricTestRunner::class)
class TravelOrderFlowHostTest {

    @get:Rule val activities = OpenedActivities()
    private val tokyo = CityBean(cityId = 217, cityName = "东京", countryId = 68, countryName = "日本", location = "35.6812,139.7671")
    /**
     * Set by openCarStep so that the text helpers search the screen opened last.
     */
    private var activity: ComponentActivity? = null

    @Before
    fun setUp() {
        // Port 0 picks a free port, which the API URL then uses, so every request of the screen
        // reaches the stub backend.
        val port = Backend.start(0)
        CappHNetHostBridge.flushHNet(ak = "capp-fallback-ak", ut = null, apiUrl = "http://127.0.0.1:$port/", apiKey = null)
    }

    @After
    fun tearDown() {
        Backend.stop()
        // HToast state is static; dismissing it keeps a toast left by one test from satisfying the
        // toast check of the failed-load test.
        HToast.dismiss()
    }

    @Test
    fun tripGoesThroughTheCarAndServiceStepsAndBackToOrderCreation() {
        val model = TravelOrderViewModel()
        val nav = openCarRequirement(model)
        // The requirements list Tokyo's car services from the backend, not the page's samples.
        waitFor { "首个免费，额外增加130元/个/天" in texts(activity!!) }
        // The failure message lists every drawn text, so a failing run shows what the screen held.
        assertTrue(texts(activity!!).toString(), "中文司机" !in texts(activity!!))
        // The confirmation loads the personal services and hands off to the service step.
        click("确认")
        // The service step counts as ready only when the step has changed and a service name from
        // the backend is drawn.
        waitFor { step(model) == TravelOrderFlowStep.SelectService && "提前联系司机" in texts(activity!!) }

        // Back from the services returns to the car step.
        click("返回")
        waitFor { step(model) == TravelOrderFlowStep.SelectCar }

        // Again to the services, then to order creation after the confirmation.
        waitFor { lastClickable(activity!!, "确认") != null || tap("下一步") }
        click("确认")
        // Waiting for the 下一步 button as well makes sure the service footer can be clicked before
        // the click below.
        waitFor { step(model) == TravelOrderFlowStep.SelectService && lastClickable(activity!!, "下一步") != null }
        click("下一步")
        // The first 下一步 only sets selectServiceConfirming; the second one, clicked next, navigates
        // to the create route.
        waitFor { model.editFlowState.value.selectServiceConfirming }
        click("下一步")
        // hasRoute compares the destination with the type-safe route class, registered below as an
        // empty composable.
        waitFor { nav.currentDestination?.hasRoute(HRouterTravelOrderCreate::class) == true }
    }

    @Test
    fun servicesThatFailToLoadLeaveTheCarRequirementToConfirmAgain() {
        val model = TravelOrderViewModel()
        openCarRequirement(model)
        // Stopping the backend after the requirements have opened makes the personal services
        // request fail when 确认 is pressed.
        Backend.stop()
        click("确认")
        // Both an error toast and a clickable 确认 are awaited before the step is checked, so the
        // failure has been fully handled.
        waitFor { HToast.state.value != null && lastClickable(activity!!, "确认") != null }
        assertEquals(TravelOrderFlowStep.SelectCar, step(model))
    }

    @Test
    fun theCarStepOpensItsPriceDetailAndItsCancellationPolicy() {
        openCarStep(TravelOrderViewModel())
        click("明细")
        waitFor { "价格明细" in texts(activity!!) && "车型费用" in texts(activity!!) }
        click("关闭")
        // The cancellation link's full text varies, so it is found among the drawn texts by the
        // fragment 前免费取消 and then clicked by that full text.
        click(texts(activity!!).first { it.contains("前免费取消") })
        waitFor { "按出行前天数阶梯扣款" in texts(activity!!) }
    }

    private fun step(model: TravelOrderViewModel) = model.editFlowState.value.step

    /** The edit screen on a home trip, taken to the car step with its requirements open. */
    private fun openCarRequirement(model: TravelOrderViewModel): NavHostController {
        val nav = openCarStep(model)
        // The car footer opens the requirements once the step has entered.
        waitFor { lastClickable(activity!!, "确认") != null || tap("下一步") }
        return nav
    }

    /** The edit screen on a home trip, taken to the car step. */
    private fun openCarStep(model: TravelOrderViewModel): NavHostController {
        var prepared = false
        model.prepareServiceTripAsync(HomeServiceType.DailyCharter, tokyo, "2027-05-01", "2027-05-02", onPrepared = { prepared = true })
        waitFor { prepared }
        // The storage returns null for every key and drops every write, so no saved draft affects
        // the screen.
        val draftStore = HomeOrderDraftStore(object : KeyValueStorage {
            override fun getString(key: String): String? = null
            override fun setString(key: String, value: String) {}
            override fun remove(key: String) {}
        })
        val activity = activities.open(ComponentActivity::class.java)
        this.activity = activity
        // nav is assigned during composition; the waits below run that composition before
        // openCarStep returns it.
        lateinit var nav: NavHostController
        activity.setContent {
            HTheme {
                // rememberNavController keeps one controller across recompositions, so the
                // captured nav stays the one driving the NavHost.
                nav = rememberNavController()
                // With its defaults the route starts on the Trip step, as the router test shows
                // for an unknown step name.
                NavHost(nav, startDestination = HRouterTravelOrderEdit()) {
                    composable<HRouterTravelOrderEdit> {
                        TravelOrderEditScreen(navController = nav, viewModel = model, aiChatStore = draftStore)
                    }
                    // The create destination draws nothing; the flow test only checks that
                    // navigation reached it.
                    composable<HRouterTravelOrderCreate> {}
                }
            }
        }
        // Trip -> car, once the home trip is filled: the trip is quoted and the first car chosen.
        waitFor { lastClickable(activity!!, "下一步") != null && model.editFlowState.value.pendingHomeEnhancementTripId == null }
        click("下一步")
        waitFor { step(model) == TravelOrderFlowStep.SelectCar }
        // Entering the car step with a non-empty selectedCarList shows that the trip was quoted on
        // the way.
        assertTrue(model.tripOrderState.value.quote.selectedCarList.isNotEmpty())
        return nav
    }

    // Robolectric draws nothing, so the layout pass that a draw would run is run here.
    private fun idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        // Each compose root found under the decor view is measured and laid out, so nodes added by
        // the last recomposition can be found.
        activity?.let { roots(it.window.decorView).forEach { root -> root.measureAndLayoutForTest() } }
    }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            idle()
        }
        assertTrue("timed out: ${HToast.state.value} ${activity?.let { texts(it) }}", condition())
    }

    private fun click(text: String) {
        // The !! fails the test if no clickable node with this text exists or it has no click
        // action.
        lastClickable(activity!!, text)!!.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** Taps [text] if it is there; false, so that a wait keeps going. */
    private fun tap(text: String): Boolean {
        // The safe calls make the tap do nothing when the text is not on screen.
        lastClickable(activity!!, text)?.config?.get(SemanticsActions.OnClick)?.action?.invoke()
        idle()
        return false
    }
}
