package core

import android.util.Log

/**
 * The chat module's log (tag Hchat).
 */
object AppLogger {
  private const val TAG = "Hchat"

  @JvmStatic
  fun log(msg: String?) {
    Log.d(TAG, msg ?: "null")
  }

  @JvmStatic
  fun error(msg: String?, e: Throwable?) {
    Log.e(TAG, msg ?: "null", e)
  }
}
