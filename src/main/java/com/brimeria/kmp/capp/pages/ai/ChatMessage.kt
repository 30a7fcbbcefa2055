/*
 * Three sealed chat message variants, each holding only text, so when-matching can be exhaustive.
 */
package com.brimeria.kmp.capp.pages.ai

sealed interface ChatMessage {
    val text: String

    data class User(override val text: String) : ChatMessage
    data class Assistant(override val text: String) : ChatMessage
    data class System(override val text: String) : ChatMessage
}
