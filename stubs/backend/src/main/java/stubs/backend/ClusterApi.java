package stubs.backend;

import static stubs.backend.Backend.m;
import static stubs.backend.Data.arr;
import static stubs.backend.Data.num;
import static stubs.backend.Data.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the gateway's legacy endpoints behind the place pickers and the charter and
 * transfer order forms (core.net ISearchService, IPoiService, IOrderService; NetRoot envelope): a
 * city's places by type, the place search and its hot list, the ranges a charter day may cover,
 * and the car prices of a charter trip and of a transfer.
 */
final class ClusterApi {

    private static final Map<Integer, String> POI_TYPES = Map.of(0, "热门", 3, "景点", 1, "美食", 6, "酒店");

    private ClusterApi() {}

    static void register(Backend.Router r) {
        // destinationId, offset, limit -> SearchBean {tags: [PlayType], playList: {list, size, total}}: the
        // hot tab (type 0, whose first page is the play list), a tab per place type of the city, and
        // the user's collections (type 13)
        r.legacyGet("capp-api/search/p/v1.0/getDailyPlayInfo", req -> {
            String cityId = req.param("destinationId", "");
            TreeMap<Integer, Object> tags = new TreeMap<>();
            tags.put(0, m("poiType", 0, "poiTypeName", POI_TYPES.get(0)));
            tags.put(13, m("poiType", 13, "poiTypeName", "我的收藏"));
            List<Object> all = new ArrayList<>();
            for (JsonObject p : req.store.data.where("pois", p -> cityId.equals(str(p, "cityId")))) {
                int type = (int) num(p, "poiType");
                tags.put(type, m("poiType", type, "poiTypeName", POI_TYPES.getOrDefault(type, "其他")));
                all.add(LegacyBrowseApi.poiRow(req, p));
            }
            List<Object> page = Data.page(all, req.intParam("offset", 0), req.intParam("limit", 10));
            return m("tags", new ArrayList<>(tags.values()), "playList", m("list", page, "size", page.size(), "total", all.size()));
        });

        // cityId, keyword, offset, limit -> NewPoiBean {poiInfo: {list: [PlayBean], size, total}};
        // each row carries the offset of the next page as its page token
        r.legacyGet("capp-api/poi/p/v1.0/search", req -> {
            String cityId = req.param("cityId", "");
            String kw = req.param("keyword", "");
            List<Object> all = new ArrayList<>();
            for (JsonObject p : req.store.data.where("pois", p -> (cityId.isEmpty() || cityId.equals(str(p, "cityId")))
                    && Data.matches(p, kw, "poiName", "nameEn", "address"))) {
                all.add(LegacyBrowseApi.poiRow(req, p));
            }
            int offset = req.intParam("offset", 0);
            List<Object> page = Data.page(all, offset, req.intParam("limit", 10));
            for (Object row : page) ((Map<String, Object>) row).put("nextPageToken", String.valueOf(offset + page.size()));
            return m("poiInfo", m("list", page, "size", page.size(), "total", all.size()));
        });

        // cityId, offset, limit -> NewPoiBean {recommendPoi: [PlayBean]}: the city's places, best rated first
        r.legacyGet("capp-api/poi/p/v2.0/hotRecommendSearch", req -> {
            String cityId = req.param("cityId", "");
            List<JsonObject> pois = new ArrayList<>(req.store.data.where("pois", p -> cityId.equals(str(p, "cityId"))));
            pois.sort((a, b) -> Double.compare(num(b, "score"), num(a, "score")));
            List<Object> all = new ArrayList<>();
            for (JsonObject p : pois) all.add(LegacyBrowseApi.poiRow(req, p));
            return m("recommendPoi", Data.page(all, req.intParam("offset", 0), req.intParam("limit", 10)));
        });

        // CharterRangeParams {priceSingleDailyFenceList: [{startServiceCityId}]} -> [DailyRangeBean]:
        // the service types a day from the last listed city may take, each at its cheapest car
        r.legacyPost("price-service/quoteprice/p/v1.1/dailyfence", req -> {
            String cityId = lastCity(req, "priceSingleDailyFenceList", "startServiceCityId");
            List<Object> ranges = new ArrayList<>();
            for (JsonObject type : req.store.data.list("serviceTypes")) {
                long best = Long.MAX_VALUE;
                for (JsonObject car : req.store.data.list("cars")) {
                    best = Math.min(best, Math.round(num(car, "dayPrice") * TripsApi.factor(req.store.data, cityId)));
                }
                ranges.add(m("tourType", (int) num(type, "key"), "tourTypeName", str(type, "name"),
                        "containTimes", (int) num(type, "serviceContainTime"),
                        "containDistance", (int) num(type, "serviceMaxDistance"), "priceChannel", best));
            }
            return ranges;
        });

        // CharterPriceParams {singleDailyParamList: [day]} -> CarPriceListBean: each car's day price times the days
        r.legacyPost("capp-api/price/quoteprice/p/v1.1/daily", req -> {
            String cityId = lastCity(req, "singleDailyParamList", "startServiceCityId");
            int days = arr(req.obj(), "singleDailyParamList").size();
            double factor = TripsApi.factor(req.store.data, cityId);
            return cars(req, car -> Math.round(num(car, "dayPrice") * factor) * days);
        });

        // SinglePriceParams {isSetBack, singleGoParam: {serviceCityId}, singleBackParam} -> CarPriceListBean:
        // each car's transfer price; a return trip adds the back leg's, in its own city, and each car
        // carries its two legs (goCarPrice, backCarPrice)
        r.legacyPost("capp-api/price/quoteprice/p/v1.0/singleGroupPrice", req -> {
            String cityId = str(leg(req.obj(), "singleGoParam"), "serviceCityId");
            if (req.store.data.city(cityId) == null) throw new Backend.ApiError(400, "请选择出发城市");
            boolean back = num(req.obj(), "isSetBack") == 1;
            String backCityId = back ? str(leg(req.obj(), "singleBackParam"), "serviceCityId") : cityId;
            if (req.store.data.city(backCityId) == null) throw new Backend.ApiError(400, "请选择返程出发城市");
            Map<String, Object> out = cars(req, car -> LegacyDetailPagesApi.transferPrice(req.store.data, car, cityId)
                    + (back ? LegacyDetailPagesApi.transferPrice(req.store.data, car, backCityId) : 0));
            if (!back) return out;
            for (Object group : (List<Object>) out.get("carPriceInfoList")) {
                for (Object o : (List<Object>) ((Map<String, Object>) group).get("carPrices")) {
                    Map<String, Object> price = (Map<String, Object>) o;
                    JsonObject car = req.store.data.find("cars", "carModelId", String.valueOf(price.get("carModelId")));
                    price.put("goCarPrice", m("carModelId", price.get("carModelId"), "carModelName", price.get("carModelName"),
                            "priceChannel", LegacyDetailPagesApi.transferPrice(req.store.data, car, cityId)));
                    price.put("backCarPrice", m("carModelId", price.get("carModelId"), "carModelName", price.get("carModelName"),
                            "priceChannel", LegacyDetailPagesApi.transferPrice(req.store.data, car, backCityId)));
                }
            }
            return out;
        });
    }

