/*
 * Provides the Compose blocks that detail pages stack inside PoiDetailScaffold's scrolling column,
 * usually with PoiDetailSectionDivider between them. The sections hold no data. They take values
 * and styles from the caller and report taps through callbacks, and the only local state among
 * them is the feature list's expanded flag. Most sections show "--" for a blank or empty value,
 * while the guide section leaves itself out entirely. The file also has a shared dialog card used
 * by the introduction and phone dialogs, and two plain helpers for the address text and the
 * default service tips.
 */
package com.brimeria.kmp.capp.pages.lineround

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.window.Dialog
import cn.dalneza.kmp.base.ext.noRippleClickable
import cn.dalneza.kmp.base.net.proxyAliOss
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp
import coil3.compose.AsyncImage
import com.brimeria.kmp.capp.handler.HHandler

// The blocks shared by the sight, restaurant and hotel detail pages, top to bottom.

internal val PoiDetailPageHorizontal = 32.hdp
/**
 * Sections pass this single value to padding, so it applies on all four sides, not just
 * horizontally.
 */
private val SectionPadding = PoiDetailPageHorizontal

/** Back arrow over a scrolling column that holds the page's sections. */
@Composable
internal fun PoiDetailScaffold(
    onBack: () -> Unit,
    content: @Composable ColumnScope.() -> Unit,
) {
    // The back button is drawn after the column and outside the scroll. It therefore sits above
    // the content and stays at the top-left while the column scrolls.
    Box(modifier = Modifier.fillMaxSize().background(Color.White)) {
        // The scroll state is remembered here, so the position survives recompositions but resets
        // if the scaffold leaves the composition.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            content = content,
        )
        PoiMapBackButtonContent(onBack = onBack, modifier = Modifier.align(Alignment.TopStart))
    }
}

/** Grey blocks in the places of the image, the title and two sections while nothing is known. */
@Composable
internal fun PoiDetailSkeletonBody() {
    Column(modifier = Modifier.fillMaxWidth()) {
        // This placeholder has the same 500hdp height as the gallery, so the layout keeps its
        // height when real images replace the skeleton.
        Box(modifier = Modifier.fillMaxWidth().height(500.hdp).background(PoiDetailColors.BgImagePlaceholder))
        // Draws four bars of the listed hdp widths. Each bar is 36hdp tall with a 32hdp gap above
        // it.
        listOf(360, 560, 640, 640).forEach { width ->
            Box(
                modifier = Modifier
                    .padding(start = SectionPadding, top = 32.hdp)
                    .size(width.hdp, 36.hdp)
                    .clip(RoundedCornerShape(6.hdp))
                    .background(PoiDetailColors.BgGray),
            )
        }
    }
}

/** Horizontal gallery; a tap opens the preview at that image. */
@Composable
internal fun PoiDetailImageSection(
    imageUrls: List<String>,
    onImageClick: (Int) -> Unit,
) {
    // With no URLs, a placeholder of the gallery's height stands in, and the early return skips
    // the scrolling row.
    if (imageUrls.isEmpty()) {
        Box(
            modifier = Modifier.fillMaxWidth().height(500.hdp).background(PoiDetailColors.BgImagePlaceholder),
            contentAlignment = Alignment.Center,
        ) { Text(text = "暂无图片", style = poiDetailText14) }
        return
    }
    Row(modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState())) {
        // The index passed to onImageClick is the image's position in imageUrls. Each image is
        // 750x500hdp, so on the 750-wide design one image fills the width.
        imageUrls.forEachIndexed { index, url ->
            AsyncImage(
                model = url.proxyAliOss(),
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .size(750.hdp, 500.hdp)
                    .background(PoiDetailColors.BgImagePlaceholder)
                    .noRippleClickable { onImageClick(index) },
            )
        }
    }
}

/**
 * A centred message in the help colour, with 120hdp above and below so it fills the space where
 * sections would be.
 */
