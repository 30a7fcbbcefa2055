/*
 * A mutable holder for the fields of an access key request.
 */
package com.evnevex.custom.data.api.request

/**
 * flavor, networkType and source have defaults; callers must supply every other field.
 */
class AccessKeyRequest(
    var appKey: String,
    var appVersion: String,
    var deviceId: String,
    var model: String,
    var os: Int,
    var flavor: String="c_app",
    var networkType: String="WIFI",
    var source: Int=2
)
