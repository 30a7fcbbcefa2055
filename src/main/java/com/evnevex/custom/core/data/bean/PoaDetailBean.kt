/*
 * Holds the details of one POA goods item as Gson maps it from JSON, and derives display values
 * from the raw fields: whether it is collected, whether a playable video exists, and one joined
 * selling-point line. Every field is mutable and starts as null, zero or false, so the derived
 * getters must cope with missing data.
 */
package com.evnevex.custom.core.data.bean

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/*
*   POA商品详情
*
*/
class PoaDetailBean : Serializable {

    var id: Int = 0
    var goodsNo: String? = null
    var price: String? = null
    var categoryName: String? = null
    var goodsName: String? = null
    var goodsCategoryId: Int = 0
    var productExplain: String? = null
    var useExplain: String? = null
    var costContain: String? = null
    var costNotContain: String? = null
    var videoUrl: String? = null
    var shareUrl: String? = null
    var shareImage: String? = null
    var isVisitorOrder: Boolean = false
    var departCityId: Int = 0
    var departCityName: String? = null
    var departCityLocation: String? = null
    var departCountryId: Int = 0
    var departCountryName: String? = null
    var destinationCityId: Int = 0
    var destinationCityName: String? = null
    var destinationCityLocation: String? = null
    var destinationCountryId: Int = 0
    var destinationCountryName: String? = null

    /**
     * Gson reads this from the JSON key canReceiveCouponInfoVo instead of the property name.
     */
    @SerializedName("canReceiveCouponInfoVo")
    var couponBean: CouponBean? = null

    /**
     * Only the value 1 counts as collected; the default 0 or any other value means not collected.
     */
    fun isCollected(): Boolean {
        return collectionFlag == 1
    }

    var collectionFlag: Int = 0

    //视频路径
    var videoUrlObject: VideoBean? = null

    //一周预订
    var reserceTime: String? = null
    //最近订单
    var aggregateInfo: String? = null
    //卖点
    var sellingPoint1: String? = null
    var sellingPoint2: String? = null
    var sellingPoint3: String? = null
    var sellingPoint4: String? = null
    var startTravel: String? = null // 出发地
    //产品详情
    var imageVos: List<ImageBean>? = null
    //保险服务
    var descriptionList: List<ImageBean>? = null
    var createTime: String? = null

    /**
     * True only when videoUrlObject exists, its playInfos list is non-empty and the first entry
     * has a non-empty playURL; later entries are never checked.
     */
    val isHaveVideo: Boolean
        get() = !(videoUrlObject == null || videoUrlObject!!.playInfos == null || videoUrlObject!!.playInfos.isNullOrEmpty() || TextUtils.isEmpty(videoUrlObject!!.playInfos?.get(0)?.playURL))

    // 非空卖点以 " | " 拼接
    val sellingPoint: String?
        get() {
            // Points 1 to 4 are appended in order, skipping empty ones, and the separator is added
            // only after existing text, so points 1 and 3 alone give "a | c" with no stray
            // separators; with none set it returns an empty string, never null.
            var s = ""
            if (!TextUtils.isEmpty(sellingPoint1)) {
                // Prefixing "" yields a non-null String, since the check above has already ruled
                // out null.
                s = "" + sellingPoint1
            }
            if (!TextUtils.isEmpty(sellingPoint2)) {
                if (!TextUtils.isEmpty(s)) {
                    s += " | "
                }
                s += sellingPoint2
            }
            if (!TextUtils.isEmpty(sellingPoint3)) {
                if (!TextUtils.isEmpty(s)) {
                    s += " | "
                }
                s += sellingPoint3
            }
            if (!TextUtils.isEmpty(sellingPoint4)) {
                if (!TextUtils.isEmpty(s)) {
                    s += " | "
                }
                s += sellingPoint4
            }
            return s
        }

}
