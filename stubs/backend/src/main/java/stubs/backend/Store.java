package stubs.backend;

import static stubs.backend.Backend.m;
import static stubs.backend.Data.str;

import com.google.gson.JsonObject;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the app's gateway: what the app creates, kept in memory for the life of the
 * server — access keys, users and sessions, captchas, orders, quotes, favourites, feedback,
 * comments, claimed coupons, IM accounts and agent conversations.
 */
final class Store {

    final Data data;
    private final SecureRandom random = new SecureRandom();
    private final AtomicLong seq = new AtomicLong(1000);

    private final Set<String> accessKeys = new HashSet<>();
    final Map<String, Map<String, Object>> usersById = new LinkedHashMap<>();
    private final Map<String, String> userIdByMobile = new HashMap<>();
    private final Map<String, String> tokenUser = new HashMap<>();
    private final Map<String, String> currentToken = new HashMap<>();
    private final Set<String> replacedTokens = new HashSet<>();
    private final Set<String> cancelledTokens = new HashSet<>();
    private final Map<String, String> captchas = new HashMap<>();
    private final Map<String, String> wechatMobiles = new HashMap<>();

    final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();
    final Map<String, Map<String, Object>> quotes = new LinkedHashMap<>();
    final Map<String, Set<String>> favourites = new HashMap<>();
    final List<Map<String, Object>> feedback = new ArrayList<>();
    final List<Map<String, Object>> comments = new ArrayList<>();
    final Map<String, List<Map<String, Object>>> userCoupons = new HashMap<>();
    final Map<String, Set<String>> boundBags = new HashMap<>();
    final Map<String, Map<String, Object>> imGroups = new LinkedHashMap<>();
    final Map<String, Map<String, Object>> agentConversations = new HashMap<>();
    final Map<String, Map<String, Object>> approvals = new HashMap<>();
    final Map<String, Set<String>> attentions = new HashMap<>();
    final Map<String, Map<String, Object>> tripChanges = new HashMap<>();
    final Map<String, Map<String, String>> devices = new HashMap<>();
    final Map<String, List<Map<String, Object>>> messages = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    final Map<String, List<String>> payTokens = new HashMap<>();

    Store(Data data) {
        this.data = data;
        String fallback = System.getProperty("backend.fallbackAk", "capp-fallback-ak");
        for (String ak : fallback.split(",")) if (!ak.isBlank()) accessKeys.add(ak.trim());
    }

    long next() {
        return seq.incrementAndGet();
    }

    String token(String prefix) {
        return prefix + Long.toHexString(random.nextLong() & Long.MAX_VALUE) + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
    }

    // ---- access keys ----

    synchronized String issueAccessKey() {
        String ak = token("ak");
        accessKeys.add(ak);
        return ak;
    }

    /** A request with no ak, or with one that this server never issued, fails the AK check (10011). */
    synchronized void checkAccessKey(String ak) {
        if (ak == null || !accessKeys.contains(ak)) {
            throw new Backend.ApiError(10011, "AK 鉴签失败");
        }
    }

    // ---- captcha login and sessions ----

    synchronized String sendCaptcha(String areaCode, String mobile) {
        if (mobile == null || !mobile.matches("\\d{5,15}")) throw new Backend.ApiError(400, "手机号格式不正确");
        String code = String.format("%04d", random.nextInt(10_000));
        captchas.put(mobile, code);
        System.out.println("[sms] +" + (areaCode == null ? "86" : areaCode) + " " + mobile + " 验证码 " + code);
        return code;
    }

    synchronized String sentCaptcha(String mobile) {
        return captchas.get(mobile);
    }

    /** Checks and uses up the captcha, then opens a session; an earlier session of that user is replaced. */
    synchronized Map<String, Object> login(String areaCode, String mobile, String captcha) {
        String expected = captchas.get(mobile);
        if (expected == null || !expected.equals(captcha)) throw new Backend.ApiError(400, "验证码错误");
        captchas.remove(mobile);
        return openSession(areaCode, mobile);
    }

