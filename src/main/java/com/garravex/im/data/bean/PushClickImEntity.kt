/*
 * Carries push click data as seven non-null fields, so every argument must be supplied.
 */
package com.garravex.im.data.bean

data class PushClickImEntity(
    val action: Int,
    val content: String,
    val sender: String,
    val nickname: String,
    val faceUrl: String,
    val chatType: Int,
    val version: Int,
)
