package stubs.backend;

import static stubs.backend.Backend.m;
import static stubs.backend.Data.arr;
import static stubs.backend.Data.num;
import static stubs.backend.Data.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the app's gateway: service options per city, add-on services, quotes, refund
 * policy, orders (reserve, detail, requirement, purchase detail, count, list, cancel) and payment
 * info (HNet TravelOrderRepository / PaymentRepository paths; legacy IOrderService / IPayService).
 * Prices come from the data file: a car's day price times the city's price factor, plus the
 * kilometres beyond the day's service range at the car's km price (an order: the dearest of its chosen cars),
 * plus add-ons, less a coupon.
 * Money is in fen (1/100 CNY), as the app's KMP code reads prices. Billing is not rebuilt: payment
 * info is issued, the pay status stays unpaid (0).
 */
final class TripsApi {

    static final int TAB_UNPAID = 2;
    static final int TAB_CANCELLED = 8;
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static void register(Backend.Router r) {
        // service options of a city -> TravelOrderPriceCityBean
        r.get("capp-api/price/p/priceArgument/v4.0/checkPriceDailyCity", req -> {
            JsonObject c = req.store.data.city(req.param("cityId"));
            if (c == null) return m("cityId", req.intParam("cityId", 0), "status", 0, "msg", List.of("该城市暂未开通用车服务"));
            JsonObject country = req.store.data.country(str(c, "countryId"));
            return m("cityId", (int) num(c, "cityId"), "cityName", str(c, "cityName"), "countryId", (int) num(c, "countryId"),
                    "countryName", str(country, "countryName"), "dispatchCityId", (int) num(c, "cityId"),
                    "dispatchCityName", str(c, "cityName"), "dispatchCountryId", (int) num(c, "countryId"),
                    "dispatchCountryName", str(country, "countryName"), "priceCityId", (int) num(c, "cityId"),
                    "priceCityName", str(c, "cityName"), "priceServiceRange", req.store.data.list("serviceTypes"), "status", 1);
        });

        // add-ons of a city priced by its factor -> ProviderMoreServiceSummaryBean
        r.get("capp-api/price/quoteprice/p/v1.0/getProviderMoreServiceByCityId", req -> {
            JsonObject c = req.store.data.city(req.param("cityId"));
            if (c == null) throw new Backend.ApiError(404, "城市不存在");
            String object = req.param("serviceObject", "");
            Map<String, List<Object>> groups = new LinkedHashMap<>();
            for (JsonObject s : req.store.data.where("addOnServices", s -> object.isEmpty() || object.equalsIgnoreCase(str(s, "serviceObject")))) {
                JsonObject item = s.deepCopy();
                item.addProperty("cityId", (int) num(c, "cityId"));
                item.addProperty("cityName", str(c, "cityName"));
                item.addProperty("priceAdditional", Math.round(num(s, "priceAdditional") * num(c, "priceFactor")));
                item.addProperty("priceAdditionalChannel", Math.round(num(s, "priceAdditional") * num(c, "priceFactor")));
                item.addProperty("priceStatus", 1);
                groups.computeIfAbsent(str(s, "classification"), k -> new ArrayList<>()).add(item);
            }
            List<Object> out = new ArrayList<>();
            int sorting = 1;
            for (Map.Entry<String, List<Object>> g : groups.entrySet()) {
                out.add(m("classification", g.getKey(), "classificationTag", List.of(g.getKey()),
                        "serviceAddItemVOList", g.getValue(), "sorting", (double) sorting++));
            }
            return m("cityId", (int) num(c, "cityId"), "cityName", str(c, "cityName"), "providerServiceAddItemVO", out);
        });

        // TravelOrderTripPlanRouteBean in, the same with prices out; the quote is kept under its travelNo
        r.post("capp-api/tripPlan/p/v1.0/queryQuote", req -> {
            JsonObject trip = req.obj().deepCopy();
            List<DayLoad> days = dayLoads(req.store.data, trip);
            if (days.isEmpty()) throw new Backend.ApiError(400, "行程至少需要一天");
            String travelNo = str(trip, "travelNo");
            if (travelNo == null || travelNo.isBlank()) travelNo = "TP" + req.store.next();
            List<Object> carPrices = new ArrayList<>();
            List<Object> quoteList = new ArrayList<>();
            List<Object> models = new ArrayList<>();
            int min = Integer.MAX_VALUE;
            for (JsonObject car : req.store.data.list("cars")) {
                int price = priceCar(req.store.data, car, days);
                min = Math.min(min, price);
                String quoteId = travelNo + "_" + str(car, "carModelId");
                carPrices.add(m("carModelId", (int) num(car, "carModelId"), "carId", (int) num(car, "carModelId"),
                        "carModelName", str(car, "carModelName"), "carModelSort", (int) num(car, "carModelId"),
                        "seatNum", (int) num(car, "seatNum"), "capOfPerson", (int) num(car, "capOfPerson"),
                        "capOfLuggage", (int) num(car, "capOfLuggage"), "carPictures", arr(car, "carPictures"),
                        "referenceCarModels", str(car, "referenceCarModels"), "onlyId", quoteId, "quoteId", quoteId,
                        "quoteType", "1", "userSalePriceTotal", price, "originSalePriceTotal", price,
                        "channelSalePriceTotal", price, "priceChannel", price));
                quoteList.add(m("quoteId", quoteId, "quoteType", "1", "carModelId", str(car, "carModelId"),
                        "carModelName", str(car, "carModelName"), "carNum", 1, "carPictures", arr(car, "carPictures"),
                        "userSalePriceTotal", price, "allSalePriceTotal", price, "additionalSalePriceTotal", 0,
                        "startCityId", days.get(0).cityId, "endCityId", days.get(days.size() - 1).cityId,
                        "serviceStartDate", days.get(0).date, "serviceEndDate", days.get(days.size() - 1).date));
                models.add(m("carModelId", str(car, "carModelId"), "carModelName", str(car, "carModelName"), "carNum", 1,
                        "seatNum", (int) num(car, "seatNum"), "capOfPerson", (int) num(car, "capOfPerson"),
                        "capOfLuggage", (int) num(car, "capOfLuggage"), "carPictures", arr(car, "carPictures"),
                        "referenceCarModels", str(car, "referenceCarModels"), "userSalePriceTotal", price));
            }
            trip.addProperty("travelNo", travelNo);
            trip.add("responseQuoteList", Backend.GSON.toJsonTree(List.of(m("classification", "系统报价",
                    "classificationTag", "按天包车", "sorting", 1, "carPriceList", carPrices))));
            trip.add("quoteList", Backend.GSON.toJsonTree(quoteList));
            trip.add("modelList", Backend.GSON.toJsonTree(models));
            trip.addProperty("userSalePriceTotal", min);
            synchronized (req.store) {
                req.store.quotes.put(travelNo, m("travelNo", travelNo, "trip", trip.deepCopy()));
            }
            return trip;
        });

        r.get("capp-api/provider/c/v1.0/getStudioCarGroupList", req -> List.of()); // no studios in the data file

        Backend.Handler policy = req -> {
            String start = req.param("serviceStartTimeLocal", "");
            List<Object> rules = new ArrayList<>();
            int stage = 1;
            for (JsonObject rule : req.store.data.list("refundRules")) {
                String from = null;
                if (start.length() >= 10) {
                    from = LocalDate.parse(start.substring(0, 10)).minusDays((long) num(rule, "dayBeforeStart")).toString();
                }
                rules.add(m("cancelStage", stage++, "dayBeforeStart", (int) num(rule, "dayBeforeStart"),
                        "dayBeforeEnd", (int) num(rule, "dayBeforeEnd"), "deductionRateInt", (int) num(rule, "deductionRateInt"),
                        "deductionRate", (int) num(rule, "deductionRateInt") + "%", "cancelRuleDes", str(rule, "cancelRuleDes"),
                        "containHolidays", false, "startTimeLocal", from));
            }
            return m("customizeType", 1, "isNewCancelRule", 1, "typeId", 10, "typeName", "包车", "userRuleDetails", rules,
                    "msgRspList", List.of(m("index", 1L, "title", "退改规则", "message", "按出行前天数阶梯扣款", "policyVersion", 1)));
        };
        r.post("capp-api/rule/c/v6.0/getPolicy", policy);
        r.post("order-travel-service/rule/p/v6.0/getPolicy", policy);
        r.post("order-travel-service/query/c/v4.0/getPolicy", policy);

        // RequestTripOrderNow -> OrderTravelCreateBean; priced again here, the client's totals are not trusted
        r.post("capp-api/tripPlan/c/v2.0/reserve", req -> reserve(req));

        r.post("capp-api/pay/c/v4.0/availablePayMethods", req -> m("payMethods", req.store.data.list("payMethods")));

        // RequestStartPay -> StartPayBean: a pay number is issued; nothing is charged, the order stays unpaid
        r.post("pay-service/pay/p/v4.0/payInfo", req -> startPay(req));

        r.get("capp-api/travel/c/v7.1/travelChannel/orderDetail", req -> channelDetail(req.store.data, ownOrder(req)));
        r.get("capp-api/travel/c/v7.0/orderDetail", req -> {
            Map<String, Object> o = ownOrder(req);
            return m("orderTravel", m("travelNo", o.get("travelNo"), "travelName", o.get("travelName"),
                            "orderTravelNo", o.get("orderTravelNo"), "payStatus", o.get("payStatus"),
                            "payDeadline", o.get("payDeadline")),
                    "travelNo", o.get("travelNo"), "travelName", o.get("travelName"), "confirmDetailList", confirmDetails(o),
                    "orderTravelNo", o.get("orderTravelNo"));
        });
        r.get("capp-api/travel/c/v4.0/getOrderRequirement", req -> ownOrder(req).get("requirement"));
        // the purchase (the car booked for the trip) named by purchaseNo: its days as car items
        r.get("capp-api/travel/c/v7.1/travelChannel/purchaseDetail", req -> {
            Map<String, Object> user = req.user();
            Map<String, Object> o = req.store.orderByPurchaseNo(req.param("purchaseNo", ""));
            if (o == null || !user.get("userId").equals(o.get("userId"))) throw new Backend.ApiError(404, "采购单不存在");
            return purchaseDetail(req.store.data, o);
        });

        // count of the user's orders; orderTravelStatus filters by status tab when given
        r.get("capp-api/travel/c/v4.0/userOrderNum", req -> {
            Map<String, Object> user = req.user();
            String status = req.param("orderTravelStatus", "");
            int n = 0;
            for (Map<String, Object> o : req.store.ordersOf(String.valueOf(user.get("userId")))) {
                if (status.isEmpty() || status.equals(String.valueOf(o.get("orderStatusTab")))) n++;
            }
            return n;
        });

        // legacy order list (the legacy list always asks listType 1: all the user's orders) and cancel
        r.legacyGet("capp-api/query/c/v1.0/orderList", req -> {
            Map<String, Object> user = req.user();
            List<Object> all = new ArrayList<>();
            for (Map<String, Object> o : req.store.ordersOf(String.valueOf(user.get("userId")))) all.add(listItem(o));
            List<Object> page = Data.page(all, req.intParam("offset", 0), req.intParam("limit", 20));
            return m("list", page, "size", page.size(), "total", all.size());
        });
        r.legacyPost("order-service/cancel/c/account/v1.0/cancelOrder", req -> {
            cancel(req.store, req.user(), req.param("orderNo"), req.param("cancelReason", ""));
            return null;
        });
        r.legacyGet("order-service/query/p/v1.0/unFinishedOrderCount", req -> {
            String userId = String.valueOf(req.user().get("userId"));
            int n = 0;
            for (Map<String, Object> o : req.store.ordersOf(userId)) if ((int) o.get("orderStatusTab") == TAB_UNPAID) n++;
            return String.valueOf(n);
        });
        // legacy PayRequestBean: a pay token for the orders, then the pay info (PayBean); nothing is charged
        r.legacyPost("order-service/pay/p/v1.0/pay/token", req -> {
            Map<String, Object> user = req.user();
            List<String> nos = new ArrayList<>();
            for (JsonElement e : arr(req.obj(), "orderInfoList")) {
                Map<String, Object> o = payable(req.store, user, str(e.getAsJsonObject(), "orderNo"));
                nos.add(String.valueOf(o.get("orderTravelNo")));
            }
            if (nos.isEmpty()) throw new Backend.ApiError(400, "缺少订单");
            String token = req.store.token("pt");
            synchronized (req.store) {
                req.store.payTokens.put(token, nos);
            }
            return m("payToken", token, "orderNo", nos.get(0));
        });
        r.legacyPost("pay-service/pay/p/v1.0/payInfo", req -> {
            Map<String, Object> user = req.user();
            List<String> nos;
            synchronized (req.store) {
                nos = req.store.payTokens.remove(req.param("payToken", ""));
            }
            if (nos == null) throw new Backend.ApiError(400, "支付凭证无效");
            String payNo = "PAY" + req.store.next();
            for (String no : nos) payable(req.store, user, no).put("payNo", payNo);
            return m("payNo", payNo, "needPay", true, "payUrl", null);
        });
        r.legacyGet("order-service/pay/p/v1.0/pay/status", req -> {
            String payNo = req.param("payNo", "");
            Map<String, Object> o = req.store.orderByPayNo(payNo);
            if (o == null) throw new Backend.ApiError(404, "支付单不存在");
            return m("payNo", payNo, "payStatus", 0, "payStatusName", "未支付", "payDeadLine",
                    (int) Math.max(0, ((long) o.get("payDeadLineMillis") - System.currentTimeMillis()) / 1000));
        });
    }

