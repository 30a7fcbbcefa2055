package com.evnevex.custom.business.notification

import android.os.Bundle
import tk.syderia.zwebsocket.bean.res.ResNotificationBean
import androidx.lifecycle.ViewModel as c0_2
import androidx.lifecycle.MutableLiveData as u_2

class NotificationViewModel : c0_2(){

    private var notificationLiveData: u_2<ResNotificationBean>? = null
    val data: u_2<ResNotificationBean>
        get() {
            if (notificationLiveData == null) {
                notificationLiveData = u_2()
            }
            return notificationLiveData!!
        }

    fun init(bundle:Bundle?){
        // Nothing is stored unless data was read first, since notificationLiveData stays null
        // until then. A missing key gives a null bean.
        bundle?.let {
            val notificationBean : ResNotificationBean? =
                it.getSerializable("params_data") as ResNotificationBean?
            notificationLiveData?.postValue(notificationBean)
        }
    }
}
