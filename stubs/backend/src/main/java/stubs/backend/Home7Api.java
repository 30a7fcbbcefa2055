package stubs.backend;

import static stubs.backend.Backend.m;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the gateway's endpoints of the legacy home's message bar (core.net IVersionService,
 * NetRoot envelope): the user's latest order message, as the orders write them into the store, and
 * its read mark. sendStatus 2 is a message already read.
 */
final class Home7Api {

    private Home7Api() {}

    static void register(Backend.Router r) {
        // netLastHomeMes() -> HomeMessBean {sendStatus, templateContext, orderNo, templateNo}, null without one
        r.legacyGet("message-service/pushSend/c/v1.0/getLastPushInfo", req -> {
            Map<String, Object> msg = latestOrderMessage(req, null);
            if (msg == null) return null;
            return m("sendStatus", (int) msg.get("readStatus") == 1 ? 2 : 1, "templateContext", msg.get("msgContent"),
                    "orderNo", msg.get("orderNo"), "templateNo", String.valueOf(msg.get("id")));
        });
        // netLastHomeRead(orderNo, templateNo): marks that message read
        r.legacyGet("message-service/pushSend/p/v1.0/confirmPushRead", req -> {
            Map<String, Object> msg = latestOrderMessage(req, req.param("templateNo"));
            if (msg == null) throw new Backend.ApiError(404, "消息不存在");
            synchronized (req.store) {
                msg.put("readStatus", 1);
            }
            return null;
        });
    }

    /** The newest order message (msgType 1) of the signed-in user, or the one of that id. */
    private static Map<String, Object> latestOrderMessage(Backend.Req req, String id) {
        String userId = String.valueOf(req.user().get("userId"));
        synchronized (req.store) {
            for (Map<String, Object> msg : req.store.messages.getOrDefault(userId, List.of())) {
                if ((int) msg.get("msgType") != 1) continue;
                if (id == null || id.equals(String.valueOf(msg.get("id")))) return msg;
            }
        }
        return null;
    }
}
