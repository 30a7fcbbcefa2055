/*
 * Keeps committed sentence text apart from the live partial result; partial and sentence events
 * count only while recording is flagged, and every change pushes the shown text through the latest
 * callback.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import cn.dalneza.kmp.base.widget.HToast

import com.brimeria.kmp.capp.handler.VoiceInputEvent

import kotlinx.coroutines.flow.FlowCollector

// Merges voice recognition events into the demand text, capped at 300 characters.
internal class VoiceInputCollector(
    private val latestOnTextChange: State<(String) -> Unit>,
    private val isVoiceRecording: MutableState<Boolean>,
    private val voiceCommittedText: MutableState<String>,
    private val voicePartialText: MutableState<String>,
    ) : FlowCollector<VoiceInputEvent> {
    override suspend fun emit(value: VoiceInputEvent) {
        when (value.type) {
            "started" -> isVoiceRecording.value = true
            "partial" -> {
                if (isVoiceRecording.value) {
                    // The partial gets only the room committed text leaves: 290 committed chars
                    // allow 10, and 300 or more allow none.
                    val partialMax = (300 - voiceCommittedText.value.length).coerceAtLeast(0)
                    voicePartialText.value = value.data.take(partialMax)
                    latestOnTextChange.value((voiceCommittedText.value + voicePartialText.value).take(300))
                }
            }
            "sentence" -> {
                if (isVoiceRecording.value) {
                    // A finished sentence is trimmed and committed, and the partial it replaces is
                    // cleared.
                    voiceCommittedText.value = (voiceCommittedText.value + value.data.trim()).take(300)
                    voicePartialText.value = ""
                    latestOnTextChange.value(voiceCommittedText.value)
                }
            }
            "stopped" -> {
                // On stop a pending partial is committed, so text shown mid-sentence stays;
                // recording ends either way.
                if (voicePartialText.value.isNotEmpty()) {
                    voiceCommittedText.value = (voiceCommittedText.value + voicePartialText.value)
                        .take(300)
                    voicePartialText.value = ""
                    latestOnTextChange.value(voiceCommittedText.value)
                }
                isVoiceRecording.value = false
            }
            "error" -> {
                // On error the partial is dropped and the field falls back to committed text; a
                // blank message uses a default toast.
                voicePartialText.value = ""
                latestOnTextChange.value(voiceCommittedText.value)
                isVoiceRecording.value = false
                HToast.show(value.message.ifBlank { "语音识别启动失败" })
            }
            else -> Unit
        }
    }
}
