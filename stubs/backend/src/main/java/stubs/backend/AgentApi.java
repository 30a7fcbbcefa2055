package stubs.backend;

import static stubs.backend.Backend.m;
import static stubs.backend.Data.num;
import static stubs.backend.Data.str;

import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's AI agent service (POST /api/chat, POST /api/approvals/{id}; not HNet: no
 * envelope, Bearer session token). It is a rule-based agent over this gateway's own data: a phone
 * number starts the captcha login, the code from the SMS opens a session (the token is a gateway
 * user token); logged in, it lists orders and coupons, suggests classic routes for a city named in
 * the message, and asks for approval before cancelling an order.
 */
final class AgentApi {

    private static final Pattern PHONE = Pattern.compile("(?<!\\d)(1\\d{10})(?!\\d)");
    private static final Pattern CODE = Pattern.compile("(?<!\\d)(\\d{4})(?!\\d)");
    private static final Pattern ORDER = Pattern.compile("(OT\\d+)");

    static void register(Backend.Router r) {
        r.post("api/chat", req -> {
            Map<String, Object> user = bearerUser(req);
            if (user == UNAUTHORIZED) return unauthorized();
            String text = req.param("message", "").trim();
            Map<String, Object> conv = conversation(req.store, req.param("conversationId"));
            String id = String.valueOf(conv.get("id"));
            if (user == null) return new Backend.Raw(200, login(req.store, conv, text));
            return new Backend.Raw(200, answer(req.store, user, id, text));
        });
        r.postPrefix("api/approvals/", req -> {
            Map<String, Object> user = bearerUser(req);
            if (user == UNAUTHORIZED || user == null) return unauthorized();
            String approvalId = req.path.substring(req.path.lastIndexOf('/') + 1);
            Map<String, Object> approval;
            synchronized (req.store) {
                approval = req.store.approvals.get(approvalId);
                if (approval == null || !user.get("userId").equals(approval.get("userId")) || approval.get("decision") != null) {
                    return new Backend.Raw(404, m("error", "没有待确认的操作", "code", "APPROVAL_NOT_FOUND"));
                }
                approval.put("decision", req.param("decision", "reject"));
            }
            String conv = String.valueOf(approval.get("conversationId"));
            if (!"approve".equals(approval.get("decision"))) {
                return new Backend.Raw(200, reply(conv, "completed", "好的，已放弃该操作"));
            }
            String orderNo = String.valueOf(approval.get("orderTravelNo"));
            try {
                TripsApi.cancel(req.store, user, orderNo, "AI助手代为取消");
                return new Backend.Raw(200, reply(conv, "completed", "订单 " + orderNo + " 已取消"));
            } catch (Backend.ApiError e) {
                return new Backend.Raw(200, reply(conv, "completed", "取消失败：" + e.getMessage()));
            }
        });
    }

    private static final Map<String, Object> UNAUTHORIZED = new LinkedHashMap<>();

    /** null without a token, UNAUTHORIZED for a token that is no (longer a) session. */
    private static Map<String, Object> bearerUser(Backend.Req req) {
        String auth = req.header("Authorization");
        if (auth == null || !auth.startsWith("Bearer ")) return null;
        try {
            return req.store.userForToken(auth.substring(7).trim());
        } catch (Backend.ApiError e) {
            return UNAUTHORIZED;
        }
    }

    private static Backend.Raw unauthorized() {
        return new Backend.Raw(401, m("error", "登录已失效，请重新登录", "code", "AUTHENTICATION_REQUIRED"));
    }

    private static Map<String, Object> conversation(Store store, String id) {
        synchronized (store) {
            Map<String, Object> conv = id == null ? null : store.agentConversations.get(id);
            if (conv == null) {
                conv = new LinkedHashMap<>();
                conv.put("id", "conv-" + store.next());
                store.agentConversations.put(String.valueOf(conv.get("id")), conv);
            }
            return conv;
        }
    }

    private static Map<String, Object> reply(String conversationId, String status, String message) {
        return m("conversationId", conversationId, "status", status, "message", message);
    }

