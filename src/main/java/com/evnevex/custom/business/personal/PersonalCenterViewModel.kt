/*
 * Wraps two user-service requests as LiveData for the personal center. Each method creates its own
 * MutableLiveData, starts the request through NetManager with Transformer.setDefault, and returns
 * it at once. A value arrives only when the subscribe lambda runs on a result.
 */
package com.evnevex.custom.business.personal

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.evnevex.custom.core.base.BaseViewModel
import com.evnevex.custom.core.data.api.IUserService
import com.evnevex.custom.core.data.bean.ShareAppBean
import com.evnevex.custom.core.data.local.UserLocal
import com.evnevex.custom.core.net.LoadingBehavior
import com.evnevex.custom.core.net.NetManager
import com.evnevex.custom.core.net.Transformer

class PersonalCenterViewModel(application: Application) : BaseViewModel(application) {
    // 分享app
    fun shareApp(loadingBehavior: LoadingBehavior?): MutableLiveData<ShareAppBean> {
        // Returned empty; the subscriber later sets one ShareAppBean per emitted response.
        val shareAppBean = MutableLiveData<ShareAppBean>()
        NetManager.of(IUserService::class.java)
            .shareApp()
            .compose(Transformer.setDefault(loadingBehavior))
            .subscribe { value -> shareAppBean.value = value }
        return shareAppBean
    }

    // 编辑姓名
    fun updateNickName(nickName: String?): MutableLiveData<*> {
        val iUserService: IUserService = NetManager.of(IUserService::class.java)
        val editNameReturnValue = MutableLiveData<Any?>()
        // Sends the new name together with the stored user id.
        iUserService.updateNickName(nickName, UserLocal.getUserId())
            .compose(Transformer.setDefault())
            .subscribe {
                val userBean = UserLocal.getUserBean()
                // Assumes a user bean is stored; !! throws otherwise. The local copy is updated
                // only after the server accepts the change.
                userBean!!.nickName = nickName
                UserLocal.setUserBean(userBean)
                // null serves only as a completion signal for observers.
                editNameReturnValue.value = null
            }

        return editNameReturnValue
    }
}