    private static JsonObject leg(JsonObject body, String name) {
        return body.has(name) && body.get(name).isJsonObject() ? body.getAsJsonObject(name) : new JsonObject();
    }

    private static String lastCity(Backend.Req req, String list, String field) {
        List<JsonElement> days = new ArrayList<>();
        arr(req.obj(), list).forEach(days::add);
        if (days.isEmpty()) throw new Backend.ApiError(400, "缺少行程");
        String cityId = str(days.get(days.size() - 1).getAsJsonObject(), field);
        if (req.store.data.city(cityId) == null) throw new Backend.ApiError(404, "该城市暂未开通包车");
        return cityId;
    }

    private static Map<String, Object> cars(Backend.Req req, java.util.function.ToLongFunction<JsonObject> price) {
        Map<Integer, List<Object>> bySeats = new TreeMap<>();
        for (JsonObject car : req.store.data.list("cars")) {
            bySeats.computeIfAbsent((int) num(car, "seatNum"), k -> new ArrayList<>()).add(m(
                    "carModelId", str(car, "carModelId"), "carModelName", str(car, "carModelName"),
                    "priceChannel", price.applyAsLong(car), "capOfPerson", (int) num(car, "capOfPerson"),
                    "capOfLuggage", (int) num(car, "capOfLuggage"), "carPictures", car.get("carPictures"),
                    "referenceCarModels", str(car, "referenceCarModels")));
        }
        List<Object> groups = new ArrayList<>();
        bySeats.forEach((seats, list) -> groups.add(m("seatNum", seats, "carTypeDesc", seats + "座", "carPrices", list)));
        return m("noneCarsState", 1, "carPriceInfoList", groups);
    }
}
