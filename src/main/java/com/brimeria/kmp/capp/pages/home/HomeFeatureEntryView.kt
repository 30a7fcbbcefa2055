/*
 * Renders two home-page Compose blocks: a row of four tappable service entries, and a discount bar
 * with coupon amount tags, an optional expiry line and a claim button. Both are stateless. Every
 * click is forwarded through a lambda supplied by the caller. The discount bar's look comes only
 * from its claimed and claiming flags, so the caller must flip those flags to change the button.
 * Sizes go through hdp and hsp, and Coil loads the remote coupon images from URLs built on a
 * shared base, with bundled drawables shown while loading or on error.
 */
package com.brimeria.kmp.capp.pages.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import capp.shared.generated.resources.Res
import capp.shared.generated.resources.ic_home_order_go1
import capp.shared.generated.resources.ic_home_order_go2
import capp.shared.generated.resources.ic_home_order_go3
import capp.shared.generated.resources.ic_home_order_go4
import capp.shared.generated.resources.ic_home_quan_bg
import capp.shared.generated.resources.ic_home_quan_icon

import cn.dalneza.kmp.base.net.proxyAliOss
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp

import coil3.compose.AsyncImage

import org.jetbrains.compose.resources.painterResource

/**
 * 首页服务入口区：4 个入口横向排布（AI 包车 / 海外接机 / 单次接送 / 找向导），由 SpaceAround 均匀分配间距。
 *
 * @param onAIClick       点击「AI 包车」时触发；默认空实现。
 * @param onOverseasClick 点击「海外接机」时触发；默认空实现。
 * @param onSingleClick   点击「单次接送」时触发；默认空实现。
 * @param onGuideClick    点击「找向导」时触发；默认空实现。
 * @param modifier        外层修饰。
 */
@Composable
fun HomeFeatureEntryView(
    onAIClick: () -> Unit = {},
    onOverseasClick: () -> Unit = {},
    onSingleClick: () -> Unit = {},
    onGuideClick: () -> Unit = {},
    modifier: Modifier = Modifier
) {
    // SpaceAround gives each of the four entries equal space on both sides, so the outer gaps are
    // half the inner gaps. fillMaxWidth is applied to the caller's modifier, so the row always
    // spans its parent whatever the caller passes.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceAround,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 1. Item: AI 包车
        Row(
            modifier = Modifier.clickable(onClick = onAIClick),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon is decorative because the label next to it carries the meaning, so
            // contentDescription is null. The same applies to every entry.
            Image(
                painter = painterResource(Res.drawable.ic_home_order_go1),
                contentDescription = null,
                modifier = Modifier.size(26.hdp)
            )
            // All four entries use the same 26.hdp icon and 8.hdp gap, so they stay the same
            // height and line up under CenterVertically.
            Spacer(modifier = Modifier.width(8.hdp))
            // Only this label gets a gradient brush in its style. The other three use the plain
            // TextSecondaryColor.
            Text(
                text = "AI包车",
                color = AITextColor,
                fontSize = 24.hsp,
                fontWeight = FontWeight.Medium,
                // 渐变文字：紫 → 粉 → 橘红
                style = TextStyle(
                    brush = Brush.linearGradient(
                        colors = listOf(
                            Color(0xFFA25FFF),
                            Color(0xFFFF61B0),
                            Color(0xFFFF726B)
                        )
                    )
                )
            )
        }

        // 2. Item: 海外接机
        Row(
            modifier = Modifier.clickable(onClick = onOverseasClick),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The entry layouts differ only in drawable, label, color and callback. A change to
            // size or spacing has to be repeated in all four Rows.
            Image(
                painter = painterResource(Res.drawable.ic_home_order_go2),
                contentDescription = null,
                modifier = Modifier.size(26.hdp)
            )
            // This is the horizontal gap between the icon and the label, the same as in the first
            // entry.
            Spacer(modifier = Modifier.width(8.hdp))
            Text(
                text = "海外接机",
                color = TextSecondaryColor,
                fontSize = 24.hsp,
                fontWeight = FontWeight.Medium
            )
        }

        // 3. Item: 单次接送
        Row(
            modifier = Modifier.clickable(onClick = onSingleClick),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The clickable modifier sits on the whole Row, so a tap on the icon, the gap or the
            // label all fire onSingleClick.
            Image(
                painter = painterResource(Res.drawable.ic_home_order_go3),
                contentDescription = null,
                modifier = Modifier.size(26.hdp)
            )
            Spacer(modifier = Modifier.width(8.hdp))
            Text(
                text = "单次接送",
                color = TextSecondaryColor,
                fontSize = 24.hsp,
                fontWeight = FontWeight.Medium
            )
        }

        // 4. Item: 找向导
        Row(
            modifier = Modifier.clickable(onClick = onGuideClick),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This follows the same icon, gap and label layout as the other entries and forwards
            // taps to onGuideClick.
            Image(
                painter = painterResource(Res.drawable.ic_home_order_go4),
                contentDescription = null,
                modifier = Modifier.size(26.hdp)
            )
            Spacer(modifier = Modifier.width(8.hdp))
            Text(
                text = "找向导",
                color = TextSecondaryColor,
                fontSize = 24.hsp,
                fontWeight = FontWeight.Medium
            )
        }
    }
}

