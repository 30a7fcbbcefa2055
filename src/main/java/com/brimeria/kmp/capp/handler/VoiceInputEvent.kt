package com.brimeria.kmp.capp.handler

/**
 * APP 语音原生层上抛给 shared 的语音事件，统一为 type/data/message。
 */
data class VoiceInputEvent(
    val type: String,
    val data: String,
    val message: String,
)