    /** One day of a trip: its city, date and driven km (POI to POI), and the service range. */
    record DayLoad(String cityId, String date, double km, double maxKm) {}

    static List<DayLoad> dayLoads(Data data, JsonObject trip) {
        List<DayLoad> out = new ArrayList<>();
        double factor = num(data.root.getAsJsonObject("routing"), "roadFactor");
        for (JsonElement d : arr(trip, "tripDayList")) {
            JsonObject day = d.getAsJsonObject();
            String cityId = null;
            String prev = null;
            double km = 0;
            for (JsonElement p : arr(day, "poiList")) {
                JsonObject poi = p.getAsJsonObject();
                if (cityId == null && str(poi, "poiRefCityId") != null) cityId = str(poi, "poiRefCityId");
                String loc = str(poi, "location");
                if (prev != null && loc != null) {
                    double k = Data.distanceKm(prev, loc);
                    if (k > 0) km += k * factor;
                }
                if (loc != null) prev = loc;
            }
            JsonObject range = day.has("carServiceType") && day.get("carServiceType").isJsonObject()
                    ? day.getAsJsonObject("carServiceType") : null;
            double maxKm = range != null && num(range, "serviceMaxDistance") > 0 ? num(range, "serviceMaxDistance") : 100;
            if (cityId == null) cityId = str(trip, "cityId");
            out.add(new DayLoad(cityId, str(day, "localDate"), km, maxKm));
        }
        return out;
    }

