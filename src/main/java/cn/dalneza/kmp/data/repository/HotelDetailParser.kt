/*
 * Turns a hotel detail response text into one HotelDetailItem while tolerating several payload
 * shapes. parseFirstItem checks the status, finds the hotel array either under data.hotelList or
 * as data itself, takes its first object and tries a typed decode with HNetJson. mergeFromJson
 * then fills each blank or missing field of that result from the raw JSON object through ordered
 * alias keys. When the typed decode fails, it fills an empty item instead. The helpers hold no
 * state, and field-level failures become null, so only root parse and status errors reach the
 * caller.
 */
package cn.dalneza.kmp.data.repository

import cn.dalneza.kmp.base.net.HApiException
import cn.dalneza.kmp.base.net.HNetJson
import cn.dalneza.kmp.data.bean.HotelDetailItem
import cn.dalneza.kmp.data.bean.HotelImageItem
import cn.dalneza.kmp.data.bean.HotelImageListWrapper
import cn.dalneza.kmp.data.bean.PoiAddressObj
import cn.dalneza.kmp.data.bean.PoiAncestor
import cn.dalneza.kmp.data.bean.PoiGuideExperienceItem
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Only this exact value counts as success; any other status, including a missing one, ends in an
 * HApiException.
 */
private const val API_STATUS_SUCCESS = 200

/**
 * 解析酒店详情接口返回的 JSON。
 *
 * - 兼容 `data` 是对象且包含 `hotelList`；
 * - 兼容 `data` 直接是酒店数组；
 * - 兼容字段别名或类型不一致；
 * 不因为字段差异丢弃详情。
 */
object HotelDetailParser {

    /** 解析失败或状态非成功抛 [HApiException]；成功但列表为空返回 null；否则返回第一条。 */
    fun parseFirstItem(responseText: String): HotelDetailItem? {
        // A non-JSON body and a JSON root that is not an object both end here, as an HApiException
        // with a null code.
        val root = runCatching {
            HNetJson.parseToJsonElement(responseText).jsonObject
        }.getOrElse { throw HApiException("响应解析失败: ${it.message}", null) }
        // A missing or unparsable status becomes -1, so it fails the check below and is reported
        // with code "-1".
        val status = parseInt(root["status"]) ?: -1
        if (status != API_STATUS_SUCCESS) {
            throw HApiException(
                msg = root["message"]?.jsonPrimitive?.contentOrNull ?: "服务异常",
                code = status.toString(),
            )
        }
        // A success response with no data, or with a null data, means no hotel, not an error.
        val dataElement = root["data"] ?: return null
        if (dataElement is JsonNull) return null
        // If data is an object whose hotelList is not an array, or data is a primitive, the result
        // is null.
        val hotels = when (dataElement) {
            is JsonObject -> dataElement["hotelList"] as? JsonArray
            is JsonArray -> dataElement
            else -> null
        } ?: return null
        // Only the first entry is used, and it must be an object; for example [1, {...}] gives
        // null.
        val first = hotels.firstOrNull() as? JsonObject ?: return null
        // A typed decode failure is swallowed here, so mismatched field types still yield a detail
        // built from the raw JSON.
        val typed = runCatching {
            HNetJson.decodeFromJsonElement<HotelDetailItem>(first)
        }.getOrNull()
        return mergeFromJson(first, typed)
    }

