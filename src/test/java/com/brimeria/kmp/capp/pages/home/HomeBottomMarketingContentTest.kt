/*
 * Checks parseHomeBottomMarketingContent on each input shape it handles: JSON with title and desc
 * keys, an html= prefix whose remainder is kept verbatim as markup, and data with no card text or
 * a null receiver, both of which give null.
 */
package com.brimeria.kmp.capp.pages.home

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** 底部营销卡片：运营配置的附加数据解析为标题、描述与 html，三者皆空的配置不展示。 */
class HomeBottomMarketingContentTest {

    @Test
    fun additionalDataGivesTheCardTextOrNothing() {
        assertEquals(
            HomeBottomMarketingContent(title = "新人专享", description = "首单立减100元", html = null),
            """{"title":"新人专享","desc":"首单立减100元"}""".parseHomeBottomMarketingContent()
        )
        // Everything after "html=" is the markup, its own '&' and '=' included.
        assertEquals(
            "<p>a&b=c</p>",
            "html=<p>a&b=c</p>".parseHomeBottomMarketingContent()?.html
        )
        assertNull("""{"type":"coupon"}""".parseHomeBottomMarketingContent())
        assertNull(null.parseHomeBottomMarketingContent())
    }
}
