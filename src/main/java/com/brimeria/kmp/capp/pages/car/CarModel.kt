/*
 * Plain car data; tags default to empty and allowance to zero when omitted.
 */
package com.brimeria.kmp.capp.pages.car

data class CarModel(
    val id: String,
    val name: String,
    val seats: Int,
    val luggage: Int,
    val basePrice: Int,
    val tagLabel: String,
    val typeName: String,
    val group: String,
    val subTags: List<String> = emptyList(),
    val allowance: Int = 0,
)
