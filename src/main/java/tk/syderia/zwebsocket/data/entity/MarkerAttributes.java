package tk.syderia.zwebsocket.data.entity;

import java.util.HashMap;

/**
 * The attributes of a quick-marker event (ca=11), kept as sent.
 */
public class MarkerAttributes extends HashMap<String, Object> {
}
