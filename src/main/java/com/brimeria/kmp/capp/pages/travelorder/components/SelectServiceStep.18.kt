package com.brimeria.kmp.capp.pages.travelorder.components

import cn.dalneza.kmp.base.widget.HToast
import com.brimeria.kmp.capp.handler.HHandler

// Toggles voice input: while listening, merges the pending partial result into the final text
// and stops recognition; otherwise seeds the final text from the current input and starts it.
private fun handleVoicePress(
    isListening: Boolean,
    currentText: String,
    finalText: String,
    partialText: String,
    onFinalTextChanged: (String) -> Unit,
    onPartialTextChanged: (String) -> Unit,
    onListeningChanged: (Boolean) -> Unit,
    onSubmit: (String) -> Unit
) {
    val voicePressed = HHandler.voicePressed
    if (voicePressed == null) {
        HToast.show("当前环境暂不支持语音输入")
        return
    }

    if (isListening) {
        if (partialText.isNotEmpty()) {
            // Capped at 300 characters: 250 final plus 80 partial keeps only the first 300.
            val mergedText = (finalText + partialText).take(300)
            onFinalTextChanged(mergedText)
            onPartialTextChanged("")
            onSubmit(mergedText)
        }
        // Cleared before sending end, so a failed stop still leaves the UI idle.
        onListeningChanged(false)
        runCatching { voicePressed.invoke("end") }.onFailure {
            HToast.show("语音识别停止失败")
        }
        return
    }

    onFinalTextChanged(currentText.take(300))
    onPartialTextChanged("")
    onListeningChanged(true)
    runCatching { voicePressed.invoke("start") }.onFailure {
        // Rolls back the listening flag set above, so a failed start doesn't leave the UI
        // listening.
        onListeningChanged(false)
        HToast.show("语音识别启动失败")
    }
}
