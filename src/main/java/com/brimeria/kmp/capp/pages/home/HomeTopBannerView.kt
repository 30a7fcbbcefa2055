/*
 * Shows the home page's top banner as a full-width pager, drawing its data from the view model's
 * topBannerState. While the page is visible, one effect loads the first image of the pending items
 * into Coil's memory and disk caches under a cache key the state supplies. It reports success or
 * failure back through onTopBannerFirstImagePrepared or onTopBannerFirstImagePreparationFailed.
 * Page 0 then reads that image from cache only and reports onTopBannerFirstImageDisplayed once it
 * shows. Another effect prefetches the second item, and a third advances pages every two seconds
 * when there is more than one item.
 */
package com.brimeria.kmp.capp.pages.home

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext

import cn.dalneza.kmp.base.net.proxyAliOss
import cn.dalneza.kmp.data.bean.HbcConfigBannerItemBean
import cn.dalneza.kmp.theme.hdp

import coil3.SingletonImageLoader
import coil3.compose.AsyncImage
import coil3.request.CachePolicy
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import coil3.size.Precision

import java.util.concurrent.CancellationException

import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * Background of the outer box, and the only thing drawn there when there are no items.
 */
private val HomeBannerPlaceholderBrush = Brush.verticalGradient(
    colors = listOf(Color(0xFFF4F6F9), Color(0xFFF9FAFC), Color.White)
)

