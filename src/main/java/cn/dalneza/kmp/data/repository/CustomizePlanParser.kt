/*
 * Reads a customize-plan response into a CustomizePlanBean that holds only groupId and timGroupId.
 * Data is parsed before the status is checked. This lets a non-success response still return its
 * plan when resolveImGroupId gives a non-null id; otherwise it throws HApiException with the raw
 * response text attached.
 */
package cn.dalneza.kmp.data.repository

import cn.dalneza.kmp.base.net.HApiException
import cn.dalneza.kmp.base.net.hNetJson
import cn.dalneza.kmp.data.bean.CustomizePlanBean
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

object CustomizePlanParser {
    fun parse(responseText: String): CustomizePlanBean {
        val root = runCatching { hNetJson.parseToJsonElement(responseText).jsonObject }.getOrElse { t ->
            throw HApiException("响应解析失败: ${t.message}", null)
        }
        val parsed = parsePlanBean(root["data"])
        if (isApiSuccess(root)) {
            // On success with missing or non-object data, a default bean is returned, never null.
            return parsed ?: CustomizePlanBean()
        }
        // 非成功态但仍携带可用群组 ID 时照常返回。
        if (parsed?.resolveImGroupId() != null) {
            return parsed
        }
        val msg = root["message"]?.jsonPrimitive?.contentOrNull
        val code = parseInt(root["status"]) ?: parseInt(root["code"])
        // The full response text is kept as data, so callers can inspect the body that failed.
        throw HApiException(msg ?: "服务异常", code?.toString()).apply { data = responseText }
    }

    private fun parsePlanBean(dataEl: JsonElement?): CustomizePlanBean? {
        if (dataEl == null || dataEl is JsonNull) return null
        val o = dataEl as? JsonObject ?: return null
        return CustomizePlanBean(
            groupId = o["groupId"]?.jsonPrimitive?.contentOrNull,
            timGroupId = o["timGroupId"]?.jsonPrimitive?.contentOrNull,
        )
    }

    private fun parseInt(element: JsonElement?): Int? {
        return when {
            element == null || element is JsonNull -> null
            else -> {
                val primitive = element.jsonPrimitive
                when {
                    // A numeric string and a number both yield an int: "200" gives 200, while "ok"
                    // gives null.
                    primitive.isString -> primitive.contentOrNull?.toIntOrNull()
                    else -> primitive.intOrNull
                }
            }
        }
    }

    private fun isApiSuccess(root: JsonObject): Boolean {
        val status = parseInt(root["status"]) ?: parseInt(root["code"])
        return status == 200
    }
}