    /** 无论 typed 成功与否，都用原 JSON 字段补全空缺字段。 */
    private fun mergeFromJson(json: JsonObject, decoded: HotelDetailItem?): HotelDetailItem {
        // With no typed result, every field starts from the defaults of HotelDetailItem() and is
        // filled only from JSON.
        val typed = decoded ?: HotelDetailItem()
        return typed.copy(
            hotelName = mergeText(typed.hotelName, json, "hotelName", "name"),
            hotelNameEn = mergeText(typed.hotelNameEn, json, "hotelNameEn", "nameEn"),
            tags = typed.tags?.takeIf { it.isNotEmpty() } ?: decodeStringList(json, "tags"),
            rateCount = mergeText(typed.rateCount, json, "rateCount", "numReviews"),
            starRating = mergeText(typed.starRating, json, "starRating", "rating", "rateOverall"),
            rateOverall = mergeText(typed.rateOverall, json, "rateOverall", "starRating"),
            summary = mergeText(typed.summary, json, "summary", "introduction", "description"),
            ratingImageUrl = mergeText(typed.ratingImageUrl, json, "ratingImageUrl"),
            facilities = typed.facilities?.takeIf { it.isNotEmpty() } ?: decodeStringList(json, "facilities"),
            telephone = mergeText(typed.telephone, json, "telephone", "phone"),
            phone = mergeText(typed.phone, json, "phone", "telephone"),
            address = mergeText(typed.address, json, "address")
                ?: objectText(json, "addressObj", "addressString"),
            addressObj = typed.addressObj ?: decodeObject(json, "addressObj"),
            ancestors = typed.ancestors ?: decodeAncestors(json),
            categoryId = mergeText(typed.categoryId, json, "categoryId"),
            categoryName = mergeText(typed.categoryName, json, "categoryName", "categoryLocalizedName"),
            areaName = mergeText(typed.areaName, json, "areaName"),
            hbcCityName = mergeText(typed.hbcCityName, json, "hbcCityName", "cityName"),
            hbcCountryName = mergeText(typed.hbcCountryName, json, "hbcCountryName", "countryName"),
            cityName = mergeText(typed.cityName, json, "cityName"),
            stateProvinceName = mergeText(typed.stateProvinceName, json, "stateProvinceName"),
            guideExperienceList = typed.guideExperienceList?.takeIf { it.isNotEmpty() }
                ?: decodeGuideExperienceList(json),
            longitude = mergeText(typed.longitude, json, "longitude") ?: locationPart(json, 1),
            latitude = mergeText(typed.latitude, json, "latitude") ?: locationPart(json, 0),
            location = mergeText(typed.location, json, "location"),
            imageList = typed.imageList ?: decodeImageList(json),
            checkInInstructionsCn = mergeText(
                typed.checkInInstructionsCn,
                json,
                "checkInInstructionsCn",
                "checkInInstructions",
            ),
            checkInInstructions = mergeText(
                typed.checkInInstructions,
                json,
                "checkInInstructions",
                "checkInInstructionsCn",
            ),
            checkInSpecialInstructionsCn = mergeText(
                typed.checkInSpecialInstructionsCn,
                json,
                "checkInSpecialInstructionsCn",
                "checkInSpecialInstructions",
            ),
            checkInSpecialInstructions = mergeText(
                typed.checkInSpecialInstructions,
                json,
                "checkInSpecialInstructions",
                "checkInSpecialInstructionsCn",
            ),
        )
    }

    /**
     * A blank decoded value counts as missing. For example, hotelName "" with JSON {"name":"Inn"}
     * gives "Inn".
     */
    private fun mergeText(current: String?, json: JsonObject, vararg keys: String): String? =
        current?.takeIf { it.isNotBlank() } ?: text(json, *keys)

    /**
     * Keys are tried in the given order, and the first non-blank primitive wins. Objects, arrays
     * and nulls are skipped, so later aliases can still supply the value.
     */
    private fun text(json: JsonObject, vararg keys: String): String? {
        keys.forEach { key ->
            val raw = json[key] ?: return@forEach
            asPlainText(raw)?.takeIf { it.isNotBlank() }?.let { return it }
        }
        return null
    }

    /**
     * Reads one text field from a nested object, used as the address fallback from
     * addressObj.addressString.
     */
    private fun objectText(json: JsonObject, key: String, field: String): String? =
        (json[key] as? JsonObject)?.get(field)?.let(::asPlainText)?.takeIf { it.isNotBlank() }

    /**
     * Splits "location" on commas, dropping blank parts. For example, "35.68, 139.76" gives index
     * 0 "35.68" for latitude and index 1 "139.76" for longitude. A single part gives null for
     * index 1.
     */
    private fun locationPart(json: JsonObject, index: Int): String? =
        text(json, "location")
            ?.split(",")
            ?.map { it.trim() }
            ?.filter { it.isNotBlank() }
            ?.getOrNull(index)

