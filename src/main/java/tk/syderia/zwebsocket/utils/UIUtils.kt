/*
 * Converts dp to pixels and caches the screen width, screen height, status bar height and content
 * height, read from the app context's display metrics. initMetrics skips its work only once all
 * four cached values are positive, so any zero result makes it recompute on every call.
 */
package tk.syderia.zwebsocket.utils

import android.app.Activity
import android.graphics.Rect
import android.util.DisplayMetrics
import android.util.TypedValue
import tk.syderia.zwebsocket.Hchat

/**
 * [描述] UI 工具类
 */
object UIUtils {
  /**
   * 屏幕宽度
   */
  private var screenWidth = 0

  /**
   * 屏幕高度
   */
  private var screenHeight = 0

  /**
   * 内容视图高度
   */
  private var contentHeight = 0

  /**
   * 状态栏高度
   */
  private var statusBarHeight = 0

  /**
   * dp转化为像素
   */
  @JvmStatic
  fun dpToPx(dpValue: Float): Int {
    val metrics: DisplayMetrics? = Hchat.getContext()?.resources?.displayMetrics
    // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 24.6 px becomes 25.
    return (TypedValue.applyDimension(
      TypedValue.COMPLEX_UNIT_DIP,
      dpValue,
      metrics
    ) + 0.5f).toInt()
  }

  /**
   * 获取屏幕宽度
   *
   * @return 屏幕宽度
   */
  fun getScreenWidth(): Int {
    // Passing null makes the status bar height fall back to 25 dp, so the cache can be filled
    // without an activity.
    initMetrics(null)
    return screenWidth
  }

  /**
   * 获取状态栏高度
   *
   * @return 状态栏高度
   */

  fun getStatusBarHeight(activity: Activity?): Int {
    if (null == activity) return dpToPx(25f)
    var statusBarHeight = 0
    val rect = Rect()
    // The top edge of the visible display frame is taken as the status bar height. A zero top
    // sends the lookup to the system dimension resource, and a reflection failure falls back to 25
    // dp.
    activity.window.decorView.getWindowVisibleDisplayFrame(rect)
    statusBarHeight = rect.top
    if (statusBarHeight == 0) {
      try {
        val c = Class.forName("com.android.internal.R\$dimen")
        val o = c.newInstance()
        val field = c.getField("status_bar_height")
        val x = field.get(o).toString().toInt()
        return Hchat.getContext()?.resources?.getDimensionPixelSize(x) ?: return 0
      } catch (e: Exception) {
        return dpToPx(25f)
      }
    } else {
      return statusBarHeight
    }
  }

  /**
   * 初始化尺度
   *
   * @param activity activity
   */
  fun initMetrics(activity: Activity?) {
    if (screenHeight > 0 && screenWidth > 0 && statusBarHeight > 0 && contentHeight > 0) {
      return
    }
    val metrics: DisplayMetrics? = Hchat.getContext()?.resources?.displayMetrics
    screenWidth = metrics?.widthPixels ?: 0
    screenHeight = metrics?.heightPixels ?: 0
    statusBarHeight = getStatusBarHeight(activity)
    // Content height is the full screen height minus the status bar height.
    contentHeight = (metrics?.heightPixels ?: 0) - statusBarHeight
  }
}
