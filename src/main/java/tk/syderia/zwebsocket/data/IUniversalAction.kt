package tk.syderia.zwebsocket.data

import android.content.Context
import tk.syderia.zwebsocket.data.entity.IMChatEntiry

/**
 * The host's handler of a card or image tap in the chat (action JSON, or the tapped image).
 */
interface IUniversalAction {
  fun doAction(context: Context?, chatMessage: IMChatEntiry?, title: String?, action: String?, extObj: Any?)
}
