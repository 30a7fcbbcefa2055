package stubs.backend;

import static stubs.backend.Backend.m;
import static stubs.backend.Data.arr;
import static stubs.backend.Data.num;
import static stubs.backend.Data.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's gateway: the legacy order confirm pages and the daily charter page
 * (core.net IOrderService, IHomeRecommendService): the consultant on duty, the cancel rules of a
 * booking, a play-product (POA) order, the charter page's banners and a city's daily charter limits.
 * Legacy NetRoot envelope {status 200, message, data}. Money in fen. A POA order costs its set
 * meal's price on an open day with stock, less the coupon it uses, and is stored unpaid with the
 * other orders, so the order list, detail, pay and cancel endpoints serve it too.
 */
final class ConfirmApi {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    private ConfirmApi() {}

    static void register(Backend.Router r) {
        // IOrderService.csInfo(entrance, userId) -> CustomServiceBean: 1 the travel consultant, 3 the trip designer
        r.legacyGet("capp-api/cs/v1.0/p/csInfo", req -> {
            JsonObject cs = req.store.data.find("customerService", "entrance", req.param("entrance", ""));
            if (cs == null) throw new Backend.ApiError(404, "暂无客服");
            return m("csName", str(cs, "csName"), "csTypeName", str(cs, "csTypeName"), "csType", (int) num(cs, "csType"),
                    "csMessage", str(cs, "csMessage"), "csAvatar", str(cs, "csAvatar"));
        });

        // IOrderService.orderRule(..., serviceTime, ...) -> OrderRuleBean; orderRuleList([OrderRuleParams]) -> one per entry
        r.legacyGet("order-service/rule/p/v1.0/queryBookingDetailRule", req -> rule(req.store.data, req.param("serviceTime")));
        r.legacyPost("order-service/rule/p/v1.1/queryBookingDetailRule", req -> {
            List<Object> rules = new ArrayList<>();
            if (req.body.isJsonArray()) {
                for (JsonElement e : req.body.getAsJsonArray()) rules.add(rule(req.store.data, str(e.getAsJsonObject(), "serviceTime")));
            }
            return rules;
        });

        // IOrderService.poaSubmitOrder(OrderPoaParams) -> OrderCreateBean
        r.legacyPost("order-service/create/p/v1.0/poa", ConfirmApi::createPoa);

        // IOrderService.queryDailyPriceBasicRule(DailyServiceDistanceParams) -> DailyServiceDistanceBean: hours and km a day
        r.legacyPost("price-service/quoteprice/p/v1.0/queryDailyPriceBasicRule", req -> {
            String cityId = req.param("startServiceCityId", "");
            if (req.store.data.city(cityId) == null) throw new Backend.ApiError(400, "该城市暂无报价");
            JsonObject rule = req.store.data.find("charterBasicRules", "cityId", cityId);
            if (rule == null) rule = req.store.data.find("charterBasicRules", "cityId", "0");
            return m("serviceTime", str(rule, "serviceTime"), "serviceDistance", str(rule, "serviceDistance"));
        });
    }

    /**
     * The cancel rules of a booking: free up to the free rule's days before the service day (the
     * title names that last day, or says that it has passed), the whole scale in the description.
     */
    static Map<String, Object> rule(Data data, String serviceTime) {
        List<String> lines = new ArrayList<>();
        int freeDays = -1;
        for (JsonObject r : data.list("refundRules")) {
            lines.add(str(r, "cancelRuleDes"));
            if ((int) num(r, "deductionRateInt") == 0) freeDays = (int) num(r, "dayBeforeStart");
        }
        String title = "下单后取消将按规则扣费";
        if (freeDays >= 0 && serviceTime != null && serviceTime.length() >= 10) {
            LocalDate last = LocalDate.parse(serviceTime.substring(0, 10), DAY).minusDays(freeDays);
            if (!last.isBefore(LocalDate.now())) title = last.format(DAY) + "前可免费取消";
        }
        return m("mainTitle", "取消规则", "ruleTitle", title, "ruleDescription", String.join("\n", lines));
    }

    /** A play product's set meal on one day: its price, when the day is open and in stock, less the coupon. */
    private static Map<String, Object> createPoa(Backend.Req req) {
        Map<String, Object> user = req.user();
        String userId = String.valueOf(user.get("userId"));
        JsonObject body = req.obj();
        JsonObject goods = req.store.data.find("playGoods", "goodsNo", str(body, "goodsNo"));
        if (goods == null) throw new Backend.ApiError(404, "商品不存在");
        JsonObject meal = null;
        for (JsonElement e : arr(goods, "setmeals")) {
            if (String.valueOf(str(body, "setmealId")).equals(str(e.getAsJsonObject(), "id"))) meal = e.getAsJsonObject();
        }
        if (meal == null) throw new Backend.ApiError(404, "套餐不存在");
        String time = str(body, "serviceTime");
        if (time == null || time.length() < 10) throw new Backend.ApiError(400, "请选择出行日期");
        LocalDate day = LocalDate.parse(time.substring(0, 10), DAY);
        for (JsonElement d : arr(meal, "closedWeekdays")) {
            if (DayOfWeek.of(d.getAsInt()) == day.getDayOfWeek()) throw new Backend.ApiError(400, "该日期不可预订");
        }
        if (num(meal, "stock") <= 0) throw new Backend.ApiError(400, "库存不足");
        int total = (int) num(meal, "price");
        String couponId = str(body, "couponId");
        int coupon = couponId == null || couponId.isBlank() ? 0 : CouponsApi.redeem(req.store, userId, couponId, total);

        String date = day.format(DAY);
        return Backend7Api.created(req, List.of(req.store.unpaidOrder("OP", userId, str(goods, "goodsName") + " · " + str(meal, "mealName"),
                date, date, 1, total, coupon, couponId, req.store.data.city(str(goods, "cityId")), str(meal, "id"),
                str(meal, "vehicleTypeName"), body)));
    }
}
