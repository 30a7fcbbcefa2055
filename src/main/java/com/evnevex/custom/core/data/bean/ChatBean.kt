/*
 * Chat contact data extending HbcLogicImBean with provider, user, studio, city and phone fields,
 * with the chat's member accounts held as MemberItem entries.
 */
package com.evnevex.custom.core.data.bean

import com.evnevex.im.entity.HbcLogicImBean
import java.io.Serializable

class ChatBean : HbcLogicImBean(), Serializable {
    var providerId: String? = null
    var providerName: String? = null
    var name: String? = null
    var userId: String? = null
    var timezone: Int = 0
    var mobile: String? = null
    var localTime: String? = null
    var defaultWelcome: String? = null
    /**
     * Null until set; each MemberItem carries one account's id, name and avatar, and is
     * Serializable like its outer class.
     */
    var memberVoList: List<MemberItem>? = null
    var avatar: String? = null
    var alias: String? = null
    var nationalFlag: String? = null
    var cityId: Int = 0
    var cityName: String? = null
    var studioNo: String? = null
    var studioName:String?=null
    var studioId:String?=null
    var providerNo:String?=null
    var areaCode:String?=null

    class MemberItem : Serializable {
        var accountId: String? = null
        var accountName: String? = null
        var accountAvatar: String? = null
    }
}
