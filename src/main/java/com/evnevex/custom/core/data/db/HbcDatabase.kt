/*
 * Declares the Room database for the city, airport and country-code entities and provides one
 * shared instance of it. Callers reach the three DAOs through HbcDatabase.db, and the Converters
 * object lets any Date column be stored as a Long.
 */
package com.evnevex.custom.core.data.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import com.evnevex.custom.core.application.MyApplication
import com.evnevex.custom.core.data.db.dao.AirportDao
import com.evnevex.custom.core.data.db.dao.AreaCodeDao
import com.evnevex.custom.core.data.db.dao.CityDao
import com.evnevex.custom.core.data.db.entity.AirPort
import com.evnevex.custom.core.data.db.entity.AreaCodeBean
import com.evnevex.custom.core.data.db.entity.CityBean

@Database(
    entities = [CityBean::class, AirPort::class, AreaCodeBean::class],
    version = 1,exportSchema = false
)
@TypeConverters(Converters::class)
abstract class HbcDatabase : RoomDatabase() {

    abstract fun cityDao(): CityDao
    abstract fun airportDao(): AirportDao
    abstract fun areaCodeDao(): AreaCodeDao

    companion object {
        const val DB_NAME = "cclx_new.db"
        /**
         * Built once, on first access, under a lock. MyApplication.appContext must therefore be
         * ready before any code reads db.
         */
        val db: HbcDatabase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            Room.databaseBuilder(
                MyApplication.appContext,
                HbcDatabase::class.java,
                DB_NAME
            ).build()
        }
    }
}
