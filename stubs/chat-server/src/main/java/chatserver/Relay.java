// Part of the chat server stand-in (see ChatServer): the websocket side.
package chatserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

/**
 * The chat server (started by ChatServer). Frames are JSON objects {pt, ex, ts}; ex is itself a JSON string.
 * <ul>
 * <li>A user connects to /ws with the headers uid (required), ak, ut, v. The server answers
 * ca=2 {success, sid, oid} and then ca=3 with the messages the user has not acknowledged yet.</li>
 * <li>User data packets (pt=1) get an oid, are kept, receipted with ca=4 {mid, oid} and relayed to
 * the agents (kept for them while none is connected). User actions: sa=1 heartbeat (ca=1),
 * sa=2 login check (ca=2), sa=3 {oid} offline pull (ca=3 with every message after oid),
 * sa=4 {mid: "a,b"} receipts, sa=5 connection state (ca=5 {online}); the others (source,
 * transfer to an agent, option list, evaluation, travel info) are relayed to the agents.</li>
 * <li>An agent connects to /agent. Its data packets name the user in to (uid) or sid; they get
 * an oid, are kept until the user acknowledges them and are receipted to the agent. Its action
 * frames (pt=2 with ca: 8 remove, 9 replace, 10 title, 11 marker, 12 notification ...) go to the
 * user named in to/sid, kept while the user is away; 8 and 9 also change the kept messages.</li>
 * </ul>
 */
final class Relay extends WebSocketServer {
    static final String AGENT_PATH = "/agent";

    private final Gson gson = new Gson();
    final CountDownLatch started = new CountDownLatch(1);
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<WebSocket, Session> users = new HashMap<>();
    private final Set<WebSocket> agents = new LinkedHashSet<>();
    private final List<JsonObject> toAgents = new ArrayList<>();

    /** One user's conversation with customer service. */
    private static final class Session {
        final String uid;
        final String sid;
        long lastOid;
        final List<JsonObject> messages = new ArrayList<>();
        final Map<String, JsonObject> unacked = new LinkedHashMap<>();
        final List<JsonObject> actions = new ArrayList<>();
        WebSocket user;

        Session(String uid) {
            this.uid = uid;
            this.sid = "s" + uid;
        }
    }

    Relay(int port) {
        super(new InetSocketAddress("127.0.0.1", port));
        setReuseAddr(true);
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public synchronized void onOpen(WebSocket conn, ClientHandshake handshake) {
        if (handshake.getResourceDescriptor().startsWith(AGENT_PATH)) {
            agents.add(conn);
            for (JsonObject frame : toAgents) {
                conn.send(frame.toString());
            }
            toAgents.clear();
            return;
        }
        String uid = handshake.getFieldValue("uid");
        if (uid == null || uid.isEmpty()) {
            JsonObject ex = new JsonObject();
            ex.addProperty("success", 0);
            conn.send(action(2, ex).toString());
            conn.close(1008, "no uid");
            return;
        }
        Session session = sessions.computeIfAbsent(uid, Session::new);
        if (session.user != null && session.user != conn) {
            users.remove(session.user);
            session.user.close(1000, "replaced");
        }
        session.user = conn;
        users.put(conn, session);
        conn.send(login(session).toString());
        if (!session.unacked.isEmpty()) {
            conn.send(offline(new ArrayList<>(session.unacked.values())).toString());
        }
        for (JsonObject frame : session.actions) {
            conn.send(frame.toString());
        }
        session.actions.clear();
    }

    @Override
    public synchronized void onClose(WebSocket conn, int code, String reason, boolean remote) {
        agents.remove(conn);
        Session session = users.remove(conn);
        if (session != null && session.user == conn) {
            session.user = null;
        }
    }

    @Override
    public synchronized void onMessage(WebSocket conn, String message) {
        JsonObject frame;
        try {
            frame = JsonParser.parseString(message).getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        int pt = frame.has("pt") ? frame.get("pt").getAsInt() : 0;
        if (agents.contains(conn)) {
            fromAgent(conn, pt, frame);
        } else {
            Session session = users.get(conn);
            if (session != null) {
                fromUser(session, pt, frame);
            }
        }
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) {
            started.countDown();
        }
    }

    private void fromUser(Session session, int pt, JsonObject frame) {
        if (pt == 1) {
            frame.addProperty("sid", session.sid);
            frame.addProperty("from", session.uid);
            frame.addProperty("to", "0");
            JsonObject stored = keep(session, frame);
            session.user.send(receipt(stored).toString());
            toAgents(stored);
            return;
        }
        if (pt != 2 || !frame.has("sa")) {
            return;
        }
        int sa = frame.get("sa").getAsInt();
        JsonObject ex = extra(frame);
        switch (sa) {
            case 1:
                session.user.send(action(1, null).toString());
                break;
            case 2:
                session.user.send(login(session).toString());
                break;
            case 3: {
                long after = ex != null && ex.has("oid") ? ex.get("oid").getAsLong() : 0;
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject m : session.messages) {
                    if (m.get("oid").getAsLong() > after) {
                        list.add(m);
                    }
                }
                session.user.send(offline(list).toString());
                break;
            }
            case 4:
                if (ex != null && ex.has("mid")) {
                    for (String mid : ex.get("mid").getAsString().split(",")) {
                        session.unacked.remove(mid.trim());
                    }
                }
                break;
            case 5: {
                JsonObject state = new JsonObject();
                state.addProperty("online", agents.isEmpty() ? 0 : 1);
                session.user.send(action(5, state).toString());
                break;
            }
            default:
                frame.addProperty("uid", session.uid);
                frame.addProperty("sid", session.sid);
                toAgents(frame);
        }
    }

