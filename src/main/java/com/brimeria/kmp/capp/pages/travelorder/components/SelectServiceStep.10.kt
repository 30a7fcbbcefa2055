package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp
import cn.dalneza.kmp.tripplan.model.ProviderMoreServiceVo

// Titled list of service options; shows the empty text when there are no items.
@Composable
private fun ServiceSection(
    title: String,
    items: List<ProviderMoreServiceVo>,
    emptyText: String,
    selectedServices: List<ProviderMoreServiceVo>,
    controlMode: ServiceControlMode,
    travelDays: Int,
    modifier: Modifier = Modifier,
    onToggle: (ProviderMoreServiceVo) -> Unit = {},
    onCounter: (ProviderMoreServiceVo, Int) -> Unit = { _, _ -> },
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = 32.hdp, bottom = 32.hdp),
    ) {
        // Long titles are cut to one line with an ellipsis.
        Text(
            text = title,
            color = Color(0xFF757575),
            fontSize = 28.hsp,
            fontWeight = FontWeight.SemiBold,
            lineHeight = 36.hsp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.padding(horizontal = 40.hdp, vertical = 16.hdp),
        )
        if (items.isEmpty()) {
            EmptyServiceText(emptyText)
        } else {
            Column(verticalArrangement = Arrangement.spacedBy(24.hdp)) {
                items.forEach { item ->
                    val serviceVo = item.withSelectedState(selectedServices)
                    // Selection is drawn from the copy merged with selectedServices, but both
                    // callbacks hand back the original item from the list, so callers never
                    // receive the merged copy.
                    ServiceOptionRow(
                        vo = serviceVo,
                        selected = serviceVo.travelSelected(),
                        mode = controlMode,
                        travelDays = travelDays,
                        onToggle = { onToggle(item) },
                        onCounter = { count -> onCounter(item, count) },
                    )
                }
            }
        }
    }
}

@Composable
fun ServiceGroupCard(
    group: ProviderMoreServiceVo,
    selectedServices: List<ProviderMoreServiceVo>,
    modifier: Modifier = Modifier,
    onToggle: (ProviderMoreServiceVo) -> Unit = {},
) {
    // Only a null classification falls back to the service name; an empty classification is shown
    // as an empty title. A null or blank moreText falls back to the default empty text.
    ServiceSection(
        title = group.classification ?: group.travelServiceName(),
        items = group.serviceAddItemVOList.orEmpty(),
        emptyText = group.moreText.orEmpty().ifBlank { "暂无可选服务" },
        selectedServices = selectedServices,
        controlMode = ServiceControlMode.Check,
        travelDays = 1,
        modifier = modifier,
        onToggle = onToggle,
    )
}
