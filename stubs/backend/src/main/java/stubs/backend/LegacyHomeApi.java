package stubs.backend;

import static stubs.backend.Backend.m;
import static stubs.backend.Data.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for the gateway's endpoints of the legacy home's message tab and chat page (core.net
 * NetRoot envelope, IIMService): the user's conversations (opened by asking for a chat target: a
 * guide, a conversation's group or an order), deleting one, the user's demands with a studio and
 * the demand card to send, and whether the user has an order that went ahead. The demands are the
 * customization service's records in data.json's "legacyHome" key.
 */
final class LegacyHomeApi {

    static final String SERVICE_NAME = "皇包车客服";

    /** The conversations of each user, per running backend (a store is one backend's state). */
    private static final Map<Store, Map<String, Map<String, Map<String, Object>>>> CHATS =
            Collections.synchronizedMap(new WeakHashMap<>());

    private LegacyHomeApi() {}

    static void register(Backend.Router r) {
        // getRecentContacts(accountId, accountType, limit, offset) -> ImListBean {customerService, imList {list, total, size}}
        r.legacyGet("capp-api/im/v2.0/c/imList", req -> {
            List<Map<String, Object>> all = new ArrayList<>(chats(req).values());
            all.sort((a, b) -> Long.compare((long) b.get("timeStamp"), (long) a.get("timeStamp")));
            int offset = Math.max(0, req.intParam("offset", 0));
            int limit = Math.max(1, req.intParam("limit", 20));
            List<Map<String, Object>> page = all.subList(Math.min(offset, all.size()), Math.min(offset + limit, all.size()));
            Map<String, Object> service = m("name", SERVICE_NAME, "chatType", 1, "imId", ImApi.SERVICE_IM_ID,
                    "defaultWelcome", "您好，有问题随时找我们", "timeStamp", 0L);
            return m("customerService", service,
                    "imList", m("list", new ArrayList<>(page), "total", all.size(), "size", page.size()));
        });
        // getTargetInfo(accountId, accountType, targetId, targetType, sendWelcomeMsg) -> ChatBean; opens the conversation
        // (target 1 a guide, 4 a guide's studio: the same chat)
        r.legacyGet("capp-api/im/v2.1/c/targetInfo", req -> {
            String targetId = req.param("targetId", "");
            switch (req.intParam("targetType", 1)) {
                case 1: case 4: return guideChat(req, targetId);
                case 2: {
                    Map<String, Object> chat = chats(req).get(targetId);
                    if (chat == null) throw new Backend.ApiError(404, "会话不存在");
                    return chat;
                }
                case 3: return orderChat(req, targetId);
                default: throw new Backend.ApiError(400, "不支持的聊天对象");
            }
        });
        // deleteContact(accountId, accountType, targetId, targetType)
        r.legacyPost("capp-api/im/v2.0/c/removeChat", req -> {
            if (chats(req).remove(req.param("targetId", "")) == null) throw new Backend.ApiError(404, "会话不存在");
            return null;
        });
        // getImCustomBean(studioId, userId) -> ImCustomBean {demands, demandUrl}: the user's demands with the studio
        r.legacyGet("customize-service/c/v1.0/demand/queryAndRetUrl", req -> {
            req.user();
            String studioId = req.param("studioId", "");
            List<Object> demands = new ArrayList<>();
            for (JsonElement e : Data.arr(home(req), "demands")) {
                JsonObject d = e.getAsJsonObject();
                if (!studioId.equals(str(d, "studioId"))) continue;
                demands.add(m("demandId", str(d, "demandId"), "demandNo", str(d, "demandNo"), "demandTitle", str(d, "demandTitle"),
                        "departureTime", str(d, "departureTime"), "createTime", str(d, "createTime"), "status", str(d, "status"),
                        "statusName", str(d, "statusName")));
            }
            return m("demands", demands, "demandUrl", demands.isEmpty() ? null : "https://m.tripshop.example/demand/plan?studioId=" + studioId);
        });
        // createDemand(CreateDemandParams): files one of the user's demands with the chat's studio
        r.legacyPost("customize-service/c/v1.0/demand/customizer/create", req -> {
            req.user();
            if (demand(req, "demandNo", req.param("demandNo")) == null) throw new Backend.ApiError(404, "需求单不存在");
            if (req.param("studioId", "").isEmpty()) throw new Backend.ApiError(400, "缺少定制师");
            return null;
        });
        // getCardInfo(CUrl, demandId) -> CommonAttachmentBean {type, data: {data}}: the demand card, opening CUrl
        r.legacyGet("customize-service/c/v1.0/card/needDetail", req -> {
            JsonObject d = demand(req, "demandId", req.param("demandId"));
            if (d == null) throw new Backend.ApiError(404, "需求单不存在");
            String url = req.param("CUrl", "");
            return m("type", 7, "data", m("data", m("title", str(d, "demandTitle"), "demandNo", str(d, "demandNo"),
                    "departureTime", str(d, "departureTime"), "url", url,
                    "action", "{\"event\":\"webview\",\"data\":{\"url\":\"" + url + "\"}}")));
        });
        // completedOrder(studioId, userId) -> whether the user has an order that was paid and not cancelled
        r.legacyGet("order-service/query/p/v1.0/completedOrder", req -> {
            String userId = req.param("userId", "");
            for (Map<String, Object> o : req.store.ordersOf(userId)) {
                int tab = (int) o.get("orderStatusTab");
                if (tab != TripsApi.TAB_UNPAID && tab != TripsApi.TAB_CANCELLED) return true;
            }
            return false;
        });
    }