@Composable
internal fun PoiDetailEmptyState(message: String) {
    Text(
        text = message,
        style = poiDetailText14.copy(color = PoiDetailColors.TextHelp),
        textAlign = TextAlign.Center,
        modifier = Modifier.fillMaxWidth().padding(vertical = 120.hdp),
    )
}

/** Shown over old data when a refresh failed. */
@Composable
internal fun PoiDetailRefreshFailedBanner() {
    Text(
        text = "详情刷新失败，当前展示的可能不是最新信息",
        style = poiDetailText12.copy(color = PoiDetailColors.TextClosed),
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(0xFFFFEDF0))
            .padding(horizontal = SectionPadding, vertical = 12.hdp),
    )
}

@Composable
internal fun PoiDetailSectionDivider() {
    // A 16hdp full-width band in the divider colour, separating sections rather than drawing a
    // hairline.
    Box(modifier = Modifier.fillMaxWidth().height(16.hdp).background(PoiDetailColors.Divider))
}

/**
 * Name, English name, what [belowName] adds (tags, ratings) and the introduction cut to three lines;
 * a tap on the introduction hands the whole text to [onIntroductionClick].
 */
@Composable
internal fun PoiDetailTitleBlock(
    name: String,
    nameEn: String,
    introduction: String,
    onIntroductionClick: (String) -> Unit,
    nameTextStyle: TextStyle,
    introStyle: TextStyle = poiDetailText14,
    belowName: @Composable ColumnScope.() -> Unit = {},
) {
    // Centres every child. The 40hdp vertical padding sets the gap between the gallery and the
    // name.
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = SectionPadding, vertical = 40.hdp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(text = name, style = nameTextStyle, textAlign = TextAlign.Center)
        if (nameEn.isNotBlank()) {
            Text(text = nameEn, style = poiDetailText12Tip, textAlign = TextAlign.Center, modifier = Modifier.padding(top = 8.hdp))
        }
        // The slot sits between the names and the introduction. Its content inherits this centred
        // Column.
        belowName()
        // The tap passes the full introduction text, not the three lines shown, so the dialog can
        // display all of it.
        if (introduction.isNotBlank()) {
            Text(
                text = introduction,
                style = introStyle,
                maxLines = 3,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier
                    .padding(top = 32.hdp)
                    .noRippleClickable { onIntroductionClick(introduction) },
            )
        }
    }
}

/**
 * This helper has no container of its own. In a Column the subtitle stacks under the title, while
 * inside a Row, as in the opening-hours header, it would sit beside it.
 */
@Composable
private fun SectionTitle(title: String, style: TextStyle, subtitle: String = "") {
    Text(text = title, style = style)
    if (subtitle.isNotBlank()) {
        Text(text = subtitle, style = poiDetailText12Tip, modifier = Modifier.padding(top = 8.hdp))
    }
}

