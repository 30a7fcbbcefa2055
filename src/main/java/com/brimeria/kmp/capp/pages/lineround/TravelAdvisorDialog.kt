/*
 * Shows a full-screen scrim holding a fixed-size advisor-matching popup. The popup's header has a
 * remote title image, a three-part title and a one-shot Lottie animation, and its body slides in
 * two status messages above a countdown button. TravelAdvisorDialog owns the countdown state and a
 * LaunchedEffect that lowers it once per second from 3 to 0 and then calls the latest onFinished.
 * Tapping the scrim calls onDismiss, while taps inside the popup are swallowed. Each message row
 * runs its own delayed slide-up and fade-in, and sizes, colors, styles and copy come from
 * TravelAdvisorDialogUiSpec.
 */
package com.brimeria.kmp.capp.pages.lineround

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.zIndex
import capp.shared.generated.resources.Res
import capp.shared.generated.resources.h_advisor_message_icon
import cn.dalneza.kmp.base.animation.animateToAlways
import cn.dalneza.kmp.base.ext.noRippleClickable
import cn.dalneza.kmp.base.net.proxyAliOss
import coil3.compose.AsyncImage
import io.github.alexzhirkevich.compottie.LottieCompositionSpec
import io.github.alexzhirkevich.compottie.animateLottieCompositionAsState
import io.github.alexzhirkevich.compottie.rememberLottieComposition
import io.github.alexzhirkevich.compottie.rememberLottiePainter
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.painterResource

/**
 * “旅行顾问匹配”全屏遮罩弹窗。
 *
 * 功能：
 *   1. 展示消息依次入场动画，倒计时结束后自动回调。
 *
 * 参数：
 *   - cityName：目的地城市展示名，用于消息文案，为空白时使用“东京”。
 *   - onDismiss：点击遮罩关闭弹窗时回调。
 *   - onFinished：倒计时归零时回调。
 *   - modifier：全屏遮罩层样式。
 *
 * 换句话说：上半部分是标题图和动画，下半部分是状态消息和倒计时确认按钮，弹窗为固定尺寸窗口。
 */
@Composable
fun TravelAdvisorDialog(
    cityName: String,
    onDismiss: () -> Unit,
    onFinished: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The count is remembered so recompositions do not reset it, and it starts at 3 to match
    // repeat(3), so the button shows 0 exactly when onFinished fires.
    val countdown = remember { mutableIntStateOf(3) }
    // A blank or whitespace-only cityName falls back to "东京" before the second message is built,
    // and the text is rebuilt on every recomposition.
    val message2Text = TravelAdvisorDialogUiSpec.copyMessageGroup(cityName.ifBlank { "东京" })
    val popupShape = RoundedCornerShape(TravelAdvisorDialogUiSpec.popupRadius)
    // The effect below is keyed on Unit and never restarts, so rememberUpdatedState lets it call
    // the newest onFinished even if the caller passes a new lambda after launch.
    val latestOnFinished = rememberUpdatedState(onFinished)

    // Runs once per entry into composition; if the dialog leaves composition before three seconds
    // pass, the coroutine is cancelled and onFinished is not called.
    LaunchedEffect(Unit) {
        repeat(3) {
            // Trace: the button shows 2 after 1 s, 1 after 2 s and 0 after 3 s, and the callback
            // follows the last decrement.
            delay(1000L)
            countdown.intValue = countdown.intValue - 1
        }
        // 弹窗内部固定倒计时结束后自动回调。
        latestOnFinished.value()
    }

    // zIndex(100f) draws the scrim above sibling content in the same parent, and the no-ripple
    // click over the whole area is what calls onDismiss.
    Box(
        modifier = modifier
            .fillMaxSize()
            .zIndex(100f)
            .background(TravelAdvisorDialogUiSpec.scrimColor)
            .noRippleClickable(onDismiss),
        contentAlignment = Alignment.Center,
    ) {
        // The shadow comes before clip so it is drawn outside the rounded shape instead of being
        // cut off, while the background after clip fills only the rounded area.
        Column(
            modifier = Modifier
                .width(TravelAdvisorDialogUiSpec.popupWidth)
                .height(TravelAdvisorDialogUiSpec.popupHeight)
                .shadow(
                    elevation = TravelAdvisorDialogUiSpec.popupShadowElevation,
                    shape = popupShape,
                )
                .clip(popupShape)
                .background(TravelAdvisorDialogUiSpec.colorPopupBackground)
                // 阻止点击弹窗内容区域时穿透到遮罩导致弹窗关闭
                .noRippleClickable {},
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            AdvisorDialogHeader()

            // weight(1f) gives this footer all the height left under the header inside the fixed
            // popup height, and SpaceBetween keeps the messages at the top and the button at the
            // bottom.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(
                        start = TravelAdvisorDialogUiSpec.footerPaddingHorizontal,
                        end = TravelAdvisorDialogUiSpec.footerPaddingHorizontal,
                        top = TravelAdvisorDialogUiSpec.footerPaddingTop,
                        bottom = TravelAdvisorDialogUiSpec.footerPaddingBottom,
                    ),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Column(
                    modifier = Modifier.width(TravelAdvisorDialogUiSpec.footerContentWidth),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The delays stagger the rows; with 600 ms animations, the first finishes at
                    // 1100 ms and the second at 2600 ms, both before the 3 s countdown ends.
                    AdvisorSlideUpMessage(
                        text = "收到你的需求,开始匹配定制师…",
                        delayMillis = 500,
                        modifier = Modifier.padding(bottom = TravelAdvisorDialogUiSpec.messageItemSpacing),
                    )
                    AdvisorSlideUpMessage(
                        text = message2Text,
                        delayMillis = 2000,
                    )
                }
                Box(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .width(TravelAdvisorDialogUiSpec.footerButtonWidth)
                        .height(TravelAdvisorDialogUiSpec.footerButtonHeight)
                        .clip(RoundedCornerShape(TravelAdvisorDialogUiSpec.footerButtonRadius))
                        .background(TravelAdvisorDialogUiSpec.colorGold),
                    contentAlignment = Alignment.Center,
                ) {
                    // Reading intValue here makes the label recompose on each tick, and
                    // copyFooterCountdown turns the number into the button copy.
                    Text(
                        text = TravelAdvisorDialogUiSpec.copyFooterCountdown(countdown.intValue),
                        style = TravelAdvisorDialogUiSpec.footerButtonTextStyle(),
                    )
                }
            }
        }
    }
}