    private static JsonObject home(Backend.Req req) {
        return req.store.data.root.getAsJsonObject("legacyHome");
    }

    private static JsonObject demand(Backend.Req req, String key, String value) {
        for (JsonElement e : Data.arr(home(req), "demands")) {
            if (value != null && value.equals(str(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        }
        return null;
    }

    private static Map<String, Map<String, Object>> chats(Backend.Req req) {
        String userId = String.valueOf(req.user().get("userId"));
        synchronized (CHATS) {
            return CHATS.computeIfAbsent(req.store, s -> Collections.synchronizedMap(new LinkedHashMap<>()))
                    .computeIfAbsent(userId, u -> Collections.synchronizedMap(new LinkedHashMap<>()));
        }
    }

    /** The one-to-one conversation with a guide (by provider id or IM id). */
    private static Map<String, Object> guideChat(Backend.Req req, String targetId) {
        JsonObject g = req.store.data.find("guides", "providerId", targetId.startsWith("p_") ? targetId.substring(2) : targetId);
        if (g == null) throw new Backend.ApiError(404, "聊天对象不存在");
        String imId = "p_" + str(g, "providerId");
        Map<String, Map<String, Object>> chats = chats(req);
        synchronized (chats) {
            Map<String, Object> chat = chats.get(imId);
            if (chat == null) {
                chat = chat(req, g, str(g, "providerName"));
                chat.put("chatType", 1);
                chat.put("imId", imId);
                chats.put(imId, chat);
            }
            return chat;
        }
    }

    /** The group of an order: the user, the guide of the order's first city and customer service. */
    private static Map<String, Object> orderChat(Backend.Req req, String orderNo) {
        req.params.put("orderNo", orderNo);
        Map<String, Object> order = TripsApi.ownOrder(req);
        String groupId = "order_" + orderNo;
        Map<String, Map<String, Object>> chats = chats(req);
        synchronized (chats) {
            Map<String, Object> chat = chats.get(groupId);
            if (chat != null) return chat;
            List<?> cityNames = (List<?>) order.get("cityNameList");
            JsonObject city = cityNames == null || cityNames.isEmpty() ? null
                    : req.store.data.find("cities", "cityName", String.valueOf(cityNames.get(0)));
            String cityId = city == null ? "" : str(city, "cityId");
            List<JsonObject> guides = req.store.data.where("guides", x -> cityId.equals(str(x, "cityId")));
            JsonObject g = guides.isEmpty() ? req.store.data.list("guides").get(0) : guides.get(0);
            chat = chat(req, g, "订单" + orderNo);
            chat.put("chatType", 2);
            chat.put("groupId", groupId);
            Map<String, Object> user = req.user();
            chat.put("memberVoList", List.of(
                    m("accountId", user.get("userId"), "accountName", user.get("nickName"), "accountAvatar", user.get("avatar")),
                    m("accountId", str(g, "providerId"), "accountName", str(g, "providerName"), "accountAvatar", str(g, "photo")),
                    m("accountId", ImApi.SERVICE_IM_ID, "accountName", SERVICE_NAME, "accountAvatar", "")));
            chats.put(groupId, chat);
            return chat;
        }
    }

    private static Map<String, Object> chat(Backend.Req req, JsonObject guide, String name) {
        JsonObject city = req.store.data.city(str(guide, "cityId"));
        JsonObject country = req.store.data.country(str(guide, "countryId"));
        Map<String, Object> chat = new LinkedHashMap<>();
        chat.put("name", name);
        chat.put("providerId", str(guide, "providerId"));
        chat.put("providerNo", str(guide, "providerNo"));
        chat.put("providerName", str(guide, "providerName"));
        chat.put("studioId", str(guide, "providerId"));
        chat.put("studioNo", str(guide, "providerNo"));
        chat.put("studioName", str(guide, "providerName"));
        chat.put("avatar", str(guide, "photo"));
        chat.put("cityId", (int) Data.num(guide, "cityId"));
        chat.put("cityName", city == null ? null : str(city, "cityName"));
        chat.put("timezone", city == null ? 0 : Integer.parseInt(str(city, "timezone")));
        chat.put("nationalFlag", country == null ? null : "https://img.travel.example/flag/" + str(country, "countryId") + ".png");
        chat.put("areaCode", "86");
        chat.put("mobile", "4000000000");
        chat.put("lastMsg", "您好，我是" + str(guide, "providerName") + "，很高兴为您服务");
        chat.put("timeStamp", System.currentTimeMillis());
        chat.put("msgType", 0);
        chat.put("imCount", 0);
        return chat;
    }
}
