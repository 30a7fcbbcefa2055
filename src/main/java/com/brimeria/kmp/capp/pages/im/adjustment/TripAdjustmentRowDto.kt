/*
 * Describes one adjustment row as a serializable record; every property has a default, so decoding
 * tolerates missing fields by using empty strings, a null amount or an empty list.
 */
package com.brimeria.kmp.capp.pages.im.adjustment

import kotlinx.serialization.Serializable

/**
 * The generated serializer needs the nested money and field types to be serializable too.
 */
@Serializable
data class TripAdjustmentRowDto(
    val id: String = "",
    val title: String = "",
    val subtitle: String = "",
    val extraText: String = "",
    val amountLabel: String = "",
    val amount: TripAdjustmentMoneyDto? = null,
    val label: String = "",
    val value: String = "",
    val beforeValue: String = "",
    val afterValue: String = "",
    val fields: List<TripAdjustmentFieldDto> = emptyList()
)