    static double factor(Data data, String cityId) {
        JsonObject c = data.city(cityId);
        return c == null ? 1.0 : num(c, "priceFactor");
    }

    static int priceCar(Data data, JsonObject car, List<DayLoad> days) {
        double total = 0;
        for (DayLoad d : days) {
            total += num(car, "dayPrice") * factor(data, d.cityId) + Math.max(0, d.km - d.maxKm) * num(car, "kmPrice");
        }
        return (int) Math.round(total);
    }

    static int carPriceForDays(Data data, JsonObject car, String cityId, int days) {
        return (int) Math.round(num(car, "dayPrice") * factor(data, cityId) * days);
    }

    static int routeMinPrice(Data data, JsonObject route) {
        int min = Integer.MAX_VALUE;
        for (JsonObject car : data.list("cars")) {
            min = Math.min(min, carPriceForDays(data, car, str(route, "cityId"), arr(route, "days").size()));
        }
        return min;
    }

    private static Object reserve(Backend.Req req) {
        Map<String, Object> user = req.user();
        String userId = String.valueOf(user.get("userId"));
        JsonObject body = req.obj();
        JsonObject trip = body.has("tripPlanRouteVo") && body.get("tripPlanRouteVo").isJsonObject()
                ? body.getAsJsonObject("tripPlanRouteVo") : null;
        if (trip == null) throw new Backend.ApiError(400, "缺少行程");
        List<DayLoad> days = dayLoads(req.store.data, trip);
        if (days.isEmpty()) throw new Backend.ApiError(400, "行程至少需要一天");
        JsonObject ext = body.has("orderExtInfoReq") && body.get("orderExtInfoReq").isJsonObject()
                ? body.getAsJsonObject("orderExtInfoReq") : new JsonObject();

        List<Object> cars = new ArrayList<>();
        int carTotal = 0;
        for (JsonElement e : arr(body, "responseQuoteDataVoList")) {
            JsonObject chosen = e.getAsJsonObject();
            JsonObject car = req.store.data.find("cars", "carModelId", str(chosen, "carModelId"));
            if (car == null) throw new Backend.ApiError(400, "车型不存在: " + str(chosen, "carModelId"));
            int price = priceCar(req.store.data, car, days);
            // the chosen cars are alternatives: the order is priced at the dearest, as its quote is
            carTotal = Math.max(carTotal, price);
            cars.add(m("carModelId", str(car, "carModelId"), "carModelName", str(car, "carModelName"), "price", price));
        }
        if (cars.isEmpty()) throw new Backend.ApiError(400, "请选择车型");
        int addOns = 0;
        double f = factor(req.store.data, days.get(0).cityId);
        List<Object> addOnList = new ArrayList<>();
        for (JsonElement e : arr(body, "quoteAdditionalVoList")) {
            JsonObject a = e.getAsJsonObject();
            JsonObject s = req.store.data.find("addOnServices", "guideServiceId", str(a, "additionalType"));
            if (s == null) s = req.store.data.find("addOnServices", "guideServiceName", str(a, "additionalTypeName"));
            if (s == null) throw new Backend.ApiError(400, "附加服务不存在");
            int n = Math.max(1, (int) num(a, "additionalNum"));
            int unit = (int) Math.round(num(s, "priceAdditional") * f);
            int times = perDay(str(s, "priceUnit")) ? days.size() : 1;
            // as quoted: a per-day count covers every day, free upgrades cost nothing and the first child seat is given
            String kind = str(s, "classification");
            boolean free = "FREE".equals(str(s, "priceModel")) || "标准服务".equals(kind) || "免费升级".equals(kind);
            int charged = free ? 0 : unit * Math.max(0, n / times - (str(s, "guideServiceName").contains("儿童座椅") ? 1 : 0)) * times;
            addOns += charged;
            addOnList.add(m("name", str(s, "guideServiceName"), "num", n, "price", charged,
                    "additionalType", (int) num(s, "guideServiceId"), "priceAdditionalUsageType", str(s, "priceAdditionalUsageType"),
                    "priceModel", str(s, "priceModel"), "priceUnit", str(s, "priceUnit"), "serviceDisplayDesc", str(s, "serviceDisplayDesc")));
        }
        int total = carTotal + addOns;
        String couponId = str(ext, "couponId");
        int couponAmount = couponId == null || couponId.isBlank() ? 0 : CouponsApi.redeem(req.store, userId, couponId, total);

        Set<String> cityNames = new LinkedHashSet<>();
        for (DayLoad d : days) {
            JsonObject c = req.store.data.city(d.cityId);
            if (c != null) cityNames.add(str(c, "cityName"));
        }
        Map<String, Object> o = req.store.unpaidRecord("OT", userId,
                str(trip, "travelName") != null ? str(trip, "travelName") : String.join("·", cityNames) + days.size() + "日游",
                days.get(0).date, days.get(days.size() - 1).date, days.size(), total, couponAmount, couponId);
        String orderTravelNo = (String) o.get("orderTravelNo");
        String travelNo = str(trip, "travelNo");
        if (travelNo == null || travelNo.isBlank()) travelNo = "TP" + req.store.next();
        o.put("travelNo", travelNo);
        o.put("cityNameList", new ArrayList<>(cityNames));
        o.put("cars", cars);
        o.put("purchaseNo", "PU" + req.store.next());
        o.put("orderConfirmNo", "OC" + req.store.next());
        o.put("addOns", addOnList);
        o.put("booker", m("name", str(ext, "customerName"), "mobile", str(ext, "customerMobile"),
                "areaCode", str(ext, "customerAreaCode")));
        o.put("requirement", m("orderTravelNo", orderTravelNo, "adult", ext.has("adult") ? (int) num(ext, "adult") : null,
                "child", ext.has("child") ? (int) num(ext, "child") : null, "old", ext.has("old") ? (int) num(ext, "old") : null,
                "userRequirementsList", ext.get("userExtraRequirementsReqList"),
                "contactLuggageInfoList", ext.get("contactLuggageInfoList")));
        o.put("plan", m("travelNo", travelNo, "tripNo", travelNo, "travelName", o.get("travelName"),
                "startTimeLocal", days.get(0).date, "endTimeLocal", days.get(days.size() - 1).date,
                "travelDayList", trip.get("tripDayList"), "quoteList", cars));
        o.put("groupId", null);
        req.store.place(o);
        return m("orderTravelNo", orderTravelNo, "travelNo", travelNo, "realShouldPay", total - couponAmount);
    }

