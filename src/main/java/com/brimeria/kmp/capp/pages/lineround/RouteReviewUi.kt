/*
 * Holds one review's display strings: score stays text, tag may be absent and the avatar URL has a
 * default.
 */
package com.brimeria.kmp.capp.pages.lineround

data class RouteReviewUi(
    val score: String,
    val content: String,
    val userName: String,
    val meta: String,
    val tag: String? = null,
    val avatarUrl: String = "https://static.example/FvVpk-56VA",
)