/**
 * Feature tags. With [collapsible] only the first six show until "展开全部" is tapped.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun PoiDetailFeatureSection(
    title: String,
    subtitle: String,
    features: List<String>,
    collapsible: Boolean = false,
    titleStyle: TextStyle,
    linkStyle: TextStyle = poiDetailTitle14Emphasized,
) {
    // Keyed on features, so a new list starts collapsed again.
    var expanded by remember(features) { mutableStateOf(false) }
    // For example, 10 features in collapsible mode show 6 and leave 4 hidden. A list of 5 shows
    // all 5.
    val shown = if (collapsible && !expanded) features.take(6) else features
    Column(modifier = Modifier.fillMaxWidth().padding(SectionPadding)) {
        SectionTitle(title, titleStyle, subtitle)
        // An empty list shows "--". The FlowRow below is still composed, empty but with its top
        // padding.
        if (features.isEmpty()) {
            Text(text = "--", style = poiDetailText14, modifier = Modifier.padding(top = 24.hdp))
        }
        FlowRow(
            modifier = Modifier.padding(top = 24.hdp),
            horizontalArrangement = Arrangement.spacedBy(16.hdp),
            verticalArrangement = Arrangement.spacedBy(16.hdp),
        ) {
            shown.forEach { feature ->
                Text(
                    text = feature,
                    style = poiDetailText12,
                    modifier = Modifier
                        .border(1.hdp, PoiDetailColors.TagBorder, RoundedCornerShape(8.hdp))
                        .padding(horizontal = 16.hdp, vertical = 8.hdp),
                )
            }
        }
        // With 5 features, shown.size is also 5, so the link does not appear. After one tap,
        // expanded is true and the link goes away, and nothing collapses the list again.
        if (collapsible && !expanded && features.size > shown.size) {
            Text(
                text = "展开全部",
                style = linkStyle,
                modifier = Modifier.padding(top = 24.hdp).noRippleClickable { expanded = true },
            )
        }
    }
}

/** Label/value rows; the phone row opens [onPhoneClick] when a number is there. */
@Composable
internal fun PoiDetailBaseInfoSection(
    items: List<Pair<String, String>>,
    onPhoneClick: (() -> Unit)? = null,
) {
    // Rows are spaced 24hdp apart. Each value falls back to "--" when blank.
    Column(modifier = Modifier.fillMaxWidth().padding(SectionPadding), verticalArrangement = Arrangement.spacedBy(24.hdp)) {
        items.forEach { (label, value) ->
            val shown = value.ifBlank { "--" }
            // A tap is wired only when a callback is given, the label is exactly "电话" and the
            // value is not blank. For example, "电话" with an empty value shows "--" and has no tap.
            val phoneTap = onPhoneClick.takeIf { label == "电话" && shown != "--" }
            Row {
                // The fixed 120hdp label width lines the values up in one column. weight(1f) on
                // the value then lets long text wrap in the remaining width.
                Text(text = label, style = poiDetailTitle14Emphasized, modifier = Modifier.width(120.hdp))
                Text(
                    text = shown,
                    style = if (phoneTap != null) poiDetailText14.copy(color = PoiDetailColors.TextRank) else poiDetailText14,
                    modifier = Modifier
                        .weight(1f)
                        .then(if (phoneTap != null) Modifier.noRippleClickable(phoneTap) else Modifier),
                )
            }
        }
    }
}

/** The local guides' experience: a short description and one line per item with its icon. */
@Composable
internal fun PoiDetailGuideSection(
    title: String,
    description: String,
    items: List<PoiDetailGuideItem>,
    titleStyle: TextStyle,
    linkStyle: TextStyle,
) {
    // Only this section disappears completely when empty. The others show "--" instead.
    if (items.isEmpty() && description.isBlank()) return
    Column(modifier = Modifier.fillMaxWidth().padding(SectionPadding)) {
        SectionTitle(title, titleStyle)
        if (description.isNotBlank()) {
            Text(text = description, style = linkStyle, modifier = Modifier.padding(top = 16.hdp))
        }
        items.forEach { item ->
            Row(modifier = Modifier.padding(top = 20.hdp), verticalAlignment = Alignment.Top) {
                // The 6hdp top offset brings the 28hdp icon level with the first line of its
                // description.
                AsyncImage(
                    model = item.iconUrl.proxyAliOss(),
                    contentDescription = null,
                    modifier = Modifier.padding(top = 6.hdp).size(28.hdp),
                )
                Text(text = item.description, style = poiDetailText14, modifier = Modifier.padding(start = 12.hdp))
            }
        }
    }
}

/**
 * The place on a map. The platform map is mounted once [showEmbeddedMap]; until then a still
 * placeholder stands there (none when [showLazyPlaceholder] is false). A tap opens the full map.
 */