    private static Object startPay(Backend.Req req) {
        Map<String, Object> user = req.user();
        List<String> orderNos = new ArrayList<>();
        JsonObject body = req.obj();
        JsonElement infos = body.has("orderInfoList") ? body.get("orderInfoList") : body.get("orderInfoReqList");
        if (infos == null || !infos.isJsonArray() || infos.getAsJsonArray().isEmpty()) throw new Backend.ApiError(400, "缺少订单");
        String payNo = "PAY" + req.store.next();
        for (JsonElement e : infos.getAsJsonArray()) {
            JsonObject info = e.getAsJsonObject();
            Map<String, Object> o = req.store.orders.get(str(info, "orderNo"));
            if (o == null || !user.get("userId").equals(o.get("userId"))) throw new Backend.ApiError(404, "订单不存在");
            if ((int) o.get("orderStatusTab") == TAB_CANCELLED) throw new Backend.ApiError(400, "订单已取消");
            if ((long) num(info, "price") != ((Integer) o.get("realShouldPay")).longValue()) {
                throw new Backend.ApiError(400, "支付金额与订单金额不一致");
            }
            o.put("payNo", payNo);
            orderNos.add(String.valueOf(o.get("orderTravelNo")));
        }
        String method = req.param("payMethod", "1");
        String request = Backend.GSON.toJson(m("payNo", payNo, "orderNos", orderNos, "payMethod", method,
                "gateway", req.param("payGateWay", req.param("payGateway", "")), "payStatus", 0));
        return m("payNo", payNo, "payId", payNo, "orderNo", orderNos.get(0), "prePayTn", payNo, "appPayRequest", request,
                "miniPayRequest", m("path", "pages/pay/index?payNo=" + payNo));
    }

