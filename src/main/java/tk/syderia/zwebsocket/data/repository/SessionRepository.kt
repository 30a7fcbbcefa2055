/*
 * Process-wide repository that saves session entities through a DAO on one background thread, so
 * saves run one at a time in submission order. Each save first sets state 0 on every stored
 * session, then stamps the new entity with the current time and state 1 before inserting it.
 */
package tk.syderia.zwebsocket.data.repository

import java.util.concurrent.Executor
import java.util.concurrent.Executors
import tk.syderia.zwebsocket.data.IMDatabase
import tk.syderia.zwebsocket.data.dao.IMSessionDao
import tk.syderia.zwebsocket.data.entity.IMSessionEntity

class SessionRepository private constructor() {
  companion object {
    val instance: SessionRepository by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
      SessionRepository()
    }
  }

  /**
   * One worker thread keeps the reset and insert of one save from interleaving with another save.
   */
  private val executor: Executor = Executors.newSingleThreadExecutor()

  var dao: IMSessionDao = IMDatabase.INSTANCE.imSessionDao()!!

  private fun updateAllState(){
    // Errors are swallowed here, so a failure stops the reset partway and the insert in
    // saveSession still proceeds.
    kotlin.runCatching {
      dao.searchAll().forEach {
        it?.run {
          state = 0
          dao.updateSession(this)
        }
      }
    }
  }

  fun saveSession(entity: IMSessionEntity){
    executor.execute {
      kotlin.runCatching {
        updateAllState()
        entity.time = System.currentTimeMillis()
        entity.state = 1
        dao.insertSession(entity)
      }
    }
  }

}
