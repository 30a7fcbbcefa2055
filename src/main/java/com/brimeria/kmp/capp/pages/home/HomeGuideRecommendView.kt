/*
 * Renders a home-page section that turns a list of banner config items into a titled, horizontally
 * scrolling row of image cards. Each banner's additionalData is parsed first, and banners that
 * yield no content are dropped, so only parsed entries become cards. When nothing survives, the
 * section emits no UI at all. Tapping a card passes its original banner back through onItemClick,
 * and GuideCardItem draws each card's image, title and description.
 */
package com.brimeria.kmp.capp.pages.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import cn.dalneza.kmp.base.ext.noRippleClickable
import cn.dalneza.kmp.base.net.proxyAliOss
import cn.dalneza.kmp.data.bean.HbcConfigBannerItemBean
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp
import coil3.compose.AsyncImage

/**
 * Image-processing query parameters for the guide images: fill-resize to 864 by 648, which is
 * twice the card's 432 by 324 image area and keeps the same 4:3 ratio, then quality 80 and WebP
 * output.
 */
private const val GUIDE_IMAGE_OSS_PROCESS = "?x-oss-process=image/resize,m_fill,w_864,h_648,limit_1/quality,q_80/format,webp"

private val TextMainColor = Color(0xFF1A1A1A)
private val TextSecondaryColor = Color(0xFF666666)
private val CardBg = Color(0xFFFFFFFF)

@Composable
fun HomeGuideRecommendView(
    banners: List<HbcConfigBannerItemBean> = emptyList(),
    onAllClick: () -> Unit = {},
    onItemClick: (HbcConfigBannerItemBean) -> Unit = {},
    modifier: Modifier = Modifier
) {
    // mapNotNull keeps only banners whose additionalData parses to content, so three banners with
    // one unparseable entry produce two cards, in the original order.
    val topCards = banners.mapNotNull { banner ->
        banner.additionalData.parseHomeBottomMarketingContent()?.let { content ->
            HomeMarketingCard(
                banner = banner,
                title = content.title,
                description = content.description
            )
        }
    }

    // Returning early means an empty or fully unparseable list shows neither the heading nor the
    // spacer, leaving no blank gap on the page.
    if (topCards.isEmpty()) return

    Column(modifier = modifier.fillMaxWidth()) {
        // ── 标题行
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The heading sits alone in a SpaceBetween row, so it stays left-aligned.
            Text(
                text = "您可以这样体验世界",
                fontSize = 36.hsp,
                fontWeight = FontWeight.Bold,
                color = TextMainColor,
                lineHeight = 50.hsp
            )
        }

        Spacer(Modifier.height(24.hdp))

        // ── 横向滚动的大卡片列表
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(20.hdp),
            contentPadding = PaddingValues(end = 8.hdp)
        ) {
            // The click hands back card.banner rather than the card, so callers work with the same
            // bean type they passed in.
            items(topCards) { card ->
                GuideCardItem(
                    card = card,
                    onClick = { onItemClick(card.banner) }
                )
            }
        }
    }
}

@Composable
private fun GuideCardItem(
    card: HomeMarketingCard,
    onClick: () -> Unit = {}
) {
    // A fixed 432 width gives every card the same size in the row, and the click modifier on the
    // whole column makes the image and both text lines one tap target.
    Column(
        modifier = Modifier
            .width(432.hdp)
            .noRippleClickable(onClick)
    ) {
        // ── 图片区域：宽 432dp × 高 324dp，4:3 比例
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(324.hdp)
                .clip(RoundedCornerShape(32.hdp))
                .background(Color(0xFFE8E8E8)),
            contentAlignment = Alignment.TopStart
        ) {
            // 图片（ContentScale.Crop 铺满 PlaceHolder）
            if (!card.banner.bannerUrl.isNullOrBlank()) {
                // The image loads only for a non-blank URL; otherwise the grey rounded box stays
                // as a placeholder. Crop fills the full 324-high area, and the repeated clip keeps
                // the image's corners matching the box.
                AsyncImage(
                    model = proxyAliOss(card.banner.bannerUrl),
                    contentDescription = card.title,
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight()
                        .clip(RoundedCornerShape(32.hdp)),
                    contentScale = ContentScale.Crop
                )
            }

        }

        Spacer(Modifier.height(20.hdp))

        // ── 标题
        Text(
            text = card.title,
            fontSize = 28.hsp,
            fontWeight = FontWeight.Bold,
            color = TextMainColor,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )

        Spacer(Modifier.height(8.hdp))

        // ── 副标题
        Text(
            text = card.description,
            fontSize = 24.hsp,
            color = TextSecondaryColor,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}

/**
 * With default arguments the banner list is empty, so the early return leaves this preview blank.
 */
@Preview
@Composable
fun HomeGuideRecommendViewPreview() {
    HomeGuideRecommendView()
}
