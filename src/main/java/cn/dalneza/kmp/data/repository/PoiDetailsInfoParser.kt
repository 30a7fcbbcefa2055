/*
 * Turns a raw POI detail response into at most one PoiTripAdvisorItem, reading only status,
 * message and the first list entry. parseFirstItem parses the text to a JSON object and rejects
 * any non-200 status with HApiException. It then accepts data either as an object holding
 * tripadvisorList or as a bare array. Missing data, empty data and an undecodable first item all
 * yield null, so a null result does not tell the caller which case occurred.
 */
package cn.dalneza.kmp.data.repository

import cn.dalneza.kmp.base.net.HApiException
import cn.dalneza.kmp.base.net.hNetJson
import cn.dalneza.kmp.data.bean.PoiTripAdvisorItem
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/** 业务成功状态码。 */
private const val API_STATUS_SUCCESS = 200

/**
 * 对 POI 详情原始 JSON 做**宽松解析**：
 *  - 仅提取 `status / message / data.tripadvisorList[0]`（或 `data[0]`），其它字段忽略；
 *  - 若响应业务层异常（`status` 非 200）抛 [HApiException]。
 */
object PoiDetailsInfoParser {

    /**
     * 解析原始响应，返回 `data.tripadvisorList` 第一条；
     *  - 响应不是 JSON 对象 → [HApiException]；
     *  - 业务失败（`status != 200`）→ [HApiException]（保留服务端 `message`）；
     *  - 服务端返回 `data == null` / 空数组 → 返回 `null`；
     *  - 第一条解析失败 → 返回 `null`。
     */
    fun parseFirstItem(responseText: String): PoiTripAdvisorItem? {
        val root = try {
            hNetJson.parseToJsonElement(responseText).jsonObject
        } catch (t: Throwable) {
            throw HApiException("响应解析失败: ${t.message}", null)
        }

        // A missing or unparseable status becomes -1, so the exception code is "-1"; the code
        // field is never consulted here.
        val status = parseInt(root["status"]) ?: -1
        if (status != API_STATUS_SUCCESS) {
            val msg = root["message"]?.jsonPrimitive?.contentOrNull ?: "服务异常"
            throw HApiException(msg, status.toString())
        }

        val dataEl = root["data"] ?: return null
        if (dataEl is JsonNull) return null

        // A tripadvisorList that is absent or not an array, and data that is a string or number,
        // all end in null.
        val listEl: JsonArray = when (dataEl) {
            is JsonObject -> dataEl["tripadvisorList"] as? JsonArray
            is JsonArray -> dataEl
            else -> null
        } ?: return null

        // Only index 0 is decoded; later entries are ignored even when the first one fails to
        // decode.
        val first = listEl.firstOrNull() ?: return null
        // Decode errors are swallowed here, unlike the status failure above, so a malformed item
        // looks the same to callers as an empty list.
        return try {
            hNetJson.decodeFromJsonElement(PoiTripAdvisorItem.serializer(), first)
        } catch (_: Throwable) {
            null
        }
    }

    private fun parseInt(el: JsonElement?): Int? {
        if (el == null || el is JsonNull) return null
        val p = el as? JsonPrimitive ?: return null
        // String content such as "200" is parsed as text, while a non-primitive status such as an
        // object returns null and so becomes -1 above.
        return if (p.isString) p.content.toIntOrNull() else p.intOrNull
    }
}
