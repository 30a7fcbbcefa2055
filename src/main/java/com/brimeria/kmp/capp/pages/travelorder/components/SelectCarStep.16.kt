package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import cn.dalneza.kmp.base.ext.noRippleClickable
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp
import coil3.compose.AsyncImage

@Composable
private fun RequirementTravelerRow(
    title: String,
    desc: String,
    value: Int,
    min: Int,
    onMinus: () -> Unit,
    onAdd: () -> Unit,
) = Row(
    verticalAlignment = Alignment.CenterVertically,
    modifier = Modifier.fillMaxWidth().padding(top = 32.hdp),
) {
    // Weight 1f gives the text all leftover width, pushing the stepper to the row's right edge at
    // its natural size.
    Column(verticalArrangement = Arrangement.spacedBy(8.hdp), modifier = Modifier.weight(1f)) {
        Text(title, color = Color(0xFF1A1A1A), fontSize = 32.hsp, lineHeight = 44.hsp, fontWeight = FontWeight.Normal)
        Text(desc, color = Color(0xFF757575), fontSize = 24.hsp, lineHeight = 32.hsp, fontWeight = FontWeight.Normal)
    }
    RequirementStepper(value = value, min = min, onMinus = onMinus, onAdd = onAdd)
}

@Composable
private fun RequirementStepper(
    value: Int,
    min: Int,
    onMinus: () -> Unit,
    onAdd: () -> Unit,
) = Row(
    verticalAlignment = Alignment.CenterVertically,
    horizontalArrangement = Arrangement.spacedBy(24.hdp),
) {
    // minusEnabled only picks the icon; the click lambda rechecks the bound, so with value 1 and
    // min 1 the grey icon shows and a tap does nothing.
    val minusEnabled = value > min
    RequirementStepperIcon(
        if (minusEnabled) "https://static-assets.example/codexOutUpload/2026-05-22/codex-select-service-icons/stepper-reduce-active.png"
        else "https://static-assets.example/codexOutUpload/2026-05-22/codex-select-service-icons/stepper-reduce-disabled.png",
        // Minus only acts while the value is above the minimum.
        remember(value, min, onMinus) { { if (value > min) onMinus() } },
    )
    // The fixed width keeps both icons in place when the count goes from one digit to two.
    Text(
        value.toString(),
        color = Color(0xFF1A1A1A),
        fontSize = 32.hsp,
        fontWeight = FontWeight.Medium,
        textAlign = TextAlign.Center,
        lineHeight = 44.hsp,
        modifier = Modifier.width(32.hdp),
    )
    // No upper limit is applied here; every tap calls onAdd.
    RequirementStepperIcon(
        "https://static-assets.example/codexOutUpload/2026-05-22/codex-select-service-icons/stepper-add-active.png",
        onAdd,
    )
}

@Composable
private fun RequirementStepperIcon(url: String, onClick: () -> Unit) = AsyncImage(
    model = url,
    contentDescription = null,
    contentScale = ContentScale.Fit,
    modifier = Modifier.size(56.hdp).noRippleClickable(onClick),
)
