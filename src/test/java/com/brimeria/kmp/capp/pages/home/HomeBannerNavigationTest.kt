package com.brimeria.kmp.capp.pages.home

import androidx.navigation.NavHostController
import cn.dalneza.kmp.data.bean.HbcConfigBannerItemBean
import com.brimeria.kmp.capp.handler.HHandler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** 打开首页 Banner：带链接的 Banner 交给宿主打开。 */
@RunWith(RobolectricTestRunner::class)
class HomeBannerNavigationTest {

    @After
    fun tearDown() {
        HHandler.handleOpenExternalUrl = null
    }

    @Test
    fun openingABannerHandsItsLinkToTheHost() {
        val opened = mutableListOf<String>()
        HHandler.handleOpenExternalUrl = { opened += it }
        val banner = HbcConfigBannerItemBean(
            additionalData = "url=https%3A%2F%2Fpromo.example%2Fsummer&title=Summer",
            bannerOrder = 1, bannerType = "1", bannerUrl = "https://img.example/b.png", cityId = null,
            createBy = null, createTime = null, id = "B9", keywordGroup = "", keywordGroupDescription = null,
            validValue = 1,
        )

        openHomeBanner(NavHostController(RuntimeEnvironment.getApplication()), banner)

        assertEquals(listOf("https://promo.example/summer"), opened)
    }
}
