package tk.syderia.zwebsocket.data.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

import tk.syderia.zwebsocket.bean.HchatPacketMsgBean;

/**
 * One stored chat row of the hchat_chat table (one table per session database).
 * direction 1 = sent by the user, 2 = received; sendstatus 1002 = saved/sent, 1003 = failed;
 * isShow false = not read yet; oid is the server ordinal (0 until the receipt arrives).
 */
@Entity(tableName = "hchat_chat")
public class IMChatEntiry implements Serializable {
    @PrimaryKey
    @NonNull
    public String mid = "";
    public long oid;
    public int direction;
    public int sendstatus;
    public boolean isShow;
    public int dt;
    public String ct;
    public String ex;
    public long ts;

    public int getDt() {
        return dt;
    }

    public int getSendstatus() {
        return sendstatus;
    }

    /**
     * Copies a data packet into this row; a packet addressed to someone other than the server
     * ("0") is inbound.
     */
    public IMChatEntiry transfer(HchatPacketMsgBean packet) {
        mid = packet.getMid() == null ? "" : packet.getMid();
        oid = packet.getOid();
        dt = packet.getDt();
        ct = packet.getCt();
        ex = packet.getEx();
        ts = packet.getTs();
        direction = packet.getTo() != null && !"0".equals(packet.getTo()) ? 2 : 1;
        return this;
    }

    /**
     * The data packet that sends this row again (same mid, current time).
     */
    public HchatPacketMsgBean transfer() {
        HchatPacketMsgBean packet = new HchatPacketMsgBean();
        packet.setMid(mid);
        packet.setDt(dt);
        packet.setCt(ct);
        packet.setEx(ex);
        packet.setTo("0");
        return packet;
    }
}
