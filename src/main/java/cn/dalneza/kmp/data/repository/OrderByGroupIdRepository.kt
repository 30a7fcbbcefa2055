/*
 * Fetches an order summary for a group id through HNet.ins.getRaw and turns the response text into
 * an OrderByGroupIdBean. orderByGroupId validates the arguments and builds the query, then passes
 * the text to parse. parse decodes the data payload, fills empty start and end time fields from
 * alias keys in the raw data object, and only then checks the business status. The status and date
 * helpers are pure functions over the parsed JsonObject. The only shared state is the constant
 * alias and container lists, which are read in list order.
 */
package cn.dalneza.kmp.data.repository

import cn.dalneza.kmp.base.net.HApiException
import cn.dalneza.kmp.base.net.HNet
import cn.dalneza.kmp.base.net.HNetErrorNotifier
import cn.dalneza.kmp.base.net.hNetJson
import cn.dalneza.kmp.data.bean.OrderByGroupIdBean
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * 订单摘要查询仓储（`/capp-api/travel/c/v8.0/orderByGroupId`）。
 *
 * 响应直接返回订单摘要对象（非 list）。
 *
 * 业务失败（body.status 非 200）时把整个响应写入 [HApiException.data]，
 * 同时触发 [HNet.netErrorCallback] + [HNetErrorNotifier.reportIfServerError]。
 */
object OrderByGroupIdRepository {

    /**
     * Compared against the parsed status, which comes from the status field or, if that is missing
     * or unparseable, from code; any other value, including an absent one, counts as failure.
     */
    private const val API_STATUS_SUCCESS = 200

    // =========================================================================
    // travelStartTimeLocal / travelEndTimeLocal 常见别名
    // =========================================================================

    private val START_TIME_KEYS: List<String> = listOf(
        "travelStartTimeLocal",
        "serviceStartTimeLocal",
        "serviceTime",
        "travelStartTime",
        "serviceStartTimeBeijing",
        "travelStartTimeBeijing",
        "startTimeLocal",
        "startTimeBeijing",
        "serviceStartDate",
        "travelStartDate",
        "startDate",
        "startTime",
    )

    /**
     * Mirrors START_TIME_KEYS for the end time; order matters because the first alias with
     * non-blank primitive content wins, so travelEndTimeLocal beats endTime when both sit at the
     * same level.
     */
    private val END_TIME_KEYS: List<String> = listOf(
        "travelEndTimeLocal",
        "serviceEndTimeLocal",
        "serviceTimeEnd",
        "travelEndTime",
        "serviceEndTimeBeijing",
        "travelEndTimeBeijing",
        "endTimeLocal",
        "endTimeBeijing",
        "serviceEndDate",
        "travelEndDate",
        "endDate",
        "endTime",
    )

    /** 订单详情 / 出行容器常见包装层，用于向下钻取查找时间字段。 */
    private val NESTED_DATE_CONTAINERS: List<String> = listOf(
        "orderTravel",
        "travel",
        "orderDetail",
        "order",
        "travelOrder",
        "data",
    )

    /**
     * 调用 `/capp-api/travel/c/v8.0/orderByGroupId`。
     *
     * @param groupId       必填。
     * @param orderTravelNo 子订单编号；去除首尾空白后非空才传给后端。
     *
     * @throws IllegalStateException [groupId] 为空。
     * @throws HApiException         业务 status != 200 / 解析失败；
     *   业务失败与订单摘要解析失败时 `data` 字段承载完整原始响应文本。
     */
    suspend fun orderByGroupId(
        groupId: String,
        orderTravelNo: String? = null,
    ): OrderByGroupIdBean {
        // check throws IllegalStateException, so a blank or whitespace-only groupId fails before
        // any network call.
        check(groupId.isNotBlank()) { "查询订单摘要缺少 groupId" }
        // A null or whitespace-only orderTravelNo becomes an empty string, which the map builder
        // below treats as absent; for example "  A1 " is sent as "A1".
        val no = orderTravelNo?.trim().orEmpty()

        val responseText = HNet.ins.getRaw(
            "/capp-api/travel/c/v8.0/orderByGroupId",
            buildMap {
                put("groupId", groupId)
                if (no.isNotEmpty()) put("orderTravelNo", no)
            },
        )
        // Exceptions from getRaw propagate unchanged; only the returned text goes through the
        // status and decoding checks in parse.
        return parse(responseText)
    }

