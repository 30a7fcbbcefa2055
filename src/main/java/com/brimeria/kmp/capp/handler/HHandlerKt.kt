@file:JvmName("HHandlerKt")

package com.brimeria.kmp.capp.handler

import kotlin.jvm.JvmName

/**
 * 语音输入动作名。
 */
const val VOICE_ACTION_START: String = "start"
const val VOICE_ACTION_END: String = "end"

/**
 * APP ↔ shared 语音回调的公共字段 [VoiceInputEvent.type] 允许值。
 */
const val VOICE_EVENT_STARTED: String = "started"
/**
 * Only these exact, case-sensitive type strings pass reportVoiceEvent. Others are rejected.
 */
const val VOICE_EVENT_PARTIAL: String = "partial"
const val VOICE_EVENT_RMS: String = "rms"
const val VOICE_EVENT_STOPPED: String = "stopped"
const val VOICE_EVENT_ERROR: String = "error"
const val VOICE_EVENT_SENTENCE: String = "sentence"
