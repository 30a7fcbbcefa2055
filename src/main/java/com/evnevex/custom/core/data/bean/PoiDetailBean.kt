/*
 * Holds the detail fields of a point of interest as a mutable, Serializable bean. Gson fills
 * couponBean from the JSON key "canReceiveCouponInfoVo". Computed properties turn the raw fields
 * into display values. Name and address use the Chinese field and fall back to the English one
 * when it is empty. The description joins caption and introduction, and the image, video and
 * collection checks read the lists and flags.
 */
package com.evnevex.custom.core.data.bean

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

class PoiDetailBean : Serializable {
    var poiId: Long? = null
    var nameCn: String? = null
    var nameEn: String? = null
    var nameLocal: String? = null
    var type: Int? = null
    var continentId: Int? = null
    var continentName: String? = null
    var cityId = 0
    var cityName: String? = null
    var cityLocation: String? = null
    var lat: BigDecimal? = null
    var lng: BigDecimal? = null
    var status: Int? = null
    var video: String? = null
    var addressCn: String? = null
    var addressEn: String? = null
    var addressLocal: String? = null
    var introduction: String? = null
    var serviceWayName: List<String>? = null
    var serviceDesc: String? = null
    var opentimeInfo: String? = null
    /**
     * Read by isCollected, where only 1 counts as collected; the default 0 and any other value
     * mean not collected.
     */
    var collectionFlag = 0
    var videoId: String? = null
    var videoDetails: MutableList<VideoBean>? = null

    /**
     * Gson reads this property from the JSON key "canReceiveCouponInfoVo" rather than from its own
     * name.
     */
    @SerializedName("canReceiveCouponInfoVo")
    var couponBean: CouponBean? = null
    var systemType: String? = null
    var lastEditor: String? = null
    var createTime: String? = null
    var updateTime: String? = null
    var headPics: String? = null
    var middlePics: String? = null
    var headPicsList: List<ImageBean>? = null
    var middlePicsList: List<ImageBean>? = null
    var poiThemeList: List<ImageBean>? = null
    var maskImageList: List<ImageBean>? = null

    var isVisitorOrder = false

    var caption: String? = null // 简介
    var placeId: Int? = null
    var placeName: String? = null

    var shareImage: String? = null
    var shareUrl: String? = null
    var sellDesc: String? = null // 接单卖点
    var canServiceTime // 可接单时间段
            : String? = null

    /**
     * Because this class is inner, each instance holds a reference to an enclosing PoiDetailBean
     * and can only be created through one.
     */
    inner class PlayListRsp {
        var id: String? = null
        var type: Int? = null
        var destination: String? = null
        var addressCn: String? = null
        var nameCn: String? = null
        var themes: String? = null
        var description: String? = null
        var videoId: String? = null
        var images: List<ImageBean>? = null
    }

    fun getAddress(): String? {
        val address = addressCn
        // TextUtils.isEmpty treats null and "" alike, so an empty Chinese address falls back to
        // addressEn, which may itself be null.
        return if (TextUtils.isEmpty(address)) addressEn else address
    }

    val poiDescription: String?
        get() {
            // A caption of "A" and an introduction of "B" give "A\nB". If only one is set, that
            // one is returned alone. If neither is set, the result is "" rather than null.
            var desc = ""
            if (!TextUtils.isEmpty(caption)) {
                desc = caption ?: ""
            }
            if (!TextUtils.isEmpty(introduction)) {
                if (!TextUtils.isEmpty(desc)) {
                    desc += "\n"
                }
                desc += introduction
            }
            return desc
        }
    // The English name is only shown alongside a Chinese name; otherwise poiName already falls back to it.
    val poiEnName: String
        get() {
            var name = ""
            if (!TextUtils.isEmpty(nameCn)) {
                name = nameEn ?: ""
            }
            return name
        }
    val poiImage: String?
        get() {
            // Only the first entry of headPicsList is read; a null or empty list yields null.
            if (headPicsList != null && headPicsList?.isNotEmpty() == true) {
                return headPicsList?.get(0)?.u
            }
            return null
        }
    val poiLocation: String
        get() = "$lat,$lng"
    val poiName: String?
        get() {
            val nameCn = nameCn
            return if (TextUtils.isEmpty(nameCn)) nameEn else nameCn
        }
    val serviceWayNameStr: String?
        get() {
            val list = serviceWayName
            // Names are joined with "、" between them, so ["A","B","C"] gives "A、B、C". An empty
            // list gives "", and only a null list yields null.
            if (list != null && list.size >= 0) {
                val size = list.size
                var name = ""
                for (i in 0 until size) {
                    val wayName = list[i]
                    name += wayName
                    if (i < size - 1) {
                        name += "、"
                    }
                }
                return name
            }
            return null
        }

    fun typeStr(): String {
        // Only 1, 3 and 6 have their own labels; every other value, including null, gets the
        // fallback label.
        return when (type) {
            1 -> "美食"
            3 -> "景点"
            6 -> "酒店"
            else -> "其他"
        }
    }

    val isCollected: Boolean get() = collectionFlag == 1

    /**
     * True only when the first video has a non-empty playInfos list whose first entry has a
     * non-empty playURL; later videos and play infos are never checked.
     */
    val isHaveVideo: Boolean
        get() = videoDetails?.isNotEmpty() == true && videoDetails?.get(0)?.playInfos != null && videoDetails?.get(0)?.playInfos?.isNotEmpty() == true && !TextUtils.isEmpty(videoDetails?.get(0)?.playInfos?.get(0)?.playURL)

}
