/*
 * Renders a card where the user picks demand tags and types or dictates extra text. The caller
 * owns both the text and the tag selection: it passes them in as `moreText` and `selectedTags`,
 * and gets changes back through `onTextChange` and `onToggleTag`. Voice input keeps a copy of the
 * text taken when recording starts. It then sends that copy and the latest recognised phrase to
 * `appendVoiceTextToDemand` on every voice event. Events come from `HHandler.voiceEvents`, which
 * is collected once for the card's lifetime. Recording is started and stopped through
 * `HHandler.startVoiceInput` and `stopVoiceInput`, and the local recording flag turns on only when
 * a Start event arrives.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.tripplan.model.DemandTag
import com.brimeria.kmp.capp.handler.HHandler
import com.brimeria.kmp.capp.handler.VoiceInputEvent
import org.jetbrains.compose.resources.painterResource

// The "more demand" card: selectable demand tags, a free-text input and a voice input toggle
// fed by the voice events of HHandler.
@Composable
fun MoreDemandCard(
    tags: List<DemandTag>,
    selectedTags: List<DemandTag>,
    moreText: String,
    modifier: Modifier = Modifier,
    shadowElevation: Dp = travelOrderCardShadowElevation,
    isFocused: Boolean = false,
    onFocusChange: (Boolean) -> Unit = {},
    onTextFieldFocusChange: (Boolean) -> Unit = {},
    onToggleTag: (DemandTag) -> Unit = {},
    onTextChange: (String) -> Unit = {},
    onShowFaq: () -> Unit = {},
) {
    val inputFocusRequester = remember { FocusRequester() }
    var isVoiceRecording by remember { mutableStateOf(false) }
    // The text as it was when the microphone was tapped to start. It is set nowhere else, so every
    // result of one recording session is combined with the same base, and dictation extends
    // whatever was typed before.
    var voiceCommittedText by remember { mutableStateOf("") }
    // The latest recognised text of the current session. It is cleared both when the tap starts
    // recording and when the Start event arrives, so text from an earlier session cannot leak into
    // a new one.
    var voicePartialText by remember { mutableStateOf("") }
    // The collector and `onDispose` are created once, so they read these holders instead of the
    // values captured at first composition. Without them, a recomposition with a new
    // `onTextChange` would leave the collector calling the old one.
    val latestOnTextChange by rememberUpdatedState(onTextChange)
    val latestIsVoiceRecording by rememberUpdatedState(isVoiceRecording)

    // Keyed on `Unit`, so collection starts once, is not restarted on recomposition, and is
    // cancelled when the card leaves the composition.
    LaunchedEffect(Unit) {
        HHandler.voiceEvents.collect { event ->
            when (event) {
                // Recording turns on here, on the handler's signal, not on the tap itself. Partial
                // results that arrive before Start are therefore dropped by the guard below.
                VoiceInputEvent.Start -> {
                    isVoiceRecording = true
                    voicePartialText = ""
                }
                is VoiceInputEvent.PartialResult -> {
                    // Partial results that come after a stop (by tap or by error) are ignored.
                    // Example: with the base "quiet room", the partial "near lift" sends
                    // `appendVoiceTextToDemand("quiet room", "near lift")`. A later partial "near
                    // lift please" is again combined with "quiet room", not with the previous
                    // output.
                    if (isVoiceRecording) {
                        voicePartialText = event.text
                        latestOnTextChange(appendVoiceTextToDemand(voiceCommittedText, voicePartialText))
                    }
                }
                is VoiceInputEvent.Result -> {
                    // This branch has no recording check, so a final Result is applied even when
                    // the tap already cleared the flag. It also ends the session.
                    voicePartialText = event.text
                    isVoiceRecording = false
                    latestOnTextChange(appendVoiceTextToDemand(voiceCommittedText, event.text))
                }
                is VoiceInputEvent.Error -> {
                    // On error, what was heard so far is kept. A blank partial leaves the caller's
                    // text untouched.
                    isVoiceRecording = false
                    if (voicePartialText.isNotBlank()) {
                        latestOnTextChange(appendVoiceTextToDemand(voiceCommittedText, voicePartialText))
                    }
                }
            }
        }
    }

    // Stops a running recording when the card leaves the composition.
    DisposableEffect(Unit) {
        onDispose {
            // Reads the updated-state holder, because the `onDispose` lambda was built in the
            // first composition and would otherwise always see `false`.
            if (latestIsVoiceRecording) {
                HHandler.stopVoiceInput()
            }
        }
    }

    val toggleMicrophone = moreDemand@{
        // Stopping clears the flag at once instead of waiting for an event, and pushes any
        // non-blank partial text to the caller.
        if (isVoiceRecording) {
            HHandler.stopVoiceInput()
            isVoiceRecording = false
            if (voicePartialText.isNotBlank()) {
                latestOnTextChange(appendVoiceTextToDemand(voiceCommittedText, voicePartialText))
            }
        } else {
            // Starting only requests recording. The flag stays false until `VoiceInputEvent.Start`
            // arrives, so the icon tint changes only after the handler confirms.
            voicePartialText = ""
            voiceCommittedText = moreText
            HHandler.startVoiceInput()
        }
    }
    // When `shadowElevation` is positive, the shadow comes from `travelOrderCssShadow`. The
    // Surface's own elevation is fixed at 0, so only that one shadow is drawn.
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .then(if (shadowElevation > 0.hdp) Modifier.travelOrderCssShadow() else Modifier),
        shape = travelOrderCardShape,
        color = travelOrderCardBackground,
        border = travelOrderCardBorder,
        shadowElevation = 0.hdp,
    ) {
        Column(
            modifier = Modifier.padding(
                start = travelOrderCardHorizontalPadding,
                end = travelOrderCardHorizontalPadding,
                top = travelOrderCardVerticalPadding,
                bottom = travelOrderCardContentPadding,
            ),
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The whole title row is one click target for the FAQ. Its semantics give it the
                // button role and the FAQ label, so it is announced as a single button.
                Row(
                    modifier = Modifier
                        .clickable(onClick = onShowFaq)
                        .semantics {
                            // The description reuses the same label string shown in the visible
                            // link text below.
                            contentDescription = Strings.selectServiceDemandFaqTags(1)
                            role = Role.Button
                        },
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(6.hdp),
                ) {
                    HText(
                        text = Strings.selectServiceLabels()[0],
                        style = ThemeTokens.typo.bodyHugDefaultMediumM,
                        color = ThemeTokens.color.textDefault,
                    )
                    Box(
                        modifier = Modifier.width(2.hdp),
                        contentAlignment = Alignment.CenterStart,
                    ) {
                        HText(
                            text = "／",
                            style = ThemeTokens.typo.bodyHugDefaultMediumM,
                            color = ThemeTokens.color.textDefault,
                        )
                    }
                    HText(
                        text = Strings.selectServiceDemandFaqTags(1),
                        style = ThemeTokens.typo.bodyHugXsMediumM.copy(fontWeight = FontWeight.Normal),
                        color = ThemeTokens.color.primary,
                        modifier = Modifier.then(Modifier.padding(horizontal = 0.hdp, vertical = 0.hdp)),
                    )
                }
            }
            Spacer(modifier = Modifier.height(16.hdp))
            // Each tag is rendered as a row holding a chip, an optional priority badge and its
            // description.
            Column(verticalArrangement = Arrangement.spacedBy(12.hdp)) {
                tags.forEach { tag ->
                    val isSelected = selectedTags.any { it.tag == tag.tag }
                    val tagBg = if (isSelected) {
                        ThemeTokens.color.tagSelectedHugFill
                    } else {
                        ThemeTokens.color.fillCardDefault
                    }
                    Row(verticalAlignment = Alignment.Top) {
                        // The border uses the fill colour when selected, so the chip appears
                        // solid; unselected chips keep a visible outline.
                        Box(
                            modifier = Modifier
                                .clip(ThemeTokens.shape.roundHugSM)
                                .background(tagBg)
                                .border(1.hdp, if (isSelected) ThemeTokens.color.tagSelectedHugFill else ThemeTokens.color.orangeOcOrange0, ThemeTokens.shape.roundHugSM)
                                .clickable { onToggleTag(tag) }
                                .padding(horizontal = 8.hdp, vertical = 4.hdp),
                        ) {
                            HText(
                                text = tag.tag,
                                style = ThemeTokens.typo.bodyHugSMediumM.copy(
                                    fontWeight = if (isSelected) FontWeight.Medium else FontWeight.Normal,
                                ),
                                color = if (isSelected) ThemeTokens.color.tagSelectedHugBorder else ThemeTokens.color.orangeOcOrange1,
                            )
                        }
                        Spacer(modifier = Modifier.width(6.hdp))
                        // Alert tags get an extra 6 spacer plus the badge. The gap before the
                        // badge is therefore 12, and the gap before the description is 6.
                        if (tag.alert) {
                            Spacer(modifier = Modifier.width(6.hdp))
                            val alertBg = ThemeTokens.color.tagAlertHugBorder
                            Box(
                                modifier = Modifier
                                    .clip(RoundedCornerShape(12.hdp))
                                    .background(alertBg.copy(alpha = 0.2f), shape = RoundedCornerShape(12.hdp))
                                    .border(0.5.hdp, color = alertBg, shape = RoundedCornerShape(12.hdp))
                                    .padding(horizontal = 8.hdp, vertical = 2.hdp),
                            ) {
                                HText(text = Strings.asapHighPriority, style = ThemeTokens.typo.bodyHugXsMediumM, color = alertBg)
                            }
                        }
                        Spacer(modifier = Modifier.width(6.hdp))
                        // The description takes the remaining width (weight 1), so long text wraps
                        // instead of pushing the row wider.
                        HText(text = tag.desc, style = ThemeTokens.typo.bodyHugDefaultMediumM, color = ThemeTokens.color.textDefault, modifier = Modifier.weight(1f))
                    }
                }
            }
            // The outline follows the `isFocused` parameter, not the field's own state. It changes
            // only if the caller feeds the value back from `onFocusChange`.
            val strokeColor = if (isFocused) ThemeTokens.color.primary else ThemeTokens.color.outlineDefault
            Spacer(modifier = Modifier.height(17.hdp))
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(ThemeTokens.shape.roundHugL)
                    .background(travelOrderInputBackground, shape = travelOrderMoreInputShape)
                    .border(1.hdp, color = strokeColor, shape = travelOrderMoreInputShape)
                    .padding(horizontal = 16.hdp, vertical = 12.hdp),
                verticalArrangement = Arrangement.Center,
            ) {
                Box(modifier = Modifier.fillMaxWidth().padding(bottom = 8.hdp, end = 45.hdp)) {
                    HTextField(
                        modifier = Modifier.focusRequester(inputFocusRequester).onFocusChanged { state ->
                            onFocusChange(state.isFocused)
                            onTextFieldFocusChange(state.isFocused)
                        },
                        value = moreText,
                        onValueChange = onTextChange,
                        placeholder = {
                            HText(text = Strings.selectServiceMorePlaceholder, color = ThemeTokens.color.textPlaceholder)
                        },
                        multiline = true,
                        minHeight = 0.hdp,
                    )
                    // A 1-unit divider drawn over the bottom of the text box, inset by 4 on each
                    // side.
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.BottomCenter)
                            .padding(horizontal = 4.hdp)
                            .height(1.hdp)
                            .background(
                                ThemeTokens.color.fillDivider,
                                shape = RoundedCornerShape(1.hdp),
                            ),
                    )
                }
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Box(
                        modifier = Modifier.height(20.hdp),
                    ) {
                        RequestProgress(
                            modifier = Modifier,
                            visible = false,
                            color = ThemeTokens.color.textSecondary,
                            duration = 1000,
                            delay = 0,
                            progressHeight = 2.hdp,
                        )
                    }
                    // The weighted spacer pushes the microphone icon to the far right of the row.
                    Spacer(modifier = Modifier.weight(1f))
                    Icon(
                        painter = painterResource(Res.drawable.voice),
                        contentDescription = Strings.selectServiceVoiceInput,
                        tint = if (isVoiceRecording) {
                            ThemeTokens.color.accentStrong
                        } else {
                            ThemeTokens.color.textSecondary
                        },
                        modifier = Modifier
                            .size(16.hdp)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = toggleMicrophone,
                            ),
                    )
                }
            }
        }
    }
}
