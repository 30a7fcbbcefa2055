package com.brimeria.kmp.capp.pages.car

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.animateIntOffsetAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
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
import androidx.compose.ui.unit.IntOffset
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp

/**
 * Outlined tag. The border is drawn before the padding, so the 8.hdp by 2.hdp padding sits inside
 * the 1.0.hdp stroke.
 */
@Composable
fun CarSubTagBorder(
    text: String,
) {
    Box(
        modifier = Modifier
            .border(
                BorderStroke(1.0.hdp, Color(0XFFDEDEDE)),
                RoundedCornerShape(4.hdp),
            )
            .padding(
                horizontal = 8.hdp,
                vertical = 2.hdp,
            ),
        contentAlignment = Alignment.TopStart
    ) {
        Text(
            text = text,
            color = Color(0XFF999999),
            fontSize = 20.hsp,
        )
    }
}

/**
 * Card that is the shared-bounds source for the choose-car transition. It has no content of its
 * own.
 */
@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
fun CarRequirementCard(
    sharedTransitionScope: SharedTransitionScope,
    animatedContentScope: AnimatedContentScope,
    onClick: () -> Unit,
) {
    // sharedBounds and rememberSharedContentState are members of SharedTransitionScope, so they
    // only resolve inside this block.
    with(sharedTransitionScope) {
        // The "choose-car-screen" key must match the key used on the other side of the transition,
        // or the bounds will not animate between them. clickable comes after sharedBounds, so the
        // click area follows the animated bounds.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .sharedBounds(
                    rememberSharedContentState("choose-car-screen"),
                    animatedContentScope,
                )
                .clickable { onClick() },
            shape = RoundedCornerShape(48.hdp),
            colors = CardDefaults.cardColors(containerColor = Color.White),
            elevation = CardDefaults.cardElevation(defaultElevation = 4.hdp),
        ) {
        }
    }
}

/**
 * All selections are held with remember, so they reset once this content leaves composition.
 */
