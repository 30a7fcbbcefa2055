package core

import android.content.Context
import android.net.ConnectivityManager
import tk.syderia.zwebsocket.Hchat

/**
 * Whether the device has a connected network (false before Hchat.init).
 */
object NetworkUtils {
  @JvmStatic
  @Suppress("DEPRECATION")
  fun isAvailable(): Boolean {
    val manager = Hchat.appContext?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
      ?: return false
    return manager.activeNetworkInfo?.isConnected == true
  }
}
