package com.brimeria.kmp.capp.pages.car

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp
import org.jetbrains.compose.resources.painterResource

/**
 * 子区域：按分组展示车型列表，每组先显示组名标题，再列出该组车型
 */
@Composable
fun CarListZone(
    cars: List<CarModel>,
    selectedIds: Set<String>,
    onToggle: (String) -> Unit
) {
    // 按分组归类
    val grouped = cars.groupBy { it.group }
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(bottom = 32.hdp)
    ) {
        // groupBy keeps groups in the order their first car appears in cars, and keeps cars in
        // input order within each group. Each group emits its title item before its cars. An empty
        // list renders nothing.
        grouped.forEach { (brand, brandCars) ->
            item {
                Text(
                    text = brand,
                    fontSize = 28.hsp,
                    color = Color(0xFF666666),
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.padding(horizontal = 48.hdp, vertical = 24.hdp)
                )
            }
            items(brandCars) { car ->
                CarListItem(
                    car = car,
                    isSelected = car.id in selectedIds,
                    onToggle = { onToggle(it) }
                )
            }
        }
    }
}

/**
 * 子区域：单个车型列表项
 */
@Composable
private fun CarListItem(
    car: CarModel,
    isSelected: Boolean,
    onToggle: (String) -> Unit
) {
    // The clickable comes before the padding, so the padded area is also part of the tap target.
    // Tapping only reports the car id; the parent owns selectedIds and decides the new state.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = null,
                indication = null,        // 不显示点击波纹效果
                onClick = { onToggle(car.id) }
            )
            .padding(32.hdp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = car.name,
            fontSize = 30.hsp,
            color = Color(0xFF333333)
        )

        // The icon is the only selection indicator, switching between select and no as selectedIds
        // changes.
        Image(
            painter = painterResource(if (isSelected) BootRes.icons.select else BootRes.icons.no),
            contentDescription = null,
            modifier = Modifier.size(36.hdp),
            colorFilter = null
        )
    }
}