    synchronized Map<String, Object> openSession(String areaCode, String mobile) {
        String userId = userIdByMobile.get(mobile);
        Map<String, Object> user;
        if (userId == null) {
            userId = String.valueOf(100000 + next());
            user = new LinkedHashMap<>();
            user.put("userId", userId);
            user.put("mobile", mobile);
            user.put("areaCode", areaCode == null || areaCode.isBlank() ? "86" : areaCode);
            user.put("nickName", "用户" + mobile.substring(Math.max(0, mobile.length() - 4)));
            user.put("avatar", "");
            usersById.put(userId, user);
            userIdByMobile.put(mobile, userId);
            dataOrders(userId, mobile);
        } else {
            user = usersById.get(userId);
        }
        String old = currentToken.get(userId);
        if (old != null) {
            tokenUser.remove(old);
            replacedTokens.add(old);
        }
        String ut = token("ut");
        tokenUser.put(ut, userId);
        currentToken.put(userId, ut);
        user.put("userToken", ut);
        return user;
    }

    synchronized void bindWechat(String accountId, String mobile) {
        wechatMobiles.put(accountId, mobile);
    }

    synchronized String wechatMobile(String accountId) {
        return wechatMobiles.get(accountId);
    }

    /** 10013 without a live token, 10012 when another login replaced it, 10015 when the account was cancelled. */
    synchronized Map<String, Object> userForToken(String ut) {
        if (ut == null || ut.isBlank()) throw new Backend.ApiError(10013, "请先登录");
        String userId = tokenUser.get(ut);
        if (userId != null) return usersById.get(userId);
        if (replacedTokens.contains(ut)) throw new Backend.ApiError(10012, "您的账号已在其他设备登录，请重新登录");
        if (cancelledTokens.contains(ut)) throw new Backend.ApiError(10015, "账号已注销");
        throw new Backend.ApiError(10013, "登录已失效，请重新登录");
    }

    synchronized void logout(String ut) {
        String userId = tokenUser.remove(ut);
        if (userId != null) currentToken.remove(userId);
    }

    synchronized void cancelAccount(String ut) {
        String userId = tokenUser.remove(ut);
        if (userId == null) return;
        currentToken.remove(userId);
        cancelledTokens.add(ut);
        Map<String, Object> user = usersById.remove(userId);
        if (user != null) userIdByMobile.remove(String.valueOf(user.get("mobile")));
    }

    // ---- orders ----

    /**
     * Stores an unpaid order of the user for one car at [total] less [coupon] off, as the legacy booking pages make it,
     * with the booker of the request [b], and tells the user.
     */
    synchronized Map<String, Object> unpaidOrder(String prefix, String userId, String name, String start, String end, int days,
            int total, int coupon, String couponId, JsonObject city, String carId, String carName, JsonObject b) {
        return unpaidOrder(unpaidRecord(prefix, userId, name, start, end, days, total, coupon, couponId), city, carId, carName, b);
    }

    /** Stores the unpaid record [o] as an order for one car in [city], with the booker of [b], and tells the user. */
    synchronized Map<String, Object> unpaidOrder(Map<String, Object> o, JsonObject city, String carId, String carName, JsonObject b) {
        String no = (String) o.get("orderTravelNo");
        o.put("cityNameList", new ArrayList<>(List.of(str(city, "cityName"))));
        o.put("cars", List.of(m("carModelId", carId, "carModelName", carName, "price", o.get("amountShouldPay"))));
        o.put("purchaseNo", null);
        o.put("orderConfirmNo", "OC" + next());
        o.put("addOns", List.of());
        o.put("booker", m("name", str(b, "servicePassagerName"), "mobile", str(b, "servicePassagerMobile"),
                "areaCode", str(b, "servicePassagerAreacode")));
        o.put("requirement", m("orderTravelNo", no));
        o.put("plan", m("travelName", o.get("travelName"), "startTimeLocal", o.get("travelStartTimeLocal"),
                "endTimeLocal", o.get("travelEndTimeLocal"), "travelDayList", null));
        o.put("groupId", null);
        place(o);
        return o;
    }

    /**
     * data.json's orders, made by staff for the account of their mobile (the developer page's Z5140782130): held
     * for it from its first login, unpaid, one car in one city priced as its days are.
     */
    private void dataOrders(String userId, String mobile) {
        for (JsonObject d : data.list("orders")) {
            if (!mobile.equals(str(d, "mobile"))) continue;
            JsonObject car = data.find("cars", "carModelId", str(d, "carModelId"));
            int days = (int) Data.num(d, "totalDay");
            Map<String, Object> o = unpaidRecord("", userId, str(d, "travelName"), str(d, "travelStartTimeLocal"),
                    str(d, "travelEndTimeLocal"), days, TripsApi.carPriceForDays(data, car, str(d, "cityId"), days), 0, null);
            o.put("orderTravelNo", str(d, "orderTravelNo"));
            unpaidOrder(o, data.city(str(d, "cityId")), str(car, "carModelId"), str(car, "carModelName"), d);
        }
    }