    static Map<String, Object> payable(Store store, Map<String, Object> user, String orderNo) {
        Map<String, Object> o = orderNo == null ? null : store.orders.get(orderNo);
        if (o == null || !user.get("userId").equals(o.get("userId"))) throw new Backend.ApiError(404, "订单不存在");
        if ((int) o.get("orderStatusTab") == TAB_CANCELLED) throw new Backend.ApiError(400, "订单已取消");
        return o;
    }

    static Map<String, Object> ownOrder(Backend.Req req) {
        Map<String, Object> user = req.user();
        Map<String, Object> o = req.store.orders.get(req.param("orderTravelNo", req.param("orderNo", "")));
        if (o == null || !user.get("userId").equals(o.get("userId"))) throw new Backend.ApiError(404, "订单不存在");
        return o;
    }

    static boolean perDay(String priceUnit) {
        return priceUnit != null && priceUnit.endsWith("DAY");
    }

    /** The order's one confirm order with the add-ons booked on it (TravelOrderConfirmDetailBean). */
    static List<Object> confirmDetails(Map<String, Object> o) {
        List<Object> adds = new ArrayList<>();
        for (Object x : (List<?>) o.get("addOns")) {
            Map<?, ?> a = (Map<?, ?>) x;
            adds.add(m("additionalType", a.get("additionalType"), "additionalTypeName", a.get("name"),
                    "additionalNum", a.get("num"), "priceActual", a.get("price"), "priceChannel", a.get("price"),
                    "priceAdditionalUsageType", a.get("priceAdditionalUsageType"), "priceModel", a.get("priceModel"),
                    "priceUnit", a.get("priceUnit"), "serviceDisplayDesc", a.get("serviceDisplayDesc"),
                    "orderConfirmNo", o.get("orderConfirmNo")));
        }
        return List.of(m("orderConfirmNo", o.get("orderConfirmNo"), "purchaseNo", o.get("purchaseNo"), "totalDay", o.get("totalDay"),
                "productType", 1, "productTypeName", "包车", "serviceStartTimeLocal", o.get("travelStartTimeLocal"),
                "serviceEndTimeLocal", o.get("travelEndTimeLocal"), "confirmAdditionalRsp", adds));
    }

