/*
 * Holds one place's data as a Serializable bean with mutable, default-valued fields, and derives
 * display values from them through read-only properties. The name, address and description getters
 * fall back from Chinese to English text or join caption and introduction, while poiImage,
 * isCollected and isHaveVideo read the image list, the collection flag and the video list. The
 * nested sections are inner classes, so each of their instances keeps a reference to the enclosing
 * bean, and serializing one also serializes that bean.
 */
package com.evnevex.custom.core.data.bean

import android.text.TextUtils
import java.io.Serializable

/**
 * 新POI
 */
class PoiNewBean : Serializable {
    /**
     * 是否已收藏，0、没收藏，1、收藏
     */
    var collectionFlag = 0
    var collectCount = 0
    /**
     * 短故事
     */
    var shortStory: String? = null
    var systemType: String? = null
    var placeId = 0
    var placeName: String? = null
    var poiId: String? = null
    var poiSourceId: String? = null
    /**
     * 缩略图
     */
    var headPics: String? = null
    /**
     * 大图
     */
    var middlePics: String? = null
    /**
     * 播放时长
     */
    var playDuration: String? = null
    /**
     * 小视频地址
     */
    var video: String? = null
    var videoId: String? = null
    var videoDetails: List<VideoBean>? = null

    /**
     * 推荐理由
     */
    var caption: String? = null

    var tips: String? = null
    /**
     * 英文名称
     */
    var nameEn: String? = null
    /**
     * 中文名称
     */
    var nameCn: String? = null
    /**
     * 图片集合
     */
    var collectImage: List<String>? = null
    var type = 0
    var subType = 0
    var level = 0
    var status = 0
    /**
     * 地点经度
     */
    var lng = 0.0
    /**
     * 地点纬度
     */
    var lat = 0.0
    /**
     * 地点中文地址
     */
    var addressCn: String? = null
    /**
     * 地点英文地址
     */
    var addressEn: String? = null
    /**
     * 当地门票信息
     */
    var ticketInfo: String? = null
    /**
     * 开放时间
     */
    var opentimeInfo: String? = null
    var opentimeTips: String? = null
    var startTime: String? = null
    var phone: String? = null
    var webSite: String? = null

    var poiSource = 0

    // 地点介绍(没有四个板块的时候,直接显示该字段)
    var introduction: String? = null
    // 所在城市的id
    var cityId: Int = 0
    // 所在城市的英文名词
    var cityName: String? = null
    // 高峰起始月份
    var busySeasonStart: Int = 0
    // 高峰终止月份
    var busySeasonEnd: Int = 0
    // 精简地址(本地)
    var addressLocal: String? = null
    // 英文名称
    var poiEnName: String? = null
    // 本地名称
    var nameLocal: String? = null
    // 出行规划 跟团态
    var arriveByBus: String? = null
    // 出行规划 包车态
    var arriveByChartered: String? = null
    // 出行规划 自驾态
    var arriveByDrive: String? = null
    // 出行规划 本地态
    var trafficInfo: String? = null

    // howTogo 是否完善了该字段
    var infoPerfect: Boolean = false

    // 跟团出行推荐
    var howTogo: HowTogo? = null
    // 出行贴士
    var localTips: LocalTips? = null
    // 开放时间
    var openTime: OpenTime? = null
    // 其他信息
    var otherInfo: OtherInfo? = null
    // 围栏类型
    var fenceType: Int = 0
    // 媒体内容最后一次更新时间
    var updateTime: String? = null
    // 媒体内容最后一次更新用户
    var lastEditor: String? = null
    var avatar: String? = null         //头像
    var nickName: String? = null       //昵称
    var createTime: String? = null     //创建时间 时间戳
    var shareUrl: String? = null       //H5 poi页面的地址
    var shareLanguage: String? = null  //分享语言
    var middlePicsList: List<ImageBean>? = null  //大图图片信息
    /**
     * poiImage reads only the first entry of this list.
     */
    var headPicsList: List<ImageBean>? = null    //缩略图图片信息
    var maskImageList: List<ImageBean>? = null   //地点蒙层图信息
    var poiThemeList: List<PoiThemeList>? = null
    var continentId: Int = 0
    var continentName: String? = null