    /**
     * 解析响应：
     * - 先解析 data 载荷（缺失时用空 bean），再从原始 data 中补齐时间字段；
     * - 以 `status`（缺省时 `code`）== 200 判定业务成功，否则抛 [HApiException]。
     */
    internal fun parse(responseText: String): OrderByGroupIdBean {
        // Text that is not valid JSON, or whose root is not an object, fails here; this exception
        // has no raw text in data and triggers neither the error callback nor the notifier.
        val json = try {
            hNetJson.parseToJsonElement(responseText).jsonObject
        } catch (t: Throwable) {
            throw HApiException("响应解析失败: ${t.message}", null)
        }

        // message is optional; if it is null or missing, the failure path falls back to the
        // default text.
        val message = json["message"]?.jsonPrimitive?.contentOrNull
        val dataEl = json["data"]
        // Decoding runs before the status check. If `data` fails to decode and status is not 200,
        // an empty bean is used so the business error below is thrown.
        val parsedBean = if (dataEl != null && dataEl !is JsonNull) {
            try {
                hNetJson.decodeFromJsonElement(
                    OrderByGroupIdBean.serializer(),
                    dataEl,
                )
            } catch (t: Throwable) {
                // With a 200 status, a decode failure is a real error: it throws with the raw text
                // in data, but unlike the business-failure path it does not invoke
                // netErrorCallback or the notifier.
                if (!isApiSuccess(json)) OrderByGroupIdBean()
                else throw HApiException("订单摘要解析失败: ${t.message}", null).apply { data = responseText }
            }
        } else {
            OrderByGroupIdBean()
        }
        // Date filling runs on both the success and failure paths, and only when data is a JSON
        // object; array or primitive data leaves the bean unchanged.
        val bean = parsedBean.fillMissingDates(dataEl as? JsonObject)

        if (isApiSuccess(json)) return bean

        // status is null when neither status nor code parses, and the exception code is then null.
        val status = parseStatus(json)
        throw HApiException(
            msg = message ?: "服务异常",
            code = status?.toString(),
        ).apply {
            // data is set before the callbacks run, so the UI callback and reportIfServerError
            // both see the full raw response.
            data = responseText
            // 系统/服务级异常：通知 UI 层展示详情弹窗
            HNet.ins.netErrorCallback?.invoke(this)
            HNetErrorNotifier.reportIfServerError(this)
        }
    }

    /** 兼容多种 status 字面：整数 / 字符串 / 缺省。 */
    private fun isApiSuccess(json: JsonObject): Boolean {
        // Example: {"status":"200"} and {"code":200} both pass; {"status":"OK","code":200} also
        // passes, because an unparseable status falls through to code.
        val status = parseStatus(json)
        return status != null && status == API_STATUS_SUCCESS
    }

    private fun parseStatus(json: JsonObject): Int? =
        parseInt(json["status"]) ?: parseInt(json["code"])

    /**
     * String primitives are parsed as text, so "200" gives 200 and "abc" gives null; unquoted
     * numbers go through intOrNull.
     */
    private fun parseInt(el: kotlinx.serialization.json.JsonElement?): Int? {
        if (el == null || el is JsonNull) return null
        val p = el.jsonPrimitive
        return if (p.isString) p.contentOrNull?.toIntOrNull() else (p.intOrNull)
    }

    /**
     * bean 中起止时间为空时，按别名表在原始 data 里翻找并做字段级补齐；
     * 无变化时原样返回。
     */
    private fun OrderByGroupIdBean.fillMissingDates(data: JsonObject?): OrderByGroupIdBean {
        if (data == null) return this
        // The existing value is trimmed first, and aliases are searched only when the result is
        // empty; for example a bean start of "  " with data {"startTime":"10:00"} yields "10:00".
        val startFilled = travelStartTimeLocal.orEmpty().trim().ifEmpty {
            pickFirstString(data, START_TIME_KEYS).orEmpty()
        }
        val endFilled = travelEndTimeLocal.orEmpty().trim().ifEmpty {
            pickFirstString(data, END_TIME_KEYS).orEmpty()
        }
        // The comparison is against the untrimmed originals, so a value with surrounding spaces
        // still produces a copy holding the trimmed text, even though no lookup ran.
        if (startFilled == travelStartTimeLocal.orEmpty() && endFilled == travelEndTimeLocal.orEmpty()) {
            return this
        }
        // When nothing was found, the empty result falls back to the original, so a null field
        // stays null instead of becoming an empty string.
        return copy(
            travelStartTimeLocal = startFilled.ifEmpty { travelStartTimeLocal },
            travelEndTimeLocal = endFilled.ifEmpty { travelEndTimeLocal },
        )
    }

    /** 顶层按别名表逐个查；顶层找不到再下钻到 [NESTED_DATE_CONTAINERS] 中的容器。 */
    private fun pickFirstString(data: JsonObject, keys: List<String>): String? {
        // Every top-level alias is tried before any container, so a top-level startTime beats
        // orderTravel.travelStartTimeLocal even though that alias ranks first in the list.
        for (k in keys) {
            val s = data[k].stringContent()
            if (s != null) return s
        }
        for (container in NESTED_DATE_CONTAINERS) {
            // The search goes only one level deep: containers that are missing or not objects are
            // skipped, and objects nested inside a container are not searched.
            val nested = data[container] as? JsonObject ?: continue
            for (k in keys) {
                val s = nested[k].stringContent()
                if (s != null) return s
            }
        }
        return null
    }

    /** 只在字段是基本类型时提取去空白后的非空内容；Null / 缺失 / 对象 / 数组 → null。 */
    private fun JsonElement?.stringContent(): String? {
        if (this == null || this is JsonNull) return null
        val p = this as? JsonPrimitive ?: return null
        val raw = p.contentOrNull ?: return null
        // Numbers and booleans also count and are returned as their text, for example 1700 becomes
        // "1700"; blank strings return null so the search moves on.
        return raw.trim().takeIf { it.isNotEmpty() }
    }

}
