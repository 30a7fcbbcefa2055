/*
 * Keeps one OrderFlowState in a StateFlow and mirrors parts of it to bridge string storage under
 * two keys. One key holds the entry source, and the other holds a flow record with the flow id,
 * entry source and optional order number. Every Actions method changes memory first, then writes
 * or removes the stored key, and stamps lastUpdatedAtMillis from the system clock. Memory starts
 * empty and is filled from storage only when getOrderFlowId finds no id in memory. If storage has
 * no id either, a new flow is started, so bindOrderFlowOrderNo always has an id to bind.
 */
@file:OptIn(kotlin.time.ExperimentalTime::class)

package cn.dalneza.kmp.tripplan.store

import cn.dalneza.kmp.tripplan.platform.TripPlatformBridge
import cn.dalneza.kmp.tripplan.util.Ids
import kotlin.time.Clock
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * 订单链路状态管理器。
 *
 * 统一管理 entrySource（页面来源）和 orderFlowId（链路 ID），
 * 持久化到 bridge 存储。
 */
class OrderFlowStore(
    private val bridge: TripPlatformBridge,
    private val json: Json = Json { ignoreUnknownKeys = true; encodeDefaults = true },
) {
    // Only Actions write this. It starts with empty strings and a timestamp of 0, and nothing is
    // loaded from storage at construction.
    private val _state = MutableStateFlow(OrderFlowState())
    val state: StateFlow<OrderFlowState> = _state.asStateFlow()

    // An inner instance, so its methods share this store's _state and bridge.
    val actions = Actions()

    // ----- 内部工具 -----

    /**
     * 从持久化存储读取已保存的 orderFlow 数据并解析为 JsonObject。
     *
     * 存储的值可能是纯字符串或 JSON 对象，
     * 解析失败时退化为以字符串为 flowId。
     */
    private fun readPersistedOrderFlow(): JsonObject {
        // A missing value becomes "", and a blank value yields an empty object, so every field
        // read from it is "".
        val raw = bridge.getString("TRAVEL_ORDER_FLOW_ID").orEmpty()
        if (raw.isBlank()) return JsonObject(emptyMap())
        // A value that is not a JSON object is wrapped as {"flowId": raw}. This covers a bare id
        // that fails to parse and a JSON number whose jsonObject call throws.
        return runCatching { json.parseToJsonElement(raw).jsonObject }.getOrNull()
            ?: buildJsonObject { put("flowId", JsonPrimitive(raw)) }
    }

    // The id is made from the current epoch millis and the last six characters of
    // Ids.generateId(), for example 1700000000000 and "a1b2c3" give "of_1700000000000_a1b2c3".
    private fun createOrderFlowId(): String {
        val timestamp = Clock.System.now().toEpochMilliseconds()
        val suffix = Ids.generateId().takeLast(6)
        return "of_${timestamp}_$suffix"
    }

    // A missing key gives "". A JSON null gives the text "null", and a nested object or array
    // makes jsonPrimitive throw here, which this code does not catch.
    private fun JsonObject.stringOrEmpty(key: String): String =
        this[key]?.jsonPrimitive?.content.orEmpty()

    private fun now(): Long = Clock.System.now().toEpochMilliseconds()

    // ----- actions -----

    inner class Actions {
        /**
         * 重置下单链路。
         *
         * @param clearPersisted true 时同步清空已持久化的 entrySource 和 orderFlowId
         */
        fun reset(clearPersisted: Boolean = true) {
            // All three fields are cleared in one assignment. The timestamp still moves forward.
            _state.value = _state.value.copy(
                entrySource = "",
                orderFlowId = "",
                orderTravelNo = "",
                lastUpdatedAtMillis = now(),
            )
            // With false, storage is kept, so a later getOrderFlowId restores the old flow id and
            // entry source.
            if (clearPersisted) {
                bridge.remove("TRAVEL_ORDER_ENTRY_SOURCE")
                bridge.remove("TRAVEL_ORDER_FLOW_ID")
            }
        }

        /**
         * 设置内存中的 entrySource 值。
         *
         * 仅更新内存值，不会持久化到存储。
         */
        fun setEntrySource(value: Any?) {
            // Null becomes "", and any other value is stored via its toString().
            _state.update { it.copy(entrySource = value?.toString().orEmpty(), lastUpdatedAtMillis = now()) }
        }

        /**
         * 读取当前 entrySource。
         *
         * 直接返回内存状态中的值。
         */
        fun getEntrySource(): String = _state.value.entrySource

        /**
         * 从持久化存储读取 entrySource。
         *
         * 存储格式：
         * - 纯字符串（直接作为 entrySource 返回）
         * - JsonObject { entrySource, orderTravelNo }
         *
         * 若传入了 orderTravelNo 但与持久化数据不匹配，返回空串。
         */
        fun getPersistedEntrySource(orderTravelNo: Any? = null): String {
            val raw = bridge.getString("TRAVEL_ORDER_ENTRY_SOURCE").orEmpty()
            if (raw.isBlank()) return ""
            // Null or blank means the caller asks without an order number, which disables the
            // match check.
            val requestedOrderNo = orderTravelNo?.toString().orEmpty()
            val parsed = runCatching { json.parseToJsonElement(raw).jsonObject }.getOrNull()
            if (parsed != null) {
                val persistedOrderNo = parsed.stringOrEmpty("orderTravelNo")
                // The value is rejected only when both order numbers are non-blank and differ. For
                // example, request "T1" against stored "T2" gives "", and a stored object without
                // orderTravelNo matches any request.
                if (requestedOrderNo.isNotBlank() && persistedOrderNo.isNotBlank() && persistedOrderNo != requestedOrderNo) return ""
                return parsed.stringOrEmpty("entrySource")
            }
            // 纯字符串格式
            return if (requestedOrderNo.isBlank()) raw else ""
        }

        /**
         * 持久化当前 entrySource。
         *
         * 同时更新内存状态和持久化存储。
         * 若 entrySource 为空，清空持久化数据。
         * 若传入 orderTravelNo，存储为 JSON 对象格式（含订单号用于校验）。
         */
        fun persistEntrySource(value: Any? = null, orderTravelNo: Any? = null) {
            // Null falls back to the in-memory value. An empty string is not null, so it clears
            // the entry source instead.
            val entrySource = value?.toString() ?: _state.value.entrySource
            _state.update { it.copy(entrySource = entrySource, lastUpdatedAtMillis = now()) }
            // Memory was already updated, so a blank value leaves both memory and storage empty.
            if (entrySource.isBlank()) { bridge.remove("TRAVEL_ORDER_ENTRY_SOURCE"); return }
            val orderNo = orderTravelNo?.toString().orEmpty()
            // For example, ("home", "T1") stores {"entrySource":"home","orderTravelNo":"T1"},
            // while ("home", null) stores just "home".
            val stored = if (orderNo.isNotBlank()) {
                buildJsonObject { put("entrySource", JsonPrimitive(entrySource)); put("orderTravelNo", JsonPrimitive(orderNo)) }
                    .toString()
            } else entrySource
            bridge.setString("TRAVEL_ORDER_ENTRY_SOURCE", stored)
        }

        /**
         * 清空内存和持久化的 entrySource。
         */
        fun clearEntrySource() {
            _state.update { it.copy(entrySource = "", lastUpdatedAtMillis = now()) }
            bridge.remove("TRAVEL_ORDER_ENTRY_SOURCE")
        }

        /**
         * 开启一条新的下单流程。
         *
         * 同时设置 entrySource 并生成新的 orderFlowId，持久化到存储，返回 orderFlowId。
         */
        fun startOrderFlow(value: Any? = null): String {
            val entrySource = value?.toString() ?: _state.value.entrySource
            // A blank source leaves the current entry source and its stored key untouched.
            if (entrySource.isNotBlank()) {
                _state.update { it.copy(entrySource = entrySource, lastUpdatedAtMillis = now()) }
                // No order number is passed, so a stored order-bound entry is replaced by a plain
                // string.
                persistEntrySource(entrySource)
            }
            val id = createOrderFlowId()
            _state.update { it.copy(orderFlowId = id, lastUpdatedAtMillis = now()) }
            // The record overwrites any earlier one, including a bound orderTravelNo, and may hold
            // an empty entrySource.
            bridge.setString("TRAVEL_ORDER_FLOW_ID", buildJsonObject {
                put("flowId", JsonPrimitive(id)); put("entrySource", JsonPrimitive(_state.value.entrySource))
            }.toString())
            return id
        }

        /**
         * 获取当前 orderFlowId。
         *
         * 优先返回内存中的值；若内存为空则从持久化存储恢复；若仍为空则自动开启新流程。
         */
        fun getOrderFlowId(): String {
            if (_state.value.orderFlowId.isNotBlank()) return _state.value.orderFlowId
            val persisted = readPersistedOrderFlow()
            val savedFlowId = persisted.stringOrEmpty("flowId")
            val savedEntrySource = persisted.stringOrEmpty("entrySource")
            // An entry source already in memory wins over the stored one.
            _state.update {
                it.copy(
                    entrySource = if (it.entrySource.isBlank()) savedEntrySource else it.entrySource,
                    orderFlowId = savedFlowId,
                    lastUpdatedAtMillis = now(),
                )
            }
            if (_state.value.orderFlowId.isNotBlank()) return _state.value.orderFlowId
            // Nothing was stored, so a new flow is started with the restored entry source, which
            // also writes both storage keys.
            return startOrderFlow(_state.value.entrySource)
        }

        /**
         * 绑定 orderTravelNo 到当前流程。
         *
         * 持久化存储更新为 { flowId, entrySource, orderTravelNo } 格式。
         * 返回 orderFlowId。
         */
        fun bindOrderFlowOrderNo(orderTravelNo: Any? = null): String {
            // This may restore the id from storage or create a new one before binding.
            val flowId = getOrderFlowId()
            val orderNo = orderTravelNo?.toString().orEmpty()
            // Null is stored as "".
            _state.update { it.copy(orderTravelNo = orderNo, lastUpdatedAtMillis = now()) }
            bridge.setString("TRAVEL_ORDER_FLOW_ID", buildJsonObject {
                put("flowId", JsonPrimitive(flowId)); put("entrySource", JsonPrimitive(_state.value.entrySource))
                put("orderTravelNo", JsonPrimitive(orderNo))
            }.toString())
            return flowId
        }

        /**
         * 清空当前下单流程（orderFlowId 和 orderTravelNo），同时清空持久化存储。
         */
        fun clearOrderFlow() {
            // The entry source and its stored key are kept, unlike in reset.
            _state.update { it.copy(orderFlowId = "", orderTravelNo = "", lastUpdatedAtMillis = now()) }
            bridge.remove("TRAVEL_ORDER_FLOW_ID")
        }
    }
}