    /**
     * The purchase of an order as both purchase-detail readers take it: the provider and its car,
     * the travellers, and one car item per trip day (start POI, stops, end POI).
     */
    static Map<String, Object> purchaseDetail(Data data, Map<String, Object> o) {
        Map<?, ?> car = (Map<?, ?>) ((List<?>) o.get("cars")).get(0);
        JsonObject model = data.find("cars", "carModelId", String.valueOf(car.get("carModelId")));
        Map<?, ?> req = (Map<?, ?>) o.get("requirement");
        Object luggage = req.get("contactLuggageInfoList");
        int carModelId = (int) num(model, "carModelId");
        Map<String, Object> carInfo = carInfo(model);
        // the order's cars (the alternatives it was priced over) and its travellers' bags
        List<Object> models = new ArrayList<>();
        for (Object c : (List<?>) o.get("cars")) models.add(carInfo(data.find("cars", "carModelId", String.valueOf(((Map<?, ?>) c).get("carModelId")))));
        int bags = 0;
        if (luggage instanceof com.google.gson.JsonArray a) for (JsonElement l : a) bags += (int) num(l.getAsJsonObject(), "luggageNum");
        List<Object> daily = new ArrayList<>();
        Object days = ((Map<?, ?>) o.get("plan")).get("travelDayList");
        int index = 1;
        if (days instanceof com.google.gson.JsonArray a) {
            for (JsonElement d : a) {
                JsonObject day = d.getAsJsonObject();
                List<JsonObject> pois = new ArrayList<>();
                for (JsonElement p : arr(day, "poiList")) pois.add(p.getAsJsonObject());
                if (pois.isEmpty()) continue;
                JsonObject start = pois.get(0), end = pois.get(pois.size() - 1);
                List<Object> stations = new ArrayList<>();
                for (JsonObject p : pois.subList(1, Math.max(1, pois.size() - 1))) {
                    double[] ll = Data.latLng(str(p, "location"));
                    stations.add(m("passPoiId", str(p, "poiId"), "passPoiName", str(p, "poiName"), "passPoiType", p.get("poiType"),
                            "passCityId", p.get("poiRefCityId"), "passCityName", str(p, "poiRefCityName"), "passAddress", str(p, "address"),
                            "latitude", ll == null ? null : String.valueOf(ll[0]), "longitude", ll == null ? null : String.valueOf(ll[1])));
                }
                JsonObject range = day.has("carServiceType") && day.get("carServiceType").isJsonObject()
                        ? day.getAsJsonObject("carServiceType") : new JsonObject();
                Map<String, Object> carRsp = new LinkedHashMap<>(carInfo);
                for (String side : List.of("start", "end")) {
                    JsonObject p = side.equals("start") ? start : end;
                    carRsp.put(side + "PoiId", str(p, "poiId"));
                    carRsp.put(side + "PoiName", str(p, "poiName"));
                    carRsp.put(side + "PoiType", p.get("poiType"));
                    carRsp.put(side + "PoiLocation", str(p, "location"));
                    carRsp.put(side + "CityId", p.get("poiRefCityId"));
                    carRsp.put(side + "CityName", str(p, "poiRefCityName"));
                    carRsp.put(side + "CityLocation", str(p, "cityLocation"));
                    carRsp.put(side + "CountryId", p.get("countryId"));
                    carRsp.put(side + "CountryName", str(p, "countryName"));
                    carRsp.put(side + "AddressDetail", str(p, "address"));
                }
                carRsp.put("serviceMaxTime", (int) num(range, "serviceContainTime"));
                carRsp.put("serviceMaxDistance", num(range, "serviceMaxDistance"));
                carRsp.put("stationsBaseRspList", stations);
                String date = str(day, "localDate");
                String time = str(day, "dateTime");
                daily.add(m("dayIndex", index++, "localDate", date, "goodsType", 1, "orderConfirmNo", o.get("orderConfirmNo"),
                        "serviceStartTimeLocal", time == null || time.isBlank() ? date : date + " " + time, "carRsp", carRsp));
            }
        }
        int adult = req.get("adult") == null ? 0 : (Integer) req.get("adult");
        int child = req.get("child") == null ? 0 : (Integer) req.get("child");
        int old = req.get("old") == null ? 0 : (Integer) req.get("old");
        Map<String, Object> resource = m("orderConfirmNo", o.get("orderConfirmNo"), "purchaseNo", o.get("purchaseNo"),
                "serviceTypeName", "包车", "serviceStartTimeLocal", o.get("travelStartTimeLocal"),
                "serviceEndTimeLocal", o.get("travelEndTimeLocal"), "carModelId", carModelId, "carModelName", str(model, "carModelName"),
                "adult", adult, "child", child, "old", old, "travelers", adult + child + old,
                "contactLuggageInfoList", luggage, "luggageNum", bags, "confirmMultiModelList", models,
                "additionalServiceList", ((Map<?, ?>) confirmDetails(o).get(0)).get("confirmAdditionalRsp"));
        return m("orderTravelNo", o.get("orderTravelNo"), "travelNo", o.get("travelNo"), "purchaseNo", o.get("purchaseNo"),
                "purchaseTitle", o.get("travelName"), "carModelId", carModelId, "carModelName", str(model, "carModelName"),
                "guestNum", (int) num(model, "capOfPerson"), "luggageNum", (int) num(model, "capOfLuggage"),
                "payDeadline", o.get("payDeadline"),
                "priceInfo", m("amountActualPay", o.get("amountActualPay"), "amountShouldPay", o.get("amountShouldPay"),
                        "realShouldPay", o.get("realShouldPay")),
                "providerInfo", m("purchaseNo", o.get("purchaseNo"), "studioCarInfoRsp", carInfo),
                "resourceDetailList", List.of(resource), "dailyList", daily);
    }

