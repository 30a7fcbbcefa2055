/*
 * Keeps the logged-in user and access key in memory, backed by the shared key-value store under
 * HBC_USER_INFO and HBC_AK. Getters load from the store when the cached value is missing, and
 * setters write both copies. setAccessKey also copies the key into the user and calls setUser, so
 * both records match. setUser fills ut from the userInfo JSON and reports the user ID to logging
 * and diagnostics.
 */
package com.evnevex.custom.data

import android.text.TextUtils
import cn.dalneza.mpaas.HBCAPSharedHelper
import com.evnevex.custom.data.bean.LoginBean
import com.evnevex.custom.data.bean.UserBean
import com.evnevex.custom.data.bean.UserInfoBean
import com.evnevex.custom.util.GsonUtil
import com.mpaas.mas.adapter.api.MPDiagnose
import com.mpaas.mas.adapter.api.MPLogger
import com.cyverix.devkit.HApp
import com.cyverix.devkit.utils.HLog

object UserLocal {
    private var user: LoginBean? = null
    private var accessKey: String? = null

    fun getUser(): LoginBean? {
        if (user == null) {
            user = GsonUtil.instance.fromJson<LoginBean>(
                HBCAPSharedHelper.getValue(Constants.HBC_USER_INFO),
                LoginBean::class.java
            )
        }
        return user
    }

    fun setUser(userInfoJson: LoginBean?) {
        userInfoJson?.let {
            // ut becomes an empty string, not null, when no token is found.
            it.ut = GsonUtil.instance.fromJson<UserInfoBean>(it.userInfo, UserInfoBean::class.java)?.userToken.orEmpty()
        }
        user = userInfoJson

        val userInfoStr = GsonUtil.instance.toJson(userInfoJson)
        HBCAPSharedHelper.insertKeyValue(Constants.HBC_USER_INFO, userInfoStr)

        val login = com.cyverix.devkit.utils.GsonUtil.instance
            .fromJson<UserBean>(userInfoJson?.userInfo, UserBean::class.java)
        if (login != null) {
            MPLogger.setUserId(login.userId)
            MPLogger.reportUserLogin(login.userId)
            MPDiagnose.initSyncChannel(HApp.appContext)
        }

        HLog.configUser(
            login?.userId,
            login?.userInfo?.areaCode.orEmpty() + login?.userInfo?.mobile.orEmpty()
        )
    }

    fun getAccessKey(): String? {
        // An empty cached key also causes a reload from the store.
        if (TextUtils.isEmpty(accessKey)) {
            accessKey = HBCAPSharedHelper.getValue(Constants.HBC_AK)
        }
        return accessKey
    }

    fun setAccessKey(accessKey: String?) {
        HBCAPSharedHelper.insertKeyValue(Constants.HBC_AK, accessKey ?: "")
        this.accessKey = accessKey

        // With no user yet, a new LoginBean is made so the key is still saved in a user record.
        val bean = if (getUser() == null) LoginBean() else getUser()
        bean?.ak = accessKey
        setUser(bean)
    }
}