@Composable
internal fun PoiDetailMapSection(
    model: PoiDetailMapUiModel,
    onMapClick: () -> Unit,
    showLazyPlaceholder: Boolean = true,
    showEmbeddedMap: Boolean,
) {
    Column(modifier = Modifier.fillMaxWidth().padding(SectionPadding)) {
        SectionTitle("位置", poiDetailTitle18Emphasized)
        Box(
            modifier = Modifier
                .padding(top = 24.hdp)
                .fillMaxWidth()
                .height(360.hdp)
                .clip(RoundedCornerShape(16.hdp))
                .background(PoiDetailColors.BgGray),
        ) {
            if (showEmbeddedMap) {
                // The map is created non-interactive. Gestures reach the full map only through the
                // overlay below, which opens it.
                PlatformRouteEmbeddedMap(
                    latitude = model.latitude,
                    longitude = model.longitude,
                    modifier = Modifier.fillMaxSize(),
                    interactive = false,
                    startLabel = model.displayName,
                    hasStartPoint = true,
                )
            } else if (showLazyPlaceholder) {
                RouteEmbeddedMapFallback()
            }
            // Drawn over the map so a tap always opens the full map.
            Box(modifier = Modifier.fillMaxSize().noRippleClickable(onMapClick))
        }
        Text(text = model.displayName, style = poiDetailText14, modifier = Modifier.padding(top = 16.hdp))
    }
}

/** Opening hours, one line per day, and whether the place is open today. */
@Composable
internal fun PoiDetailOpenTimeSection(
    openTimes: List<String>,
    isOpenToday: Boolean?,
    openStatusStyle: TextStyle,
) {
    Column(modifier = Modifier.fillMaxWidth().padding(SectionPadding)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            SectionTitle("营业时间", poiDetailTitle18Emphasized)
            // A null value shows no status. true and false pick both the wording and the colour.
            isOpenToday?.let { open ->
                Text(
                    text = if (open) "营业中" else "休息中",
                    style = openStatusStyle.copy(color = if (open) PoiDetailColors.TextOpen else PoiDetailColors.TextClosed),
                    modifier = Modifier.padding(start = 16.hdp),
                )
            }
        }
        // An empty list shows a single "--".
        if (openTimes.isEmpty()) {
            Text(text = "--", style = poiDetailText14, modifier = Modifier.padding(top = 16.hdp))
        }
        openTimes.forEach { line ->
            val parts = parseOpenTimeLine(line)
            Row(modifier = Modifier.padding(top = 16.hdp)) {
                if (parts == null) {
                    Text(text = line, style = poiDetailText14)
                } else {
                    Text(text = parts.prefix, style = poiDetailTitle14Emphasized, modifier = Modifier.width(160.hdp))
                    Text(text = parts.time, style = poiDetailText14)
                }
            }
        }
    }
}

/** Service tips; a tip with a link text opens the car package sheet. */
@Composable
internal fun PoiDetailServiceTipsSection(
    title: String,
    tips: List<PoiDetailServiceTipItem>,
    onCharterCarClick: () -> Unit,
    titleStyle: TextStyle,
    itemTitleStyle: TextStyle,
) {
    Column(modifier = Modifier.fillMaxWidth().padding(SectionPadding)) {
        SectionTitle(title, titleStyle)
        tips.forEach { tip ->
            Column(modifier = Modifier.padding(top = 24.hdp)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // A tip without an icon starts straight with its title.
                    tip.iconUrl?.let {
                        AsyncImage(model = it.proxyAliOss(), contentDescription = null, modifier = Modifier.padding(end = 12.hdp).size(32.hdp))
                    }
                    // weight(1f) lets the title take the free space and pushes any link text to
                    // the row's end.
                    Text(text = tip.title, style = itemTitleStyle, modifier = Modifier.weight(1f))
                    // Every link text, whatever its tip, calls the same onCharterCarClick.
                    tip.linkText?.let {
                        Text(
                            text = it,
                            style = poiDetailText12.copy(color = PoiDetailColors.TextRank),
                            modifier = Modifier.noRippleClickable(onCharterCarClick),
                        )
                    }
                }
                tip.desc.forEach { line ->
                    Text(text = line, style = poiDetailText12Tip, modifier = Modifier.padding(top = 8.hdp))
                }
            }
        }
    }
}

