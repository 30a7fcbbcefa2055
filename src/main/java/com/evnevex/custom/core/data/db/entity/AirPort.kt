package com.evnevex.custom.core.data.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * One airport of the local airport table (HbcDatabase "airport").
 */
@Entity(tableName = "airport")
class AirPort : Serializable, Cloneable {

    @field:ColumnInfo(name = "airport_id")
    @PrimaryKey
    @JvmField
    var airportId = 0

    @field:ColumnInfo(name = "airport_name")
    @JvmField
    var airportName: String? = null

    @field:ColumnInfo(name = "city_id")
    @JvmField
    var cityId = 0

    @field:ColumnInfo(name = "location")
    @JvmField
    var location: String? = null

    @field:ColumnInfo(name = "code")
    @JvmField
    var airportCode: String? = null

    @field:ColumnInfo(name = "is_hot")
    @JvmField
    var isHot = 0

    @field:ColumnInfo(name = "hot_weight")
    @JvmField
    var hotWeight = 0

    @field:ColumnInfo(name = "spell_initial")
    @JvmField
    var cityFirstLetter: String? = null

    @field:ColumnInfo(name = "country_id")
    @JvmField
    var countryId = 0

    @field:ColumnInfo(name = "city_name")
    @JvmField
    var cityName: String? = null

    @field:ColumnInfo(name = "country_name")
    @JvmField
    var countryName: String? = null

    @field:ColumnInfo(name = "country_name_en")
    @JvmField
    var countryEnName: String? = null

    @field:ColumnInfo(name = "city_name_en")
    @JvmField
    var enName: String? = null

    /** The airport picker marks the first row of each section, which shows the section's header. */
    @Ignore
    @JvmField
    var first = false

    /** The airport picker's location rows: whether the located city's airports could be shown. */
    @Ignore
    @JvmField
    var locationName: String? = null

    fun isFirst() = first

    fun setFirst(first: Boolean) {
        this.first = first
    }

    public override fun clone(): AirPort = super.clone() as AirPort
}
