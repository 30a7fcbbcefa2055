/*
 * Renders each non-null city as a rounded chip inside a flow row and highlights the chip whose
 * cityId equals the route's selectedCityId. Tapping a chip writes that city's id, name and
 * location into the previous back-stack entry's saved state, then pops back. The calling screen
 * can then read the choice when it resumes.
 */
package com.brimeria.kmp.capp.pages.searchpage

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.navigation.NavController
import cn.dalneza.kmp.data.bean.CityBean
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp
import com.brimeria.kmp.capp.router.HRouterSearchPage

/**
 * This must be called from a FlowRow content lambda because it extends FlowRowScope, and the chips
 * wrap in list order.
 */
@Composable
internal fun FlowRowScope.CityChips(
    cities: List<CityBean?>,
    page: HRouterSearchPage,
    navController:  NavController,
) {
    // Null entries are skipped, so a list of [A, null, B] yields two chips.
    cities.forEach { bean ->
        if (bean == null) return@forEach
        val cid = bean.cityId

        // This single comparison drives all three style choices below: the tinted background, the
        // accent text colour and the bold weight.
        val selected = cid == page.selectedCityId
        val bg = if (selected) Color(0xFFFFEDF0) else Color(0xFFF5F7F8)
        val tc = if (selected) Color(0xFFFF4E5A) else Color(0xFF444444)
        val weight = if (selected) FontWeight.Bold else FontWeight.Normal
        Box(
            modifier = Modifier
                .background(bg, RoundedCornerShape(8.hdp))
                // click without ripple
                .composed {
                    // The three saved-state writes happen before popBackStack, so the values are
                    // already there when the previous screen resumes. If there is no previous
                    // entry, the safe calls skip the writes, but the pop still runs.
                    clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = {
                            // ⭐ 返回上一页并设置选中城市ID
                            navController.previousBackStackEntry?.savedStateHandle?.set("selectedCityId", cid)
                            navController.previousBackStackEntry?.savedStateHandle?.set("selectedCityName", bean.cityName)
                            navController.previousBackStackEntry?.savedStateHandle?.set("selectedCityLocation", bean.location)
                            navController.popBackStack()
                        },
                    )
                }
                .padding(horizontal = 24.hdp)
                .height(72.hdp),
            contentAlignment = Alignment.Center,
        ) {
            // A null name renders as empty text, and long names stay on one line with an ellipsis
            // instead of wrapping.
            Text(
                text = bean.cityName ?: "",
                color = tc,
                fontSize = 26.hsp,
                fontWeight = weight,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
            )
        }
    }
}
