/*
 * Renders the content sections of a route detail page from already loaded beans and a UI data
 * object, using sizes, colours and font weights taken from LineRoadDetailUiSpec. BuildTail lays
 * out the basic facts grid from TailItem cells. BuildPoi, BuildMap, BuildFeedback, BuildTips,
 * BuildSafe and BuildGuideTips each wrap their content in DetailSectionCard, and some fill it with
 * per-item helpers such as SceneryCard, TipItem and SafeFeatureItem. Derived lists and URLs are
 * cached with remember, keyed on the inputs they come from, so they are rebuilt only when those
 * inputs change. Clicks are not handled here: they are sent up to the caller through lambda
 * parameters.
 */
package com.brimeria.kmp.capp.pages.lineround

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import org.jetbrains.compose.resources.Font
import capp.shared.generated.resources.Res
import capp.shared.generated.resources.Barlow_SemiBold
import cn.dalneza.kmp.base.ext.noRippleClickable
import cn.dalneza.kmp.base.net.proxyAliOss
import cn.dalneza.kmp.data.bean.ClassicTripBean
import cn.dalneza.kmp.data.bean.TripCommentListBean
import cn.dalneza.kmp.data.bean.TripPoiBean
import cn.dalneza.kmp.data.local.CONST_OSS_RESIZE
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp
import coil3.compose.AsyncImage

/**
 * Shows the basic facts as a grid of rows, each row holding one or two label/value cells. The rows
 * are built once per distinct data value and then drawn in order.
 */
@Composable
internal fun BuildTail(data: LineRoadDetailUiData) {
    // Each inner list is one visual row, and a field that is blank or not positive leaves its cell
    // out. For example, sceneryNum = 0 and dayNum = 3 give the single cell "天数" to "3天". If both
    // are 0, that row ends up empty and is dropped by the filter below. The transport and pace
    // rows always have at least one cell, so they always appear.
    val rows = remember(data) {
        buildList {
            add(buildList {
                add("交通" to "全程包车")
                if (data.playType.isNotBlank()) add("玩法" to data.playType)
            })
            add(buildList {
                if (data.sceneryNum > 0) add("景点" to "${data.sceneryNum}个")
                if (data.dayNum > 0) add("天数" to "${data.dayNum}天")
            })
            add(buildList {
                if (data.distance.isNotBlank()) add("里程" to data.distance)
                if (data.avgDistance.isNotBlank()) add("日均" to data.avgDistance)
            })
            // The people and season rows each hold a single cell, so the text can use the full row
            // width instead of sharing it with a second cell.
            add(listOf("节奏" to "相对宽松"))
            if (data.peopleStr.isNotBlank()) add(listOf("适合人群" to data.peopleStr))
            if (data.seasonStr.isNotBlank()) add(listOf("季节限定" to data.seasonStr))
        }.filter { it.isNotEmpty() }
    }

    Column {
        rows.forEach { row ->
            Row(modifier = Modifier.fillMaxWidth().padding(bottom = LineRoadDetailUiSpec.baseInfoRowGap)) {
                // Every cell gets an equal weight, so two cells split the row in half.
                row.forEach { (label, value) ->
                    TailItem(label, value, Modifier.weight(1f))
                }
                // A row with one cell gets a weighted Spacer as a second slot. This keeps the lone
                // cell at half width so it lines up with the cells in the two-cell rows above it.
                if (row.size == 1) {
                    Spacer(Modifier.weight(1f))
                }
            }
        }
    }
}

/**
 * Draws one label/value cell. The label has a minimum width so that values in different rows start
 * at about the same horizontal position.
 */
@Composable
internal fun TailItem(label: String, value: String, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier.widthIn(min = LineRoadDetailUiSpec.baseInfoCellMinWidth),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = label,
            color = LineRoadDetailUiSpec.colorTextSecondary,
            fontSize = LineRoadDetailUiSpec.baseInfoFontSize,
            fontWeight = if (label == "景点") {
                LineRoadDetailUiSpec.baseInfoLabelEmphasizedFontWeight
            } else {
                LineRoadDetailUiSpec.baseInfoLabelFontWeight
            },
            maxLines = 1,
            modifier = Modifier
                .widthIn(min = LineRoadDetailUiSpec.baseInfoLabelWidth)
                .padding(end = LineRoadDetailUiSpec.baseInfoLabelGap),
        )
        // A value that is too long is cut to one line with an ellipsis. The label is also kept to
        // one line but has no ellipsis setting.
        Text(
            text = value,
            color = LineRoadDetailUiSpec.colorTextMain,
            fontSize = LineRoadDetailUiSpec.baseInfoFontSize,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.widthIn(min = LineRoadDetailUiSpec.baseInfoValueMinWidth),
        )
    }
}