@Composable
fun HomeTopBannerView(
    viewModel: HomeViewModel,
    isPageVisible: Boolean = true,
    onBannerClick: (HbcConfigBannerItemBean) -> Unit = {},
) {
    val state = viewModel.topBannerState.value
    val items = state.items
    val itemsCount = items.size
    // The page-count lambda reads itemsCount, so the pager follows the current list size after
    // recomposition.
    val listState = rememberPagerState { itemsCount }
    val context = LocalContext.current
    val imageLoader = remember(context) { SingletonImageLoader.get(context) }

    val pendingFirstImageCacheKey = state.pendingFirstImageCacheKey
    val pendingItems = state.pendingItems
    // Recomputed only when pendingItems changes, so the preparation effect below is not restarted
    // on unrelated recompositions.
    val pendingFirstImageUrl = remember(pendingItems) {
        pendingItems.firstOrNull()?.bannerUrl?.let { optimizedHomeBannerImageUrl(it) }
    }
    // Null when there are fewer than two items, which skips the prefetch.
    val nextItemImageCandidateUrl = remember(items) {
        items.getOrNull(1)?.bannerUrl?.let { optimizedHomeBannerImageUrl(it) }
    }

    // Any change of URL, key or visibility cancels the running load and starts again; hiding the
    // page cancels it without reporting.
    LaunchedEffect(pendingFirstImageUrl, pendingFirstImageCacheKey, isPageVisible) {
        if (!isPageVisible || pendingFirstImageUrl == null || pendingFirstImageCacheKey == null) return@LaunchedEffect
        try {
            // WRITE_ONLY cache policies skip existing cache entries and store the fetched image
            // under the given key, which page 0 later reads with network access disabled.
            val result = imageLoader.execute(
                ImageRequest.Builder(context)
                    .data(pendingFirstImageUrl)
                    .size(HOME_BANNER_IMAGE_WIDTH_PX, HOME_BANNER_IMAGE_HEIGHT_PX)
                    .precision(Precision.INEXACT)
                    .memoryCacheKey(pendingFirstImageCacheKey)
                    .diskCacheKey(pendingFirstImageCacheKey)
                    .memoryCachePolicy(CachePolicy.WRITE_ONLY)
                    .diskCachePolicy(CachePolicy.WRITE_ONLY)
                    .networkCachePolicy(CachePolicy.ENABLED)
                    .build()
            )
            // A success without a disk cache key counts as failure, because page 0 reads only from
            // the caches and could not find the image.
            if (result is SuccessResult && result.diskCacheKey != null) {
                viewModel.onTopBannerFirstImagePrepared(pendingFirstImageCacheKey)
            } else {
                viewModel.onTopBannerFirstImagePreparationFailed(pendingFirstImageCacheKey)
            }
        } catch (e: CancellationException) {
            // Rethrown so cancellation of the effect ends it instead of being reported to the view
            // model as a failed preparation.
            throw e
        } catch (_: Exception) {
            viewModel.onTopBannerFirstImagePreparationFailed(pendingFirstImageCacheKey)
        }
    }

    // Uses the same URL, size and precision as HomeTopBannerItem builds for pages other than 0, so
    // page 1 can be served from the normal caches.
    LaunchedEffect(nextItemImageCandidateUrl, isPageVisible) {
        if (!isPageVisible || nextItemImageCandidateUrl == null) return@LaunchedEffect
        try {
            imageLoader.execute(
                ImageRequest.Builder(context)
                    .data(nextItemImageCandidateUrl)
                    .size(HOME_BANNER_IMAGE_WIDTH_PX, HOME_BANNER_IMAGE_HEIGHT_PX)
                    .precision(Precision.INEXACT)
                    .memoryCachePolicy(CachePolicy.ENABLED)
                    .diskCachePolicy(CachePolicy.ENABLED)
                    .build()
            )
        } catch (e: CancellationException) {
            throw e
        } catch (_: Exception) {
            // 预取失败不影响当前首图和自动播放。
        }
    }

    // Restarts when the item count or visibility changes; with 3 items on page 2 the next target
    // is (2 + 1) % 3 = 0, wrapping to the first page.
    LaunchedEffect(itemsCount, isPageVisible) {
        if (!isPageVisible || itemsCount <= 1) return@LaunchedEffect
        delay(2000L)
        while (true) {
            if (itemsCount <= 1) return@LaunchedEffect
            try {
                listState.animateScrollToPage((listState.currentPage + 1) % itemsCount)
            } catch (e: CancellationException) {
                // A user drag interrupts the scroll; only stop when the effect itself is cancelled.
                if (!isActive) throw e
            }
            // The wait runs after both a finished scroll and one interrupted by a drag.
            delay(2000L)
        }
    }

    // The outer box is 600 tall and the 120-tall mask is aligned to its bottom, so the mask covers
    // 480 to 600 and overlaps the lower 74 of the 554-tall pager.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(600.hdp)
            .background(HomeBannerPlaceholderBrush),
    ) {
        if (itemsCount > 0) {
            // Swiping is disabled for a single item, matching the auto-scroll effect, which does
            // nothing then.
            HorizontalPager(
                state = listState,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(554.hdp),
                contentPadding = PaddingValues(0.hdp),
                pageSize = PageSize.Fill,
                pageSpacing = 0.hdp,
                userScrollEnabled = itemsCount > 1,
            ) { page ->
                HomeTopBannerItem(
                    bean = items[page],
                    imageCacheKey = state.firstImageCacheKey.takeIf { page == 0 },
                    onImageReady = {
                        if (page == 0) {
                            // Only page 0 reports display, using the key from the state this
                            // composition read.
                            state.firstImageCacheKey?.let(viewModel::onTopBannerFirstImageDisplayed)
                        }
                    },
                    onClick = onBannerClick,
                )
            }
        }

        // 底部 120 高度的白色渐变遮罩。
        Box(
            modifier = Modifier
                .height(120.hdp)
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .background(
                    Brush.verticalGradient(
                        colors = listOf(
                            Color.White.copy(alpha = 0f),
                            Color.White.copy(alpha = 0.95f),
                            Color.White.copy(alpha = 0.7f),
                        )
                    )
                )
        )
    }
}

/**
 * Renders one banner and calls onClick with it, without a ripple. With imageCacheKey set, the
 * image is read only from the memory and disk caches under that key and never from the network, so
 * a missing entry means no image and no onImageReady call. Without a key it loads normally with
 * caching enabled.
 */
