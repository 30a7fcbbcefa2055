package tk.syderia.zwebsocket.livedata

import tk.syderia.zwebsocket.bean.res.ResActionMsgBean
import u0.u_2

/**
 * [描述] 操作消息数据
 */
class ActionMsgLiveData : u_2<ResActionMsgBean>() {

  companion object {
    /**
     * One shared instance, created on first access under a lock.
     */
    val instance: ActionMsgLiveData by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
      ActionMsgLiveData()
    }
  }

}