    private static Map<String, Object> login(Store store, Map<String, Object> conv, String text) {
        String id = String.valueOf(conv.get("id"));
        Matcher phone = PHONE.matcher(text);
        if (phone.find()) {
            store.sendCaptcha("86", phone.group(1));
            conv.put("phone", phone.group(1));
            String p = phone.group(1);
            return reply(id, "captcha_required", "验证码已发送至 " + p.substring(0, 3) + "****" + p.substring(7) + "，请输入4位验证码");
        }
        Matcher code = CODE.matcher(text);
        if (conv.get("phone") != null && code.find()) {
            try {
                Map<String, Object> user = store.login("86", String.valueOf(conv.get("phone")), code.group(1));
                Map<String, Object> out = reply(id, "authenticated", "登录成功，" + user.get("nickName") + "，请继续使用订单服务");
                out.put("sessionToken", user.get("userToken"));
                out.put("user", m("userId", user.get("userId"), "displayName", user.get("nickName"), "role", "customer"));
                return out;
            } catch (Backend.ApiError e) {
                return reply(id, "captcha_required", "验证码错误，请重新输入");
            }
        }
        return reply(id, "authentication_required", "请先输入手机号，完成验证码登录");
    }

    private static Map<String, Object> answer(Store store, Map<String, Object> user, String id, String text) {
        String userId = String.valueOf(user.get("userId"));
        Matcher order = ORDER.matcher(text);
        if (text.contains("取消") && order.find()) {
            String no = order.group(1);
            Map<String, Object> o = store.orders.get(no);
            if (o == null || !userId.equals(o.get("userId"))) return reply(id, "completed", "没有找到订单 " + no);
            String approvalId = "apv-" + store.next();
            synchronized (store) {
                store.approvals.put(approvalId, m("userId", userId, "conversationId", id, "orderTravelNo", no));
            }
            Map<String, Object> out = reply(id, "approval_required", "将取消订单 " + no + "（" + o.get("travelName") + "），请确认");
            out.put("approvalId", approvalId);
            out.put("actions", List.of(m("toolName", "cancel_order", "arguments", m("orderTravelNo", no))));
            return out;
        }
        if (text.contains("订单")) {
            List<Map<String, Object>> orders = store.ordersOf(userId);
            if (orders.isEmpty()) return reply(id, "completed", "您还没有订单");
            StringBuilder sb = new StringBuilder("您的订单：");
            for (Map<String, Object> o : orders) {
                sb.append("\n").append(o.get("orderTravelNo")).append(" ").append(o.get("travelName")).append(" ")
                        .append(o.get("orderStatusName")).append(" ¥").append((int) o.get("realShouldPay") / 100.0);
            }
            return reply(id, "completed", sb.toString());
        }
        if (text.contains("优惠券")) {
            int n = 0;
            synchronized (store) {
                for (Map<String, Object> c : store.userCoupons.getOrDefault(userId, List.of())) if ((int) c.get("couponStatus") == 1) n++;
            }
            return reply(id, "completed", "您有 " + n + " 张可用优惠券");
        }
        List<String> lines = new ArrayList<>();
        for (JsonObject c : store.data.list("cities")) {
            if (!text.contains(str(c, "cityName"))) continue;
            for (JsonObject route : store.data.where("routes", x -> str(c, "cityId").equals(str(x, "cityId")))) {
                lines.add(str(route, "travelName") + "（" + Data.arr(route, "days").size() + "天，¥"
                        + TripsApi.routeMinPrice(store.data, route) / 100 + "起，评分" + num(route, "average") + "）");
            }
            if (lines.isEmpty()) lines.add(str(c, "cityName") + "暂无经典线路，可以联系定制师为您规划");
        }
        if (!lines.isEmpty()) return reply(id, "completed", "为您找到：\n" + String.join("\n", lines));
        return reply(id, "completed", "可以告诉我想去的城市（如东京、曼谷），或让我查询、取消订单");
    }

    private AgentApi() {}
}
