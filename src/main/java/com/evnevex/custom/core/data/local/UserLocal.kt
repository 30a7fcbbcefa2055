/*
 * Persists the signed-in user's session in shared preferences. The whole user object is stored as
 * JSON under one key, and selected fields (token, id, nickname, phone, area code, IM id and token)
 * are mirrored under keys of their own. Assigning userBean is the write path that updates the JSON
 * and every mirror together. Every getter reads preferences on each access, with no in-memory
 * copy, so a value written through an individual setter is seen at once but can differ from the
 * stored JSON. The trailing functions give Java-style static entry points that delegate to the
 * properties.
 */
package com.evnevex.custom.core.data.local

import android.text.TextUtils
import com.evnevex.custom.core.data.bean.NimAccountInfo
import com.evnevex.custom.core.data.bean.UserBean
import com.evnevex.custom.core.utils.SharedPreferencesUtils
import com.evnevex.custom.core.utils.jar.CommonUtils
import com.evnevex.custom.core.utils.jar.JsonUtils
import kotlin.jvm.JvmStatic

object UserLocal {
    private const val KEY_USER_BEAN = "key_user_bean"
    private const val KEY_NEUSERID = "key_neuserid"
    private const val KEY_NETOKEN = "key_netoken"
    private const val KEY_USERID = "key_userid"
    private const val KEY_NICKNAME = "key_nickname"
    private const val KEY_IS_NEW_VERSION = "is_new_version"
    private const val KEY_PHONE = "key_phone"
    private const val KEY_AREACODE = "key_areacode"
    private const val KEY_USERTOKEN = "userToken"
    private const val KEY_ACCESSKEY = "accesskey"
    private const val KEY_VERSION = "app_version"
    private const val KEY_START_COUNT = "key_start_count"

    /**
     * Reads 0 until something writes the key; nothing in this object increments it.
     */
    @JvmStatic
    var startCount: Int
        get() = SharedPreferencesUtils.getInt(KEY_START_COUNT, 0)
        set(startCount) {
            SharedPreferencesUtils.saveInt(KEY_START_COUNT, startCount)
        }

    /**
     * 获取用户信息对象
     */
    @JvmStatic
    @get:JvmName("userBeanValue")
    @set:JvmName("userBeanAssign")
    var userBean: UserBean?
        get() {
            // The JSON is decoded again on every read; the result is null when no bean has been
            // saved.
            val jsonStr = this.userBeanStr
            return if (jsonStr != null) JsonUtils.fromJson(jsonStr, UserBean::class.java) else null
        }
        set(userBean) {
            // Clearing behaves unevenly: the userToken and nickname setters remove their keys for
            // an empty value, while userId, phone, areaCode and both IM values are saved as empty
            // strings instead.
            if (userBean == null) {
                SharedPreferencesUtils.removeKey(KEY_USER_BEAN)
                userToken = ""
                userId = ""
                nickname = ""
                phone = ""
                areaCode = ""
                setUserImInfo("", "")
            } else {
                // The JSON is written before the mirrors. areaCode is mirrored after
                // removePhoneCodeSign, so the mirrored value can differ from the areaCode inside
                // the stored JSON.
                SharedPreferencesUtils.saveString(KEY_USER_BEAN, JsonUtils.toJson(userBean, UserBean::class.java))
                userToken = userBean.userToken
                userId = userBean.userId
                nickname = userBean.nickName
                phone = userBean.mobile
                areaCode = CommonUtils.removePhoneCodeSign(userBean.areaCode)
                setUserImInfo(userBean.neUserId, userBean.neToken)
            }
        }

    @JvmStatic
    val userBeanStr: String?
        get() = SharedPreferencesUtils.getString(KEY_USER_BEAN)

    @JvmStatic
    val userImInfo: NimAccountInfo?
        get() {
            val neUserId = SharedPreferencesUtils.getString(KEY_NEUSERID)
            val neToken = SharedPreferencesUtils.getString(KEY_NETOKEN)
            // Returns null unless both the stored id and the token are non-empty; after the
            // null-bean path stores "" for both, this yields null. toString turns the checked
            // nullable values into non-null strings.
            return if (TextUtils.isEmpty(neUserId) || TextUtils.isEmpty(neToken)) {
                null
            } else NimAccountInfo(neUserId.toString(), neToken.toString())
        }

