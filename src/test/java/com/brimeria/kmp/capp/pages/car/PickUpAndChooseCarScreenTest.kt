/*
 * Hosts PickUpScreen and ChooseCarScreen in a NavHost inside HTheme and SharedTransitionLayout,
 * starting from the route given to open(). One test opens pick-up from the charter form and
 * returns with 保存. The other totals the estimated prices of up to two car models and leaves
 * through 换车 to the want-service route. idle() advances the main looper and runs a measure and
 * layout pass, and waitFor and click both go through it.
 */
package com.brimeria.kmp.capp.pages.car

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.animation.SharedTransitionLayout
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import cn.dalneza.kmp.theme.HTheme
import com.brimeria.kmp.capp.pages.home.CharterFormPickUpClick
import com.brimeria.kmp.capp.pages.pickup.PickUpScreen
import com.brimeria.kmp.capp.router.HRouterChooseCar
import com.brimeria.kmp.capp.router.HRouterPickUp
import com.brimeria.kmp.capp.router.HRouterWantService
import com.evnevex.custom.OpenedActivities
import com.evnevex.custom.testing.ComposeTesting
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** 接送机页从首页包车表单打开，「保存」返回；选车页按所选车型合计预估价，「换车」进入选服务。 */
@RunWith(RobolectricTestRunner::class)
class PickUpAndChooseCarScreenTest {

    @get:Rule val activities = OpenedActivities()
    /**
     * Null until open() runs, so texts() is empty, clickable() is null and idle() skips layout
     * before a page exists.
     */
    private var activity: ComponentActivity? = null

    @Before
    fun setUp() = ComposeTesting.startResources()

    @Test
    fun pickUpOpensFromTheCharterFormAndSaveGoesBack() {
        val nav = open(HRouterWantService())
        // Calls the charter form's pick-up action directly, with nav on the want-service route.
        CharterFormPickUpClick(nav).invoke()
        waitFor { clickable("保存") != null }
        // Confirms the action navigated to pick-up.
        assertTrue(nav.currentDestination?.hasRoute(HRouterPickUp::class) == true)
        click("保存")
        waitFor { nav.currentDestination?.hasRoute(HRouterWantService::class) == true }
    }

    @Test
    fun chooseCarTotalsTheChosenCarsAndGoesOnToServices() {
        val nav = open(HRouterChooseCar)
        waitFor { clickable("舒适5座") != null }
        click("舒适5座")
        click("舒适7座")
        // 1780 + 1950
        waitFor { "3730" in texts() }
        // At most two models: a third tap selects nothing more.
        click("豪华5座")
        // The total is unchanged after the third tap, and the message lists the screen texts.
        assertTrue(texts().toString(), "3730" in texts())
        click("换车")
        waitFor { nav.currentDestination?.hasRoute(HRouterWantService::class) == true }
    }

    private fun open(start: Any): NavHostController {
        val activity = activities.open(ComponentActivity::class.java)
        this.activity = activity
        lateinit var nav: NavHostController
        activity.setContent {
            HTheme {
                nav = rememberNavController()
                SharedTransitionLayout {
                    NavHost(nav, startDestination = start) {
                        // Each screen gets the shared-transition scope of the layout and the
                        // animated scope of its composable destination.
                        composable<HRouterPickUp> { PickUpScreen(nav, this@SharedTransitionLayout, this) }
                        composable<HRouterChooseCar> { ChooseCarScreen(nav, this@SharedTransitionLayout, this) }
                        composable<HRouterWantService> {}
                    }
                }
            }
        }
        // nav is set during composition, so one idle pass composes the start destination before
        // nav is returned.
        idle()
        return nav
    }

    // Robolectric draws nothing, so the layout pass that a draw would run is run here.
    private fun idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        // Each Compose root in the window is laid out, so nodes from the latest recomposition show
        // up in semantics.
        activity?.window?.decorView?.let { decor -> composeRoots(decor).forEach { it.measureAndLayoutForTest() } }
    }

    private fun waitFor(condition: () -> Boolean) {
        // 15-second deadline, pumped through idle() so each round also runs layout.
        val deadline = System.currentTimeMillis() + 15_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            idle()
        }
        assertTrue("timed out: ${texts()}", condition())
    }

    private fun texts(): List<String> = activity?.let { ComposeTesting.texts(it) }.orEmpty()

    private fun clickable(text: String): SemanticsNode? = activity?.let { ComposeTesting.clickable(it, text) }

    private fun click(text: String) {
        // The !! fails the test when no clickable element carries the text. idle() then lets the
        // click's effects show.
        clickable(text)!!.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    private fun composeRoots(view: View): List<RootForTest> = when (view) {
        is RootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }
}