    /** A car model of the data file as the order readers take it (PaymentCarInfoBean). */
    static Map<String, Object> carInfo(JsonObject model) {
        int carModelId = (int) num(model, "carModelId");
        return m("carModelId", carModelId, "carId", carModelId, "carModel", str(model, "carModelName"),
                "carName", str(model, "carModelName"), "carSeatNum", (int) num(model, "seatNum"),
                "carGuestNum", (int) num(model, "capOfPerson"), "carLuggageNum", (int) num(model, "capOfLuggage"));
    }

    static Map<String, Object> channelDetail(Data data, Map<String, Object> o) {
        List<Object> dayList = new ArrayList<>();
        Object days = ((Map<?, ?>) o.get("plan")).get("travelDayList");
        if (days instanceof com.google.gson.JsonArray a) {
            for (JsonElement d : a) {
                String date = str(d.getAsJsonObject(), "localDate");
                // the one purchase (the car for the whole trip) is shown on the trip's first day
                dayList.add(m("date", date, "dateText", date, "cardList", !dayList.isEmpty() ? List.of() : List.of(m("purchaseNo", o.get("purchaseNo"),
                        "orderTravelNo", o.get("orderTravelNo"), "anchorOrderConfirmNo", o.get("orderConfirmNo"),
                        "productType", 1, "productTypeName", "包车", "title", o.get("travelName"), "purchaseTitle", o.get("travelName"),
                        "serviceStartTimeLocal", date, "serviceEndTimeLocal", date, "payDeadline", o.get("payDeadline"),
                        "resourceDetailList", purchaseDetail(data, o).get("resourceDetailList")))));
            }
        }
        return m("orderTravelNo", o.get("orderTravelNo"), "travelNo", o.get("travelNo"), "travelName", o.get("travelName"),
                "userId", o.get("userId"), "totalDay", o.get("totalDay"), "travelStartTimeLocal", o.get("travelStartTimeLocal"),
                "travelEndTimeLocal", o.get("travelEndTimeLocal"), "amountActualPay", o.get("amountActualPay"),
                "amountShouldPay", o.get("amountShouldPay"), "realShouldPay", o.get("realShouldPay"),
                "amountCouponTotal", o.get("amountCouponTotal"), "payStatus", o.get("payStatus"),
                "payDeadline", o.get("payDeadline"), "payDeadLineMillis", o.get("payDeadLineMillis"),
                "orderStatusTab", o.get("orderStatusTab"), "orderStatusName", o.get("orderStatusName"),
                "priceInfo", m("amountActualPay", o.get("amountActualPay"), "amountShouldPay", o.get("amountShouldPay"),
                        "amountRealShouldPay", o.get("realShouldPay"), "realShouldPay", o.get("realShouldPay"),
                        "amountCoupon", o.get("amountCouponTotal"), "dealAmount", o.get("realShouldPay"), "refundAmount", 0),
                "bookerInfo", o.get("booker"), "cityNameList", o.get("cityNameList"), "dayList", dayList);
    }

