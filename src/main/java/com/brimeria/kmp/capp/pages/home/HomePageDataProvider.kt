/*
 * Declares the suspending sources of each home page section, which HomePageRepository calls one
 * section at a time.
 */
package com.brimeria.kmp.capp.pages.home

interface HomePageDataProvider {
    suspend fun getHomePageBanners(): List<HomeBannerItem>
    suspend fun getHomePageCategories(): List<HomeCategoryItem>
    suspend fun getHomePageDiscount(): HomeDiscountActivity
    suspend fun getHomePageGuides(): List<HomeGuideCard>
}
