package tk.syderia.zwebsocket.utils

import androidx.core.content.FileProvider

/**
 * [描述] 自定义 FileProvider
 */
class HChatProvider : FileProvider() {
}
