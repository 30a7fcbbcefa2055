/*
 * Reads a group's custom fields through the IM SDK as text, and parses the param1 field's JSON
 * object into a flat map. getGroupCustomInfo answers only through its callback: null for a blank
 * id, an SDK error, or a failed or missing per-group result.
 */
package com.tencent.qcloud.tuikit.tuichat.util

import com.tencent.imsdk.v2.V2TIMGroupInfoResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import org.json.JSONObject

/**
 * 群自定义字段（V2TIMGroupInfo.customInfo）的读取：param1 存放 k1/k2 的 JSON 对象，groupCategory 存放群分类。
 */
object CclxGroupHelper {
    /** 直客通（工作室报价）群的群分类 */
    const val GROUP_CATEGORY_ZHIKETONG = "ZKT"

    /** 读取群的自定义字段（文本），群不存在、未登录或失败时回调 null */
    fun getGroupCustomInfo(groupId: String?, callback: (Map<String, String>?) -> Unit) {
        if (groupId.isNullOrBlank()) {
            callback(null)
            return
        }
        V2TIMManager.getGroupManager().getGroupsInfo(listOf(groupId), object : V2TIMValueCallback<List<V2TIMGroupInfoResult>> {
            override fun onSuccess(results: List<V2TIMGroupInfoResult>?) {
                // Results come per group, and a nonzero resultCode counts as failure and gives
                // null.
                val info = results?.firstOrNull()?.takeIf { it.resultCode == 0 }?.groupInfo
                // Each field's bytes are decoded as UTF-8 text.
                callback(info?.customInfo?.mapValues { String(it.value, Charsets.UTF_8) })
            }

            override fun onError(code: Int, desc: String?) {
                TUIChatLog.e("CclxGroupHelper", "getGroupsInfo failed, code=$code desc=$desc")
                callback(null)
            }
        })
    }

    /** 直客通群才展示工作室报价 */
    fun showZhiketong(groupCategory: String): Boolean = groupCategory == GROUP_CATEGORY_ZHIKETONG
}

/**
 * 解析群自定义字段 param1（如 {"k1":"..","k2":".."}）为键值表；空串或非 JSON 对象时为空表。
 */
fun chatGroupCustomParse(param1: String): Map<String, String> {
    if (param1.isBlank()) return emptyMap()
    val json = try {
        JSONObject(param1)
    } catch (e: Exception) {
        return emptyMap()
    }
    // Values go through optString, so a number or nested object becomes its string form; for
    // example {"k1":3} gives k1 → "3".
    return json.keys().asSequence().associateWith { json.optString(it) }
}
