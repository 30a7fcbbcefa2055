/*
 * Holds one order record decoded from JSON. Every field is nullable and defaults to null, so a
 * missing key leaves that field null. Alternative key names let payloads that name their fields
 * differently fill the same properties. The start and end times are decoded through
 * FlexibleStringSerializer instead of the default String serializer.
 */
package cn.dalneza.kmp.data.bean

import cn.dalneza.kmp.base.net.FlexibleStringSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * The JsonNames aliases apply only when decoding, and only while the Json instance keeps
 * useAlternativeNames on, which is its default. Encoding still writes the property name, for
 * example orderTravelNo rather than orderNo.
 */
@Serializable
data class OrderByGroupIdBean(
    @JsonNames("orderNo")
    val orderTravelNo: String? = null,
    val travelNo: String? = null,
    @JsonNames("tripName", "title")
    val travelName: String? = null,
    val orderStatus: Int? = null,
    @JsonNames("statusName", "planStatusName")
    val orderStatusName: String? = null,
    @JsonNames(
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
        "startTime"
    )
    @Serializable(with = FlexibleStringSerializer::class)
    val travelStartTimeLocal: String? = null,
    @JsonNames(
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
        "endTime"
    )
    @Serializable(with = FlexibleStringSerializer::class)
    val travelEndTimeLocal: String? = null
)