@Composable
fun CarRequirementSheetContent(
    onDismiss: () -> Unit,
) {
    // 是否已展开
    var isOpen by remember { mutableStateOf(false) }
    var isChecked by remember { mutableStateOf(false) }
    var isSelected by remember { mutableStateOf(false) }

    // Each index points into the options list of its TextField. 0 selects the first entry, so
    // index1 starts at "12以下" and index2 and index3 start at "全部".
    var index1 by remember { mutableStateOf(0) }
    var index2 by remember { mutableStateOf(0) }
    var index3 by remember { mutableStateOf(0) }
    var index4 by remember { mutableStateOf(0) }

    // The 176.hdp top padding leaves the area above the card uncovered.
    Card(
        modifier = Modifier
            .padding(
                top = 176.hdp,
                start = 32.hdp,
                end = 32.hdp,
                bottom = 32.hdp,
            )
            .fillMaxWidth(),
        shape = RoundedCornerShape(48.hdp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.hdp),
    ) {

        // 输入框背景
        val fieldBackgroundModifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = 4.hdp,
            )
            .clip(RoundedCornerShape(8.hdp))
            .background(Color.LightGray)
        // 展开按钮背景
        val openButtonBackgroundModifier = Modifier
            .fillMaxWidth()
            .padding(top = 8.hdp, bottom = 16.hdp)
            .clip(RoundedCornerShape(50))
            .background(Color.LightGray)
            .clickable {
                // isOpen drives both DropdownLabel animations, so one tap flips the arrow and
                // slides the surface.
                isOpen = !isOpen
            }

        // The divider and the button row sit outside the 48.hdp padded column, so the divider
        // spans the card's full inner width.
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = 48.hdp,
                    ),
            ) {
                Column(
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier
                        .padding(vertical = 14.hdp)
                        .fillMaxWidth()
                ) {
                    // fieldBackgroundModifier is shared by all three fields. Padding comes before
                    // clip, so the 4.hdp side gap stays outside the grey rounded background.
                    TextField(
                        name = "预算范围（万元）",
                        index = index1,
                        options = listOf(
                            "12以下",
                            "12-16",
                            "16-20",
                            "20-30",
                            "30以上",
                        ),
                        modifier = fieldBackgroundModifier,
                        onValueChange = {
                            index1 = it
                        }
                    )
                    // This hint sits under the budget field only, in the same Column.
                    Text(
                        text = "2万元起，无上限",
                        color = Color(0XFF808080),
                        fontSize = 20.hsp,
                        modifier = Modifier.padding(vertical = 8.hdp)
                    )
                }
                // The fields in this group are spaced 14.hdp apart, which matches the vertical
                // padding around the budget group.
                Column(
                    verticalArrangement = Arrangement.spacedBy(14.hdp),
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier
                        .padding(
                            vertical = 14.hdp,
                        )
                        .fillMaxWidth()
                ) {
                    TextField(
                        name = "偏好的车型",
                        index = index2,
                        options = listOf(
                            "全部",
                            "SUV",
                            "轿车",
                            "MVP",
                            "皮卡",
                        ),
                        modifier = fieldBackgroundModifier,
                        onValueChange = {
                            index2 = it
                        }
                    )
                    TextField(
                        name = "动力类型",
                        index = index3,
                        options = listOf(
                            "全部",
                            "纯电动",
                            "增程式",
                            "混合动力",
                            "插电式混合动力",
                            "氢燃料电池电动",
                            "汽油",
                            "柴油",
                        ),
                        modifier = fieldBackgroundModifier,
                        onValueChange = {
                            index3 = it
                        }
                    )
                    Column(
                        horizontalAlignment = Alignment.Start,
                        verticalArrangement = Arrangement.spacedBy(12.hdp)
                    ) {
                        // Closing rotates the arrow from 180f to 0f over 300 ms with no delay.
                        // Over 400 ms the surface moves from IntOffset(0, 0) to IntOffset(1, -25).
                        // Because the two durations differ, the slide ends 100 ms after the
                        // rotation.
                        DropdownLabel(
                            triangleRotation = animateFloatAsState(
                                if (isOpen) 180f else 0f,
                                tween(300, 0)
                            ).value,
                            surface = animateIntOffsetAsState(
                                if (isOpen) IntOffset(0, 0) else IntOffset(1, -25),
                                tween(400)
                            ).value,
                            isOpen = isOpen,
                            modifier = openButtonBackgroundModifier
                        )
                        Text(
                            text = "请如实填写您的行驶城市和熟悉区域，方便我们向您推荐。您填写的信息不会被其它用户看到。",
                            color = Color(0XFF808080),
                            fontSize = 20.hsp,
                        )
                        Column(
                            verticalArrangement = Arrangement.spacedBy(8.hdp)
                        ) {
                            Row(
                                horizontalArrangement = Arrangement.spacedBy(16.hdp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                CheckBox(
                                    isChecked = isChecked,
                                    onCheckedChange = { isChecked = it }
                                )
                                Text(
                                    text = "我已阅读并同意",
                                    fontSize = 22.hsp,
                                    color = Color(0XFF555555),
                                )
                            }
                            Row(
                                modifier = Modifier.padding(start = 36.hdp),
                            ) {
                                AgreementText(
                                    text = "《隐私政策》",
                                )
                                AgreementText(
                                    text = "《服务协议》",
                                )
                            }
                        }
                    }
                }
            }
            HorizontalDivider(
                color = Color.Gray,
                modifier = Modifier.padding(
                    vertical = 14.hdp
                )
            )
            Row(
                horizontalArrangement = Arrangement.spacedBy(10.hdp),
                modifier = Modifier.padding(
                    horizontal = 16.hdp,
                    vertical = 14.hdp,
                )
            ) {
                // The button only calls onDismiss. The indices and isChecked are not passed to it.
                Button(
                    onClick = { onDismiss() },
                    shape = CircleShape,
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0XFF79C06E)),
                ) {
                    Text(text = "点击查看智能推荐车型")
                }
            }
        }
    }
}
