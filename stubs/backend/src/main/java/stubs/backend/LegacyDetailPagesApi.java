package stubs.backend;

import static stubs.backend.Backend.m;
import static stubs.backend.Data.num;
import static stubs.backend.Data.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Stand-in for the app's gateway: the legacy order pages of the detail package (car choice, order
 * confirm and the trip pages; core.net ICouponService, IOrderService) — the endpoints the other
 * legacy files don't serve. Legacy NetRoot envelope {status 200, message, data}. Money in fen.
 * A ride to or from an airport costs the car's transferPrice times the city's price factor; an
 * order made here is stored with the other orders, unpaid, so the order list, detail, pay and
 * cancel endpoints serve it too.
 */
final class LegacyDetailPagesApi {

    private LegacyDetailPagesApi() {}

    static void register(Backend.Router r) {
        // ICouponService.getBestReceiveCoupon: the coupon templates the user has not received yet,
        // the best (largest amount) first; only that one unless queryList -> [CouponBean]
        r.legacyGet("marketing-service/coupon/p/v1.0/getBestReceiveCoupon", req -> {
            Map<String, Object> user = req.userOrNull();
            Set<String> received = new HashSet<>();
            synchronized (req.store) {
                if (user != null) {
                    for (Map<String, Object> c : req.store.userCoupons.getOrDefault(String.valueOf(user.get("userId")), List.of())) {
                        received.add(String.valueOf(c.get("couponTemplateId")));
                    }
                }
            }
            List<JsonObject> open = req.store.data.where("couponTemplates", t -> !received.contains(str(t, "couponTemplateId")));
            open.sort((a, b) -> Double.compare(num(b, "couponAmount"), num(a, "couponAmount")));
            List<Object> list = new ArrayList<>();
            for (JsonObject t : open) {
                long threshold = (long) num(t, "threshold");
                list.add(m("templateId", str(t, "couponTemplateId"), "couponName", str(t, "couponName"),
                        "displayText", CouponsApi.display(t), "amountDisplayCopy", CouponsApi.display(t),
                        "couponType", (int) num(t, "couponType"), "couponAmount", (long) num(t, "couponAmount") / 100,
                        "couponThreshold", String.valueOf(threshold / 100), "validType", 1, "validDates", (int) num(t, "validDays"),
                        "receiveStatus", 0));
                if (!"true".equals(req.param("queryList", "false"))) break;
            }
            return list;
        });

        // IOrderService.pickupPrice / sendPrice (serviceCityId, ...) -> CarPriceListBean: the cars by seats
        r.legacyGet("capp-api/price/quoteprice/p/v1.0/pickup", req -> carGroups(req.store.data, req.param("serviceCityId", "")));
        r.legacyGet("capp-api/price/quoteprice/p/v1.0/transfer", req -> carGroups(req.store.data, req.param("serviceCityId", "")));

        // IOrderService.pickupSubmitOrder / sendSubmitOrder (OrderPickUpParams / OrderSendParams) -> OrderCreateBean
        r.legacyPost("order-service/create/p/v1.0/pickup", req -> create(req, "接机"));
        r.legacyPost("order-service/create/p/v1.0/transfer", req -> create(req, "送机"));
    }

    static int transferPrice(Data data, JsonObject car, String cityId) {
        return (int) Math.round(num(car, "transferPrice") * TripsApi.factor(data, cityId));
    }

    private static Map<String, Object> carGroups(Data data, String cityId) {
        if (data.city(cityId) == null) throw new Backend.ApiError(400, "该城市暂无报价");
        Map<Integer, List<Object>> bySeats = new TreeMap<>();
        for (JsonObject car : data.list("cars")) {
            bySeats.computeIfAbsent((int) num(car, "seatNum"), k -> new ArrayList<>()).add(m(
                    "carModelId", str(car, "carModelId"), "carModelName", str(car, "carModelName"),
                    "priceChannel", transferPrice(data, car, cityId), "capOfPerson", (int) num(car, "capOfPerson"),
                    "capOfLuggage", (int) num(car, "capOfLuggage"), "carPictures", car.get("carPictures"),
                    "referenceCarModels", str(car, "referenceCarModels")));
        }
        List<Object> groups = new ArrayList<>();
        bySeats.forEach((seats, cars) -> groups.add(m("seatNum", seats, "carTypeDesc", seats + "座", "carPrices", cars)));
        return m("noneCarsState", 1, "carPriceInfoList", groups);
    }

    /** A transfer order at the stand-in's own price for the chosen car, less the coupon it uses. */
    private static Map<String, Object> create(Backend.Req req, String serviceName) {
        Map<String, Object> user = req.user();
        String userId = String.valueOf(user.get("userId"));
        JsonObject body = req.obj();
        String cityId = str(body, "serviceCityId");
        JsonObject car = req.store.data.find("cars", "carModelId", str(body, "serviceCarModel"));
        if (car == null) throw new Backend.ApiError(400, "请选择车型");
        if (req.store.data.city(cityId) == null) throw new Backend.ApiError(400, "该城市暂无报价");
        String time = str(body, "serviceTime");
        if (time == null || time.isBlank()) throw new Backend.ApiError(400, "请选择用车时间");
        int total = transferPrice(req.store.data, car, cityId);
        for (JsonElement e : Data.arr(body, "orderAdditionals")) total += (int) num(e.getAsJsonObject(), "price");
        String couponId = str(body, "couponId");
        int coupon = couponId == null || couponId.isBlank() ? 0 : CouponsApi.redeem(req.store, userId, couponId, total);

        String date = time.length() >= 10 ? time.substring(0, 10) : time;
        return Backend7Api.created(req, List.of(req.store.unpaidOrder("OT", userId, serviceName + " · " + str(body, "serviceStartAddress")
                + " - " + str(body, "serviceDestAddress"), date, date, 1, total, coupon, couponId, req.store.data.city(cityId),
                str(car, "carModelId"), str(car, "carModelName"), body)));
    }
}
