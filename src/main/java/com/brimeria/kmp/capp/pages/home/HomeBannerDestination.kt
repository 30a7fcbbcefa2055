/*
 * Gives the closed set of targets a home banner tap can lead to, so a when over it must cover
 * every case.
 */
package com.brimeria.kmp.capp.pages.home

sealed interface HomeBannerDestination {
    /**
     * Params fall back to HomeBannerWebParams when none are passed.
     */
    data class Web(
        val url: String,
        val params: Map<String, String> = HomeBannerWebParams,
    ) : HomeBannerDestination

    data class RecommendRoute(
        val params: RecommendRouteNavParams,
    ) : HomeBannerDestination

    data class OfflinePackage(
        val appId: String,
        val url: String,
        val params: Map<String, String>,
    ) : HomeBannerDestination

    data class ExternalApp(
        val url: String,
    ) : HomeBannerDestination

    data object None : HomeBannerDestination
}