/**
 * 首页优惠条：左侧标题图，中间是金额 tags 与截止时间，右侧是随状态变色的领取按钮。
 *
 * @param amountTexts 优惠金额 tags，最多展示前 3 个。
 * @param expiryText  截止时间文案；为空或空白时不展示。
 * @param claimButtonText 领取按钮文案；[claiming]/[claimed] 时被替换。
 * @param claimed  true 时按钮显示「已领取」并不可点击。
 * @param claiming true 时按钮显示「领取中」并不可点击。
 * @param onClaimClick 领取按钮点击回调。
 * @param modifier 外层修饰。
 */
@Composable
fun HomeDiscountBarView(
    amountTexts: List<String> = listOf("¥300", "¥120", "¥50"),
    expiryText: String? = null,
    claimButtonText: String = "去领取",
    claimed: Boolean = false,
    claiming: Boolean = false,
    onClaimClick: () -> Unit = {},
    modifier: Modifier = Modifier
) {
    // The radius is kept as a plain Int and turned into hdp at each use, so the shadow, background
    // and border all share one 24.hdp rounded shape.
    val cornerR = 24
    // One color drives both the button border and its text, so the two always change together when
    // claimed toggles.
    val lineColor = if (claimed) Color(0xFFFFB4A6) else Color(0xFFFF4E5A)
    // Despite its name, this color is used only as the claim button's background. The amount tags
    // use an image instead.
    val tagBgColor = if (claimed) Color(0xFFFFF0F0) else Color(0xFFFFEBF1)
    // claiming is checked first, so when both flags are true the button reads 领取中. With both flags
    // false, the caller's claimButtonText is shown.
    val buttonText = if (claiming) "领取中" else if (claimed) "已领取" else claimButtonText

    // Modifier order matters here. The shadow comes before the background and uses clip = false,
    // so it is drawn outside the rounded card. The border comes next, at full size. The padding
    // comes last, so only the children are inset and the card edge is not.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(92.hdp)
            .shadow(
                elevation = 27.hdp,
                shape = RoundedCornerShape(cornerR.hdp),
                clip = false,
                ambientColor = Color.Black.copy(alpha = 0.08f),
                spotColor = Color.Black.copy(alpha = 0.08f)
            )
            .background(
                brush = Brush.horizontalGradient(
                    colors = listOf(
                        Color.White,
                        Color(0xFFFFF4F4)
                    )
                ),
                shape = RoundedCornerShape(cornerR.hdp)
            )
            .border(2.hdp, Color.White, RoundedCornerShape(cornerR.hdp))
            .padding(start = 32.hdp, end = 24.hdp),
        horizontalArrangement = Arrangement.spacedBy(16.hdp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 标题图：OSS 远程图为主，本地资源作为 placeholder/error
        AsyncImage(
            model = proxyAliOss(HOME_COUPON_TITLE_URL),
            contentDescription = "包车立减",
            modifier = Modifier.width(124.hdp).height(44.hdp),
            placeholder = painterResource(Res.drawable.ic_home_quan_icon),
            error = painterResource(Res.drawable.ic_home_quan_icon),
            contentScale = ContentScale.FillBounds
        )

        // 中间区域占满剩余宽度：金额 tags + 截止时间
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.spacedBy(8.hdp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This inner row keeps the tags together as one group. That way the expiry text
            // follows the last tag instead of being spread out by the weighted parent.
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.hdp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // take(3) caps the list at three tags. An empty list draws nothing, and a shorter
                // list draws all of its items. For example, five amounts show only the first
                // three.
                amountTexts.take(3).forEach {
                    // Creates a Box layout that stacks its children on top of each other.
                    androidx.compose.foundation.layout.Box(
                        modifier = Modifier.width(82.hdp).height(40.hdp),
                        contentAlignment = Alignment.Center
                    ) {
                        // 券面背景图
                        AsyncImage(
                            model = proxyAliOss(HOME_COUPON_TICKET_URL),
                            contentDescription = null,
                            modifier = Modifier.matchParentSize(),
                            placeholder = painterResource(Res.drawable.ic_home_quan_bg),
                            error = painterResource(Res.drawable.ic_home_quan_bg),
                            contentScale = ContentScale.FillBounds
                        )
                        // In the 82.hdp tag with 4.hdp side padding, the text has 74.hdp to use.
                        // It stays on one line, centered over the ticket background.
                        Text(
                            modifier = Modifier.padding(horizontal = 4.hdp),
                            text = it,
                            color = PrimaryRed,
                            fontSize = 24.hsp,
                            fontWeight = FontWeight.Medium,
                            textAlign = androidx.compose.ui.text.style.TextAlign.Center,
                            lineHeight = 32.hsp,
                            maxLines = 1
                        )
                    }
                }
            }

            // isNullOrBlank covers null, empty and whitespace-only text. It also smart-casts
            // expiryText to String for the Text below.
            if (!expiryText.isNullOrBlank()) {
                // The expiry text is capped at one line and sits after the tags inside the
                // weighted area.
                Text(
                    text = expiryText,
                    maxLines = 1,
                    style = TextStyle(
                        color = Color(0xFFFF4E5A),
                        fontSize = 22.hsp,
                        fontWeight = FontWeight(500),
                        lineHeight = 28.hsp
                    )
                )
            }
        }

        // 领取按钮：领取中 / 已领取时不可点击
        val canClaim = !claiming && !claimed
        // The Box is clipped before it gets its background and click handling, so the ripple stays
        // inside the 22.hdp pill. The padding comes after clickable, so the whole pill, padding
        // included, responds to taps. When canClaim is false, clickable is disabled and
        // onClaimClick is not called.
        androidx.compose.foundation.layout.Box(
            modifier = Modifier
                .height(44.hdp)
                .clip(RoundedCornerShape(22.hdp))
                .border(
                    width = 1.hdp,
                    color = lineColor,
                    shape = RoundedCornerShape(22.hdp)
                )
                .background(tagBgColor)
                .clickable(enabled = canClaim, onClick = { onClaimClick() })
                .padding(horizontal = 16.hdp),
            contentAlignment = Alignment.Center
        ) {
            // The text shares lineColor with the border, so it dims together with the border once
            // claimed is true.
            Text(
                text = buttonText,
                color = lineColor,
                fontSize = 22.hsp,
                fontWeight = FontWeight.Medium,
                lineHeight = 28.hsp,
                maxLines = 1
            )
        }
    }
}