@Composable
fun HomeTopBannerItem(
    bean: HbcConfigBannerItemBean,
    imageCacheKey: String? = null,
    onImageReady: () -> Unit = {},
    onClick: (HbcConfigBannerItemBean) -> Unit,
) {

    // 去掉水波纹点击效果
    val interactionSource = remember { MutableInteractionSource() }

    val context = LocalContext.current
    val optimizedUrl = remember(bean.bannerUrl) {
        optimizedHomeBannerImageUrl(bean.bannerUrl)
    }
    // Rebuilt when the key, context or URL changes, for example when page 0 receives a new
    // firstImageCacheKey.
    val imageRequest = remember(imageCacheKey, context, optimizedUrl) {
        ImageRequest.Builder(context)
            .data(optimizedUrl)
            .size(HOME_BANNER_IMAGE_WIDTH_PX, HOME_BANNER_IMAGE_HEIGHT_PX)
            .precision(Precision.INEXACT)
            .apply {
                if (imageCacheKey != null) {
                    memoryCacheKey(imageCacheKey)
                        .diskCacheKey(imageCacheKey)
                        .memoryCachePolicy(CachePolicy.READ_ONLY)
                        .diskCachePolicy(CachePolicy.READ_ONLY)
                        .networkCachePolicy(CachePolicy.DISABLED)
                } else {
                    memoryCachePolicy(CachePolicy.ENABLED)
                        .diskCachePolicy(CachePolicy.ENABLED)
                }
            }
            .build()
    }

    // FillBounds stretches the image to the 572-tall area regardless of its aspect ratio;
    // onSuccess fires only when a load succeeds.
    AsyncImage(
        model = imageRequest,
        contentDescription = bean.keywordGroupDescription,
        contentScale = ContentScale.FillBounds,
        modifier = Modifier
            .fillMaxWidth()
            .height(572.hdp)
            .clickable(
                interactionSource = interactionSource,
                indication = null
            ) { onClick(bean) },
        onSuccess = { onImageReady() },
    )
}

/**
 * Width matches the w_960 resize in HOME_BANNER_OSS_PROCESS; with INEXACT precision the decoded
 * image may differ from this size.
 */
private const val HOME_BANNER_IMAGE_WIDTH_PX = 960
private const val HOME_BANNER_IMAGE_HEIGHT_PX = 763
/**
 * Appended as the x-oss-process value: resize to width 960, quality 60, output as webp.
 */
private const val HOME_BANNER_OSS_PROCESS = "image/resize,w_960/quality,q_60/format,webp"

/**
 * Returns null for null or blank input; every other result goes through proxyAliOss, with the
 * processing parameter added only for image paths on the listed OSS hosts.
 */
fun optimizedHomeBannerImageUrl(rawUrl: String?): String? {
    val raw = rawUrl?.trim()?.takeIf { it.isNotEmpty() } ?: return null
    val normalized = raw.lowercase()
    val hostAndPath = normalized.substringAfter("://", "")
    val host = hostAndPath.substringBefore('/').substringBefore(':')
    // The extension check runs on the lowercased URL with the query and fragment removed, so
    // ".JPG?v=1" still matches.
    val pathWithoutSuffix = normalized.substringBefore('?').substringBefore('#')
    val isImagePath = pathWithoutSuffix.endsWith(".jpg") ||
        pathWithoutSuffix.endsWith(".jpeg") ||
        pathWithoutSuffix.endsWith(".png") ||
        pathWithoutSuffix.endsWith(".webp")
    val isAliOssHost = host == "oss-cn-hangzhou.aliyuncs.com" ||
        host.endsWith(".oss-cn-hangzhou.aliyuncs.com")
    if (!isAliOssHost || !isImagePath) return proxyAliOss(raw)

    // URLs that already carry processing or signature parameters are passed through unchanged.
    if (
        normalized.contains("x-oss-process=") ||
        normalized.contains("x-oss-signature=") ||
        normalized.contains("ossaccesskeyid=") ||
        normalized.contains("signature=")
    ) {
        return proxyAliOss(raw)
    }

    // Built from raw rather than the lowercased copy, so the original case is kept;
    // "…/a.png?v=2#top" becomes "…/a.png?v=2&x-oss-process=…#top", with the fragment kept last.
    val fragment = raw.substringAfter('#', "")
    val withoutFragment = raw.substringBefore('#')
    val separator = if (withoutFragment.contains('?')) '&' else '?'
    return buildString {
        append(proxyAliOss(withoutFragment))
        append(separator)
        append("x-oss-process=")
        append(HOME_BANNER_OSS_PROCESS)
        if (fragment.isNotEmpty()) {
            append('#')
            append(fragment)
        }
    }
}