/**
 * 弹窗头部：承载标题图、标题区和右上角动画区。
 *
 * 功能：
 *   1. 渲染标题图和标题文案。
 *   2. 在右上角区域播放 customize.json 动画。
 *
 * 参数：
 *   - 无，头部只依赖固定图片与常量标题。
 *
 * 换句话说：这里就是最上面的“现在开始 / 为您匹配定制师帮您规划！”区域，右上角是动画框。
 */
@Composable
private fun AdvisorDialogHeader() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(TravelAdvisorDialogUiSpec.headerHeight),
        contentAlignment = Alignment.TopStart,
    ) {
        // The URL goes through proxyAliOss before Coil loads it, and Crop scales the image to
        // cover the whole header box.
        val headerUrl = proxyAliOss("https://assets.example/capp/miniapp/static/png/header-popup.png")
        AsyncImage(
            model = headerUrl,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )

        Column(
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(
                    start = TravelAdvisorDialogUiSpec.headerTitleStart,
                    top = TravelAdvisorDialogUiSpec.headerTitleTop,
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = "现在开始",
                style = TravelAdvisorDialogUiSpec.headerTitleStyle(TravelAdvisorDialogUiSpec.colorTitle),
            )
            // The title line is split into three Text pieces in one Row so that only "定制师" takes
            // the gold color.
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                Text(
                    text = "为您匹配",
                    style = TravelAdvisorDialogUiSpec.headerTitleStyle(TravelAdvisorDialogUiSpec.colorTitle),
                )
                Text(
                    text = "定制师",
                    style = TravelAdvisorDialogUiSpec.headerTitleStyle(TravelAdvisorDialogUiSpec.colorGold),
                )
                Text(
                    text = "帮您规划！",
                    style = TravelAdvisorDialogUiSpec.headerTitleStyle(TravelAdvisorDialogUiSpec.colorTitle),
                )
            }
        }

        // The box is aligned to the top end and then shifted by animationEndOffset, and the
        // rectangle clip keeps the animation's drawing inside its box.
        Box(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .offset(x = TravelAdvisorDialogUiSpec.animationEndOffset)
                .width(TravelAdvisorDialogUiSpec.animationWidth)
                .height(TravelAdvisorDialogUiSpec.animationHeight)
                .clip(RectangleShape),
            contentAlignment = Alignment.TopStart,
        ) {
            CustomizeAdvisorAnimation(modifier = Modifier.fillMaxSize())
        }
    }
}

