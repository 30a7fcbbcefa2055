/*
 * Lazily created, process-wide holder of nullable callback slots that other code assigns and
 * reads, plus the phone-click listener contract. From Kotlin the single instance is reached
 * through instance, and from Java through instanceOf or the static getInstance.
 */
package tk.syderia.zwebsocket.utils

import androidx.fragment.app.FragmentManager
import tk.syderia.zwebsocket.data.IUniversalAction
import tk.syderia.zwebsocket.data.quickinput.IQuickAddMarker
import tk.syderia.zwebsocket.data.quickinput.IQuickNotification

/**
 * [描述] 消息帮助类构造一些全局便于使用的方法
 */
class MessageHelper {

  companion object {
    @get:JvmName("instanceOf")
    val instance: MessageHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
      MessageHelper()
    }

    @JvmStatic
    fun getInstance(): MessageHelper = instance
  }

  var universalAction: IUniversalAction? = null

  var quickAddMarker: IQuickAddMarker? = null

  var quickNotification: IQuickNotification? = null

  var phoneClickListener: PhoneClickListener? = null

  interface PhoneClickListener{
    fun onClickPhone(fragmentManager: FragmentManager)
  }
}