    // 优先中文名称，否则英文名称，都没有时为空串
    val name: String
        get() {
            // Copied into a local so the null check lets the compiler treat it as a non-null
            // String; an empty Chinese name falls through to the English one, e.g. nameCn "" and
            // nameEn "Louvre" give "Louvre", and both null give "".
            val nameCn = this.nameCn
            if (nameCn != null && !TextUtils.isEmpty(nameCn)) {
                return nameCn
            }
            val nameEn = this.nameEn
            if (nameEn != null && !TextUtils.isEmpty(nameEn)) {
                return nameEn
            }
            return ""
        }

    /**
     * Unlike name, this can return null or an empty string: when nameCn is null or empty it
     * returns nameEn unchecked.
     */
    val poiName: String?
        get() {
            var nameCn: String? = nameCn
            if (TextUtils.isEmpty(this.nameCn)) {
                nameCn = nameEn
            }
            return nameCn
        }

    val address: String?
        get() {
            // The local named nameCn holds the address; with both addresses empty it returns
            // addressEn, which may be null.
            var nameCn: String? = addressCn
            if (TextUtils.isEmpty(addressCn)) {
                nameCn = addressEn
            }
            return nameCn
        }

    //poi介绍
    val poiDescription: String?
        get() {
            // Starts as an empty string, so the result is never null; the newline is added only
            // when caption was taken, e.g. caption "A" with introduction "B" gives A, newline, B,
            // only introduction "B" gives "B", and neither gives "".
            var str:String? = ""
            if(!TextUtils.isEmpty(caption))
                str = caption
            if(!TextUtils.isEmpty(introduction)){
                if(!TextUtils.isEmpty(str))
                    str += "\n"
                str += introduction
            }
            return str
        }

    //poi列表大图 取headPicsList第一项
    val poiImage: String?
        get() {
            // Returns null for a missing or empty list, otherwise the u of the first entry.
            if(headPicsList == null || headPicsList!!.isEmpty())
                return null
               return headPicsList!![0].u
        }

    //经纬度 用","分隔
    val poiLocation: String
        get() = "$lat,$lng"

    /**
     * Only the value 1 counts as collected; any other value, including the default 0, reads as
     * false.
     */
    val isCollected: Boolean
        get() = collectionFlag == 1

    /**
     * 是否有小视频
     */
    val isHaveVideo: Boolean
        get() {
            // True only when the first video detail has a first play info with a non-empty
            // playURL; later details and play infos are never checked.
            if (videoDetails != null && !videoDetails!!.isEmpty()) {
                val videoEntity = videoDetails!![0]
                if (videoEntity.playInfos != null && !videoEntity.playInfos!!.isEmpty() && !TextUtils.isEmpty(videoEntity.playInfos!![0].playURL)) {
                    return true
                }
            }
            return false
        }

    /**
     * Its poiName and address getters use the same Chinese-then-English fallback as the outer ones
     * and may return null.
     */
    inner class HowTogo : Serializable {
        // 地点名称name
        var nameCn: String? = null
        var nameEn: String? = null
        // 地点地址
        var addressCn: String? = null
        var addressEn: String? = null
        // 地点标题
        var title: String? = null
        // 地点内容
        var trafficInfo: String? = null
        // 地点经度
        var lng: Double = 0.toDouble()
        // 地点纬度
        var lat: Double = 0.toDouble()

        val poiName: String?
            get() = if (TextUtils.isEmpty(nameCn)) nameEn else nameCn

        val address: String?
            get() = if (TextUtils.isEmpty(addressCn)) addressEn else addressCn

    }

    inner class LocalTips : Serializable {
        var title: String? = null
        var tips: String? = null
    }

    inner class OpenTime : Serializable {
        var title: String? = null
        var opentimeInfo: String? = null
    }

    /**
     * These phone, webSite and updateTime fields are separate from the outer bean's fields of the
     * same names; nothing here copies between them.
     */
    inner class OtherInfo : Serializable {
        var title: String? = null
        /**
         * 电话
         */
        var phone: String? = null
        /**
         * 官网地址
         */
        var webSite: String? = null
        /**
         * 最后一次更新时间
         */
        var updateTime: String? = null
    }

    /**
     * Each instance is one entry of poiThemeList, pairing a poiId with a theme id and name.
     */
    inner class PoiThemeList : Serializable {
        var poiId: String? = null
        var themeId: Int = 0
        var themeName: String? = null
    }
}