    /**
     * 保存云信信息
     *
     * @param neUserId
     * @param neToken
     */
    @JvmStatic
    fun setUserImInfo(neUserId: String?, neToken: String?) {
        SharedPreferencesUtils.saveString(KEY_NEUSERID, neUserId)
        SharedPreferencesUtils.saveString(KEY_NETOKEN, neToken)
    }

    /**
     * 用户id
     */
    @JvmStatic
    @get:JvmName("userIdValue")
    var userId: String?
        get() = SharedPreferencesUtils.getString(KEY_USERID)
        set(userId) {
            SharedPreferencesUtils.saveString(KEY_USERID, userId)
        }

    /**
     * 用户昵称，为空时移除
     */
    @JvmStatic
    @get:JvmName("nicknameValue")
    var nickname: String?
        get() = SharedPreferencesUtils.getString(KEY_NICKNAME)
        set(nickname) = if (TextUtils.isEmpty(nickname)) {
            SharedPreferencesUtils.removeKey(KEY_NICKNAME)
        } else {
            SharedPreferencesUtils.saveString(KEY_NICKNAME, nickname)
        }

    /**
     * 用户手机号
     */
    @JvmStatic
    @get:JvmName("phoneValue")
    var phone: String?
        get() = SharedPreferencesUtils.getString(KEY_PHONE)
        set(phone) {
            SharedPreferencesUtils.saveString(KEY_PHONE, phone)
        }
    @JvmStatic
    @get:JvmName("areaCodeValue")
    var areaCode: String?
        get() = SharedPreferencesUtils.getString(KEY_AREACODE)
        set(areaCode) {
            SharedPreferencesUtils.saveString(KEY_AREACODE, areaCode)
        }

    /**
     * 用户token，为空时移除
     */
    @JvmStatic
    @get:JvmName("userTokenValue")
    @set:JvmName("userTokenAssign")
    var userToken: String?
        get() = SharedPreferencesUtils.getString(KEY_USERTOKEN)
        set(userToken) = if (TextUtils.isEmpty(userToken)) {
            SharedPreferencesUtils.removeKey(KEY_USERTOKEN)
        } else {
            SharedPreferencesUtils.saveString(KEY_USERTOKEN, userToken)
        }

    /**
     * accessKey
     */
    @JvmStatic
    @get:JvmName("accessKeyValue")
    @set:JvmName("accessKeyAssign")
    var accessKey: String?
        get() = SharedPreferencesUtils.getString(KEY_ACCESSKEY)
        set(accessKey) {
            SharedPreferencesUtils.saveString(KEY_ACCESSKEY, accessKey)
        }

    /**
     * 版本号
     */
    var version: String?
        get() = SharedPreferencesUtils.getString(KEY_VERSION)
        set(version) {
            SharedPreferencesUtils.saveString(KEY_VERSION, version)
        }

    fun isLogin(): Boolean {
        // Login depends on the userId inside the stored JSON, not on the separately mirrored
        // userId key. The bean is decoded twice, once for the null check and once for the id.
        return userBean != null && !TextUtils.isEmpty(userBean!!.userId)
    }

    /**
     * 是否是新版本第一次安装
     */
    var isNewVersion: Boolean?
        get() = SharedPreferencesUtils.getBoolean(KEY_IS_NEW_VERSION)
        set(isNewVersion) {
            // Assigning null throws NullPointerException because of the non-null assertion, so
            // callers must pass true or false.
            SharedPreferencesUtils.saveBoolean(KEY_IS_NEW_VERSION, isNewVersion!!)
        }

    // Java-style accessors: the legacy Kotlin callers read and write these as get/set calls.
    @JvmStatic
    fun getUserId(): String? = userId

    /**
     * The properties' accessors were renamed with JvmName (for example userTokenValue and
     * userTokenAssign), so these explicit functions can take the plain getX/setX JVM names without
     * a signature clash. Each one simply reads or assigns its property, so the same preference
     * rules apply.
     */
    @JvmStatic
    fun getUserToken(): String? = userToken

    @JvmStatic
    fun setUserToken(value: String?) {
        userToken = value
    }

    @JvmStatic
    fun getUserBean(): UserBean? = userBean

    @JvmStatic
    fun setUserBean(value: UserBean?) {
        userBean = value
    }

    @JvmStatic
    fun getAccessKey(): String? = accessKey

    @JvmStatic
    fun setAccessKey(value: String?) {
        accessKey = value
    }

    @JvmStatic
    fun getNickname(): String? = nickname

    @JvmStatic
    fun getPhone(): String? = phone

    @JvmStatic
    fun getAreaCode(): String? = areaCode
}
