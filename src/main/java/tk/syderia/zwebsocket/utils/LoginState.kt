package tk.syderia.zwebsocket.utils

import tk.syderia.zwebsocket.Hchat

/**
 * Whether a chat user has signed in on this device (Hchat.connect saved one with a uid).
 */
object LoginState {
  @JvmStatic
  fun isLoggedIn(): Boolean = !Hchat.UserInfo.loadFromPrefs(Hchat.appContext)?.uid.isNullOrEmpty()
}
