/*
 * Forwards each home page query unchanged to its HomePageDataProvider and keeps one shared
 * instance in the companion object, created on the first getInstance call.
 */
package com.brimeria.kmp.capp.pages.home

class HomePageRepository(
    private val dataProvider: HomePageDataProvider,
) {
    suspend fun getBanners() = dataProvider.getHomePageBanners()

    suspend fun getDiscount() = dataProvider.getHomePageDiscount()

    suspend fun getCategories() = dataProvider.getHomePageCategories()

    suspend fun getGuides() = dataProvider.getHomePageGuides()

    companion object {
        private var _instance: HomePageRepository? = null

        // The provider of the first call is kept; later calls return the cached instance.
        fun getInstance(
            dataProvider: HomePageDataProvider = EmptyHomePageDataProvider,
        ): HomePageRepository {
            // Read once into a local so the null check and the returned value see the same
            // reference.
            val existing = _instance
            return if (existing != null) {
                existing
            } else {
                HomePageRepository(dataProvider).also { repository ->
                    _instance = repository
                }
            }
        }
    }
}
