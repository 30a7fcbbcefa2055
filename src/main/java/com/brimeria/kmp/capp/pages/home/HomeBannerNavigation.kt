/*
 * Turns a configured banner's additionalData into a navigation destination, then sends it to a web
 * view, an offline package, an external-app handler or the in-app recommend-route screen.
 * resolveHomeBannerDestination flattens the payload into a string map with parseHomeBannerParams,
 * which tries a JSON object, then html-aware text, then a query string. It then checks candidate
 * destinations in a fixed order and falls back to a match on banner id. openHomeBanner acts on the
 * result directly, while the category and bottom-marketing paths rewrap web or package results as
 * offline-package requests with overlay params before handing them to KmpHostBridge.
 */
package com.brimeria.kmp.capp.pages.home

import androidx.navigation.NavHostController
import cn.dalneza.kmp.data.bean.HbcConfigBannerItemBean
import cn.dalneza.kmp.tripplan.util.Ids
import com.brimeria.kmp.capp.bridge.KmpHostBridge
import com.brimeria.kmp.capp.bridge.OpenOfflinePackageRequest
import com.brimeria.kmp.capp.handler.HHandler
import io.ktor.http.decodeURLQueryComponent
import io.ktor.http.encodeURLParameter
import io.ktor.http.parseQueryString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * Display flags attached to web destinations; with map plus, the right-hand map wins on key
 * clashes.
 */
internal val HomeBannerWebParams = mapOf(
    "showTitleBar" to "YES",
    "transparentTitle" to "none",
    "showOptionMenu" to ""
)

/**
 * Adds defaultTitle on top of the base web flags; the other keys are the same as
 * HomeBannerWebParams.
 */
private val HomeBannerSpecialWebParams = HomeBannerWebParams + mapOf(
    "defaultTitle" to ""
)

/**
 * Added after the destination's own params, so these two keys override whatever the banner payload
 * supplied.
 */
private val HomeCategoryBannerOfflineParams = mapOf(
    "showTitleBar" to "",
    "transparentTitle" to "always"
)

private const val HomeBannerTopicTestId = ""
private const val HomeBannerTopicProductionId = ""
private const val HomeBannerImageId = ""
private const val HomeBannerTopicTestUrl =
    "https://info.test.example/travelSubject/index.html"
private const val HomeBannerTopicProductionUrl =
    "https://info.example/travelSubject/index.html"
private const val HomeBannerImageUrl =
    "https://static.example/capp/tripline/22.jpg"

/**
 * Lenient parser that ignores unknown keys, used only by parseJsonParams.
 */
private val homeBannerJson = Json {
    ignoreUnknownKeys = true
    isLenient = true
}

/**
 * Checks run in a fixed order, and the first one that yields a value returns: appId gives an
 * offline package, then a recommend route, then a non-http scheme, then an http link. Blank data,
 * or data that matches none of them, falls through to the banner-id table, and anything else
 * becomes None.
 */
