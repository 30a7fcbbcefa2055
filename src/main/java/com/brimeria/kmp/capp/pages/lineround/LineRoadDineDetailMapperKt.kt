/*
 * Formats a sub-ratings JSON string into display text for the dine detail mapper and holds the
 * default check icon URL used for guide items that lack an icon.
 */
@file:JvmName("LineRoadDineDetailMapperKt")

package com.brimeria.kmp.capp.pages.lineround

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

// Joins the sub-ratings JSON object into "name:value" pairs; any parse failure yields "".
internal fun toSubRatingText(raw: String?): String {
    // Null or blank input returns "" without parsing.
    if (raw.isNullOrBlank()) return ""
    return runCatching {
        val element = Json.parseToJsonElement(raw)
        if (element is JsonObject) {
            // Each value must itself be an object, or jsonObject throws and runCatching turns the
            // whole result into "". For example, {"a":{"localized_name":"Food","value":"4.5"}}
            // gives "Food:4.5".
            element.values.joinToString(" ") { v ->
                val obj = v.jsonObject
                val name = obj["localized_name"]?.jsonPrimitive?.content.orEmpty()
                val value = obj["value"]?.jsonPrimitive?.content.orEmpty()
                if (name.isBlank()) "" else "$name:$value"
            }.trim()
        } else {
            ""
        }
    }.getOrDefault("")
}
private const val DINE_OSS = "https://cdn.example/capp/travel/detail"
/**
 * The check icon path is built on the base URL above.
 */
internal const val DINE_OSS_CHECK = "$DINE_OSS/check.svg"
