/*
 * One session row keyed by sid; the session queries pick the current one by state and time.
 */
package tk.syderia.zwebsocket.data.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A customer-service session of the hchat_session table; state 1 marks the current one.
 */
@Entity(tableName = "hchat_session")
public class IMSessionEntity {
    @PrimaryKey
    @NonNull
    public String sid = "";
    public long oid;
    public String from;
    public String to;
    /**
     * Private, so Room reads and writes time and state through the getters and setters below.
     */
    private long time;
    private int state;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