/**
 * The preview stacks both composables with their default arguments. The discount bar therefore
 * shows three tags, no expiry line and an enabled 去领取 button.
 */
@Preview
@Composable
fun HomeFeatureEntryViewPreview() {
    Column { 
        HomeFeatureEntryView() 
        Spacer(modifier = Modifier.height(32.hdp))
        HomeDiscountBarView()
    }
}

// ================================================================================
// begin Shared constants
// ================================================================================

private val AIPurple = Color(0xFFF3E8FF)
private val TextMainColor = Color(0xFF1A1A1A)
/**
 * This gray is the label color for three of the four entries.
 */
private val TextSecondaryColor = Color(0xFF666666)
private val TextTertiaryColor = Color(0xFF999999)
/**
 * This is passed as the plain color of the AI entry label, next to its gradient brush.
 */
private val AITextColor = Color(0xFF6B3FA0)
/**
 * This red colors the coupon amount text. It has the same value as the unclaimed border color and
 * the expiry text color, which are written inline.
 */
private val PrimaryRed = Color(0xFFFF4E5A)
private val LightPink = Color(0xFFFFF0F0)
private val LightOrange = Color(0xFFFFF5EB)

// --- OSS resource base ---
private const val HOME_COUPON_OSS = "https://static.example/codexOutUpload/2026-07-31/codex-home-coupon-oss-assets"

// --- Coupon asset URLs ---
private const val HOME_COUPON_TICKET_URL = "${HOME_COUPON_OSS}/coupon-ticket.svg"

/**
 * Both asset URLs are built from the same base with string templates. They go through proxyAliOss
 * before Coil loads them, and bundled drawables stand in while loading or on error.
 */
private const val HOME_COUPON_TITLE_URL = "${HOME_COUPON_OSS}/title.png"
// end Shared constants
