package stubs.backend;

import static stubs.backend.Backend.m;
import static stubs.backend.Data.arr;
import static stubs.backend.Data.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the app's gateway: the IM side — the user's IM account and userSig, chat groups
 * with a customizer / customer service / for a trip that can't be planned, group members and
 * urging, following a provider, system messages, the order and quote plan of a group, and the
 * user's answer to a trip change (devkit ILoginService / HImApi / ITripChangeService, HNet
 * TravelRepository / QuotePlanRepository / OrderByGroupIdRepository paths, legacy IIMService), and the
 * name and IM members (with their names) of a group it opened, which the IM stand-in (LocalImServer)
 * asks for (im/group).
 *
 * userSig = base64url("imId:expirySeconds:" + hex HMAC-SHA256(imId + ":" + expiry, secret)); the
 * secret is the system property backend.imSecret (default "im-stand-in"), shared with the IM stand-in,
 * which signs its questions with it (header sign: hex HMAC-SHA256 of the group id).
 */
final class ImApi {

    static final String CUSTOMIZER_IM_ID = "customizer_1";
    static final String SERVICE_IM_ID = "service_1";

    static void register(Backend.Router r) {
        // ImAccountRequest {accountType, refId} -> the user's IM account (devkit UserBean)
        r.post("capp-api/im/v3.0/c/imAccountInfo", req -> {
            Map<String, Object> user = req.user();
            String refId = req.param("refId", String.valueOf(user.get("userId")));
            if (!refId.equals(user.get("userId"))) throw new Backend.ApiError(403, "只能查询自己的IM账号");
            return imAccount(user);
        });
        r.legacyGet("capp-api/im/v2.0/c/imInfo", req -> {
            Map<String, Object> acc = imAccount(req.user());
            return m("imId", acc.get("imId"), "imToken", acc.get("imToken"));
        });

        // RequestCustomizePlan {userId, serviceCityIds, serviceCityNames, ...} -> CustomizePlanBean {groupId, timGroupId}
        r.post("capp-api/im/c/v2.0/getCustomizePlan", req -> {
            Map<String, Object> user = req.user();
            List<String> names = new ArrayList<>();
            for (JsonElement id : arr(req.obj(), "serviceCityIds")) {
                JsonObject c = req.store.data.city(id.getAsString());
                if (c == null) throw new Backend.ApiError(404, "城市不存在: " + id.getAsString());
                names.add(str(c, "cityName"));
            }
            if (names.isEmpty()) throw new Backend.ApiError(400, "请选择目的地");
            Map<String, Object> g = group(req.store, user, "CUSTOMIZE", String.join("、", names) + "定制", CUSTOMIZER_IM_ID, "定制师", null);
            return m("groupId", g.get("groupId"), "timGroupId", g.get("timGroupId"));
        });

        // RequestIncomeCustomer / userCustomerServiceSingleChat -> HCustomerBean: the user's customer-service group
        r.post("capp-api/im/v3.0/c/customizerChatWithUser", req -> customerBean(serviceGroup(req, null)));
        r.get("capp-api/im/v3.0/c/v1.0/userCustomerServiceSingleChat", req -> customerBean(serviceGroup(req, req.param("orderNo"))));

        // RequestTravelErrorChat {userId, userSendMsgList} -> ImGroupBean
        r.post("capp-api/im/v3.0/c/v1.0/travelErrorChat", req -> {
            Map<String, Object> user = req.user();
            Map<String, Object> g = group(req.store, user, "TRAVEL_ERROR", "行程规划协助", SERVICE_IM_ID, "客服", null);
            List<String> msgs = new ArrayList<>();
            for (JsonElement e : arr(req.obj(), "userSendMsgList")) msgs.add(e.getAsString());
            synchronized (req.store) {
                @SuppressWarnings("unchecked") List<Object> history = (List<Object>) g.get("messages");
                history.addAll(msgs);
            }
            return customerBean(g);
        });

        // The IM stand-in's question for a group it doesn't hold: its name and IM members, the staff (its owner)
        // first, and the members' names.
        r.get("im/group", req -> {
            String groupId = req.param("groupId", "");
            if (!sign(groupId).equals(req.header("sign"))) throw new Backend.ApiError(403, "签名错误");
            Map<String, Object> g = req.store.imGroups.get(groupId);
            if (g == null) throw new Backend.ApiError(404, "群不存在");
            List<Object> imIds = new ArrayList<>(List.of(g.get("ownerImId")));
            Map<Object, Object> names = new LinkedHashMap<>();
            @SuppressWarnings("unchecked") List<Map<String, Object>> members = (List<Map<String, Object>>) g.get("members");
            for (Map<String, Object> mem : members) {
                if (!imIds.contains(mem.get("memberImId"))) imIds.add(mem.get("memberImId"));
                names.put(mem.get("memberImId"), mem.get("memberName"));
            }
            return m("groupName", g.get("groupName"), "members", imIds, "names", names);
        });

        r.get("capp-api/im/v3.0/v1.0/groupAccountDetail", req -> {
            Map<String, Object> g = ownGroup(req);
            String imId = req.param("imId", "");
            @SuppressWarnings("unchecked") List<Map<String, Object>> members = (List<Map<String, Object>>) g.get("members");
            for (Map<String, Object> mem : members) {
                if (imId.equals(mem.get("memberImId"))) {
                    return m("imId", imId, "imName", mem.get("memberName"), "imAvatar", "", "providerNo", mem.get("memberId"),
                            "memberDesc", mem.get("memberRemark"), "orderTravelNo", g.get("orderNo"), "orderNo", g.get("orderNo"),
                            "refId", mem.get("memberId"));
                }
            }
            throw new Backend.ApiError(404, "群成员不存在");
        });
        r.get("capp-api/im/v3.0/v1.0/urgeReply/memberList", req -> {
            Map<String, Object> g = ownGroup(req);
            String self = req.param("memberId", "");
            List<Object> out = new ArrayList<>();
            @SuppressWarnings("unchecked") List<Map<String, Object>> members = (List<Map<String, Object>>) g.get("members");
            for (Map<String, Object> mem : members) if (!self.equals(mem.get("memberId"))) out.add(mem);
            return out;
        });
        // RequestUrgeReply {groupId, imId, optUserId}: one urge per member per group until they answer
        r.post("capp-api/im/v3.0/v1.0/urgeReply", req -> {
            Map<String, Object> g = ownGroup(req);
            synchronized (req.store) {
                @SuppressWarnings("unchecked") java.util.Set<String> urged = (java.util.Set<String>) g.get("urged");
                if (!urged.add(req.param("imId", ""))) throw new Backend.ApiError(400, "已催促过，请耐心等待");
            }
            return null;
        });

        // RequestAttention {attention 1/0, providerId, userId}
        r.post("capp-api/provider/c/v2.0/attention", req -> {
            String userId = String.valueOf(req.user().get("userId"));
            String provider = req.param("providerId", req.param("providerNo", ""));
            if (provider.isEmpty()) throw new Backend.ApiError(400, "providerId 不能为空");
            synchronized (req.store) {
                java.util.Set<String> set = req.store.attentions.computeIfAbsent(userId, k -> new HashSet<>());
                if (req.intParam("attention", 1) == 1) set.add(provider);
                else set.remove(provider);
            }
            return true;
        });
        r.get("capp-api/provider/c/v1.0/query/attentionUser", req -> {
            String userId = String.valueOf(req.user().get("userId"));
            synchronized (req.store) {
                return req.store.attentions.getOrDefault(userId, java.util.Set.of()).contains(req.param("providerId", "")) ? 1 : 0;
            }
        });

        // system messages of the account (written by orders, coupons and feedback); msgType as the app
        // reads it: 1 order reminders, 3 trip reminders, 2 reviews/feedback
        r.get("capp-api/systemMessage/v1.0/statistics", req -> {
            int[] unread = new int[4];
            for (Map<String, Object> msg : messages(req)) {
                if ((int) msg.get("readStatus") == 0) unread[(int) msg.get("msgType")]++;
            }
            return m("orderNum", unread[1], "tripNum", unread[3], "feedbackNum", unread[2]);
        });
        r.get("capp-api/systemMessage/v1.0/pageList", req -> {
            int type = req.intParam("msgType", 1);
            List<Object> all = new ArrayList<>();
            for (Map<String, Object> msg : messages(req)) if ((int) msg.get("msgType") == type) all.add(msg);
            List<Object> page = Data.page(all, req.intParam("offset", 0), req.intParam("limit", 20));
            return m("total", all.size(), "size", page.size(), "list", page);
        });
        r.get("capp-api/systemMessage/v1.0/clear", req -> {
            synchronized (req.store) {
                for (Map<String, Object> msg : messages(req)) msg.put("readStatus", 1);
            }
            return true;
        });
        r.get("capp-api/systemMessage/v1.0/read", req -> {
            String id = req.param("id", "");
            String userId = String.valueOf(req.user().get("userId"));
            synchronized (req.store) {
                for (Map<String, Object> msg : req.store.messages.getOrDefault(userId, List.of())) {
                    if (id.equals(String.valueOf(msg.get("id")))) {
                        msg.put("readStatus", 1);
                        return true;
                    }
                }
            }
            throw new Backend.ApiError(404, "消息不存在");
        });

        r.get("capp-api/purchase/c/v7/getStudioQuoteInfo", req -> {
            ownGroup(req);
            throw new Backend.ApiError(404, "暂无工作室报价");
        });

        // the order a group is about (raw RootBean -> OrderByGroupIdBean)
        r.get("capp-api/travel/c/v8.0/orderByGroupId", req -> {
            Map<String, Object> o = groupOrder(req);
            return m("orderTravelNo", o.get("orderTravelNo"), "travelNo", o.get("travelNo"), "travelName", o.get("travelName"),
                    "orderStatus", o.get("orderStatusTab"), "orderStatusName", o.get("orderStatusName"),
                    "travelStartTimeLocal", o.get("travelStartTimeLocal"), "travelEndTimeLocal", o.get("travelEndTimeLocal"));
        });
        // the group's order as a quote plan (raw RootBean -> QuotatePlanSummary)
        r.get("capp-api/travel/c/v8.0/queryQuotePlanByGroupId", req -> {
            Map<String, Object> o = groupOrder(req);
            List<Object> items = new ArrayList<>();
            @SuppressWarnings("unchecked") List<Map<String, Object>> cars = (List<Map<String, Object>>) o.get("cars");
            int i = 0;
            for (Map<String, Object> car : cars) {
                items.add(m("planNo", "PL" + o.get("orderTravelNo"), "segmentIndex", i++, "productTypeName", car.get("carModelName"),
                        "priceQuote", car.get("price"), "pricePay", car.get("price"), "cityName", String.join("、",
                                (List<String>) o.get("cityNameList"))));
            }
            return m("planNo", "PL" + o.get("orderTravelNo"), "orderTravelNo", o.get("orderTravelNo"),
                    "orderTravelStatus", o.get("orderStatusTab"), "planStatus", 1, "planStatusName", o.get("orderStatusName"),
                    "planType", 1, "planTypeName", "系统报价", "planVersion", 1, "priceQuoteTotal", o.get("amountShouldPay"),
                    "pricePayTotal", o.get("realShouldPay"), "finalAmount", o.get("realShouldPay"), "itemList", items,
                    "createTime", o.get("createTime"));
        });

        // the user's answer to a trip change made by the provider side
        r.post("capp-api/trip-change/c/v1.0/unified/user/confirm", req -> answerChange(req, "CONFIRMED"));
        r.post("capp-api/trip-change/c/v1.0/unified/user/reject", req -> answerChange(req, "REJECTED"));
    }

