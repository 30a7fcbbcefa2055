/*
 * Renders one city group as a lazy list item: a title, then the group's cities laid out three to a
 * row as equal-width cards. The card whose cityId matches selectedCityBean is highlighted. The
 * list index picks the group from items, while destinationTabs only decides whether a bottom gap
 * follows. Each card's click is handed to DestinationCardClick together with selectedCityBean,
 * priority and expandedSection, so the selection is shared with the rest of the screen through
 * those MutableStates.
 */
package com.brimeria.kmp.capp.pages.service

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

import cn.dalneza.kmp.base.platform.getPingFangFontFamily
import cn.dalneza.kmp.data.bean.CityBean
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp

/** 目的地卡片中的单个城市分组：标题 + 每行三个城市的网格（LazyListScope.itemsIndexed 的条目内容） */
internal class DestinationCardItemsIndexedContent(
    private val items: List<DestinationCityTab>,
    private val destinationType: androidx.compose.runtime.MutableState<String?>,
    private val destinationTabs: List<DestinationCityTab>,
    private val selectedCityBean: androidx.compose.runtime.MutableState<CityBean?>,
    private val priority: String,
    private val expandedSection: androidx.compose.runtime.MutableState<String?>,
) : @Composable LazyItemScope.(Int) -> Unit {
    /**
     * Runs as the itemsIndexed content lambda with the lazy item scope as receiver, and itemIndex
     * must be a valid index into items.
     */
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        itemIndex: Int,
    ) {
        val it = items[itemIndex]
        val effectiveTitle =
            when {
                // The overseas case must stay above the next branch, because that branch also
                // matches label "推荐" at index 0 whatever destinationType holds; a "推荐" label at
                // any other index keeps its own label.
                itemIndex == 0 && it.label == "推荐" && destinationType.value == "海外" -> "海外热门城市"
                itemIndex == 0 && it.label == "推荐" -> "国内热门城市"
                else -> it.label
            }
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = effectiveTitle,
                modifier = Modifier.padding(horizontal = 40.hdp),
                fontSize = 24.hsp,
                fontWeight = FontWeight.Normal,
                fontFamily = getPingFangFontFamily(),
                color = Color(0xFF444444),
                lineHeight = 30.hsp,
            )
            Spacer(modifier = Modifier.height(32.hdp))
            Column(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 40.hdp),
                verticalArrangement = Arrangement.spacedBy(24.hdp),
                horizontalAlignment = Alignment.Start,
            ) {
                // Splits cities into rows of at most three, so 7 cities give rows of 3, 3 and 1,
                // and an empty list shows only the title.
                it.cities.chunked(3).forEach { rowCities ->
                    Row(
                        modifier =
                            Modifier
                                .fillMaxWidth()
                                .height(84.hdp),
                        horizontalArrangement = Arrangement.spacedBy(16.hdp),
                        verticalAlignment = Alignment.Top,
                    ) {
                        // Reading selectedCityBean.value here makes every card recompose when the
                        // selection changes, which moves the highlight border and background.
                        rowCities.forEach { city ->
                            val isSelected = selectedCityBean.value?.cityId == city.cityId
                            val cardBorderStroke = BorderStroke(2.hdp, if (isSelected) Color(0xFF444444) else Color(0xFFE1E6EF))
                            val cardBackgroundColor = if (isSelected) Color(0xFFF5F7F8) else Color.White
                            // A city without a name still gets a card, with empty text.
                            val cityName = city.cityName ?: ""
                            // The handler is rebuilt only when one of these keys changes; because
                            // it holds the MutableState objects rather than their values, a new
                            // selection reuses the same handler.
                            val onCityClick =
                                remember(selectedCityBean, city, priority, expandedSection) {
                                    DestinationCardClick(city, priority, selectedCityBean, expandedSection)
                                }
                            // weight(1f) gives each card an equal share of the row after the
                            // 16-unit gaps, and fillMaxHeight makes it the row's full 84-unit
                            // height; border and background use the same rounded shape.
                            Box(
                                modifier =
                                    Modifier
                                        .weight(1f)
                                        .fillMaxHeight()
                                        .border(border = cardBorderStroke, shape = RoundedCornerShape(40.hdp))
                                        .background(color = cardBackgroundColor, shape = RoundedCornerShape(40.hdp))
                                        .noRippleClickable(onClick = onCityClick),
                                contentAlignment = Alignment.Center,
                            ) {
                                Text(
                                    text = cityName,
                                    fontSize = 28.hsp,
                                    fontWeight = FontWeight.Normal,
                                    fontFamily = getPingFangFontFamily(),
                                    color = Color(0xFF1A1A1A),
                                    lineHeight = 36.hsp,
                                    maxLines = 1,
                                )
                            }
                        }
                        // 不足三个城市时用等宽占位补齐
                        repeat(3 - rowCities.size) {
                            // A row holding one city adds two weighted spacers, so that card keeps
                            // the same one-third width as cards in full rows.
                            Spacer(modifier = Modifier.weight(1f))
                        }
                    }
                }
            }
            // The check uses destinationTabs.lastIndex, not items, so the gap is left off only at
            // that list's last index; an empty destinationTabs gives -1, and then no item gets the
            // gap.
            if (itemIndex < destinationTabs.lastIndex) {
                Spacer(modifier = Modifier.height(40.hdp))
            }
        }
    }
}
