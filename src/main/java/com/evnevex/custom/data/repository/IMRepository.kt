/*
 * Links the signed-in user to the IM SDK, handles logout and runs a nearby-place query.
 * netImAccount reads the user held by UserLocal. With no user id it logs out of IM and posts the
 * "event_user_logout" DataBus event. Otherwise it fetches IM credentials, copies them onto that
 * stored user, reports the sign-in to analytics and initialises the IM SDK. doLogout clears the
 * stored user, posts the same logout event, logs out of IM and notifies the H5 container.
 */
package com.evnevex.custom.data.repository

import android.app.Application
import cn.dalneza.mpaas.data.HBCH5NotificationKeys
import com.garravex.im.HIM
import com.evnevex.custom.data.UserLocal
import com.evnevex.custom.data.api.ILoginService
import com.evnevex.custom.data.api.request.ImAccountRequest
import com.evnevex.custom.data.api.request.MapNearbyInfoRequest
import com.evnevex.custom.mpaas.HBCNebulaHelper
import com.mpaas.mas.adapter.api.MPLogger
import com.umeng.analytics.MobclickAgent
import com.cyverix.devkit.HApp
import com.cyverix.devkit.net.Net
import com.cyverix.devkit.utils.DataBus
import com.cyverix.devkit.utils.HLog
import com.cyverix.devkit.utils.HToast
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.flow

class IMRepository {

    /**
     * 获取用户IM账号信息并登录IM，用户未登录时退出IM
     */
    suspend fun netImAccount() {
        // isNullOrEmpty covers both a missing user and a user whose id is null or empty.
        if (UserLocal.getUser()?.userId.isNullOrEmpty()) {
            HIM.logout {
                code, msg -> HLog.d("IM退出，" + code + ", Message:" + msg)
            }
            DataBus.with<String>("event_user_logout").postValue("")
            return
        }

        try {
            val request = ImAccountRequest(1, UserLocal.getUser()?.userId.toString())
            val result = Net.of(ILoginService::class.java).imAccountInfo(request).parse()
            // Each field is assigned even when result is null, so a null response clears the
            // stored IM fields.
            UserLocal.getUser()?.imId = result?.imId
            UserLocal.getUser()?.imName = result?.imName
            UserLocal.getUser()?.imToken = result?.imToken
            UserLocal.getUser()?.imAvatar = result?.imAvatar
            UserLocal.getUser()?.accountType = result?.accountType
            // The non-null assertion relies on the user still being set after the id check at the
            // top; if it is not, the exception falls into the catch below.
            MPLogger.reportUserLogin(UserLocal.getUser()!!.userId)
            MobclickAgent.onProfileSignIn(UserLocal.getUser()!!.userId)

            // The callback's code is a success flag, and the login-success event is posted only
            // when it is true.
            HIM.init(HApp.appContext as Application,HApp.appContext.resources.getInteger(com.evnevex.custom.R.integer.im_sdk_app_id),result?.imId,result?.imToken,UserLocal.getUser()?.userId,false) {code, msg ->
                HLog.d("TIM-注册IM回调："+ code + ", " + msg)
                if (code) {
                    DataBus.with<String>("event_him_login_success").postValue("")
                }
            }
        } catch (ex: Exception) {
            // Cancellation is rethrown so that cancelling the coroutine is not shown as a toast;
            // network and parse failures are shown with their message.
            if (ex is CancellationException) throw ex
            HToast.show(ex.message.toString())
        }
    }


    /**
     * Cold flow: the request runs on each collection and emits one result, and errors reach the
     * collector. Empty search text is sent as null.
     */
    fun netPoiNearList(location: String?,searchText: String?) = flow {
        val request = MapNearbyInfoRequest(location.toString(),searchText?.takeIf { it.isNotEmpty() })
        val result = Net.of(ILoginService::class.java).netLocationNearList(request).parse()
        emit(result)
    }


    /**
     * 退出登录并清除状态
     */
    fun doLogout() {

        // The user is cleared before the logout event is posted, so observers no longer see a
        // user.
        if (UserLocal.getUser() != null) {
            UserLocal.setUser(null)
        }

        DataBus.with<String>("event_user_logout").postValue("")
        HIM.logout {
            code, msg ->  // HBC IM退出
        }
        HBCNebulaHelper.postNotification(
            "NEBULANOTIFY_" + HBCH5NotificationKeys.EVENT_LOGOUT,
            "userInfo", null
        )
    }
}
