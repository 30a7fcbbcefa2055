package com.brimeria.kmp.capp.pages.home

/**
 * Gives no banners, categories or guides and an empty discount, without fetching anything.
 */
object EmptyHomePageDataProvider : HomePageDataProvider {
    override suspend fun getHomePageBanners(): List<HomeBannerItem> = emptyList()

    override suspend fun getHomePageCategories(): List<HomeCategoryItem> = emptyList()

    override suspend fun getHomePageGuides(): List<HomeGuideCard> = emptyList()

    override suspend fun getHomePageDiscount(): HomeDiscountActivity = HomeDiscountActivity()
}