/**
 * Shows the scenery points of a trip as a horizontal strip of cards. A placeholder text is shown
 * instead when there are none.
 */
@Composable
internal fun BuildPoi(
    poiBean: ClassicTripBean,
    onSceneryClick: (TripPoiBean) -> Unit = {},
) {
    // The scenery list is extracted again only when the travel number or the day list changes, not
    // on every recomposition.
    val sceneryList = remember(poiBean.travelNo, poiBean.tripDayList) {
        poiBean.sceneryPoiList()
    }
    DetailSectionCard(
        title = "沿途风景",
        titleFontWeight = LineRoadDetailUiSpec.sectionTitleEmphasizedFontWeight
    ) {
        if (sceneryList.isEmpty()) {
            Text(
                text = "暂无沿途风景",
                modifier = Modifier.padding(top = 8.hdp, bottom = 16.hdp),
                color = Color.LightGray,
                fontSize = 26.hsp,
            )
        } else {
            // The end content padding lets the last card scroll clear of the right edge by one
            // page margin.
            LazyRow(
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(end = LineRoadDetailUiSpec.pageHorizontal),
                horizontalArrangement = Arrangement.spacedBy(LineRoadDetailUiSpec.sceneryCardGap),
            ) {
                // A POI without an id falls back to its hash code as its key, so every item still
                // gets a string key.
                items(sceneryList, key = { it.poiId ?: it.hashCode().toString() }) { poi ->
                    SceneryCard(
                        poi = poi,
                        onClick = { onSceneryClick(poi) },
                    )
                }
            }
        }
    }
}

/**
 * Shows one scenery card: a clipped, clickable image with an optional city tag, then the POI name
 * and its rating below it.
 */
@Composable
internal fun SceneryCard(
    poi: TripPoiBean,
    onClick: () -> Unit,
) {
    Column(
        modifier = Modifier.width(LineRoadDetailUiSpec.sceneryCardWidth),
    ) {
        // The clip is applied before the click modifier, so only the image area responds to taps.
        // The name and rating text below it do not.
        Box(
            modifier = Modifier
                .size(LineRoadDetailUiSpec.sceneryImageSize)
                .clip(RoundedCornerShape(LineRoadDetailUiSpec.sceneryImageRadius))
                .noRippleClickable(onClick),
        ) {
            // The resize suffix is added to the cover URL before it is passed to proxyAliOss. When
            // coverImageUrl returns null, the image model is null as well.
            val imageUrl = remember(poi.poiId, poi.images) {
                poi.coverImageUrl()?.let { proxyAliOss("$it$CONST_OSS_RESIZE") }
            }
            // The light grey background fills the box wherever no image has been drawn.
            AsyncImage(
                model = imageUrl,
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.LightGray),
            )
            // The nullable property is copied into a local so that the blank check smart-casts it
            // to a non-null String for the Text below.
            val poiRefCityName = poi.poiRefCityName
            if (!poiRefCityName.isNullOrBlank()) {
                // This tag is declared after the image inside the same Box, so it is drawn on top
                // of the picture at the top-left corner.
                Box(
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .padding(
                            start = LineRoadDetailUiSpec.sceneryTagInset,
                            top = LineRoadDetailUiSpec.sceneryTagInset,
                        )
                        .clip(RoundedCornerShape(16.hdp))
                        .background(Color.White)
                        .padding(
                            horizontal = 16.hdp,
                            vertical = 4.hdp,
                        ),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = poiRefCityName,
                        color = LineRoadDetailUiSpec.colorTextMain,
                        fontSize = LineRoadDetailUiSpec.sceneryTagFontSize,
                        lineHeight = LineRoadDetailUiSpec.sceneryTagFontSize,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }
        }
        Text(
            text = poi.poiName.orEmpty(),
            color = LineRoadDetailUiSpec.colorSceneryName,
            fontSize = LineRoadDetailUiSpec.sceneryNameFontSize,
            fontWeight = LineRoadDetailUiSpec.sceneryNameFontWeight,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.padding(top = 16.hdp),
        )
        Row(
            modifier = Modifier.padding(top = 4.hdp),
            verticalAlignment = Alignment.Top,
        ) {
            Text(
                text = "评分",
                color = LineRoadDetailUiSpec.colorSceneryScoreLabel,
                fontSize = LineRoadDetailUiSpec.sceneryScoreFontSize,
            )
            val barlowFont = FontFamily(
                Font(Res.font.Barlow_SemiBold, weight = FontWeight.SemiBold)
            )
            // The rating shows "--" when either poiDetail or its rating is null.
            Text(
                text = poi.poiDetail?.rating ?: "--",
                color = LineRoadDetailUiSpec.colorPrimary,
                fontSize = LineRoadDetailUiSpec.sceneryScoreFontSize,
                fontWeight = FontWeight.SemiBold,
                fontFamily = barlowFont,
                modifier = Modifier.padding(start = 8.hdp),
            )
        }
    }
}