    private void fromAgent(WebSocket agent, int pt, JsonObject frame) {
        Session session = target(frame);
        if (session == null) {
            return;
        }
        if (pt == 1) {
            frame.addProperty("sid", session.sid);
            frame.addProperty("to", session.uid);
            if (!frame.has("from")) {
                frame.addProperty("from", "cs");
            }
            JsonObject stored = keep(session, frame);
            session.unacked.put(stored.get("mid").getAsString(), stored);
            agent.send(receipt(stored).toString());
            if (session.user != null) {
                session.user.send(stored.toString());
            }
            return;
        }
        if (pt != 2 || !frame.has("ca")) {
            return;
        }
        int ca = frame.get("ca").getAsInt();
        JsonObject ex = extra(frame);
        if (ca == 8 && ex != null && ex.has("mids")) {
            for (JsonElement mid : ex.getAsJsonArray("mids")) {
                session.messages.removeIf(m -> m.get("mid").getAsString().equals(mid.getAsString()));
                session.unacked.remove(mid.getAsString());
            }
        } else if (ca == 9 && ex != null && ex.has("data")) {
            JsonObject data = ex.getAsJsonObject("data");
            for (JsonObject m : session.messages) {
                if (data.has("mid") && m.get("mid").getAsString().equals(data.get("mid").getAsString())) {
                    for (String key : new String[]{"dt", "ct", "ex"}) {
                        if (data.has(key)) {
                            m.add(key, data.get(key));
                        }
                    }
                }
            }
        }
        frame.remove("to");
        frame.remove("sid");
        if (session.user != null) {
            session.user.send(frame.toString());
        } else {
            session.actions.add(frame);
        }
    }

    /** The session named by to (uid) or sid, created for a uid the server has not seen yet. */
    private Session target(JsonObject frame) {
        if (frame.has("sid")) {
            for (Session s : sessions.values()) {
                if (s.sid.equals(frame.get("sid").getAsString())) {
                    return s;
                }
            }
        }
        if (frame.has("to") && !frame.get("to").getAsString().isEmpty()) {
            return sessions.computeIfAbsent(frame.get("to").getAsString(), Session::new);
        }
        return null;
    }

    private JsonObject keep(Session session, JsonObject frame) {
        if (!frame.has("mid") || frame.get("mid").getAsString().isEmpty()) {
            frame.addProperty("mid", UUID.randomUUID().toString().replace("-", ""));
        }
        if (!frame.has("ts")) {
            frame.addProperty("ts", System.currentTimeMillis());
        }
        frame.remove("exObj");
        frame.addProperty("oid", ++session.lastOid);
        session.messages.add(frame);
        return frame;
    }

    private void toAgents(JsonObject frame) {
        if (agents.isEmpty()) {
            toAgents.add(frame);
            return;
        }
        for (WebSocket agent : agents) {
            agent.send(frame.toString());
        }
    }

    private JsonObject login(Session session) {
        JsonObject ex = new JsonObject();
        ex.addProperty("success", 1);
        ex.addProperty("sid", session.sid);
        ex.addProperty("oid", session.lastOid);
        return action(2, ex);
    }

    private JsonObject offline(List<JsonObject> list) {
        JsonObject ex = new JsonObject();
        ex.addProperty("inChat", "1");
        JsonArray array = new JsonArray();
        list.forEach(array::add);
        ex.add("list", array);
        return action(3, ex);
    }

    private JsonObject receipt(JsonObject stored) {
        JsonObject ex = new JsonObject();
        ex.add("mid", stored.get("mid"));
        ex.add("oid", stored.get("oid"));
        return action(4, ex);
    }

    private JsonObject action(int ca, JsonObject ex) {
        JsonObject frame = new JsonObject();
        frame.addProperty("pt", 2);
        frame.addProperty("ca", ca);
        if (ex != null) {
            frame.addProperty("ex", gson.toJson(ex));
        }
        frame.addProperty("ts", System.currentTimeMillis());
        return frame;
    }

    /** The frame's ex, which travels as a JSON string. */
    private static JsonObject extra(JsonObject frame) {
        if (!frame.has("ex") || frame.get("ex").isJsonNull()) {
            return null;
        }
        JsonElement ex = frame.get("ex");
        try {
            JsonElement parsed = ex.isJsonPrimitive() ? JsonParser.parseString(ex.getAsString()) : ex;
            return parsed.isJsonObject() ? parsed.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
