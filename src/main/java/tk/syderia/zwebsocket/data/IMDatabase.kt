/*
 * Builds the one session database of the process on the first read of INSTANCE; the synchronized
 * lazy makes concurrent first reads share one build.
 */
package tk.syderia.zwebsocket.data

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import tk.syderia.zwebsocket.Hchat
import tk.syderia.zwebsocket.data.dao.IMSessionDao
import tk.syderia.zwebsocket.data.entity.IMSessionEntity

/**
 * The session database (hchat_session table); opened on first use after Hchat.init.
 */
@Database(entities = [IMSessionEntity::class], version = 1, exportSchema = false)
abstract class IMDatabase : RoomDatabase() {

  abstract fun imSessionDao(): IMSessionDao

  companion object {
    val INSTANCE: IMDatabase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
      // Throws NullPointerException while Hchat.appContext is null, and the next read of INSTANCE
      // tries the build again.
      Room.databaseBuilder(Hchat.appContext!!, IMDatabase::class.java, "hchat_session.db").build()
    }
  }
}