/**
 * Shows the route map section, centred on the first route point. When there are no points, the
 * whole section is skipped.
 */
@Composable
internal fun BuildMap(poiBean: ClassicTripBean, onBrowseMapClick: () -> Unit, loadEmbeddedMap: Boolean = true) {
    // The map points are recomputed only when the travel number or the day list changes, the same
    // keys that BuildPoi uses.
    val locationMap = remember(poiBean.travelNo, poiBean.tripDayList) {
        poiBean.embeddedRouteMapPoints()
    }
    // 没有路线坐标时不展示地图模块
    if (locationMap.isEmpty()) return

    DetailSectionCard(
        title = "包车路线",
        contentTopPadding = 48.hdp,
        titleFontWeight = LineRoadDetailUiSpec.mapSectionTitleFontWeight,
    ) {
        // Indexing at 0 is safe here because the early return above guarantees the list has at
        // least one point.
        val firstPoint = locationMap[0]
        // Both full-map callbacks go to the same handler. The loadEmbeddedMap flag drives whether
        // the embedded map is loaded.
        H5RouteMapBlock(
            latitude = firstPoint.latitude,
            longitude = firstPoint.longitude,
            onBrowseMapClick = onBrowseMapClick,
            onMapPreviewClick = onBrowseMapClick,
            loadEmbeddedMap = loadEmbeddedMap,
        )
    }
}

/**
 * Shows a summary of reviews: an intro line, the average score, a count label, a horizontal strip
 * of up to five review cards, and a button that opens all reviews.
 */
@Composable
internal fun BuildFeedback(
    commentData: TripCommentListBean,
    onViewAllClick: () -> Unit = {},
) {
    // take(5) caps the strip at five cards, and a null comment list gives an empty strip. Each
    // item is mapped to its UI form once for each distinct commentData value.
    val reviews = remember(commentData) {
        commentData.commentList.orEmpty().take(5).map { item -> item.toRouteReviewUi() }
    }
    // A null or blank average both show as "--", so a blank string never renders as an empty
    // score.
    val average = commentData.average?.takeIf { it.isNotBlank() } ?: "--"
    DetailSectionCard(
        title = "真实推荐",
        titleFontWeight = LineRoadDetailUiSpec.sectionTitleEmphasizedFontWeight
    ) {
        Text(
            text = "根据最近参考，预订过该路线的客人，真实出行体验及反馈。",
            color = LineRoadDetailUiSpec.colorDesc,
            fontSize = 28.hsp,
            lineHeight = 44.hsp,
            modifier = Modifier.padding(bottom = 32.hdp),
        )
        Row(
            modifier = Modifier.padding(bottom = 16.hdp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            AsyncImage(
                model = "https://static.example/capp/travel/recommendRoute/star.svg",
                contentDescription = null,
                modifier = Modifier.size(LineRoadDetailUiSpec.reviewSectionStarSize)
            )
            Text(
                text = average,
                color = LineRoadDetailUiSpec.colorPrimary,
                fontSize = LineRoadDetailUiSpec.reviewSectionScoreFontSize,
                fontWeight = FontWeight.SemiBold,
                modifier = Modifier.padding(start = 8.hdp),
                fontFamily = FontFamily(
                    Font(
                        Res.font.Barlow_SemiBold,
                        weight = FontWeight.SemiBold
                    )
                )
            )
            // The goodNumber value is formatted by formatRouteDetailGoodNumber before it is
            // displayed.
            Text(
                text = formatRouteDetailGoodNumber(commentData.goodNumber),
                color = LineRoadDetailUiSpec.colorTextHelp,
                fontSize = 24.hsp,
                modifier = Modifier.padding(start = 16.hdp),
            )
        }

        LazyRow(
            contentPadding = PaddingValues(end = LineRoadDetailUiSpec.pageHorizontal),
            horizontalArrangement = Arrangement.spacedBy(LineRoadDetailUiSpec.reviewCardGap)
        ) {
            // The key joins userName, meta and content with "|" separators, so two reviews get the
            // same key only if all three fields match.
            items(
                reviews,
                key = { "${it.userName}|${it.meta}|${it.content}" },
                contentType = { "review" },
            ) { item ->
                LineRoadReviewCardCompact(item)
            }
        }
        // The border is drawn with the same rounded shape used for the clip, so the outline
        // follows the clipped pill outline of the button.
        Box(
            modifier = Modifier
                .padding(top = 32.hdp)
                .fillMaxWidth()
                .height(LineRoadDetailUiSpec.reviewMoreButtonHeight)
                .clip(RoundedCornerShape(200.hdp))
                .background(Color.White)
                .border(
                    BorderStroke(
                        2.hdp,
                        LineRoadDetailUiSpec.mapWrapBorderColor
                    ),
                    RoundedCornerShape(200.hdp)
                )
                .noRippleClickable(onViewAllClick),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = "浏览全部评价",
                color = LineRoadDetailUiSpec.colorTextMain,
                fontSize = 32.hsp,
                fontWeight = LineRoadDetailUiSpec.reviewMoreButtonFontWeight,
            )
        }
    }
}

