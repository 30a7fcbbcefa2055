package tk.syderia.zwebsocket.data

/**
 * One emoji: the tag written into the text (e.g. "[微笑]") and its picture.
 */
data class Emoji(val tag: String, val file: Int)
