package com.brimeria.kmp.capp.pages.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import cn.dalneza.kmp.base.net.proxyAliOss
import cn.dalneza.kmp.data.bean.HbcConfigBannerItemBean
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp
import coil3.compose.AsyncImage

@Composable
private fun HomeCategoryGrid(
    banners: List<HbcConfigBannerItemBean>,
    onBannerClick: (HbcConfigBannerItemBean) -> Unit,
    modifier: Modifier = Modifier
) {
    // At most 6 banners (3 rows) are shown and the rest are dropped. An empty list shows only the
    // title.
    val items = banners.take(6)
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 4.hdp, vertical = 28.hdp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "满足您对旅行的“一切期待”",
            modifier = Modifier.padding(bottom = 24.hdp),
            color = TextMainColor,
            fontSize = 34.hsp,
            fontWeight = FontWeight.Bold
        )
        // Items go two per row. Every row but the last gets 16 bottom padding, so 6 items give 3
        // rows and only rows 0 and 1 are padded.
        items.chunked(2).forEachIndexed { rowIndex, rowItems ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = if (rowIndex < items.chunked(2).lastIndex) 16.hdp else 0.hdp),
                horizontalArrangement = Arrangement.spacedBy(16.hdp),
                verticalAlignment = Alignment.Top
            ) {
                rowItems.forEach { item ->
                    HomeCategoryBannerItem(
                        bean = item,
                        onClick = { onBannerClick(item) },
                        modifier = Modifier.weight(weight = 1f)
                    )
                }
                // A lone item in the last row would otherwise take the full row width. The
                // equal-weight spacer keeps it at half width, so with 5 banners the fifth lines up
                // under the left column.
                if (rowItems.size == 1) Spacer(modifier = Modifier.weight(weight = 1f))
            }
        }
    }
}

@Composable
private fun HomeCategoryBannerItem(
    bean: HbcConfigBannerItemBean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    AsyncImage(
        model = bean.bannerUrl?.proxyAliOss(),
        contentDescription = bean.keywordGroupDescription ?: "首页运营位",
        modifier = modifier
            .height(118.hdp)
            .clip(RoundedCornerShape(32.hdp))
            .clickable(onClick = onClick),
        contentScale = ContentScale.FillBounds
    )
}

private val TextMainColor = Color(0xFF1A1A1A)
