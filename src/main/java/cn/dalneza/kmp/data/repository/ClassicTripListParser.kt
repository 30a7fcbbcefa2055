/*
 * Turns a raw JSON response into a page of classic trips by reading the envelope by hand. The
 * status comes from "status", or from "code" when that is absent; any value but 200 throws
 * HApiException with the server message. Missing or non-object data yields an empty page. List
 * items that fail to decode are skipped instead of failing the whole page.
 */
package cn.dalneza.kmp.data.repository

import cn.dalneza.kmp.base.net.HApiException
import cn.dalneza.kmp.base.net.hNetJson
import cn.dalneza.kmp.data.bean.ClassicTripBean
import cn.dalneza.kmp.data.bean.ClassicTripListDto
import cn.dalneza.kmp.data.bean.HPageBean
import cn.dalneza.kmp.data.bean.toClassicTripBean
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

private const val API_STATUS_SUCCESS = 200

object ClassicTripListParser {
    fun parse(responseText: String): HPageBean<ClassicTripBean> {
        // Malformed JSON, or a root that is not an object, becomes an HApiException with a null
        // code.
        val root = runCatching { hNetJson.parseToJsonElement(responseText).jsonObject }.getOrElse { t ->
            throw HApiException("响应解析失败: ${t.message}", null)
        }
        if (!isApiSuccess(root)) {
            val msg = root["message"]?.jsonPrimitive?.contentOrNull
            val code = parseInt(root["status"]) ?: parseInt(root["code"])
            throw HApiException(msg ?: "服务异常", code?.toString())
        }
        val data = root["data"]
        if (data == null || data is JsonNull) {
            return HPageBean(list = emptyList(), total = 0)
        }
        val obj = data as? JsonObject ?: return HPageBean(list = emptyList(), total = 0)
        val total = parseInt(obj["total"])
        val listEl = obj["list"]
        if (listEl == null || listEl is JsonNull) {
            // A present total is kept even when the list is missing, so the page can be empty yet
            // report a count.
            return HPageBean(list = emptyList(), total = total)
        }
        val arr = listEl as? JsonArray ?: return HPageBean(list = emptyList(), total = total)
        val items = ArrayList<ClassicTripBean>()
        for (el in arr) {
            val bean = runCatching {
                hNetJson.decodeFromJsonElement(ClassicTripListDto.serializer(), el).toClassicTripBean()
            }.getOrNull() ?: continue
            items.add(bean)
        }
        // When total is missing it falls back to the decoded count: three elements with one
        // undecodable and no total give size 2 and total 2.
        return HPageBean(list = items, size = items.size, total = total ?: items.size)
    }

    private fun parseInt(element: JsonElement?): Int? {
        return when {
            element == null || element is JsonNull -> null
            element is JsonPrimitive -> when {
                // Both "200" and 200 yield 200; "abc" or true yield null.
                element.isString -> element.content.toIntOrNull()
                else -> element.intOrNull
            }
            else -> null
        }
    }

    private fun isApiSuccess(root: JsonObject): Boolean {
        // code is read only when status is missing or unparsable, so {"status":"x","code":200}
        // counts as success.
        val status = parseInt(root["status"]) ?: parseInt(root["code"])
        return status == API_STATUS_SUCCESS
    }
}
