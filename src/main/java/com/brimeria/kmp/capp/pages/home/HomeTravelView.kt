/*
 * Renders the home page's classical-city recommendation section from the view model's
 * classicalCities list, turning up to two groups into side-by-side cards. Each card shows the
 * group name with a "more" icon that passes the whole group to onMoreClick, a large picture tile
 * for the group's first city, and the remaining cities as small text tiles, two per row. Tapping
 * the hero tile or a small tile converts that city with toRecommendRouteParams and navigates with
 * navigateToRecommendRoute only when the result is non-null. No state is kept here, and every
 * value is read again from viewModel and the group bean on each composition.
 */
package com.brimeria.kmp.capp.pages.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController

import capp.shared.generated.resources.Res
import capp.shared.generated.resources.ic_home_travel_more

import cn.dalneza.kmp.data.bean.ClassicalCitiesGroupBean
import cn.dalneza.kmp.data.repository.BicsRepository
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp

import coil3.compose.AsyncImage

import org.jetbrains.compose.resources.painterResource

/**
 * 首页经典城市推荐模块展示层。
 *
 * 仅将前两组 classicalCities 分别映射到左右两个推荐卡片中。
 */
@Composable
fun HomeTravelView(
    navController: NavHostController,
    viewModel: HomeViewModel,
    onMoreClick: (ClassicalCitiesGroupBean) -> Unit = {},
) {
    // Returning before the Row emits nothing, so an empty list leaves no padding or blank space on
    // the page.
    if (viewModel.classicalCities.isEmpty()) {
        return
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = 32.hdp,
                end = 32.hdp,
                top = 20.hdp,
            ),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(16.hdp),
    ) {
        // Groups beyond the second are dropped. For example, three groups give two cards, each
        // taking half of the row width left after the 16.hdp gap.
        val recommendGroups = viewModel.classicalCities.take(2)
        // Every card gets weight(1f), so a lone group's card takes the whole row width.
        recommendGroups.forEachIndexed { _, group ->
            RecommendCityCard(
                bean = group,
                navController = navController,
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                onMoreClick = onMoreClick,
            )
        }
    }
}

/**
 * 单个经典城市推荐卡片。
 *
 * 展示“主推荐城市 + 推荐城市列表”的结构，其余城市按两个一行排列在主推荐城市下方。
 */
@Composable
private fun RecommendCityCard(
    bean: ClassicalCitiesGroupBean,
    navController: NavHostController,
    modifier: Modifier = Modifier,
    onMoreClick: (ClassicalCitiesGroupBean) -> Unit = {},
) {
    // A null or empty city list makes the card emit nothing. Its weighted modifier is then never
    // applied, so the other card takes the full row.
    val items = bean.hbcCitiesItemVOS ?: return
    if (items.isEmpty()) {
        return
    }

    // With five cities, the first is the hero and the other four fill two rows of two tiles.
    val heroCity = items.first()
    val nextCities = items.drop(1)
    // This is computed once per composition, outside the click lambda. A null result makes taps on
    // the hero tile do nothing.
    val heroRouteParams = heroCity.toRecommendRouteParams()

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(32.hdp))
                .background(Color.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(20.hdp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A null group name shows as empty text, which keeps the header row and its icon
                // in place.
                Text(
                    text = bean.groupName ?: "",
                    color = Color(0xFF1A1A1A),
                    fontSize = 32.hsp,
                    fontWeight = FontWeight.Medium,
                )

                // The icon hands the whole group bean to the callback, not a single city. The
                // default callback ignores the tap.
                Image(
                    painter = painterResource(Res.drawable.ic_home_travel_more),
                    contentDescription = null,
                    modifier = Modifier
                        .composed {
                            // 无水波纹点击
                            clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                            ) {
                                onMoreClick(bean)
                            }
                        },
                )
            }

            // The box stacks the picture and the text column at the top start, both sized to the
            // same 332.hdp height.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(332.hdp)
                    .clip(RoundedCornerShape(32.hdp))
                    .composed {
                        // The remembered interaction source lives inside composed, so each
                        // modifier use gets its own instance across recompositions.
                        clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                        ) {
                            // The route is taken only when the precomputed params exist.
                            heroRouteParams?.let { params ->
                                navController.navigateToRecommendRoute(params)
                            }
                        }
                    },
                contentAlignment = Alignment.TopStart,
            ) {
                // ContentScale.Crop fills the full width and height and trims whatever does not
                // fit the 332.hdp box.
                AsyncImage(
                    model = heroCity.classificationPicture,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(332.hdp),
                    contentScale = ContentScale.Crop,
                )

                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 30.hdp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // This fixed 210.hdp gap pushes the name and tags into the lower part of the
                    // 332.hdp picture, with no bottom alignment involved.
                    Spacer(modifier = Modifier.height(210.hdp))

                    Text(
                        text = heroCity.classification ?: "",
                        color = Color.White,
                        fontSize = 32.hsp,
                        fontWeight = FontWeight.Medium,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )

                    Spacer(modifier = Modifier.height(10.hdp))

                    // Tags are joined with slashes, so ["a", "b"] shows as "a/b". A null list
                    // shows empty text, and a long line is cut with an ellipsis.
                    Text(
                        text = heroCity.classificationTag?.joinToString("/") ?: "",
                        color = Color.White.copy(alpha = 0.9f),
                        fontSize = 24.hsp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
            }
        }

        // Chunks of two give rows of two tiles. With three remaining cities, the rows are [2] and
        // [1], and the last row holds a single tile.
        nextCities.chunked(2).forEach { rowItems ->
            Row(
                modifier = Modifier
                    .padding(top = 4.hdp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                // Within a chunk the index is 0 or 1. The left tile gets 4.hdp end padding and the
                // right tile gets 4.hdp start padding, which leaves an 8.hdp gap between them.
                // weight(1f, fill = false) lets each tile take up to an equal share of the row
                // without being forced to fill it.
                rowItems.forEachIndexed { index, item ->
                    Box(
                        modifier = Modifier
                            .padding(
                                start = if (index % 2 == 0) 0.hdp else 4.hdp,
                                end = if (index % 2 == 0) 4.hdp else 0.hdp,
                            )
                            .fillMaxWidth()
                            .height(64.hdp)
                            .weight(1f, fill = false)
                            .clip(RoundedCornerShape(12.hdp))
                            .background(Color.White)
                            .composed {
                                clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null,
                                ) {
                                    // Unlike the hero tile, these params are built at tap time. A
                                    // null result ignores the tap.
                                    item.toRecommendRouteParams()?.let { params ->
                                        navController.navigateToRecommendRoute(params)
                                    }
                                }
                            },
                        contentAlignment = Alignment.Center,
                    ) {
                        // A null classification shows as empty text, centered in the 64.hdp tile.
                        Text(
                            text = item.classification ?: "",
                            color = Color(0xFF1A1A1A),
                            fontSize = 24.hsp,
                            fontWeight = FontWeight.Medium,
                            textAlign = TextAlign.Center,
                        )
                    }
                }
            }
        }
    }
}

/**
 * This builds a fresh view model over a new BicsRepository and a nav controller with no graph set
 * here. The section appears only if that view model's classicalCities is non-empty.
 */
@Composable
fun HomeTravelViewPreview() {
    HomeTravelView(
        navController = rememberNavController(),
        viewModel = HomeViewModel(BicsRepository()),
    )
}