/**
 * A fixed list of seven tips that BuildTips shows in this order. Only the second entry sets
 * linkText, so it is the only tip that shows a link.
 */
internal val mockRouteTips = listOf(
    RouteTipUi(
        iconUrl = detailTipIcon("route"),
        title = "线路免费复制",
        desc = listOf("您可以复制别人的路线，随意调整"),
    ),
    RouteTipUi(
        iconUrl = detailTipIcon("setting"),
        title = "随走随停 灵活调整",
        desc = listOf(
            "在每日时间、里程范围内，可与向导沟通灵活调整行程。",
            "一般情况下，市内用车为10小时,100km内，在计划内用车无需加收费用变化",
        ),
        linkText = "了解公里数与时间",
    ),
    RouteTipUi(
        iconUrl = detailTipIcon("pickup"),
        title = "上门接送",
        desc = listOf("根据您设定的接送地址，向导会去指定地点接您。"),
    ),
    RouteTipUi(
        iconUrl = detailTipIcon("wizard"),
        title = "自己选向导",
        desc = listOf("您可以在支付订单后，自己选择喜欢的向导，具体支持的向导信息、车型，我们放在做成比心、比车比服务、比价格。"),
    ),
    RouteTipUi(
        iconUrl = detailTipIcon("service"),
        title = "不止包车 更有服务",
        desc = listOf("向导可在包车途中提供讲解、陪同、翻译等丰富的服务，服务内容以实际沟通为准。"),
    ),
    RouteTipUi(
        iconUrl = detailTipIcon("free"),
        title = "选不到满意 免费取消",
        desc = listOf("当您对报价的向导不满意，报价不满意时，您可以放弃选择，并免费取消订单。"),
    ),
    RouteTipUi(
        iconUrl = detailTipIcon("customer-service"),
        title = "24小时 全球客服",
        desc = listOf("无论您处在全球任意目的地城市，我们的24小时小客服团队会全天候为您提供服务。"),
    ),
)

/**
 * Draws one tip: an icon on the left, with the title, the description lines and an optional
 * underlined link stacked on the right.
 */
@Composable
internal fun TipItem(
    tip: RouteTipUi,
    onLinkClick: (() -> Unit)? = null,
) {
    Row(
        verticalAlignment = Alignment.Top,
    ) {
        // The icon URL is passed through proxyAliOss before it is loaded.
        AsyncImage(
            model = proxyAliOss(tip.iconUrl),
            contentDescription = null,
            modifier = Modifier
                .padding(top = 4.hdp)
                .size(routeTipIconSize),
        )
        Column(
            modifier = Modifier.padding(start = 24.hdp).padding(top = 10.hdp),
        ) {
            Text(
                text = tip.title,
                color = LineRoadDetailUiSpec.colorTextDark,
                fontSize = LineRoadDetailUiSpec.tipTitleFontSize,
                fontWeight = LineRoadDetailUiSpec.tipTitleFontWeight,
            )
            // Each description string becomes its own Text with top padding, so a tip with two
            // strings shows two separate paragraphs.
            tip.desc.forEach { desc ->
                Text(
                    text = desc,
                    color = LineRoadDetailUiSpec.colorDesc,
                    fontSize = LineRoadDetailUiSpec.tipDescFontSize,
                    lineHeight = LineRoadDetailUiSpec.tipDescLineHeight,
                    modifier = Modifier.padding(top = 16.hdp),
                )
            }
            // The link is shown whenever linkText is set. It is clickable only when a handler is
            // given; otherwise an empty Modifier is chained, so the link text shows but does
            // nothing when tapped.
            tip.linkText?.let { link ->
                Text(
                    text = link,
                    color = LineRoadDetailUiSpec.colorTextDark,
                    fontSize = LineRoadDetailUiSpec.tipLinkFontSize,
                    fontWeight = LineRoadDetailUiSpec.tipLinkFontWeight,
                    textDecoration = TextDecoration.Underline,
                    modifier = Modifier.padding(top = 12.hdp).then(if (onLinkClick != null) Modifier.clickable(onClick = onLinkClick) else Modifier),
                )
            }
        }
    }
}

