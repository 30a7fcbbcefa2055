package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import cn.dalneza.kmp.theme.hdp

/**
 * Footer with a top divider, the price summary and the confirm button; the confirm action is
 * always required, while opening price details defaults to no-op.
 */
@Composable
private fun RequirementFooter(
    price: Long,
    dayCount: Int,
    showPrice: Boolean,
    loading: Boolean,
    modifier: Modifier = Modifier,
    onOpenPriceDetail: () -> Unit = {},
    onConfirm: () -> Unit
) {
    val footerPadH = 40.hdp
    val footerPadV = 32.hdp
    Column(
        modifier = modifier.fillMaxWidth().background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 顶部分割线
        Box(modifier = Modifier.fillMaxWidth().height(1.0.hdp).background(Color(0xFFE5E9EF)))
        // Height 176 minus 32 vertical padding on each side leaves 112, exactly the button height.
        Row(
            modifier = Modifier.fillMaxWidth().height(176.hdp)
                .padding(horizontal = footerPadH, vertical = footerPadV),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1f gives the summary whatever width is left after the 32 spacer and the fixed
            // 280 button, so the button never shrinks.
            TravelOrderFooterPriceSummary(
                price = price,
                dayCount = dayCount,
                modifier = Modifier.weight(1f),
                showPrice = showPrice,
                onOpenDetail = onOpenPriceDetail
            )
            Spacer(modifier = Modifier.width(32.hdp))
            // Enabled is always true; only the loading flag changes per state.
            HbcPrimaryButton(
                text = "确认",
                onClick = onConfirm,
                modifier = Modifier.width(280.hdp).height(112.hdp),
                enabled = true,
                loading = loading
            )
        }
    }
}

// --- 加载骨架 ---

@Composable
fun SelectCarSkeleton(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.fillMaxSize().padding(40.hdp),
        verticalArrangement = Arrangement.spacedBy(28.hdp),
        horizontalAlignment = Alignment.Start
    ) {
        // Clip comes before background so the fill is drawn with rounded corners; reversed, the
        // square fill would show.
        Box(modifier = Modifier.width(240.hdp).height(48.hdp).clip(RoundedCornerShape(16.hdp)).background(Color(0xFFEDEFF2)))
        repeat(4) {
            Box(modifier = Modifier.fillMaxWidth().height(184.hdp).clip(RoundedCornerShape(36.hdp)).background(Color(0xFFF0F2F4)))
        }
    }
}
