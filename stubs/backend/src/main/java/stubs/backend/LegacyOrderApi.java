package stubs.backend;

import static stubs.backend.Backend.m;
import static stubs.backend.Data.arr;
import static stubs.backend.Data.num;
import static stubs.backend.Data.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the gateway's legacy booking endpoints (core.net IOrderService, NetRoot envelope):
 * the charter price ranges of a day (包车费用说明). Prices are in fen, from the cars and the city's
 * price factor as the trip quotes compute them: a day of the cheapest car, plus the kilometres a
 * wider range includes beyond the city range.
 */
final class LegacyOrderApi {

    private LegacyOrderApi() {}

    static void register(Backend.Router r) {
        // CharterRangeParams {totalDays, daysIndex, priceSingleDailyFenceList: [{startServiceCityId, ...}]}
        // -> TripPriceBean {dailyFenceResponseVoList: [DailyRangeBean], priceDescriptionList: [[PriceDescBean]]}
        r.legacyPost("price-service/quoteprice/p/v1.1/dailyfeefence", req -> {
            JsonArray days = arr(req.obj(), "priceSingleDailyFenceList");
            if (days.isEmpty()) throw new Backend.ApiError(400, "缺少行程");
            JsonObject day = days.get(days.size() - 1).getAsJsonObject();
            String cityId = str(day, "startServiceCityId");
            JsonObject city = req.store.data.city(cityId);
            if (city == null) throw new Backend.ApiError(404, "该城市暂未开通包车");
            double factor = TripsApi.factor(req.store.data, cityId);
            List<JsonObject> types = req.store.data.list("serviceTypes");
            double cityKm = num(types.get(0), "serviceMaxDistance");
            List<Object> fences = new ArrayList<>();
            long minKmPrice = Long.MAX_VALUE;
            for (JsonObject type : types) {
                long best = Long.MAX_VALUE;
                for (JsonObject car : req.store.data.list("cars")) {
                    double extraKm = Math.max(0, num(type, "serviceMaxDistance") - cityKm);
                    best = Math.min(best, Math.round(num(car, "dayPrice") * factor + extraKm * num(car, "kmPrice")));
                    minKmPrice = Math.min(minKmPrice, (long) num(car, "kmPrice"));
                }
                fences.add(m("tourType", (int) num(type, "key"), "tourTypeName", str(type, "name"),
                        "containTimes", (int) num(type, "serviceContainTime"),
                        "containDistance", (int) num(type, "serviceMaxDistance"), "priceChannel", best,
                        "referencePlaces", (int) num(type, "key") == 1 ? str(city, "cityName") + "市内" : null));
            }
            Map<String, Object> overKm = m("priceDescType", 1, "priceDescTypeName", "超出费用",
                    "priceDescFeeName", "超公里费", "priceDescFee", "¥" + minKmPrice / 100 + "/公里起",
                    "priceDescUnit", "公里", "priceDescDetail", List.of("超出所选范围包含里程的部分按公里计费"));
            return m("dailyFenceResponseVoList", fences, "priceDescriptionList", List.of(List.of(overKm)));
        });
    }
}