internal fun resolveHomeBannerDestination(
    banner: HbcConfigBannerItemBean
): HomeBannerDestination {
    val rawData = banner.additionalData?.trim().orEmpty()
    if (rawData.isNotEmpty()) {
        val params = parseHomeBannerParams(rawData)
        val html = params["html"].orEmpty().trim()
        val desc = if (banner.keywordGroup != "") {
            if (params["title"].isNullOrBlank() && params["desc"].isNullOrBlank()) {
                ""
            } else {
                html
            }
        } else {
            html
        }
        // URL preference is an explicit url param, then desc, then the whole trimmed payload.
        val url = params["url"].orEmpty().trim().ifBlank { desc }.ifBlank { rawData }

        if (rawData.contains("", ignoreCase = true)) {
            return HomeBannerDestination.ExternalApp(url)
        }

        // Any non-blank trimmed appId is enough, and the full param map goes with it to the
        // package.
        params["appId"]?.trim()?.takeIf { it.isNotEmpty() }?.let { appId ->
            return HomeBannerDestination.OfflinePackage(appId, url, params)
        }

        // A recommend route is considered only for banners with cityId "193", and only when the
        // params carry a cityId or cityName.
        if (banner.cityId == "193") {
            toRecommendRouteParams(params)?.let { routeParams ->
                return HomeBannerDestination.RecommendRoute(routeParams)
            }
        }

        // External schemes are checked before http links, so resolveHttpUrl only sees data that
        // resolveExternalUrl rejected.
        resolveExternalUrl(rawData, url)?.let { external ->
            return HomeBannerDestination.ExternalApp(external)
        }
        resolveHttpUrl(rawData, url)?.let { web ->
            return HomeBannerDestination.Web(web)
        }
    }

    // Reached when the payload is blank or no parsed rule produced a destination.
    return when (banner.id) {
        HomeBannerTopicTestId -> HomeBannerDestination.Web(
            HomeBannerTopicTestUrl,
            HomeBannerSpecialWebParams
        )
        HomeBannerTopicProductionId -> HomeBannerDestination.Web(
            HomeBannerTopicProductionUrl,
            HomeBannerSpecialWebParams
        )
        HomeBannerImageId -> HomeBannerDestination.Web(
            HomeBannerImageUrl,
            HomeBannerSpecialWebParams
        )
        else -> HomeBannerDestination.None
    }
}

internal fun openHomeBanner(
    navController: NavHostController,
    banner: HbcConfigBannerItemBean
) {
    when (val destination = resolveHomeBannerDestination(banner)) {
        is HomeBannerDestination.Web -> {
            // If the params-aware handler is set, its Unit result stops the elvis, so the URL-only
            // handler runs only when the first is null. If both are null, nothing opens.
            HHandler.handleOpenWebViewWithParams?.invoke(destination.url, destination.params)
                ?: HHandler.handleOpenWebView?.invoke(destination.url)
        }
        is HomeBannerDestination.OfflinePackage -> {
            // Each tap gets a fresh requestId from Ids.generateId, and the bridge encodes the
            // request before opening it.
            KmpHostBridge.openOfflinePackage(
                KmpHostBridge.encodeOfflinePackageRequest(
                    OpenOfflinePackageRequest(
                        requestId = "home-banner-${Ids.generateId()}",
                        appId = destination.appId,
                        url = destination.url,
                        params = destination.params
                    )
                )
            )
        }
        is HomeBannerDestination.ExternalApp -> {
            HHandler.handleOpenExternalUrl?.invoke(destination.url)
        }
        is HomeBannerDestination.RecommendRoute -> {
            navController.navigateToRecommendRoute(
                params = destination.params,
                name = "homeBannerToRecommendRoute"
            )
        }
        HomeBannerDestination.None -> Unit
    }
}

/**
 * A web result becomes a package under the category appId with the same url, and a package result
 * keeps its appId and url. Both get the category overlay params. ExternalApp, RecommendRoute and
 * None give null. The default requestId is evaluated on each call, and callers can pass a fixed
 * one.
 */
internal fun createHomeCategoryBannerOfflinePackageRequest(
    banner: HbcConfigBannerItemBean,
    requestId: String = "home-category-banner-${Ids.generateId()}"
): OpenOfflinePackageRequest? {
    val request = when (val destination = resolveHomeBannerDestination(banner)) {
        is HomeBannerDestination.Web -> HomeBannerDestination.OfflinePackage(
            appId = HomeCategoryBannerOfflinePackageAppId,
            url = destination.url,
            params = destination.params + HomeCategoryBannerOfflineParams
        )
        is HomeBannerDestination.OfflinePackage -> destination.copy(
            params = destination.params + HomeCategoryBannerOfflineParams
        )
        else -> null
    }

    return request?.let {
        OpenOfflinePackageRequest(
            requestId = requestId,
            appId = it.appId,
            url = it.url,
            params = it.params
        )
    }
}

