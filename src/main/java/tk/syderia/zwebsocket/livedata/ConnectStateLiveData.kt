/*
 * Process-wide observable holder of the socket ready state, created lazily on first getInstance
 * call so every screen observes the same instance.
 */
package tk.syderia.zwebsocket.livedata

import tk.syderia.zwebsocket.Hchat
import androidx.lifecycle.MutableLiveData

/**
 * [描述] 用来将链接socket 的链接状态全局，方便其他页面取用
 */
class ConnectStateLiveData : MutableLiveData<Hchat.READYSTATE>(){
    companion object {
        private val mInstance: ConnectStateLiveData by lazy { ConnectStateLiveData() }

        fun getInstance(): ConnectStateLiveData {
            return mInstance
        }
    }
}
