package com.evnevex.custom.core.data.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * One country with its phone area code (HbcDatabase "country"); isFirst marks the first entry
 * of a letter group in the country list and is not stored.
 */
@Entity(tableName = "country")
class AreaCodeBean : Serializable {

    @field:ColumnInfo(name = "country_id")
    @PrimaryKey
    @JvmField
    var countryId = 0

    @field:ColumnInfo(name = "country_name")
    @JvmField
    var name: String? = null

    @field:ColumnInfo(name = "country_name_en")
    @JvmField
    var nameEn: String? = null

    @field:ColumnInfo(name = "spell_initial")
    @JvmField
    var sortLetters: String? = null

    @field:ColumnInfo(name = "spell")
    @JvmField
    var spell: String? = null

    @field:ColumnInfo(name = "area_code")
    @JvmField
    var code: String? = null

    @field:ColumnInfo(name = "iso_code")
    @JvmField
    var iso: String? = null

    @Ignore
    var isFirst = false
}