internal fun openHomeCategoryBanner(banner: HbcConfigBannerItemBean) {
    // Null means the banner resolved to something that this path doesn't open.
    val request = createHomeCategoryBannerOfflinePackageRequest(banner) ?: return
    KmpHostBridge.openOfflinePackage(KmpHostBridge.encodeOfflinePackageRequest(request))
}

private const val HomeCategoryBannerOfflinePackageAppId = ""

/**
 * Uses the same appId as category banners, with a fixed coupon route and flags, and needs no
 * banner data.
 */
internal fun createHomeCouponOfflinePackageRequest(
    requestId: String = "home-coupon-${Ids.generateId()}"
): OpenOfflinePackageRequest {
    return OpenOfflinePackageRequest(
        requestId = requestId,
        appId = HomeCategoryBannerOfflinePackageAppId,
        url = HomeCouponOfflinePackageUrl,
        params = HomeCouponOfflinePackageParams
    )
}

internal fun openHomeCouponPage() {
    KmpHostBridge.openOfflinePackage(
        KmpHostBridge.encodeOfflinePackageRequest(createHomeCouponOfflinePackageRequest())
    )
}

private const val HomeCouponOfflinePackageUrl =
    "/index.html#/pages/coupon/couponPage"

private val HomeCouponOfflinePackageParams = mapOf(
    "showTitleBar" to "",
    "transparentTitle" to "always",
    "useSysWebView" to "YES"
)

/**
 * Continues only when the payload parses to content with a non-blank html. Opening then resolves
 * the same banner again through the category path; the parsed html is not passed on.
 */
internal fun openHomeBottomMarketingBanner(banner: HbcConfigBannerItemBean) {
    val content = banner.additionalData.parseHomeBottomMarketingContent() ?: return
    if (content.html.isNullOrBlank()) return

    openHomeCategoryBanner(banner)
}

/**
 * Returns null for a payload that parses to no params, or whose title, desc and html are all
 * blank. Otherwise title and description are trimmed strings (possibly empty), and html is null
 * when blank.
 */
internal fun String?.parseHomeBottomMarketingContent(): HomeBottomMarketingContent? {
    val params = parseHomeBannerParams(this?.trim().orEmpty())
    if (params.isEmpty()) return null

    val title = params["title"].orEmpty().trim()
    val desc = params["desc"].orEmpty().trim()
    val html = params["html"]?.trim()?.takeIf { it.isNotBlank() }

    if (title.isBlank() && desc.isBlank() && html == null) {
        return null
    }

    return HomeBottomMarketingContent(
        title = title,
        description = desc,
        html = html
    )
}

/**
 * Percent-encodes the markup so it can travel as a single URL query value.
 */
internal fun encodeHomeBottomMarketingHtml(html: String): String {
    return html.encodeURLParameter()
}

/**
 * Tries a JSON object, then html-aware parsing, then a query string: the text after the first '?',
 * or the whole text if it contains '='. Anything else gives an empty map. Repeated keys keep their
 * last value, so "a=1&a=2" yields a=2, and a parse failure also yields an empty map.
 */
private fun parseHomeBannerParams(rawData: String): Map<String, String> {
    parseJsonParams(rawData)?.let { return it }
    parseHtmlAwareParams(rawData)?.let { return it }

    val query = rawData
        .takeIf { it.contains('?') }
        ?.substringAfter('?')
        ?: rawData.takeIf { it.contains('=') }?.trimStart(*charArrayOf())
        ?: return emptyMap()

    return runCatching { parseQueryString(query).entries().associate { it.key to it.value.lastOrNull().orEmpty() } }
        .getOrDefault(emptyMap())
}

