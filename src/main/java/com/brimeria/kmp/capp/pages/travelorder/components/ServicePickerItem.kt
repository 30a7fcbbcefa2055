/*
 * Renders one service row of a lazy list, taken from items by index, with its name, an optional
 * description, a price and a check mark. One selected flag drives the background tint, the price
 * colour and the check mark. It is true when hasTravelService finds the item in selectedServices
 * or when travelSelected reports it. Tapping only calls onToggle with the item. The row keeps no
 * state of its own, so a toggle shows only after the caller supplies an updated selectedServices.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp
import cn.dalneza.kmp.tripplan.model.ProviderMoreServiceVo

// Row for one service in the service picker list; tapping it toggles the service.
private class ServicePickerItem(
    private val items: List<ProviderMoreServiceVo>,
    private val selectedServices: List<ProviderMoreServiceVo>,
    private val onToggle: (ProviderMoreServiceVo) -> Unit
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(it: LazyItemScope, index: Int) {
        // The index must fall within items, or the lookup throws.
        val item = items[index]
        // Either check is enough to mark the row, so an item that travelSelected reports stays
        // highlighted even when it is absent from selectedServices.
        val selected = hasTravelService(selectedServices, item) || travelSelected(item)
        val containerShape = RoundedCornerShape(24.hdp)
        // clip comes before background and clickable, so both the tint and the touch feedback
        // follow the 24-unit rounded corners. Padding comes last, so the padded area is tappable
        // too.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(containerShape)
                .background(if (selected) Color(0xFFFFF2F3) else Color(0xFFF8F9FA))
                .clickable { onToggle(item) }
                .padding(28.hdp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the text column all the width left over after the price and the
            // check mark.
            Column(
                modifier = Modifier.weight(1f)
            ) {
                Text(
                    text = travelServiceName(item),
                    fontSize = 30.hsp,
                    fontWeight = FontWeight.SemiBold,
                    color = Color(0xFF1A1A1A)
                )
                val desc = travelServiceDesc(item)
                // A blank description skips both the spacer and the text, so the name is centred
                // on its own.
                if (desc.isNotBlank()) {
                    Spacer(Modifier.height(8.hdp))
                    Text(
                        text = desc,
                        fontSize = 24.hsp,
                        color = Color(0xFF999999),
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis
                    )
                }
            }
            Text(
                text = travelPriceYuan(item),
                fontSize = 26.hsp,
                color = if (selected) Color(0xFFFF4E5A) else Color(0xFF1A1A1A),
                fontWeight = FontWeight.SemiBold,
                modifier = Modifier.padding(horizontal = 24.hdp)
            )
            // The check mark gets the same selected flag as the tint and the price colour, so all
            // three always agree.
            DialogCheck(selected)
        }
    }
}