    /** The fields every unpaid order has: a new number of [prefix], the user's [total] less [coupon], 30 minutes to pay. */
    synchronized Map<String, Object> unpaidRecord(String prefix, String userId, String name, String start, String end, int days,
            int total, int coupon, String couponId) {
        String no = prefix + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + next();
        LocalDateTime now = LocalDateTime.now();
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("orderTravelNo", no);
        o.put("travelNo", null);
        o.put("travelName", name);
        o.put("userId", userId);
        o.put("totalDay", days);
        o.put("travelStartTimeLocal", start);
        o.put("travelEndTimeLocal", end);
        o.put("amountShouldPay", total);
        o.put("amountCouponTotal", coupon);
        o.put("couponId", coupon > 0 ? couponId : null);
        o.put("realShouldPay", total - coupon);
        o.put("amountActualPay", 0);
        o.put("payStatus", 0);
        o.put("orderStatusTab", TripsApi.TAB_UNPAID);
        o.put("orderStatusName", "待支付");
        o.put("payDeadline", now.plusMinutes(30).format(TripsApi.TIME));
        o.put("payDeadLineMillis", System.currentTimeMillis() + 30 * 60_000L);
        o.put("createTime", now.format(TripsApi.TIME));
        return o;
    }

    /** Stores the unpaid order [o] and tells its user. */
    synchronized void place(Map<String, Object> o) {
        String no = (String) o.get("orderTravelNo");
        orders.put(no, o);
        message((String) o.get("userId"), 1, "订单已创建", "订单" + no + "已创建，请在30分钟内完成支付", no);
    }

    // ---- queries over what is stored ----

    synchronized List<Map<String, Object>> ordersOf(String userId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : orders.values()) if (userId.equals(o.get("userId"))) out.add(o);
        java.util.Collections.reverse(out);
        return out;
    }

    synchronized Map<String, Object> orderByPurchaseNo(String purchaseNo) {
        for (Map<String, Object> o : orders.values()) if (purchaseNo.equals(o.get("purchaseNo"))) return o;
        return null;
    }

    synchronized Map<String, Object> orderByPayNo(String payNo) {
        for (Map<String, Object> o : orders.values()) if (payNo.equals(o.get("payNo"))) return o;
        return null;
    }

    /** Orders (not cancelled) made from a classic route. */
    synchronized int bookedCount(String travelNo) {
        int n = 0;
        for (Map<String, Object> o : orders.values()) {
            if (travelNo.equals(o.get("travelNo")) && !Integer.valueOf(TripsApi.TAB_CANCELLED).equals(o.get("orderStatusTab"))) n++;
        }
        return n;
    }

    synchronized int commentCount(String travelNo) {
        int n = data.where("routeComments", c -> travelNo.equals(Data.str(c, "travelNo"))).size();
        for (Map<String, Object> c : comments) if (travelNo.equals(c.get("travelNo"))) n++;
        return n;
    }

    synchronized boolean isFavourite(String userId, String key) {
        return favourites.getOrDefault(userId, Set.of()).contains(key);
    }

    synchronized void setFavourite(String userId, String key, boolean on) {
        Set<String> set = favourites.computeIfAbsent(userId, k -> new java.util.LinkedHashSet<>());
        if (on) set.add(key);
        else set.remove(key);
    }

    /** How many users hold the favourite. */
    synchronized int favouriteCount(String key) {
        int n = 0;
        for (Set<String> set : favourites.values()) if (set.contains(key)) n++;
        return n;
    }

    synchronized List<String> favouritesOf(String userId) {
        return new ArrayList<>(favourites.getOrDefault(userId, Set.of()));
    }

    /** A system message to the user (msgType 1 order, 2 account/coupon, 3 feedback). */
    synchronized void message(String userId, int type, String title, String content, String orderNo) {
        String now = java.time.LocalDateTime.now().format(TripsApi.TIME);
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("id", next());
        msg.put("accountId", userId);
        msg.put("accountType", 1);
        msg.put("msgType", type);
        msg.put("title", title);
        msg.put("msgContent", content);
        msg.put("orderNo", orderNo == null ? "" : orderNo);
        msg.put("readStatus", 0);
        msg.put("createTime", now);
        msg.put("updateTime", now);
        messages.computeIfAbsent(userId, k -> new ArrayList<>()).add(0, msg);
    }
}