/**
 * Lists every tip in mockRouteTips inside one section card.
 */
@Composable
internal fun BuildTips(onCarPackageClick: () -> Unit = {}) {
    DetailSectionCard(
        title = "包车提示",
        titleFontWeight = LineRoadDetailUiSpec.sectionTitleEmphasizedFontWeight
    ) {
        Column(modifier = Modifier.padding(top = 12.hdp)) {
            // Only a tip that has link text receives onCarPackageClick. With the current list,
            // that is the single entry with a link.
            mockRouteTips.forEachIndexed { index, tip ->
                TipItem(
                    tip = tip,
                    onLinkClick = if (tip.linkText != null) onCarPackageClick else null,
                )
                // Gaps are placed between items only, so seven tips give six spacers and nothing
                // follows the last tip.
                if (index != mockRouteTips.lastIndex) {
                    Spacer(Modifier.height(36.hdp))
                }
            }
        }
    }
}

/**
 * Draws one guarantee line: a check icon followed by the text, centred vertically.
 */
@Composable
internal fun SafeFeatureItem(
    text: String,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        AsyncImage(
            model = "https://static.example/capp/travel/detail/check.svg",
            contentDescription = null,
            modifier = Modifier.size(40.hdp),
        )
        Text(
            text = text,
            color = LineRoadDetailUiSpec.colorTextMain,
            fontSize = LineRoadDetailUiSpec.safeItemFontSize,
            fontWeight = LineRoadDetailUiSpec.safeItemFontWeight,
            modifier = Modifier.padding(start = 16.hdp),
        )
    }
}

/**
 * Shows the safety section: an intro paragraph, four guarantee lines, and a full-width rounded
 * outlined button that calls onRefundGuaranteeClick.
 */
@Composable
internal fun BuildSafe(onRefundGuaranteeClick: () -> Unit = {}) {
    DetailSectionCard(
        title = "安全与保障",
        titleFontWeight = LineRoadDetailUiSpec.sectionTitleEmphasizedFontWeight
    ) {
        Text(
            text = "您可以安心出行，我们将通过如下的方式确保您的行程充分的安全可靠",
            color = LineRoadDetailUiSpec.colorDesc,
            fontSize = LineRoadDetailUiSpec.safeDescFontSize,
            lineHeight = LineRoadDetailUiSpec.safeDescLineHeight,
            modifier = Modifier.padding(bottom = 40.hdp),
        )

        val safeItems = listOf(
            "向导实名认证，车辆审核",
            "全程人车一致，不换人不换车",
            "服务监督，乱收费必赔",
            "向导守信，爽约必赔，平台兜底",
        )
        // Every line except the last gets 24.hdp of bottom padding. With four items, that makes
        // three gaps.
        safeItems.forEachIndexed { index, text ->
            SafeFeatureItem(
                text = text,
                modifier = Modifier.padding(
                    bottom = if (index < safeItems.lastIndex) 24.hdp else 0.hdp,
                ),
            )
        }

        TextButton(
            onClick = onRefundGuaranteeClick,
            modifier = Modifier
                .padding(top = 40.hdp)
                .height(80.hdp)
                .fillMaxWidth(),
            shape = RoundedCornerShape(40.hdp),
            border = BorderStroke(2.hdp, Color(0xFFE0E0E0)),
        ) {
        }
    }
}

/**
 * Shows a section card with the main text colour for its title and a 36.hdp content top padding,
 * passing an empty content block.
 */
@Composable
internal fun BuildGuideTips() {
    DetailSectionCard(
        title = "经典路线均由当地向导设计",
        titleColor = LineRoadDetailUiSpec.colorTextMain,
        titleFontWeight = LineRoadDetailUiSpec.sectionTitleEmphasizedFontWeight,
        contentTopPadding = 36.hdp,
    ) {
    }
}
