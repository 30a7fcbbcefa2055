/*
 * Holds the bean shown by NotificationDialog in a LiveData created on first read, and posts each
 * bean taken from intent extras.
 */
package com.evnevex.custom.business.notification

import android.os.Bundle
import tk.syderia.zwebsocket.bean.res.ResNotificationBean
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData

class NotificationViewModel : ViewModel(){

    private var notificationLiveData: MutableLiveData<ResNotificationBean>? = null
    val data: MutableLiveData<ResNotificationBean>
        get() {
            if (notificationLiveData == null) {
                notificationLiveData = MutableLiveData()
            }
            return notificationLiveData!!
        }

    /**
     * Posts only if data has already been read, because the safe call skips a LiveData that does
     * not exist yet; a bundle without the key posts null, which flushUI ignores.
     */
    fun init(bundle:Bundle?){
        bundle?.let {
            val notificationBean : ResNotificationBean? =
                it.getSerializable("params_data") as ResNotificationBean?
            notificationLiveData?.postValue(notificationBean)
        }
    }
}
