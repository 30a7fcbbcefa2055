package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import cn.dalneza.kmp.base.ext.noRippleClickable
import cn.dalneza.kmp.base.platform.rememberKeyboardVisible
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp
import coil3.compose.AsyncImage
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// The MoreDemandStoryCard composable draws the free-text input card with its example carousel and voice button.
@Composable
private fun MoreDemandStoryCard(
    text: String,
    isFocused: Boolean,
    isVoiceRecording: Boolean,
    focusRequester: FocusRequester,
    onFocusChange: (Boolean) -> Unit,
    onTextFieldFocusChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    onTextChange: (String) -> Unit = {},
    onVoicePressed: () -> Unit = {},
) {
    val coroutineScope = rememberCoroutineScope()
    val pagerState = rememberPagerState(pageCount = { defaultMoreDemandExamples.size })
    val voiceInteractionSource = remember { MutableInteractionSource() }
    val isVoicePressed by voiceInteractionSource.collectIsPressedAsState()
    var hasBeenFocused by remember { mutableStateOf(false) }
    var fieldKeyboardWasVisible by remember { mutableStateOf(false) }
    val keyboardVisible = rememberKeyboardVisible()
    val focusManager = LocalFocusManager.current

    // 自动轮播：每 4 秒切换一页；有输入或聚焦时停止。
    LaunchedEffect(text.isEmpty(), isFocused) {
        // The effect is keyed on text.isEmpty() rather than on text, so typing does not restart
        // it. Only an empty/non-empty switch or a focus change cancels the loop. Returning early
        // leaves the carousel stopped until both keys allow it again.
        if (text.isNotEmpty() || isFocused) return@LaunchedEffect

        while (true) {
            delay(4000)
            // Wraps to the first page after the last one, e.g. with 3 examples page 2 goes to page
            // 0.
            val nextPage = (pagerState.currentPage + 1) % defaultMoreDemandExamples.size
            pagerState.animateScrollToPage(nextPage)
        }
    }

    LaunchedEffect(isFocused) {
        if (isFocused) {
            // Any exception from requestFocus is swallowed, for example one thrown when the
            // requester is not yet attached to the field. The card stays on screen either way.
            try {
                focusRequester.requestFocus()
            } catch (_: Exception) {
            }
        } else {
            // Resetting here means the next focus gain counts as a new entry into input mode.
            hasBeenFocused = false
        }
    }

    // 进入输入态后，键盘真实收起才退出输入态。
    LaunchedEffect(hasBeenFocused, keyboardVisible, isFocused) {
        if (isFocused) {
            fieldKeyboardWasVisible = false
            return@LaunchedEffect
        }
        if (!hasBeenFocused) {
            fieldKeyboardWasVisible = false
            return@LaunchedEffect
        }

        if (keyboardVisible) {
            fieldKeyboardWasVisible = true
        } else if (fieldKeyboardWasVisible) {
            fieldKeyboardWasVisible = false
            // force = true clears focus even if the focused node would refuse to give it up.
            focusManager.clearFocus(force = true)
        }
    }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .height(352.hdp)
            .clip(RoundedCornerShape(24.hdp))
            .border(
                border = BorderStroke(
                    width = 2.hdp,
                    color = if (isFocused) Color(0xFF1A1A1A) else Color(0xFFE1E6EF),
                ),
                shape = RoundedCornerShape(24.hdp),
            )
            .background(Color.White)
            .padding(32.hdp)
            .then(
                if (!isFocused) {
                    // The whole card acts as a tap target only while unfocused. Once focused,
                    // touches go to the text field.
                    Modifier.noRippleClickable {
                        onFocusChange(true)
                    }
                } else {
                    Modifier
                },
            ),
    ) {
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
        ) {
            val inputTextStyle = TextStyle(
                color = Color(0xFF1A1A1A),
                fontSize = 28.hsp,
                lineHeight = 42.hsp,
            )

            BasicTextField(
                value = text,
                onValueChange = { onTextChange(it.take(300)) },
                modifier = Modifier
                    .fillMaxSize()
                    .focusRequester(focusRequester)
                    .onFocusChanged {
                        if (it.isFocused) {
                            onTextFieldFocusChange(true)
                            // Focus loss is only reported after the field has held focus at least
                            // once. This keeps the initial unfocused state from calling
                            // onFocusChange(false).
                            if (!hasBeenFocused) {
                                hasBeenFocused = true
                            }
                        } else if (hasBeenFocused) {
                            onFocusChange(false)
                        }
                    },
                readOnly = false,
                textStyle = inputTextStyle,
                singleLine = false,
                decorationBox = { innerTextField ->
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        // The placeholder shows only when the field is empty and focused. When it
                        // is empty and unfocused, the carousel overlay is shown instead.
                        if (text.isEmpty() && isFocused) {
                            Text(
                                text = "请输入你的其他需求...",
                                color = Color(0xFFCECECF),
                                fontSize = 28.hsp,
                                lineHeight = 42.hsp,
                            )
                        }
                        innerTextField()
                    }
                },
            )

            // The overlay has an opaque white background, so it hides the empty text field
            // underneath. It disappears as soon as there is text or focus.
            if (text.isEmpty() && !isFocused) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.White),
                ) {
                    HorizontalPager(
                        state = pagerState,
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth(),
                        verticalAlignment = Alignment.Top,
                    ) { page ->
                        MoreDemandExampleCard()
                    }

                    Row(
                        modifier = Modifier
                            .padding(vertical = 16.hdp)
                            .align(Alignment.Start),
                        horizontalArrangement = Arrangement.spacedBy(10.hdp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // There is one indicator per example. It is highlighted when it matches
                        // the pager's current page.
                        repeat(defaultMoreDemandExamples.size) { index ->
                            val isSelected = pagerState.currentPage == index
                            Box(
                                modifier = Modifier
                                    .size(width = 15.0.hdp, height = 6.hdp)
                                    .clip(RoundedCornerShape(6.hdp))
                                    .background(
                                        if (isSelected) Color(0xFF444444) else Color(0x26444444),
                                    )
                                    .noRippleClickable {
                                        // animateScrollToPage suspends, so it runs in the
                                        // composition-scoped coroutine. That coroutine is
                                        // cancelled when the card leaves composition.
                                        coroutineScope.launch {
                                            pagerState.animateScrollToPage(index)
                                        }
                                    },
                            )
                        }
                    }
                }
            }
        }

        Spacer(Modifier.height(16.hdp))

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The count includes whitespace. The counter turns red only once the text has a
            // non-blank character.
            Text(
                "${text.length}/300",
                color = if (text.isNotBlank()) Color(0xFFFF4E5A) else Color(0xFF999999),
                fontSize = 24.hsp,
                lineHeight = 32.hsp,
            )

            Spacer(Modifier.weight(1f))

            Row(
                modifier = Modifier
                    .height(64.hdp)
                    .clip(RoundedCornerShape(36.hdp))
                    .background(if (isVoiceRecording) Color(0xFFFF4E5A) else Color(0xFFF5F7F8))
                    .clickable(
                        interactionSource = voiceInteractionSource,
                        indication = null,
                        onClick = onVoicePressed,
                    )
                    .padding(horizontal = 24.hdp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Box(
                    modifier = Modifier.size(40.hdp),
                    contentAlignment = Alignment.Center,
                ) {
                    // 按下或录音时显示高亮的语音图标
                    val voiceIconUrl = if (isVoicePressed || isVoiceRecording) {
                        "https://static.example/select-service-icons/voice-input-active.png"
                    } else {
                        "https://static.example/select-service-icons/voice-input.png"
                    }
                    // requiredSize ignores the 40-unit box's constraints, so the 52-unit icon is
                    // centered and overflows the box on every side.
                    AsyncImage(
                        model = voiceIconUrl,
                        contentDescription = null,
                        modifier = Modifier.requiredSize(52.hdp),
                        contentScale = ContentScale.Fit,
                        filterQuality = FilterQuality.High,
                    )
                }
                Spacer(Modifier.width(8.hdp))
                Text(
                    text = if (isVoiceRecording) "点击暂停" else "语音输入",
                    color = if (isVoiceRecording) Color.White else Color(0xFF1A1A1A),
                    fontSize = 24.hsp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 32.hsp,
                )
            }
        }
    }
}