/**
 * customize.json 动画播放器，填满外层区域。
 */
@Composable
private fun CustomizeAdvisorAnimation(modifier: Modifier = Modifier) {
    // The JSON is read from compose resources and decoded as UTF-8, and composition stays null
    // until loading finishes.
    val composition by rememberLottieComposition {
        LottieCompositionSpec.JsonString(
            Res.readBytes("files/customize.json").decodeToString(),
        )
    }
    // With iterations = 1, the animation plays through once.
    val progress by animateLottieCompositionAsState(composition, iterations = 1)
    // Progress is passed as a lambda so the painter reads the current frame when it draws.
    val painter = rememberLottiePainter(
        composition = composition,
        progress = { progress },
    )
    Image(
        painter = painter,
        contentDescription = null, // 装饰动画，不承载信息
        modifier = modifier,
        contentScale = ContentScale.Fit,
    )
}

/**
 * 倒计时确认按钮上方的消息行。
 *
 * 功能：
 *   1. 按顺序从下向上播入第一段与第二段提示文本。
 *   2. 每段提示都由 h_advisor_message_icon 作为文字前置装饰。
 *
 * 参数：
 *   - text：要展示的消息内容，第二段由 TravelAdvisorDialogUiSpec.copyMessageGroup 生成。
 *   - delayMillis：当前消息开始动画前的等待时长。
 *   - modifier：消息行外层修饰，用于配置消息项之间的上下间距。
 *
 * 换句话说：第一段先轻微上移淡入表示正在接单，第二段再沿用同样动画推荐目的地。
 */
@Composable
private fun AdvisorSlideUpMessage(
    text: String,
    delayMillis: Int,
    modifier: Modifier = Modifier,
) {
    // 这里要把 dp 位移先转换成像素，再交给 graphicsLayer 驱动弹窗内消息入场。
    val density = LocalDensity.current
    // The offset must be in pixels for graphicsLayer; for example, a 10 dp distance at density 3.0
    // gives 30 px.
    val slideDistancePx = with(density) {
        TravelAdvisorDialogUiSpec.messageSlideDistance.toPx()
    }
    // It starts at the full slide distance, and a positive translationY shifts the row down before
    // it animates up to 0. Because remember has no key, a later density change does not reset the
    // start value.
    val translationYAnimatable = remember { Animatable(slideDistancePx) }
    // The row starts fully transparent, so it is invisible during the delay.
    val alphaAnimatable = remember { Animatable(0f) }

    // The effect is keyed on delayMillis, so a new delay restarts it and animateToAlways moves
    // both values from wherever they currently are.
    LaunchedEffect(delayMillis) {
        delay(delayMillis.toLong())
        // Launching the translation in a child coroutine lets it run alongside the alpha
        // animation; without it, the fade would wait for the slide to finish.
        launch {
            translationYAnimatable.animateToAlways(
                targetValue = 0f,
                animationSpec = tween(durationMillis = 600),
            )
        }
        alphaAnimatable.animateToAlways(
            targetValue = 1f,
            animationSpec = tween(
                durationMillis = 600,
            ),
        )
    }

    // The clip comes before graphicsLayer, so it works in the row's untranslated bounds and the
    // message appears to rise inside its own slot. Reading the animatables inside the layer block
    // updates drawing each frame without recomposing the row.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RectangleShape)
            .graphicsLayer {
                translationY = translationYAnimatable.value
                alpha = alphaAnimatable.value
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        AdvisorMessageStepIcon()
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            style = TravelAdvisorDialogUiSpec.messageTextStyle(),
        )
    }
}

/**
 * 弹窗消息行前置步骤图标，统一控制图标尺寸与右侧留白。
 */
@Composable
private fun AdvisorMessageStepIcon(
    modifier: Modifier = Modifier,
) {
    // Padding is applied before size, so the icon's footprint is its size plus the top and end
    // gaps, and FillBounds stretches the drawable to exactly that size.
    Image(
        painter = painterResource(Res.drawable.h_advisor_message_icon),
        contentDescription = null,
        modifier = modifier
            .padding(
                top = TravelAdvisorDialogUiSpec.messageIconTop,
                end = TravelAdvisorDialogUiSpec.messageIconEnd,
            )
            .size(TravelAdvisorDialogUiSpec.messageIconSize),
        contentScale = ContentScale.FillBounds,
    )
}