    /**
     * Used only when the typed decode left addressObj null. A malformed object gives null rather
     * than an exception.
     */
    private fun decodeObject(json: JsonObject, key: String): PoiAddressObj? =
        (json[key] as? JsonObject)?.let {
            runCatching { HNetJson.decodeFromJsonElement<PoiAddressObj>(it) }.getOrNull()
        }

    /**
     * Each ancestor decodes on its own, and failing entries are dropped. If none survive, the
     * result is null rather than an empty list.
     */
    private fun decodeAncestors(json: JsonObject): List<PoiAncestor>? {
        val array = json["ancestors"] as? JsonArray ?: return null
        return array.mapNotNull { element ->
            runCatching {
                HNetJson.decodeFromJsonElement<PoiAncestor>(element)
            }.getOrNull()
        }.takeIf { it.isNotEmpty() }
    }

    /**
     * Accepts either an array of primitives or one delimited string. Non-primitive array items and
     * blank items are dropped, and an empty result becomes null.
     */
    private fun decodeStringList(json: JsonObject, key: String): List<String>? {
        val element = json[key]
        return when (element) {
            is JsonArray -> element.mapNotNull { item -> asPlainText(item)?.takeIf { it.isNotBlank() } }
                .takeIf { it.isNotEmpty() }
            is JsonPrimitive -> element.content
                .takeIf { it.isNotBlank() }
                ?.let {
                    // For example, "wifi, pool,," becomes ["wifi", "pool"]. A string with no comma
                    // stays one item.
                    if (it.contains(",")) {
                        it.split(",").map(String::trim).filter(String::isNotBlank).takeIf(List<String>::isNotEmpty)
                    } else {
                        listOf(it)
                    }
                }
            else -> null
        }
    }

    /**
     * Mirrors decodeAncestors: bad entries are skipped, and an all-bad or empty array gives null.
     */
    private fun decodeGuideExperienceList(json: JsonObject): List<PoiGuideExperienceItem>? {
        val array = json["guideExperienceList"] as? JsonArray ?: return null
        return array.mapNotNull { element ->
            runCatching {
                HNetJson.decodeFromJsonElement<PoiGuideExperienceItem>(element)
            }.getOrNull()
        }.takeIf { it.isNotEmpty() }
    }

    /**
     * First tries imageList as a wrapper object. If that is absent or fails, it tries a top-level
     * images object shaped as a map from a string key to a list of HotelImageItem.
     */
    private fun decodeImageList(json: JsonObject): HotelImageListWrapper? {
        val wrapped = json["imageList"] as? JsonObject
        if (wrapped != null) {
            runCatching { HNetJson.decodeFromJsonElement<HotelImageListWrapper>(wrapped) }
                .getOrNull()
                ?.let { return it }
            if (wrapped["images"] != null) {
                return runCatching { HNetJson.decodeFromJsonElement<HotelImageListWrapper>(wrapped) }.getOrNull()
            }
        }
        // When imageList exists but fails to decode, this fallback still runs.
        val images = json["images"] as? JsonObject ?: return null
        return runCatching {
            HotelImageListWrapper(
                images = HNetJson.decodeFromJsonElement(
                    MapSerializer(
                        String.serializer(),
                        ListSerializer(HotelImageItem.serializer()),
                    ),
                    images,
                ),
            )
        }.getOrNull()
    }

    /** 兼容 `status` 为数字或字符串。 */
    private fun parseInt(element: JsonElement?): Int? {
        // Objects and arrays are not status values and give null.
        val primitive = element as? JsonPrimitive ?: return null
        if (primitive is JsonNull) return null
        // A quoted status such as "200" is parsed from its text. A numeric 200 uses intOrNull,
        // which gives null for non-integer numbers such as 200.5.
        return if (primitive.isString) {
            primitive.content.toIntOrNull()
        } else {
            primitive.intOrNull
        }
    }

    /**
     * Numbers and booleans become their literal text, for example 4.5 becomes "4.5". JsonNull is
     * checked first, so it never produces text.
     */
    private fun asPlainText(element: JsonElement): String? = when (element) {
        is JsonPrimitive -> if (element is JsonNull) null else element.content
        else -> null
    }
}
