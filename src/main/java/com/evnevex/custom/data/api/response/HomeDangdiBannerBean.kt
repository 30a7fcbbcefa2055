/*
 * Holds one provider entry of a paged list: location, profile, rating, skill and type values, all
 * kept as text, plus a list of TagsDto. It implements Serializable, so Java serialization of an
 * instance also needs TagsDto to be serializable.
 */
package com.evnevex.custom.data.api.response

import java.io.Serializable

/**
 * Every field is non-null, so each must be present when an instance is built. Counts and scores
 * such as praiseNum and serviceScore stay strings, so callers must parse them.
 */
data class HomeDangdiBannerBean(
    val baseAuditStatus: String,
    val cityId: String,
    val cityName: String,
    val commentNum: String,
    val continentId: String,
    val continentName: String,
    val countryId: String,
    val countryName: String,
    val gender: String,
    val goodRating: String,
    val hometown: String,
    val liveType: String,
    val liveYear: String,
    val nickName: String,
    val personalCover: String,
    val photo: String,
    val praiseNum: String,
    val providerId: String,
    val providerName: String,
    val receiveStatus: String,
    val resume: String,
    val serviceAuditStatus: String,
    val serviceScore: String,
    val showCapp: String,
    val skillId: String,
    val skillName: String,
    val starRating: String,
    val tagsDtos: List<TagsDto>,
    val typeId: String,
    val typeName: String
): Serializable
