/*
 * Holds one row of the city table, and the same class serves as a Gson and Serializable model
 * through its SerializedName keys. Identity rests on cityId alone: equals and hashCode both use
 * it, so sets and maps treat two beans with the same id as one. The location string is parsed on
 * each read into two kinds of map coordinate, and clone returns a shallow copy.
 */
package com.evnevex.custom.core.data.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

import com.amap.api.maps.model.LatLng
import com.garravex.mobile.map.data.CCLantLng
import com.google.gson.annotations.SerializedName
import com.evnevex.custom.core.utils.jar.CommonUtils

import java.io.Serializable

import kotlin.jvm.JvmField

@Entity(tableName = "city")
class CityBean : Serializable, Cloneable {

    @field:ColumnInfo(name = "city_id")
    @PrimaryKey
    @JvmField
    var cityId = 0

    @field:SerializedName("cityName")
    @field:ColumnInfo(name = "city_name")
    @JvmField
    var name: String? = null

    @field:SerializedName("cityNameEn")
    @field:ColumnInfo(name = "city_name_en")
    @JvmField
    var enName: String? = null

    @field:ColumnInfo(name = "location")
    @JvmField
    var location: String? = null

    @field:ColumnInfo(name = "is_hot")
    @JvmField
    var isHot = 0

    @field:ColumnInfo(name = "hot_weight")
    @JvmField
    var hotWeight = 0

    @field:SerializedName("countryId")
    @field:ColumnInfo(name = "country_id")
    @JvmField
    var countryId = 0

    @field:ColumnInfo(name = "country_name")
    @JvmField
    var countryName: String? = null

    @field:ColumnInfo(name = "country_name_en")
    @JvmField
    var countryEnName: String? = null

    @field:ColumnInfo(name = "spell")
    @JvmField
    var spell: String? = null

    @field:SerializedName("initial")
    @field:ColumnInfo(name = "spell_initial")
    @JvmField
    var initial: String? = null

    /**
     * Stored under the crosstown_cities column as raw text and not parsed here.
     */
    @ColumnInfo(name = "crosstown_cities")
    @JvmField
    var groupCityIds: String? = null

    @ColumnInfo(name = "is_hot_from")
    @JvmField
    var isHotFrom = 0

    @ColumnInfo(name = "status")
    @JvmField
    var status = 0

    /**
     * Not stored by Room, so it stays false on beans loaded from the database until a caller sets
     * it.
     */
    @Ignore
    var isFirst: Boolean = false

    override fun equals(other: Any?): Boolean {
        return if (other is CityBean) {
            cityId == other.cityId
        } else {
            // Any other type falls back to identity comparison, which gives false for any object
            // that is not a CityBean.
            super.equals(other)
        }
    }

    override fun hashCode(): Int {
        return cityId
    }

    override fun toString(): String {
        return "CityBean{" +
                "cityId=" + cityId +
                ", name='" + name + '\'' +
                ", enName='" + enName + '\'' +
                ", location='" + location + '\'' +
                ", isHot=" + isHot +
                ", hotWeight=" + hotWeight +
                ", countryId=" + countryId +
                ", spell='" + spell + '\'' +
                ", initial='" + initial + '\'' +
                ", isFirst=" + isFirst +
                '}'
    }

    val latLng: CCLantLng
        get() {
            // location must be non-null and contain at least one comma; otherwise !! or the index
            // access throws. For example, "31.2,121.5" passes 31.2 and 121.5 as the two arguments.
            val location = this.location!!.split(",".toRegex()).toTypedArray()
            return CCLantLng(CommonUtils.getCountDouble(location[0]), CommonUtils.getCountDouble(location[1]))
        }

    /**
     * Parses location the same way as latLng, but builds an AMap LatLng instead.
     */
    val mapLatLng: LatLng
        get() {
            val location = this.location!!.split(",".toRegex()).toTypedArray()
            return LatLng(CommonUtils.getCountDouble(location[0]), CommonUtils.getCountDouble(location[1]))
        }

    /**
     * Object.clone copies the fields one by one, so String values are shared with the original.
     * Because the class implements Cloneable, the catch is not expected to run.
     */
    public override fun clone(): CityBean {
        var beanClone: CityBean? = null
        try {
            beanClone = super.clone() as CityBean
        } catch (e: CloneNotSupportedException) {
            e.printStackTrace()
        }

        return beanClone!!
    }
}