    /** An order as the legacy list and detail read it: a custom trip (type 6) of its name and days. */
    static Map<String, Object> listItem(Map<String, Object> o) {
        return m("orderNo", o.get("orderTravelNo"), "orderTravelNo", o.get("orderTravelNo"), "travelName", o.get("travelName"),
                "orderType", 6, "orderTypeName", "定制游", "quoteName", o.get("travelName"), "customDays", o.get("totalDay"),
                // the legacy client's OrderStatus: 1 unpaid (its pay bar and countdown), 8 cancelled as the tab
                "orderStatus", (int) o.get("orderStatusTab") == TAB_UNPAID ? 1 : o.get("orderStatusTab"), "orderStatusName", o.get("orderStatusName"),
                "priceActual", o.get("realShouldPay"), "serviceTime", o.get("travelStartTimeLocal"),
                "payStatus", o.get("payStatus"), "createTime", o.get("createTime"),
                // the legacy cancelFlag: an order not cancelled yet may be cancelled
                "cancelFlag", (int) o.get("orderStatusTab") == TAB_CANCELLED ? 0 : 1);
    }

    /** Cancels an unpaid order of the user; the coupon it used is given back. */
    static Map<String, Object> cancel(Store store, Map<String, Object> user, String orderNo, String reason) {
        Map<String, Object> o = store.orders.get(orderNo == null ? "" : orderNo);
        if (o == null || !user.get("userId").equals(o.get("userId"))) throw new Backend.ApiError(404, "订单不存在");
        synchronized (store) {
            if ((int) o.get("orderStatusTab") == TAB_CANCELLED) throw new Backend.ApiError(400, "订单已取消");
            o.put("orderStatusTab", TAB_CANCELLED);
            o.put("orderStatusName", "已取消");
            o.put("cancelReason", reason);
        }
        if (o.get("couponId") != null) CouponsApi.release(store, String.valueOf(o.get("userId")), String.valueOf(o.get("couponId")));
        store.message(String.valueOf(o.get("userId")), 1, "订单已取消", "订单" + orderNo + "已取消", orderNo);
        return o;
    }

    private TripsApi() {}
}
