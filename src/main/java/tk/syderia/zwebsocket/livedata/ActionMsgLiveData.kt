/*
 * Process-wide observable holder for the latest action message bean, created lazily on first
 * access under a lock.
 */
package tk.syderia.zwebsocket.livedata

import tk.syderia.zwebsocket.bean.res.ResActionMsgBean
import androidx.lifecycle.MutableLiveData

/**
 * [描述] 操作消息数据
 */
class ActionMsgLiveData : MutableLiveData<ResActionMsgBean>() {

  companion object {
    val instance: ActionMsgLiveData by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
      ActionMsgLiveData()
    }
  }

}
