/*
 * Turns a JSON chat payload describing a trip change into a TripAdjustmentCardUiModel, or null
 * when the payload is not that message kind or holds nothing usable. present wraps presentOrThrow,
 * which checks businessID and schemaVersion on the raw JSON before decoding it into a
 * TripAdjustmentMessageDto that presentV2 maps. Sections, rows, fields, buttons, settlement and
 * money each go through a private extension that returns null for entries with nothing to show, so
 * empty parts are dropped. The presenter keeps no state beyond its Json instance, so calls are
 * independent.
 */
package com.brimeria.kmp.capp.pages.im.adjustment

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class TripAdjustmentCardPresenter(
    private val json: Json = Json {
        ignoreUnknownKeys = true
        explicitNulls = false
        coerceInputValues = true
    },
) {
    fun present(payload: String): TripAdjustmentCardUiModel? {
        // Any exception, such as malformed JSON, a non-object root or a decoding failure, becomes
        // null here; presentOrThrow lets them propagate.
        return runCatching { presentOrThrow(payload) }.getOrNull()
    }

    internal fun presentOrThrow(payload: String): TripAdjustmentCardUiModel? {
        if (payload.isBlank()) return null
        // jsonObject throws when the root is an array or primitive.
        val root = json.parseToJsonElement(payload).jsonObject
        // string yields an empty string for a missing or null key, so such payloads return null.
        if (root.string("businessID") != "cclx_order_change") return null

        // A missing, JSON-null or non-integer schemaVersion returns null before full decoding is
        // attempted.
        val schemaVersion = root["schemaVersion"]?.jsonPrimitive?.intOrNull ?: return null
        if (schemaVersion < 2) return null
        return presentV2(json.decodeFromJsonElement(TripAdjustmentMessageDto.serializer(), root))
    }

    fun presentV2(dto: TripAdjustmentMessageDto): TripAdjustmentCardUiModel? {
        // Rechecked because presentV2 is public and can receive a DTO that never passed
        // presentOrThrow.
        if (dto.schemaVersion < 2 || dto.title.isBlank()) return null

        val sections = dto.sections.mapIndexedNotNull { index, section -> section.toUiSection(index) }
        // Only the first role matching "customer" in any letter case supplies actions; no match
        // gives an empty list.
        val customerActions = dto.roleButtons
            .firstOrNull { it.role.equals("customer", ignoreCase = true) }
            ?.buttons
            .orEmpty()
            .mapNotNull { it.toUiModel() }
        val status = dto.status.toStatus()
        val executionNo = dto.executionNo.trim()
        // Falls back from changeNo to the trimmed executionNo, then to orderTravelNo; e.g.
        // changeNo "" and executionNo " E1 " give "E1". messageKey below keeps the raw changeNo
        // even when blank.
        val changeNo = dto.changeNo.ifBlank { executionNo.ifBlank { dto.orderTravelNo } }
        return TripAdjustmentCardUiModel(
            changeNo = changeNo,
            executionNo = executionNo,
            messageKey = dto.changeNo,
            orderTravelNo = dto.orderTravelNo,
            title = dto.title,
            dateText = dto.dateText,
            status = status,
            statusText = dto.statusText.ifBlank { status.defaultText() },
            icon = dto.icon.toHeaderIcon(sections),
            sections = sections,
            settlement = dto.settlement?.toUiModel(),
            actions = customerActions,
        )
    }

    private fun TripAdjustmentSectionDto.toUiSection(index: Int): TripAdjustmentUiSection? {
        // Index is the position in dto.sections, dropped sections included; type 2 at index 0
        // gives "section-2-0".
        val sectionId = id.ifBlank { "section-$type-$index" }
        return when (type) {
            SECTION_TYPE_RESOURCE_DETAIL -> {
                val items = rows.mapIndexedNotNull { rowIndex, row -> row.toUiModel(rowIndex) }
                val values = fields.mapNotNull { it.toValueUiModel() }
                if (items.isEmpty() && values.isEmpty()) {
                    null
                } else {
                    TripAdjustmentDetailUiSection(
                        id = sectionId,
                        title = title,
                        rows = items,
                        fields = values,
                    )
                }
            }

            SECTION_TYPE_DIFF -> {
                // Order is the section's own fields first, then for each row its own diff followed
                // by that row's fields.
                val diffs = fields.mapNotNull { it.toDiffUiModel() } +
                    rows.flatMap { row -> listOfNotNull(row.toDiffUiModel()) + row.fields.mapNotNull { it.toDiffUiModel() } }
                if (diffs.isEmpty()) {
                    null
                } else {
                    TripAdjustmentDiffUiSection(
                        id = sectionId,
                        title = title,
                        beforeTitle = beforeTitle,
                        afterTitle = afterTitle,
                        fields = diffs,
                    )
                }
            }

            SECTION_TYPE_RESOURCE_GROUP -> {
                val groups = rows.mapIndexedNotNull { rowIndex, row -> row.toUiModel(rowIndex) }
                if (groups.isEmpty()) {
                    null
                } else {
                    TripAdjustmentResourceGroupUiSection(
                        id = sectionId,
                        title = title,
                        count = count ?: groups.size,
                        initiallyExpanded = initiallyExpanded,
                        rows = groups,
                    )
                }
            }

            else -> inferSection(index)
        }
    }

    // Unknown section types are treated as diffs when any before/after value is present, otherwise as details.
    private fun TripAdjustmentSectionDto.inferSection(index: Int): TripAdjustmentUiSection? {
        // copy changes only the type, so the retry keeps id and index and recurses once, ending in
        // a handled branch; a generated id then names the new type, e.g. "section-2-4" for an
        // unknown type at index 4.
        return when {
            fields.any { it.beforeValue.isNotBlank() || it.afterValue.isNotBlank() } ->
                copy(type = SECTION_TYPE_DIFF).toUiSection(index)

            rows.any { it.beforeValue.isNotBlank() || it.afterValue.isNotBlank() } ->
                copy(type = SECTION_TYPE_DIFF).toUiSection(index)

            else -> copy(type = SECTION_TYPE_RESOURCE_DETAIL).toUiSection(index)
        }
    }

    private fun TripAdjustmentRowDto.toUiModel(index: Int): TripAdjustmentResourceRowUiModel? {
        // A row survives if it has a title, a subtitle or any amount object.
        if (title.isBlank() && subtitle.isBlank() && amount == null) return null
        // The label is joined without a separator; amountLabel "Total " with a USD amount of 1250
        // minor units and 2 digits gives "Total $12.5".
        val amountText = amount?.format().orEmpty().let { priceValue ->
            when {
                priceValue.isBlank() -> amountLabel
                amountLabel.isBlank() -> priceValue
                else -> "$amountLabel$priceValue"
            }
        }
        return TripAdjustmentResourceRowUiModel(
            id = id.ifBlank { "row-$index" },
            title = title,
            subtitle = subtitle,
            extraText = extraText,
            amountText = amountText,
        )
    }

    private fun TripAdjustmentRowDto.toDiffUiModel(): TripAdjustmentDiffFieldUiModel? {
        if (beforeValue.isBlank() && afterValue.isBlank()) return null
        return TripAdjustmentDiffFieldUiModel(
            label = label.ifBlank { title },
            beforeValue = beforeValue,
            afterValue = afterValue,
        )
    }

    private fun TripAdjustmentFieldDto.toValueUiModel(): TripAdjustmentValueUiModel? {
        if (label.isBlank() && value.isBlank()) return null
        return TripAdjustmentValueUiModel(
            label = label,
            value = value,
            highlight = highlight,
        )
    }

    private fun TripAdjustmentFieldDto.toDiffUiModel(): TripAdjustmentDiffFieldUiModel? {
        if (beforeValue.isBlank() && afterValue.isBlank()) return null
        return TripAdjustmentDiffFieldUiModel(
            label = label,
            beforeValue = beforeValue,
            afterValue = afterValue,
        )
    }

    private fun TripAdjustmentSettlementDto.toUiModel(): TripAdjustmentSettlementUiModel? {
        // A preformatted amountText wins over formatting the money object.
        val resolvedAmount = amountText.ifBlank {
            amount?.format().orEmpty()
        }
        if (methodValue.isBlank() && resolvedAmount.isBlank()) return null
        return TripAdjustmentSettlementUiModel(
            methodLabel = methodLabel,
            methodValue = methodValue,
            amountLabel = amountLabel,
            amountText = resolvedAmount,
        )
    }

    private fun TripAdjustmentRoleButtonDto.toUiModel(): TripAdjustmentActionUiModel? {
        // Keys are trimmed and lowercased, so " GO " matches the "go" style and action rules.
        val normalizedKey = key.trim().lowercase()
        if (normalizedKey.isBlank() || text.isBlank()) return null
        val normalizedSubText = subText.trim()
        return TripAdjustmentActionUiModel(
            key = normalizedKey,
            label = text,
            subText = normalizedSubText,
            style = when (normalizedKey) {
                "detail",
                "show",
                -> TripAdjustmentActionStyle.Link

                "reject" -> TripAdjustmentActionStyle.Secondary
                "go" -> TripAdjustmentActionStyle.Primary
                else -> if (action.isBlank()) TripAdjustmentActionStyle.Secondary else TripAdjustmentActionStyle.Primary
            },
            action = action.takeIf {
                // A "go" button without subText keeps its label but loses its action; other keys
                // keep any non-blank action.
                it.isNotBlank() && !(normalizedKey == "go" && normalizedSubText.isBlank())
            },
            enabled = true,
        )
    }

    private fun TripAdjustmentMoneyDto.format(): String {
        // minorAmount is in minor units; -12350 with 2 digits and USD gives base 100, major 123,
        // fraction 50, then "-$123.5".
        val digits = fractionDigits.coerceIn(0, 6)
        val base = powerOfTen(digits)
        // abs(Long.MIN_VALUE) overflows to a negative value, so that one input is mapped to
        // Long.MAX_VALUE.
        val absolute = if (minorAmount == Long.MIN_VALUE) Long.MAX_VALUE else kotlin.math.abs(minorAmount)
        val major = if (base == 0L) absolute else absolute / base
        val fraction = if (base == 0L) 0 else (absolute % base).toInt()
        // A zero fraction drops the decimal point entirely: 12300 with 2 digits gives "123".
        val fractionText = if (digits == 0 || fraction == 0) {
            ""
        } else {
            ".${fraction.toString().padStart(digits, '0').trimEnd('0')}"
        }
        val sign = if (minorAmount < 0) "-" else ""
        return "$sign${currency.symbol()}$major$fractionText"
    }

    private fun Int.toStatus(): TripAdjustmentStatus {
        // Payload status codes 1 to 3; anything else, including 0, is Unknown with empty default
        // text.
        return when (this) {
            1 -> TripAdjustmentStatus.Pending
            2 -> TripAdjustmentStatus.Confirmed
            3 -> TripAdjustmentStatus.Invalid
            else -> TripAdjustmentStatus.Unknown
        }
    }

    private fun TripAdjustmentStatus.defaultText(): String {
        return when (this) {
            TripAdjustmentStatus.Pending -> "待确认"
            TripAdjustmentStatus.Confirmed -> "已确认"
            TripAdjustmentStatus.Invalid -> "已失效"
            TripAdjustmentStatus.Unknown -> ""
        }
    }

    private fun String.toHeaderIcon(sections: List<TripAdjustmentUiSection>): TripAdjustmentHeaderIcon {
        // Matching ignores case; unrecognized names pick Flight when any resource-group section
        // survived mapping, otherwise Notepad.
        return when (lowercase()) {
            "notepad",
            "change",
            "info",
            -> TripAdjustmentHeaderIcon.Notepad

            "flight",
            "air_ticket",
            "plane",
            -> TripAdjustmentHeaderIcon.Flight

            else -> if (sections.any { it is TripAdjustmentResourceGroupUiSection }) {
                TripAdjustmentHeaderIcon.Flight
            } else {
                TripAdjustmentHeaderIcon.Notepad
            }
        }
    }

    private fun String.symbol(): String {
        // Unlisted codes are printed as given plus a space, e.g. "gbp" gives "gbp 12".
        return when (uppercase()) {
            "CNY", "RMB" -> "\uFFE5"
            "USD" -> "$"
            "EUR" -> "€"
            "JPY" -> "¥"
            else -> "$this "
        }
    }

    private fun JsonObject.string(key: String): String {
        return this[key]?.jsonPrimitive?.contentOrNull.orEmpty()
    }

    private fun powerOfTen(digits: Int): Long {
        // Callers clamp digits to 0..6, so the result stays at or below 1_000_000.
        var value = 1L
        repeat(digits) {
            value *= 10L
        }
        return value
    }

    private companion object {
        /**
         * Section type codes as sent in the payload's type field; any other value goes through
         * inferSection.
         */
        const val SECTION_TYPE_RESOURCE_DETAIL = 1
        const val SECTION_TYPE_DIFF = 2
        const val SECTION_TYPE_RESOURCE_GROUP = 3
    }
}
