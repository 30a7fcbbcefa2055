package com.tencent.qcloud.tuikit.tuichat.bean

/**
 * A place near a location, as the POI "nearby" endpoint returns it; the chat's location picker
 * lists its name and address and centres the map on its coordinates.
 */
class CclxLocationPoiInfoBean {
    var displayName: String? = null
    var formattedAddress: String? = null
    var latitude: String? = null
    var longitude: String? = null
}
