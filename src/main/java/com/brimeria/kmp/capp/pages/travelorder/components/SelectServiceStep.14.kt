package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import cn.dalneza.kmp.base.ext.noRippleClickable
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp
import cn.dalneza.kmp.tripplan.model.PriceUnit
import coil3.compose.AsyncImage

// A row with a minus icon, a count label and a plus icon that reports changes through a callback.
@Composable
private fun ServiceStepper(
    count: Int,
    priceUnit: PriceUnit?,
    travelDays: Int,
    modifier: Modifier = Modifier,
    onCounter: (Int) -> Unit = {},
) {
    // The stepper keeps no state of its own. The caller must pass the reported value back as
    // count, or the label never changes.
    Row(
        modifier = modifier.height(48.hdp),
        horizontalArrangement = Arrangement.spacedBy(22.hdp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The disabled look depends only on count, not on priceUnit.
        AsyncImage(
            model = if (count <= 0) SERVICE_STEPPER_REDUCE_OFF_ICON else SERVICE_STEPPER_REDUCE_ENABLED_ICON,
            contentDescription = null,
            modifier = Modifier
                .size(48.hdp)
                .noRippleClickable {
                    // The decrement is reported only when priceUnit is non-null and count is
                    // positive, so this button never reports a value below 0.
                    if (priceUnit != null && count > 0) onCounter(count - 1)
                },
            contentScale = ContentScale.Fit,
        )
        Text(
            text = count.toString(),
            modifier = Modifier.widthIn(min = 28.hdp),
            color = Color(0xFF1A1A1A),
            fontWeight = FontWeight.Medium,
            fontSize = 28.hsp,
            lineHeight = 38.hsp,
            textAlign = TextAlign.Center,
        )
        AsyncImage(
            model = SERVICE_STEPPER_INCREASE_ENABLED_ICON,
            contentDescription = null,
            modifier = Modifier
                .size(48.hdp)
                .noRippleClickable {
                    // The value reported is whatever clamp returns, not necessarily count + 1.
                    // Unlike the minus button, this runs even when priceUnit is null.
                    onCounter(priceUnit.clamp(count + 1, travelDays))
                },
            contentScale = ContentScale.Fit,
        )
    }
}

private const val SELECT_SERVICE_ICON_BASE_URL = "https://static.example/codexOutUpload/2026-05-22/codex-select-service-icons/"
private const val SERVICE_STEPPER_INCREASE_ENABLED_ICON = "${SELECT_SERVICE_ICON_BASE_URL}stepper-add-active.png"
private const val SERVICE_STEPPER_REDUCE_ENABLED_ICON = "${SELECT_SERVICE_ICON_BASE_URL}stepper-reduce-active.png"
private const val SERVICE_STEPPER_REDUCE_OFF_ICON = "${SELECT_SERVICE_ICON_BASE_URL}stepper-reduce-disabled.png"
