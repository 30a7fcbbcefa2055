/*
 * Serializable holder of provider, location, photo and page strings; nickName defaults to "--"
 * when omitted, and equality compares references, not fields.
 */
package com.evnevex.custom.data.bean

import java.io.Serializable

class LocalPeople(
    var providerName: String,
    var cityName: String,
    var countryName: String,
    var residenceYear: String,
    var photo: String,
    var providerPageUrl: String,
    var providerId: String,
    var nickName: String = "--"
) : Serializable
