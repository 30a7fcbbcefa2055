package stubs.backend;

import static stubs.backend.Backend.m;
import static stubs.backend.Data.arr;
import static stubs.backend.Data.num;
import static stubs.backend.Data.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the app's gateway: the legacy booking submits the other files don't serve (core.net
 * IOrderService: a daily charter, a ride to a POI, a one-way or return single ride, a pick-up with
 * its drop-off, a planner's quote booked as an order) and the planner's quotes (custom, pick-up and
 * drop-off quote details, the custom-travel quote by number), with the coupons a page offers to
 * receive (ICouponService: a product or city page, the pay result). Legacy NetRoot envelope
 * {status 200, message, data}. Money in fen, priced as the quote endpoints price it: a charter day is
 * the car's day price times the city's factor; a ride is the car's transfer price in the city, plus
 * its km price for the straight-line distance to a POI; a quote costs its sale price. Orders are
 * stored unpaid with the others, so the order list, detail, pay and cancel endpoints serve them.
 * A quote is written by a planner, which this stand-in does not run: {@link #planQuote} stands for it.
 */
public final class Backend7Api {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    private Backend7Api() {}

    static void register(Backend.Router r) {
        // OrderCharterParams -> OrderCreateBean: each day at the car's day price in the trip's last city
        r.legacyPost("order-service/create/p/v1.3/daily", req -> {
            JsonObject b = req.obj();
            String cityId = str(b, "serviceCityId");
            JsonObject journey = b.has("journeyData") && b.get("journeyData").isJsonObject() ? b.getAsJsonObject("journeyData") : null;
            List<JsonElement> days = new ArrayList<>();
            arr(journey, "journeySingles").forEach(days::add);
            if (!days.isEmpty()) {
                JsonObject last = days.get(days.size() - 1).getAsJsonObject();
                if (last.has("startCityInfo") && last.get("startCityInfo").isJsonObject()) cityId = str(last.getAsJsonObject("startCityInfo"), "cityId");
            }
            int total = (int) num(b, "totalDay");
            if (total < 1) total = days.size();
            if (total < 1) throw new Backend.ApiError(400, "缺少行程");
            JsonObject car = car(req, b, "serviceCarModel");
            JsonObject city = city(req, cityId);
            int price = (int) Math.round(num(car, "dayPrice") * TripsApi.factor(req.store.data, cityId)) * total + extras(b);
            return created(req, List.of(order(req, "OD", "包车 · " + str(city, "cityName") + total + "日", city, car, b, "serviceTime",
                    total, price, str(b, "couponId"))));
        });

        // OrderPoiParams -> OrderCreateBean: a ride from the chosen point to a POI
        r.legacyPost("order-service/create/p/v1.0/peruse", req -> {
            JsonObject b = req.obj();
            JsonObject car = car(req, b, "serviceCarModel");
            JsonObject city = city(req, str(b, "serviceCityId"));
            int price = ride(req, car, str(city, "cityId"), str(b, "serviceStartPoint"), str(b, "serviceDestPoint")) + extras(b);
            return created(req, List.of(order(req, "OS", "单次 · " + str(b, "serviceStartAddress") + " - " + str(b, "serviceDestAddress"),
                    city, car, b, "serviceTime", 1, price, str(b, "couponId"))));
        });

        // OrderSingleParams {orderParam, productParam} -> OrderCreateBean: a one-way single ride
        r.legacyPost("capp-api/create/p/v3.0/peruse", req -> created(req, List.of(single(req, req.obj()))));
        // [go, back] OrderSingleParams -> OrderCreateBean: one order a leg
        r.legacyPost("capp-api/create/p/v3.0/peruseReturn", req -> {
            if (!req.body.isJsonArray() || req.body.getAsJsonArray().isEmpty()) throw new Backend.ApiError(400, "缺少行程");
            List<Map<String, Object>> orders = new ArrayList<>();
            for (JsonElement leg : req.body.getAsJsonArray()) orders.add(single(req, leg.getAsJsonObject()));
            return created(req, orders);
        });

        // OrderTransferParams {orderPickUpParam, orderTransferParam} -> OrderCreateBean: a pick-up and a drop-off order
        r.legacyPost("order-service/create/p/v1.0/pickupAndTransfer", req -> {
            List<Map<String, Object>> orders = new ArrayList<>();
            String[][] legs = {{"orderPickUpParam", "接机"}, {"orderTransferParam", "送机"}};
            for (String[] leg : legs) {
                JsonObject b = req.obj().has(leg[0]) && req.obj().get(leg[0]).isJsonObject() ? req.obj().getAsJsonObject(leg[0]) : null;
                if (b == null) throw new Backend.ApiError(400, "请填写接机和送机行程");
                JsonObject car = car(req, b, "serviceCarModel");
                JsonObject city = city(req, str(b, "serviceCityId"));
                int price = LegacyDetailPagesApi.transferPrice(req.store.data, car, str(city, "cityId")) + extras(b);
                orders.add(order(req, "OT", leg[1] + " · " + str(b, "serviceStartAddress") + " - " + str(b, "serviceDestAddress"),
                        city, car, b, "serviceTime", 1, price, str(b, "couponId")));
            }
            return created(req, orders);
        });

        // quoteNo -> CustomDetailBean of a planner's quote of that kind
        r.legacyGet("customize-service/c/v1.0/pickup/quote/detail", req -> quoteDetail(req, Set.of(1)));
        r.legacyGet("customize-service/c/v1.0/transfer/quote/detail", req -> quoteDetail(req, Set.of(2)));
        r.legacyGet("customize-service/c/v1.0/customize/quote/detail", req -> quoteDetail(req, Set.of(3, 4)));
        // quoteNo -> OrderGuideTravelBean: the custom-travel quote (its orderNo once booked)
        r.legacyGet("customize-service/c/v1.0/quote/detailByQuoteNo", req -> {
            Map<String, Object> q = quote(req, Set.of(3, 4));
            return m("quoteNo", q.get("quoteNo"), "quoteId", q.get("quoteId"), "orderNo", q.get("orderNo"),
                    "planName", q.get("quoteName"), "tripPlan", q.get("tripPlan"), "tripDay", q.get("tripDay"),
                    "departureDate", q.get("startTime"), "sellPrice", q.get("vehicleSalePrice"), "startCityId", q.get("startCityId"),
                    "startCityName", q.get("startCityName"), "vehicleTypeId", q.get("vehicleTypeId"),
                    "vehicleTypeName", q.get("vehicleTypeName"), "retreatRule", q.get("retreatRule"), "customizeTip", q.get("customizeTip"), "status", q.get("status"),
                    "statusName", q.get("statusName"), "userId", q.get("userId"));
        });
        // OrderCustomParams {quoteNo, ...} (the quote page) and OrderTravelParams {quoteNo, ...} (the older confirm page) -> OrderCreateBean
        r.legacyPost("order-service/create/c/v2.0/customize", req -> bookQuote(req, Set.of(3, 4)));
        r.legacyPost("order-service/create/p/v1.0/customize", req -> bookQuote(req, Set.of(3, 4)));

        // userId, cityId, goodsNo -> CouponListBean: the coupon templates, each marked received (1) or not (0)
        r.legacyGet("marketing-service/coupon/c/v1.0/getCanReceiveCouponList", req -> m("list", offers(req, false)));
        // orderCouponType, userId, cityId -> [CouponBean]: after paying, the templates the user has not received
        r.legacyGet("marketing-service/coupon/p/v1.0/order/recommend", req -> offers(req, true));
    }

    /**
     * The planner's side: quotes a trip for the user (1 pick-up, 2 drop-off, 3 car hire, 4 custom
     * travel) in the car, from the start date for the days, priced as the quote endpoints price it.
     * Returns the quote number.
     */
    public static synchronized String planQuote(String userId, int quoteType, String cityId, String carModelId, String startDate, int days) {
        Store store = storeOf();
        synchronized (store) {
            JsonObject city = store.data.city(cityId);
            JsonObject car = store.data.find("cars", "carModelId", carModelId);
            if (city == null || car == null || !store.usersById.containsKey(userId)) throw new IllegalArgumentException("no such city, car or user");
            int price = quoteType <= 2 ? LegacyDetailPagesApi.transferPrice(store.data, car, cityId)
                    : (int) Math.round(num(car, "dayPrice") * TripsApi.factor(store.data, cityId)) * days;
            String no = "QT" + store.next();
            LocalDate start = LocalDate.parse(startDate, DAY);
            String name = str(city, "cityName") + (quoteType <= 2 ? (quoteType == 1 ? "接机" : "送机") : days + "日" + (quoteType == 3 ? "包车" : "定制游"));
            Map<String, Object> q = new LinkedHashMap<>();
            q.put("quoteNo", no);
            q.put("quoteId", (int) store.next());
            q.put("quoteType", quoteType);
            q.put("userId", userId);
            q.put("status", 1);
            q.put("statusName", "待支付");
            q.put("quoteName", name);
            q.put("tripPlan", name);
            q.put("tripDay", days);
            q.put("startTime", start + " 09:00");
            q.put("endTime", start.plusDays(Math.max(0, days - 1)) + " 18:00");
            q.put("flightArriveTime", quoteType == 1 ? start + " 09:00" : null);
            q.put("startCityId", (int) num(city, "cityId"));
            q.put("startCityName", str(city, "cityName"));
            q.put("vehicleTypeId", (int) num(car, "carModelId"));
            q.put("vehicleTypeName", str(car, "carModelName"));
            q.put("vehicleSalePrice", price);
            Map<String, Object> rule = ConfirmApi.rule(store.data, start + " 09:00:00");
            q.put("customizeTip", rule.get("ruleTitle"));
            q.put("retreatRule", rule.get("ruleDescription"));
            q.put("carModelId", carModelId);
            Map<String, Object> user = store.usersById.get(userId);
            q.put("contactsName", user.get("nickName"));
            q.put("contactsMobile", user.get("mobile"));
            q.put("contactsAreacode", user.get("areaCode"));
            store.quotes.put(no, q);
            return no;
        }
    }

    private static Store storeOf() {
        try {
            java.lang.reflect.Field f = Backend.class.getDeclaredField("store");
            f.setAccessible(true);
            Store s = (Store) f.get(null);
            if (s == null) throw new IllegalStateException("backend not started");
            return s;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, Object> quote(Backend.Req req, Set<Integer> types) {
        String userId = String.valueOf(req.user().get("userId"));
        Map<String, Object> q = req.store.quotes.get(req.param("quoteNo", ""));
        if (q == null || !types.contains(q.get("quoteType")) || !userId.equals(q.get("userId"))) {
            throw new Backend.ApiError(404, "报价单不存在");
        }
        return q;
    }

    private static Map<String, Object> quoteDetail(Backend.Req req, Set<Integer> types) {
        Map<String, Object> q = new LinkedHashMap<>(quote(req, types));
        q.remove("carModelId");
        q.put("quoteTypeName", q.get("quoteName"));
        return q;
    }

    /** The quote booked at its sale price less the coupon, once. */
    private static Map<String, Object> bookQuote(Backend.Req req, Set<Integer> types) {
        Map<String, Object> q = quote(req, types);
        if (q.get("orderNo") != null) throw new Backend.ApiError(400, "该报价单已下单");
        JsonObject b = req.obj();
        JsonObject car = req.store.data.find("cars", "carModelId", String.valueOf(q.get("carModelId")));
        JsonObject city = req.store.data.city(String.valueOf(q.get("startCityId")));
        b.addProperty("serviceTime", String.valueOf(q.get("startTime")));
        if (!b.has("servicePassagerName")) b.addProperty("servicePassagerName", str(b, "passengerName"));
        if (!b.has("servicePassagerAreacode")) b.addProperty("servicePassagerAreacode", str(b, "passengerAreaCode"));
        if (!b.has("servicePassagerMobile")) b.addProperty("servicePassagerMobile", str(b, "passengerMobile"));
        Map<String, Object> o = order(req, "OC", String.valueOf(q.get("quoteName")), city, car, b, "serviceTime",
                (int) q.get("tripDay"), (int) q.get("vehicleSalePrice") + extras(b), str(b, "couponId"));
        q.put("orderNo", o.get("orderTravelNo"));
        q.put("status", 2);
        q.put("statusName", "已下单");
        return created(req, List.of(o));
    }

    /** A one-way leg: the car's transfer price in the leg's city. */
    private static Map<String, Object> single(Backend.Req req, JsonObject leg) {
        JsonObject product = leg.has("productParam") && leg.get("productParam").isJsonObject() ? leg.getAsJsonObject("productParam") : new JsonObject();
        JsonObject order = leg.has("orderParam") && leg.get("orderParam").isJsonObject() ? leg.getAsJsonObject("orderParam") : new JsonObject();
        JsonObject car = car(req, product, "serviceCarModel");
        JsonObject city = city(req, str(product, "serviceCityId"));
        int price = LegacyDetailPagesApi.transferPrice(req.store.data, car, str(city, "cityId"));
        for (JsonElement e : arr(product, "additionalList")) price += (int) num(e.getAsJsonObject(), "priceChannel");
        product.addProperty("servicePassagerName", str(order, "customerName"));
        product.addProperty("servicePassagerMobile", str(order, "customerMobile"));
        product.addProperty("servicePassagerAreacode", str(order, "customerAreaCode"));
        return order(req, "OS", "单次接送 · " + str(product, "serviceStartAddress") + " - " + str(product, "serviceDestAddress"),
                city, car, product, "serviceTime", 1, price, str(order, "couponId"));
    }

    private static JsonObject car(Backend.Req req, JsonObject b, String field) {
        JsonObject car = req.store.data.find("cars", "carModelId", str(b, field));
        if (car == null) throw new Backend.ApiError(400, "请选择车型");
        return car;
    }

    private static JsonObject city(Backend.Req req, String cityId) {
        JsonObject city = req.store.data.city(cityId);
        if (city == null) throw new Backend.ApiError(400, "该城市暂无报价");
        return city;
    }

    /** A ride to a POI: the transfer price plus the km price for the straight-line distance. */
    private static int ride(Backend.Req req, JsonObject car, String cityId, String from, String to) {
        double km = Data.distanceKm(from, to);
        if (km < 0) throw new Backend.ApiError(400, "坐标格式错误");
        return LegacyDetailPagesApi.transferPrice(req.store.data, car, cityId) + (int) Math.round(km * num(car, "kmPrice"));
    }

    private static int extras(JsonObject b) {
        int sum = 0;
        for (JsonElement e : arr(b, "orderAdditionals")) sum += (int) num(e.getAsJsonObject(), "priceChannel");
        return sum;
    }

    /** Stores an unpaid order of the user at [total], less the coupon it uses. */
    private static Map<String, Object> order(Backend.Req req, String prefix, String name, JsonObject city, JsonObject car,
                                             JsonObject b, String timeField, int days, int total, String couponId) {
        String userId = String.valueOf(req.user().get("userId"));
        String time = str(b, timeField);
        if (time == null || time.length() < 10) throw new Backend.ApiError(400, "请选择用车时间");
        int coupon = couponId == null || couponId.isBlank() ? 0 : CouponsApi.redeem(req.store, userId, couponId, total);
        LocalDate start = LocalDate.parse(time.substring(0, 10), DAY);
        return req.store.unpaidOrder(prefix, userId, name, start.toString(), start.plusDays(days - 1).toString(), days, total,
                coupon, couponId, city, str(car, "carModelId"), str(car, "carModelName"), b);
    }

    static Map<String, Object> created(Backend.Req req, List<Map<String, Object>> orders) {
        List<Object> rsp = new ArrayList<>();
        int sum = 0;
        for (Map<String, Object> o : orders) {
            int pay = (int) o.get("realShouldPay");
            sum += pay;
            rsp.add(m("orderNo", o.get("orderTravelNo"), "price", pay, "payOrderCategory", 1));
        }
        return m("createRsp", rsp, "payDeadLine", orders.get(0).get("payDeadline"), "price", sum);
    }

    /** The first coupon the user may still receive, as a detail page's coupon row shows it; null when none is left. */
    static Object firstOffer(Backend.Req req) {
        List<Object> open = offers(req, true);
        return open.isEmpty() ? null : open.get(0);
    }

    /** The coupon templates as CouponBean; [onlyOpen] leaves out those the user has received. */
    private static List<Object> offers(Backend.Req req, boolean onlyOpen) {
        Map<String, Object> user = req.userOrNull();
        Set<String> received = new HashSet<>();
        synchronized (req.store) {
            if (user != null) {
                for (Map<String, Object> c : req.store.userCoupons.getOrDefault(String.valueOf(user.get("userId")), List.of())) {
                    received.add(String.valueOf(c.get("couponTemplateId")));
                }
            }
        }
        List<Object> list = new ArrayList<>();
        for (JsonObject t : req.store.data.list("couponTemplates")) {
            boolean got = received.contains(str(t, "couponTemplateId"));
            if (onlyOpen && got) continue;
            long threshold = (long) num(t, "threshold");
            list.add(m("templateId", str(t, "couponTemplateId"), "couponName", str(t, "couponName"),
                    "displayText", CouponsApi.display(t), "amountDisplayCopy", CouponsApi.display(t),
                    "couponType", (int) num(t, "couponType"), "couponAmount", (long) num(t, "couponAmount") / 100,
                    "couponDiscount", num(t, "couponDiscount"), "couponThreshold", String.valueOf(threshold / 100),
                    "validType", 1, "validDates", (int) num(t, "validDays"), "receiveStatus", got ? 1 : 0, "noQuantity", true));
        }
        return list;
    }
}