    static Map<String, Object> imAccount(Map<String, Object> user) {
        String imId = "u" + user.get("userId");
        long expiry = System.currentTimeMillis() / 1000 + 7 * 24 * 3600;
        String sig = userSig(imId, expiry);
        return m("userId", user.get("userId"), "imId", imId, "imName", user.get("nickName"), "imAvatar", user.get("avatar"),
                "imToken", sig, "timToken", sig, "userSig", sig, "accountType", "1", "refId", user.get("userId"));
    }

    static String userSig(String imId, long expiry) {
        return Base64.getUrlEncoder().withoutPadding()
                .encodeToString((imId + ":" + expiry + ":" + sign(imId + ":" + expiry)).getBytes(StandardCharsets.UTF_8));
    }

    /** The hex HMAC-SHA256 of the text under the shared secret. */
    static String sign(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(System.getProperty("backend.imSecret", "im-stand-in").getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Finds or opens the user's group of that category (and order). */
    static Map<String, Object> group(Store store, Map<String, Object> user, String category, String name,
                                     String staffImId, String staffName, String orderNo) {
        String userId = String.valueOf(user.get("userId"));
        synchronized (store) {
            for (Map<String, Object> g : store.imGroups.values()) {
                if (userId.equals(g.get("userId")) && category.equals(g.get("groupCategoryName"))
                        && name.equals(g.get("groupName")) && java.util.Objects.equals(orderNo, g.get("orderNo"))) return g;
            }
            String now = LocalDateTime.now().format(TripsApi.TIME);
            String groupId = "G" + store.next();
            Map<String, Object> g = new LinkedHashMap<>();
            g.put("groupId", groupId);
            // The IM group is the group itself: the app opens it by groupId as well as by timGroupId.
            g.put("timGroupId", groupId);
            g.put("groupName", name);
            g.put("groupCategoryName", category);
            g.put("userId", userId);
            g.put("orderNo", orderNo);
            g.put("createTime", now);
            g.put("members", new ArrayList<>(List.of(
                    member(groupId, name, userId, "u" + userId, String.valueOf(user.get("nickName")), "用户", now),
                    member(groupId, name, staffImId, staffImId, staffName, staffName, now))));
            g.put("messages", new ArrayList<>());
            g.put("urged", new HashSet<String>());
            // The staff owns the IM group (answered to the IM stand-in, im/group).
            g.put("ownerImId", staffImId);
            store.imGroups.put(groupId, g);
            return g;
        }
    }

    private static Map<String, Object> member(String groupId, String groupName, String id, String imId, String name,
                                              String remark, String now) {
        return m("groupId", groupId, "groupName", groupName, "groupAvatar", "", "memberId", id, "memberImId", imId,
                "memberName", name, "memberRemark", remark, "memberStatus", 1, "memberType", 1, "createTime", now,
                "updateTime", now);
    }

    private static Map<String, Object> serviceGroup(Backend.Req req, String orderNo) {
        Map<String, Object> user = req.user();
        if (orderNo != null && !orderNo.isBlank()) TripsApi.ownOrder(req);
        return group(req.store, user, "USER_CUSTOMER_SERVICE", "在线客服", SERVICE_IM_ID, "客服",
                orderNo == null || orderNo.isBlank() ? null : orderNo);
    }

    /** HCustomerBean / ImGroupBean of a group. */
    static Map<String, Object> customerBean(Map<String, Object> g) {
        return m("groupId", g.get("groupId"), "groupName", g.get("groupName"), "groupCategory", 1, "groupAvatar", "",
                "groupSource", 0, "groupStatus", 1, "groupType", 1, "orderNo", g.get("orderNo") == null ? "" : g.get("orderNo"),
                "sourceGroupId", "", "studioId", "", "studioName", "", "studioNo", "", "timGroupId", g.get("timGroupId"),
                "userId", g.get("userId"), "createTime", g.get("createTime"));
    }

    private static Map<String, Object> ownGroup(Backend.Req req) {
        String userId = String.valueOf(req.user().get("userId"));
        Map<String, Object> g = req.store.imGroups.get(req.param("groupId", ""));
        if (g == null) {
            for (Map<String, Object> x : req.store.imGroups.values()) if (x.get("timGroupId").equals(req.param("groupId"))) g = x;
        }
        if (g == null || !userId.equals(g.get("userId"))) throw new Backend.ApiError(404, "群不存在");
        return g;
    }

    private static Map<String, Object> groupOrder(Backend.Req req) {
        String orderNo = req.param("orderTravelNo");
        if (orderNo == null || orderNo.isBlank()) orderNo = (String) ownGroup(req).get("orderNo");
        if (orderNo == null) throw new Backend.ApiError(404, "该群暂无订单");
        req.params.put("orderTravelNo", orderNo);
        return TripsApi.ownOrder(req);
    }

    private static List<Map<String, Object>> messages(Backend.Req req) {
        String userId = String.valueOf(req.user().get("userId"));
        String account = req.param("accountId", userId);
        if (!account.equals(userId)) throw new Backend.ApiError(403, "只能查看自己的消息");
        synchronized (req.store) {
            return new ArrayList<>(req.store.messages.getOrDefault(userId, List.of()));
        }
    }

    private static Object answerChange(Backend.Req req, String answer) {
        String userId = String.valueOf(req.user().get("userId"));
        synchronized (req.store) {
            Map<String, Object> change = req.store.tripChanges.get(req.param("executionNo", ""));
            if (change == null || !userId.equals(change.get("userId"))) throw new Backend.ApiError(404, "变更单不存在");
            if (!"PENDING".equals(change.get("state"))) throw new Backend.ApiError(400, "变更单已处理");
            change.put("state", answer);
        }
        return true;
    }

    private ImApi() {}
}
