/*
 * Dispose hook for a composition effect: if recording is still flagged when the effect leaves, it
 * sends "end" to the voice handler, ignoring any exception.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.State

import com.brimeria.kmp.capp.handler.HHandler

class VoiceRecordingDisposer(
private val latestVoiceRecording: State<Boolean>,
        ) : DisposableEffectResult {
        override fun dispose() {
            if (latestVoiceRecording.value) {
                runCatching { HHandler.voicePressed?.invoke("end") }
            }
        }
    }
