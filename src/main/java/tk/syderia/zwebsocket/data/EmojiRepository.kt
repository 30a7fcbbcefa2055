/*
 * Serves the fixed emoji list to the input panel in pages of 23 and finds an emoji by its tag.
 */
package tk.syderia.zwebsocket.data

import tk.syderia.zwebsocket.R

/**
 * The emoji set of the chat input, in pages of 23 (the page adds its delete cell).
 */
object EmojiRepository {
  private const val PAGE_SIZE = 23

  private val all = listOf(
    Emoji("[微笑]", R.drawable.hchat_emoji_smile),
    Emoji("[大笑]", R.drawable.hchat_emoji_laugh),
    Emoji("[难过]", R.drawable.hchat_emoji_sad),
    Emoji("[生气]", R.drawable.hchat_emoji_angry),
    Emoji("[惊讶]", R.drawable.hchat_emoji_surprise),
    Emoji("[爱心]", R.drawable.hchat_emoji_heart),
    Emoji("[赞]", R.drawable.hchat_emoji_like),
    Emoji("[OK]", R.drawable.hchat_emoji_ok),
  )

  /**
   * Rounds up: 8 emojis give (8 + 22) / 23 = 1 page.
   */
  @JvmStatic
  fun pageCount(): Int = (all.size + PAGE_SIZE - 1) / PAGE_SIZE

  /**
   * Page 0 copies items 0 to 7; changing the copy leaves the list untouched.
   */
  @JvmStatic
  fun emojisForPage(page: Int): MutableList<Emoji> =
    all.subList(page * PAGE_SIZE, minOf(all.size, (page + 1) * PAGE_SIZE)).toMutableList()

  @JvmStatic
  fun find(tag: String): Emoji? = all.firstOrNull { it.tag == tag }
}
