/*
 * Sends the login captcha, reads the signed-in user's profile and loads the country code table.
 * The first two calls go through the shared HNet.ins unless another HNet is passed in. getCountry
 * uses no network: it reads the bundled JSON through Res and decodes it with hNetJson into grouped
 * countries. queryUserInfo yields null when the response has no profile.
 */
package cn.dalneza.kmp.data.repository

import capp.shared.generated.resources.Res
import cn.dalneza.kmp.base.net.HNet
import cn.dalneza.kmp.base.net.hNetJson
import cn.dalneza.kmp.data.API_URL_HBC_USER_QUERY_INFO
import cn.dalneza.kmp.data.API_URL_HBC_USER_SEND_CAPTCHA
import cn.dalneza.kmp.data.bean.CountryGroup
import cn.dalneza.kmp.data.bean.UserProfileBean
import cn.dalneza.kmp.data.request.RequestSendCaptcha
import kotlinx.serialization.builtins.ListSerializer

/** 国家/地区区号表（按首字母分组），随应用打包。 */
private const val COUNTRY_FILE = "files/country.json"

/**
 * 登录验证码、用户信息与国家区号。
 */
class UserRepository(
    private val net: HNet = HNet.ins,
) {
    /** 发送登录短信验证码。 */
    suspend fun sendLoginCaptcha(areaCode: String, phone: String) {
        // The phone number goes into the request's mobile field, and the call's result is not read
        // back.
        net.postCommand(API_URL_HBC_USER_SEND_CAPTCHA, RequestSendCaptcha(areaCode = areaCode, mobile = phone))
    }

    /** 当前登录用户的资料。 */
    suspend fun queryUserInfo(): UserProfileBean? =
        net.get<UserProfileBean?>(API_URL_HBC_USER_QUERY_INFO)

    /** 国家/地区区号，按首字母分组。 */
    suspend fun getCountry(): List<CountryGroup> =
        hNetJson.decodeFromString(ListSerializer(CountryGroup.serializer()), Res.readBytes(COUNTRY_FILE).decodeToString())
}
