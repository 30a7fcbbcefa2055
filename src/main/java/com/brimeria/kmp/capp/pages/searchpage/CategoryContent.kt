/*
 * Renders one section of the right-hand lazy list: given an index, it takes the bean at that
 * position and lays out a bold heading above a wrapping row of city chips. The route and
 * navController are handed on unchanged to CityChips, so the class holds no state of its own and
 * only reads items.
 */
package com.brimeria.kmp.capp.pages.searchpage

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.navigation.NavController
import cn.dalneza.kmp.data.bean.ClassicalCitiesBean
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp
import com.brimeria.kmp.capp.router.HRouterSearchPage

/**
 * 右侧分类区块：标题（优先取第一个分类标签）加上城市标签的流式布局。
 */
internal class CategoryContent(
    private val items: List<ClassicalCitiesBean>,
    private val route: HRouterSearchPage,
    private val navController: NavController,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // Throws IndexOutOfBoundsException for an index outside items, so the list's item count
        // must come from the same items.
        val bean = items[index]
        // A null city list becomes empty, so the FlowRow is drawn with no chips instead of
        // failing.
        val cityList = bean.hbcCitiesVOList.orEmpty()
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 32.hdp, bottom = 48.hdp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The heading falls back step by step: the first classificationTag entry; if the tag
            // list is null or empty, then classification; if that is also null, an empty string.
            Text(
                text = bean.classificationTag?.firstOrNull() ?: bean.classification.orEmpty(),
                color = Color(0xFF1A1A1A),
                fontSize = 28.hsp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.padding(bottom = 24.hdp),
            )
            // Chips wrap onto new lines, with the same 16 gap between chips and between lines.
            FlowRow(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(16.hdp),
                verticalArrangement = Arrangement.spacedBy(16.hdp),
            ) {
                CityChips(cities = cityList, page = route, navController = navController)
            }
        }
    }
}