/** Which kinds of trip the place suits. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun PoiDetailTripTypesSection(
    tripTypes: List<String>,
    titleStyle: TextStyle,
) {
    Column(modifier = Modifier.fillMaxWidth().padding(SectionPadding)) {
        SectionTitle("适合出行类型", titleStyle)
        // Trip types wrap with 16hdp horizontal spacing and no vertical spacing. The "--" for an
        // empty list is placed inside the same FlowRow.
        FlowRow(modifier = Modifier.padding(top = 24.hdp), horizontalArrangement = Arrangement.spacedBy(16.hdp)) {
            if (tripTypes.isEmpty()) Text(text = "--", style = poiDetailText14)
            tripTypes.forEach { Text(text = it, style = poiDetailText14) }
        }
        // The 80hdp bottom space belongs to this section, so whichever page places it last gets
        // that gap.
        Spacer(modifier = Modifier.height(80.hdp))
    }
}

/** The hotel's booking policy notes. */
@Composable
internal fun PoiDetailPolicySection(titleStyle: TextStyle) {
    // The notes are fixed text. No value from the detail reaches them.
    Column(modifier = Modifier.fillMaxWidth().padding(SectionPadding)) {
        SectionTitle("政策", titleStyle)
        listOf(
            "入住和退房时间以酒店实际规定为准",
            "儿童及加床政策请以酒店前台说明为准",
        ).forEach { Text(text = it, style = poiDetailText12Tip, modifier = Modifier.padding(top = 12.hdp)) }
    }
}

@Composable
private fun PoiDetailDialogCard(onDismiss: () -> Unit, content: @Composable ColumnScope.() -> Unit) {
    // A back press or a tap outside the card calls onDismiss through onDismissRequest. The content
    // is a centred white column with 24hdp rounded corners.
    Dialog(onDismissRequest = onDismiss) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(24.hdp))
                .padding(40.hdp),
            horizontalAlignment = Alignment.CenterHorizontally,
            content = content,
        )
    }
}

/** The whole introduction text. */
@Composable
internal fun PoiIntroductionContentDialog(content: String, onDismiss: () -> Unit) {
    PoiDetailDialogCard(onDismiss) {
        Text(text = "介绍", style = poiDetailTitle18Emphasized)
        // The fixed 600hdp height and its own scroll keep a long introduction inside the card,
        // whatever the text length.
        Text(
            text = content,
            style = poiDetailText14,
            modifier = Modifier.padding(top = 24.hdp).height(600.hdp).verticalScroll(rememberScrollState()),
        )
        Text(text = "我知道了", style = poiDetailTitle16Emphasized, modifier = Modifier.padding(top = 32.hdp).noRippleClickable(onDismiss))
    }
}

/** Shows the number; "呼叫" asks the host to dial it. */
@Composable
internal fun PoiDetailPhoneInfoDialog(phone: String, onDismiss: () -> Unit) {
    PoiDetailDialogCard(onDismiss) {
        Text(text = phone, style = poiDetailTitle18Emphasized)
        Row(modifier = Modifier.padding(top = 32.hdp), horizontalArrangement = Arrangement.spacedBy(80.hdp)) {
            Text(text = "取消", style = poiDetailTitle16, modifier = Modifier.noRippleClickable(onDismiss))
            Text(
                text = "呼叫",
                style = poiDetailTitle16Emphasized.copy(color = PoiDetailColors.TextClosed),
                modifier = Modifier.noRippleClickable {
                    // The filter keeps only digits and '+', so "+1 (555) 010-0000" becomes
                    // "+15550100000". When no handler is set, the safe call skips dialling, and
                    // the dialog still closes.
                    HHandler.handleOpenPhone?.invoke(phone.filter { it.isDigit() || it == '+' })
                    onDismiss()
                },
            )
        }
    }
}

/** A blank address shows "--". */
internal fun poiDetailAddressDisplayText(address: String): String = address.trim().ifBlank { "--" }

/** The restaurant page's tips: book a charter car to get there. */
internal fun defaultDineCharterServiceTips(): List<PoiDetailServiceTipItem> = listOf(
    PoiDetailServiceTipItem(
        title = "包车前往",
        desc = listOf("中文司导全程陪同，门到门接送", "可按需调整行程与用餐时间"),
        linkText = "查看包车套餐",
    ),
)
