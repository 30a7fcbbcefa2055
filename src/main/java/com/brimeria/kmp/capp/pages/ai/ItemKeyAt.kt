/*
 * Maps a list index to the key of the chat message there.
 */
package com.brimeria.kmp.capp.pages.ai

class ItemKeyAt(
    private val key: (Any) -> Any,
    private val items: List<ChatMessage>,
) : (Int) -> Any {
  override fun invoke(index: Int): Any = key(items[index])
}
