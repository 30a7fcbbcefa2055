/*
 * Action names for the capture trigger and its result broadcast, plus the notification channel id
 * and the capture folder name.
 */
@file:JvmName("HScreenCaptureServiceKt")

package com.cyverix.devkit.service

const val H_BROADCAST_ACTION_SCREEN_CAPTURE = "H_BROADCAST_ACTION_SCREEN_CAPTURE"

const val H_BROADCAST_ACTION_SCREEN_CAPTURE_RESULT = "H_BROADCAST_ACTION_SCREEN_CAPTURE_RESULT"

const val H_SCREEN_CAPTURE_CHANNEL_ID = "h_screen_capture"

const val H_FILE_CAPTURE_PARENT = "capture"
