/*
 * Declares the reads and writes of one session's chat table: one-off calls that block, and
 * LiveData queries that rerun when the table changes. Inserts replace any row with the same mid,
 * and updates and deletes find rows by mid.
 */
package tk.syderia.zwebsocket.data.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import tk.syderia.zwebsocket.data.entity.IMChatEntiry;

/**
 * Messages of one session's hchat_chat table (IMChatDao_Impl holds the queries). dt 100 rows are
 * the local time headers; unread = received (direction 2) and not shown yet.
 */
@Dao
public interface IMChatDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(IMChatEntiry... entities);

    @Update
    void update(IMChatEntiry entity);

    @Update
    void update(List<IMChatEntiry> entities);

    @Update
    void updateReceipt(IMChatEntiry entity);

    @Delete
    void delete(IMChatEntiry entity);

    @Query("DELETE FROM hchat_chat WHERE mid=?")
    void delete(String mid);

    @Query("SELECT * FROM hchat_chat WHERE mid=?")
    IMChatEntiry findChat(String mid);

    @Query("SELECT * FROM hchat_chat WHERE mid IN (:mids)")
    List<IMChatEntiry> findChats(String[] mids);

    @Query("SELECT * FROM hchat_chat WHERE dt=100 ORDER BY ts DESC LIMIT 1")
    IMChatEntiry findTimeLast();

    /**
     * Returns the row with the highest server ordinal, so rows still at oid 0 come last.
     */
    @Query("SELECT * FROM hchat_chat ORDER BY oid DESC LIMIT 1")
    IMChatEntiry findLast();

    @Query("SELECT * FROM hchat_chat WHERE dt!=100 ORDER BY ts DESC LIMIT 1")
    LiveData<IMChatEntiry> findLastLiveData();

    @Query("SELECT COUNT(*) FROM hchat_chat WHERE direction=2 AND isShow=0")
    LiveData<Integer> findUnReadCount();

    @Query("SELECT * FROM hchat_chat WHERE direction=2 AND isShow=0")
    List<IMChatEntiry> loadUnReadIn();

    /**
     * Sent messages still waiting for their server ordinal, with time headers left out.
     */
    @Query("SELECT * FROM hchat_chat WHERE direction=1 AND oid=0 AND dt!=100")
    List<IMChatEntiry> findNoOid();

    /**
     * At equal ts, (dt=100) is 1 for a time header and 0 otherwise, so the header sorts before its
     * message.
     */
    @Query("SELECT * FROM hchat_chat ORDER BY ts ASC, (dt=100) DESC")
    LiveData<List<IMChatEntiry>> loadAll();
}
