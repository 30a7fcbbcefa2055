/*
 * Renders the chat message at a list index as a MessageBubble, for use as lazy list item content.
 */
package com.brimeria.kmp.capp.pages.ai

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class MessageItemContent(private val items: List<ChatMessage>) :
    @Composable LazyItemScope.(index: Int) -> Unit {
  @Composable
  override fun LazyItemScope.invoke(index: Int) {
    MessageBubble(message = items[index])
  }
}
