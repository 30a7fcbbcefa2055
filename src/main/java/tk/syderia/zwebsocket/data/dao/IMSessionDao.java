/*
 * Reads and writes the session table. The current session is the newest by time among rows with
 * state 1, read either once or as LiveData that updates when the table changes.
 */
package tk.syderia.zwebsocket.data.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import tk.syderia.zwebsocket.data.entity.IMSessionEntity;

/**
 * Sessions of the hchat_session table (IMSessionDao_Impl holds the queries).
 */
@Dao
public interface IMSessionDao {
    /**
     * An existing sid is replaced by the new row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertSession(IMSessionEntity msg);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void updateSession(IMSessionEntity msg);

    @Query("SELECT * FROM hchat_session WHERE state=1 ORDER BY time DESC LIMIT 1")
    IMSessionEntity findCusSession();

    @Query("SELECT * FROM hchat_session WHERE sid=?")
    IMSessionEntity findCusSessionBySid(String sid);

    /**
     * Emits null when no session has state 1.
     */
    @Query("SELECT * FROM hchat_session WHERE state=1 ORDER BY time DESC LIMIT 1")
    LiveData<IMSessionEntity> findCusterSession();

    @Query("SELECT * FROM hchat_session")
    List<IMSessionEntity> searchAll();
}
