/*
 * Under Robolectric, after ComposeTesting.startResources, checks that the generated string
 * accessors return their text and that a font file and a drawable file read as non-empty bytes.
 */
package capp.shared.generated.resources

import com.evnevex.custom.testing.ComposeTesting
import kotlinx.coroutines.runBlocking
import org.jetbrains.compose.resources.getString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The generated Res accessors find their files where the resources library reads them on Android. */
@RunWith(RobolectricTestRunner::class)
class ComposeResourcesTest {
    @Before
    fun setUp() = ComposeTesting.startResources()

    @Test
    fun stringsFontsAndDrawablesResolve() = runBlocking {
        assertEquals("首页", getString(Res.string.tab_home))
        assertEquals("支付成功", getString(Res.string.payment_success))
        // Fonts and drawables are read by raw path, so only their presence and non-empty content
        // are checked, not their format.
        assertTrue(Res.readBytes("font/Barlow-SemiBold.ttf").isNotEmpty())
        assertTrue(Res.readBytes("drawable/h_checkbox_selected.xml").isNotEmpty())
    }
}
