/*
 * Holds one city record as an immutable, Serializable data class, so it gets generated equality,
 * hashing and copy() over all twenty-six fields and can be passed whole through Java
 * serialization.
 */
package com.evnevex.custom.data.api.response

import java.io.Serializable

/**
 * Every property is a non-null val, so an instance is read-only once built; time fields are kept
 * as raw Strings and are never parsed here.
 */
data class HomeHotCityResponse(
        val cityId: Int,
        val cityName: String,
        val cityNameEn: String,
        val code: String,
        val continentId: Int,
        val continentName: String,
        val countryId: Int,
        val countryName: String,
        val countryNameEn: String,
        val createTime: String,
        val dst: Int,
        val dstEndMonth: Int,
        val dstEndSunday: Int,
        val dstEndTime: String,
        val dstStartMonth: Int,
        val dstStartSunday: Int,
        val dstStartTime: String,
        val hotWeight: Int,
        val hotzoneRadius: Int,
        val isHot: Int,
        val location: String,
        val spell: String,
        val spellInitial: String,
        val status: Int,
        val timezone: Int,
        val updateTime: String
) : Serializable
