/*
 * Maps a list index to the content type of the chat message there.
 */
package com.brimeria.kmp.capp.pages.ai

class ItemContentTypeAt(
    private val contentType: (Any) -> Any?,
    private val items: List<ChatMessage>,
) : (Int) -> Any? {
  override fun invoke(index: Int): Any? = contentType(items[index])
}
