/*
 * Parses a raw response into city groups using the same envelope rules as the trip-list parser,
 * but here data is a top-level array. A status other than 200, read from "status" or else "code",
 * throws HApiException. Missing, null or non-array data gives an empty list.
 */
package cn.dalneza.kmp.data.repository

import cn.dalneza.kmp.base.net.HApiException
import cn.dalneza.kmp.base.net.hNetJson
import cn.dalneza.kmp.data.bean.ClassicalCitiesGroupBean
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject

private const val API_STATUS_SUCCESS = 200

object ClassicalCitiesParser {
    fun parse(responseText: String): List<ClassicalCitiesGroupBean> {
        val root = runCatching { hNetJson.parseToJsonElement(responseText).jsonObject }.getOrElse { t ->
            throw HApiException("响应解析失败: ${t.message}", null)
        }
        if (!isApiSuccess(root)) {
            // The safe cast makes a non-primitive message yield null, so the fallback text is
            // used.
            val msg = (root["message"] as? JsonPrimitive)?.contentOrNull
            val code = parseInt(root["status"]) ?: parseInt(root["code"])
            throw HApiException(msg ?: "服务异常", code?.toString())
        }
        val dataEl = root["data"] ?: return emptyList()
        if (dataEl is JsonNull) return emptyList()
        val arr = dataEl as? JsonArray ?: return emptyList()
        val out = ArrayList<ClassicalCitiesGroupBean>()
        for (el in arr) {
            // Rows that fail to decode are dropped, so the result can be shorter than the array,
            // or empty.
            val row = runCatching {
                hNetJson.decodeFromJsonElement(ClassicalCitiesGroupBean.serializer(), el)
            }.getOrNull() ?: continue
            out.add(row)
        }
        return out
    }

    private fun parseInt(element: JsonElement?): Int? {
        return when {
            element == null || element is JsonNull -> null
            element is JsonPrimitive -> when {
                element.isString -> element.content.toIntOrNull()
                else -> element.intOrNull
            }
            else -> null
        }
    }

    private fun isApiSuccess(root: JsonObject): Boolean {
        // Either a number or a numeric string works: "200" and 200 both pass.
        val status = parseInt(root["status"]) ?: parseInt(root["code"])
        return status == API_STATUS_SUCCESS
    }
}
