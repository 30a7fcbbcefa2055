package tk.syderia.zwebsocket.data

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import java.util.concurrent.ConcurrentHashMap
import tk.syderia.zwebsocket.Hchat
import tk.syderia.zwebsocket.data.dao.IMChatDao
import tk.syderia.zwebsocket.data.entity.IMChatEntiry

/**
 * One chat database per session id (hchat_chat table).
 */
@Database(entities = [IMChatEntiry::class], version = 1, exportSchema = false)
abstract class ChatDatabase : RoomDatabase() {

  abstract fun imChatDao(): IMChatDao

  companion object {
    private val dbs = ConcurrentHashMap<String, ChatDatabase>()

    /**
     * The database of this session, opened on first use; null before Hchat.init.
     */
    fun getDb(sid: String): ChatDatabase? {
      val context = Hchat.appContext ?: return null
      return dbs.getOrPut(sid) {
        Room.databaseBuilder(context, ChatDatabase::class.java, "hchat_chat_$sid.db").build()
      }
    }
  }
}
