/*
 * Maps one point or content item from JSON, accepting several alternate key names, and derives
 * display values from its raw fields. type picks the category from 1 to 4 that drives pointTitle,
 * typeName, itemTypeLabel and isAd. itemType, falling back to systemPoiType when it is 0, drives
 * poiIcon and the type-1 label. Image, location and description getters fall back to other fields
 * when their own value is absent.
 */
package com.evnevex.custom.core.data.bean

import android.text.TextUtils
import com.garravex.mobile.action.ActionBean
import com.garravex.mobile.map.data.CCLantLng
import com.google.gson.annotations.SerializedName
import com.evnevex.custom.core.R
import utils.StringUtils
import java.io.Serializable

class PlayBean : Serializable {


    var action: ActionBean<*>? = null

    /**
     * Gson reads any of the three keys into this field and writes addressCn when serializing.
     */
    @SerializedName(value = "addressCn", alternate = ["placeAddress", "detailAddress"])
    var addressCn: String? = null
    var caption: String? = null
    var cityId: String? = null
    var cityName: String? = null
    var collectionCount: Int = 0
    var continentId: String? = null
    var continentName: String? = null
    @SerializedName(value = "countryId", alternate = ["placeId"])
    var countryId: String? = null
    var countryName: String? = null
    /**
     * The private setter only limits Kotlin callers, because Gson fills the field by reflection.
     */
    @SerializedName("canReceiveCouponInfoVo")
    var couponBean: CouponBean? = null
        private set
    var createUserAvatar: String? = null
    var createUserId: String? = null
    var createUserName: String? = null

    @SerializedName("description")
    private var rawDescription: String? = null
    // 有caption时优先返回caption
    var description: String?
        get() = if (!TextUtils.isEmpty(caption)) caption else rawDescription
        set(value) {
            // The setter only stores rawDescription, so while caption is non-empty a new value
            // does not change what description returns.
            rawDescription = value
        }
    var destination: String? = null
    var fenceCityId: Int = 0
    var fenceType: Int = 0
    var goodsPriceStr: String? = null
    var highLightStr: String? = null
        private set
    @SerializedName(value = "id", alternate = ["poiId"])
    var id: String? = null
    var images: List<ImageBean>? = null
    var introduction: String? = null
    var isCollectionFlag: Boolean = false

    var itemType: Int = 0
    /**
     * For example, itemType 0 with systemPoiType 6 gives 6, and a non-zero itemType is returned as
     * it is.
     */
    val itemTypeInt: Int
        get() = if (itemType == 0) systemPoiType else itemType
    @SerializedName(value = "lat", alternate = ["placeLat"])
    var lat: Double = 0.toDouble()
    @SerializedName(value = "lng", alternate = ["placeLng"])
    var lng: Double = 0.toDouble()

    /**
     * When no location key is present, the getter builds it from the coordinates, so lat 31.2 and
     * lng 121.5 give "31.2,121.5", and unset coordinates give "0.0,0.0".
     */
    @SerializedName("location")
    var loacation: String? = null
        get() = if (field!=null) field else "$lat,$lng"

    @SerializedName(value = "nameCn", alternate = ["placeName"])
    var nameCn: String? = null
    var nextPageToken: String? = null
    var outTownPriceFlag: Int = 0
    var placeIcon: String? = null
    var sellingPoints: String? = null
    private var systemPoiType: Int = 0

    var themes: String? = null
    var type: Int = 0
    var videoId: String? = null

    /**
     * Returns the u of the first image, or an empty string when images is null or empty.
     */
    fun getImageUrl(): String? {
        return images.let { image: List<ImageBean>? ->
            if (!image.isNullOrEmpty() && image[0]!=null) image[0].u
            else ""
        }
    }

    fun getLatLng(): CCLantLng {
        return CCLantLng(lat, lng)
    }

    val poiIcon: Int
        get() {
            // Reading poiIcon overwrites a 0 itemType with systemPoiType, so later reads of
            // itemType also return the fallback.
            if (itemType == 0) {
                itemType = systemPoiType
            }
            // Codes 1 and 6 get their own icons, and every other code, including 0, gets the
            // scenic icon.
            when (itemType) {
                1 -> return R.mipmap.icon_poi_food
                6 -> return R.mipmap.icon_poi_hotel
                else -> return R.mipmap.icon_poi_scenic
            }
        }

    val pointTitle: String?
        get() {
            var title: String? = ""
            // Types outside 1 to 4 give an empty title. Type 4 goes through description, so a
            // non-empty caption wins there, while type 3 reads rawDescription directly.
            when (type) {
            // 1.Poi 2.玩乐体验 3.AD 4.当地人内容
                1 -> title = addressCn
                2 -> title = nameCn
                3 -> title = rawDescription
                4 -> title = description
            }
            return title
        }

    val pointVideo: String
        get() = if (isHaveGif) "有视频" else "无视频"

    val typeName: String
        get() {
            var typeName = ""
            when (type) {
            // 1.Poi 2.玩乐体验 3.AD 4.当地人内容
                1 -> typeName = "Poi"
                2 -> typeName = "玩乐体验"
                3 -> typeName = "AD"
                4 -> typeName = "内容"
            }
            return typeName
        }

    val isAd: Boolean
        get() = type == 3

    val isFlightAddr: Boolean
        get() = systemPoiType == 2

    /**
     * True only when the first image has a non-empty u that StringUtils.endsWith reports as ending
     * in ".gif"; null or empty images give false.
     */
    val isHaveGif: Boolean
        get() = images.let { image: List<ImageBean>? ->
            if (!image.isNullOrEmpty() && image[0]!=null && !TextUtils.isEmpty(image[0].u)){
                StringUtils.endsWith(image[0].u!!, ".gif")
            } else false
        }

    val isOutTownPrice: Boolean
        get() = outTownPriceFlag == 2

    val itemTypeLabel: String
        get() {
            var label = ""
            // For type 1, an itemTypeInt other than 1, 6 or 3 leaves the label empty, as does any
            // type outside 1 to 4.
            if (type == 1) {
                // Reads itemTypeInt, so a 0 itemType falls back to systemPoiType.
                when (itemTypeInt) {
                    1 -> label = "美食"
                    6 -> label = "酒店"
                    3 -> label = "景点"
                }
            } else if (type == 2) {
                label = "玩乐体验"
            } else if (type == 3) {
                label = "AD"
            } else if (type == 4) {
                label = "当地人内容"
            }
            return label
        }
}
