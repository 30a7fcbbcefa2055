package com.brimeria.kmp.capp.pages.citysearch

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.toRoute
import cn.dalneza.kmp.data.local.CappHNetHostBridge
import com.brimeria.kmp.capp.pages.home.RecommendRouteNavParams
import com.brimeria.kmp.capp.router.HRouterCitySearch
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend

/** 选城页：在分组里点城市，城市回传给上一页。 */
@RunWith(RobolectricTestRunner::class)
class CitySearchScreenTest {

    private lateinit var nav: NavHostController

    @Before
    fun setUp() {
        val port = Backend.start(0)
        CappHNetHostBridge.flushHNet(ak = "capp-fallback-ak", ut = null, apiUrl = "http://127.0.0.1:$port/", apiKey = null)
    }

    @After
    fun tearDown() = Backend.stop()

    private fun open(): ViewRootForTest {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            nav = rememberNavController()
            NavHost(nav, startDestination = "previous") {
                composable("previous") {}
                composable<HRouterCitySearch> { CitySearchScreen(nav, it.toRoute()) }
            }
        }
        shadowOf(Looper.getMainLooper()).idle()
        nav.navigate(HRouterCitySearch())
        return findRoot(activity.window.decorView)!!
    }

    private fun findRoot(view: View): ViewRootForTest? = view as? ViewRootForTest
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { findRoot(group.getChildAt(it)) } }

    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::nodes)

    private fun ViewRootForTest.find(predicate: (SemanticsNode) -> Boolean): SemanticsNode? {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            nodes(semanticsOwner.unmergedRootSemanticsNode).firstOrNull(predicate)?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    private fun SemanticsNode.text(): String =
        config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString("") { it.text }

    // The text's own node when it takes clicks, else the row around it.
    private fun SemanticsNode.clickTarget(): SemanticsNode? =
        takeIf { it.config.getOrNull(SemanticsActions.OnClick) != null } ?: parent?.clickTarget()

    private fun ViewRootForTest.click(text: String) {
        // The clickable chip or row that holds the text.
        val node = find { n -> n.text() == text && n.clickTarget() != null }
        assertNotNull("no clickable \"$text\" in ${nodes(semanticsOwner.unmergedRootSemanticsNode).map { it.text() }}", node)
        node!!.clickTarget()!!.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun resultOnPreviousPage(): RecommendRouteNavParams {
        val root = nav.currentBackStackEntry!!
        assertEquals("previous", root.destination.route)
        val json = root.savedStateHandle.get<String>(CITY_SEARCH_RESULT_KEY)!!
        return Json.decodeFromString(RecommendRouteNavParams.serializer(), json)
    }

    @Test
    fun choosingACityFromTheGroupsReturnsItToThePreviousPage() {
        val root = open()
        root.click("大阪")
        val result = resultOnPreviousPage()
        assertEquals("218", result.cityId)
        assertEquals("大阪", result.cityName)
        assertEquals("34.6937,135.5023", result.location)
    }
}