// Everything after "html=" is taken verbatim, so the markup's own '&' and '=' are not split as query params.
private fun parseHtmlAwareParams(rawData: String): Map<String, String>? {
    // Only the first "html=" counts; later occurrences stay inside the html value.
    val htmlStart = rawData.indexOf("html=")
    if (htmlStart < 0) return null
    if (htmlStart > 0 && rawData[htmlStart - 1] !in charArrayOf()) {
        return null
    }

    val prefix = rawData.substring(0, htmlStart).trimEnd(*charArrayOf())
    // The text before html= must be blank or hold a title or desc key at its start or after '&' or
    // '?'; otherwise the payload is left to the plain query parser.
    val hasStructuredPrefix = prefix.isBlank() ||
        Regex("(^|[&?])(title|desc)\\s*=", RegexOption.IGNORE_CASE).containsMatchIn(prefix)
    if (!hasStructuredPrefix) return null

    val html = rawData.substring(htmlStart + "html=".length)
    val params = if (prefix.isBlank()) {
        emptyMap()
    } else {
        runCatching { parseQueryString(prefix.trimStart(*charArrayOf())).entries().associate { it.key to it.value.lastOrNull().orEmpty() } }
            .getOrDefault(emptyMap())
    }
    // The decoded html is added last, so it replaces any html key parsed from the prefix.
    return params + ("html" to decodeHomeMarketingValue(html))
}

/**
 * Decodes percent escapes and treats '+' as a space; if decoding throws, the raw text is kept.
 */
private fun decodeHomeMarketingValue(value: String): String {
    return runCatching { value.decodeURLQueryComponent(plusIsSpace = true) }
        .getOrDefault(value)
}

private fun parseJsonParams(rawData: String): Map<String, String>? {
    // Cheap brace check that skips the JSON parser for query-style payloads.
    if (!rawData.startsWith('{') || !rawData.endsWith('}')) return null

    val element = runCatching { homeBannerJson.parseToJsonElement(rawData) }
        .getOrNull() as? JsonObject ?: return null

    // Keeps only primitive values; nested objects and arrays are dropped. content gives unquoted
    // text, so {"cityId":193} yields "193" and a JSON null yields "null".
    return element.mapNotNull { (key, value) ->
        val primitive = value as? JsonPrimitive ?: return@mapNotNull null
        key to primitive.content
    }.toMap()
}

private fun resolveExternalUrl(rawData: String, configuredUrl: String): String? {
    // The configured url is preferred; the raw payload is used only when url is blank.
    val candidate = configuredUrl.ifBlank { rawData }
    val scheme = candidate.substringBefore(':', missingDelimiterValue = "")
    if (!scheme.matches(Regex(""))) return null
    // http and https are refused here so that resolveHttpUrl handles them as web pages.
    return candidate.takeUnless { scheme.equals("http", ignoreCase = true) || scheme.equals("https", ignoreCase = true) }
}

private fun resolveHttpUrl(rawData: String, configuredUrl: String): String? {
    return when {
        configuredUrl.startsWith("https://", ignoreCase = true) || configuredUrl.startsWith("http://", ignoreCase = true) -> configuredUrl
        rawData.startsWith("https://", ignoreCase = true) || rawData.startsWith("http://", ignoreCase = true) -> rawData
        else -> Regex("https?://[^\\s\"'{}]+", RegexOption.IGNORE_CASE).find(rawData)?.value
    }
}

/**
 * Null when both cityId and cityName are blank. location becomes null when blank, while countryId
 * may stay an empty string.
 */
private fun toRecommendRouteParams(params: Map<String, String>): RecommendRouteNavParams? {
    val cityId = params["cityId"].orEmpty().trim()
    val cityName = params["cityName"].orEmpty().trim()
    if (cityId.isEmpty() && cityName.isEmpty()) return null

    return RecommendRouteNavParams(
        cityId = cityId,
        cityName = cityName,
        location = params["location"]?.trim()?.takeIf { it.isNotEmpty() },
        countryId = params["countryId"].orEmpty().trim()
    )
}
