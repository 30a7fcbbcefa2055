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

/**
 * Stand-in for the app's gateway: classic routes (list by city/country with paging, plan by
 * number, comments) and road distances between points (TravelRepository / TravelOrderRepository
 * paths). Distances are great-circle km times the data file's road factor; durations use its
 * average speed.
 */
final class RoutesApi {

    static void register(Backend.Router r) {
        Backend.Handler list = req -> {
            String cityId = req.param("cityId", "");
            String countryId = req.param("countryId", "");
            int size = Math.max(1, req.intParam("pageSize", req.intParam("limit", 10)));
            int offset = req.param("offset") != null ? req.intParam("offset", 0)
                    : (Math.max(1, req.intParam("page", req.intParam("pageNum", 1))) - 1) * size;
            Map<String, Object> user = req.userOrNull();
            List<JsonObject> routes = req.store.data.where("routes", x -> {
                JsonObject city = req.store.data.city(str(x, "cityId"));
                return (cityId.isEmpty() || cityId.equals(str(x, "cityId")))
                        && (countryId.isEmpty() || countryId.equals(str(city, "countryId")));
            });
            List<Object> out = new ArrayList<>();
            for (JsonObject route : Data.page(routes, offset, size)) out.add(tripListDto(req.store, route, user));
            return m("total", routes.size(), "list", out);
        };
        r.get("capp-api/tripPlan/p/v1.0/queryClassicTripList", list);
        r.post("capp-api/tripPlan/p/v1.0/queryClassicTripList", list);

        // PaymentTravelPlanBean: the route, or a trip the user booked, with its days and POIs
        Backend.Handler planByNo = req -> {
            String no = req.param("travelNo", req.param("tripNo", ""));
            JsonObject route = req.store.data.find("routes", "travelNo", no);
            if (route != null) {
                // The classic-route detail (ClassicTripBean) reads the list entry's fields from the same answer.
                Map<String, Object> plan = routePlan(req.store, route);
                tripListDto(req.store, route, req.userOrNull()).forEach(plan::putIfAbsent);
                return plan;
            }
            synchronized (req.store) {
                for (Map<String, Object> order : req.store.orders.values()) {
                    if (no.equals(order.get("travelNo"))) return order.get("plan");
                }
                Map<String, Object> quote = req.store.quotes.get(no);
                if (quote != null) {
                    JsonObject trip = (JsonObject) quote.get("trip");
                    return m("travelNo", no, "tripNo", no, "travelName", str(trip, "travelName"),
                            "travelDayList", trip.get("tripDayList"), "quoteList", trip.get("quoteList"));
                }
            }
            throw new Backend.ApiError(404, "行程不存在");
        };
        r.get("capp-api/tripPlan/p/v1.0/getTripPlanByNo", planByNo);
        r.post("capp-api/tripPlan/p/v1.0/getTripPlanByNo", planByNo);
        r.get("capp-api/travelPlan/p/v1.0/getTravelPlanByNo", planByNo);

        // TripCommentListBean {average, goodNumber, commentList[TripCommentItemBean]}
        Backend.Handler comments = req -> {
            String no = req.param("tripNo", req.param("travelNo", ""));
            List<Map<String, Object>> all = new ArrayList<>();
            for (JsonObject c : req.store.data.where("routeComments", c -> no.equals(str(c, "travelNo")))) {
                all.add(m("userName", str(c, "userName"), "score", str(c, "score"), "content", str(c, "content"),
                        "createTime", str(c, "createTime")));
            }
            synchronized (req.store) {
                for (Map<String, Object> c : req.store.comments) if (no.equals(c.get("travelNo"))) all.add(c);
            }
            List<Object> out = new ArrayList<>();
            double sum = 0;
            int good = 0;
            for (Map<String, Object> c : all) {
                double score = c.get("score") == null ? 0 : Double.parseDouble(String.valueOf(c.get("score")));
                sum += score;
                if (score >= 4) good++;
                out.add(m("id", no + "-" + out.size(), "commentGrade", c.get("score"), "commentContent", c.get("content"),
                        "fromUname", c.get("userName"), "travelStartTimeBeijing", c.get("createTime")));
            }
            return m("average", all.isEmpty() ? null : String.format(java.util.Locale.ROOT, "%.1f", sum / all.size()), "goodNumber", String.valueOf(good),
                    "commentList", Data.page(out, req.intParam("offset", 0), req.intParam("limit", 20)));
        };
        r.get("capp-api/tripPlan/p/v1.0/getTripCommentList", comments);
        r.post("capp-api/tripPlan/p/v1.0/getTripCommentList", comments);

        // RequestMapRouteInfo {origin, destination, viaPoints} -> TravelOrderRouteSummaryBean
        r.post("capp-api/distance/p/v4.0/twoPointDist", req -> {
            double km = pathKm(req.store.data, req.obj());
            if (km < 0) throw new Backend.ApiError(400, "坐标格式错误");
            int minutes = minutes(req.store.data, km);
            return m("distance", String.format("%.1f", km), "duration", String.valueOf(minutes),
                    "placeMark", req.param("destination"), "suggestTime", String.valueOf((minutes + 30 + 59) / 60));
        });
        // legacy: origin/destination query -> PointDistanceBean
        r.legacyGet("capp-api/distance/p/v1.0/twoPointDist", req -> {
            JsonObject leg = new JsonObject();
            leg.addProperty("origin", req.param("origin", ""));
            leg.addProperty("destination", req.param("destination", ""));
            double km = pathKm(req.store.data, leg);
            if (km < 0) throw new Backend.ApiError(400, "坐标格式错误");
            int minutes = minutes(req.store.data, km);
            // the hours to leave before the flight: the drive and half an hour, rounded up
            return m("distance", String.format("%.1f", km), "duration", String.valueOf(minutes),
                    "suggestTime", String.valueOf((minutes + 30 + 59) / 60));
        });
        // RequestRouteBatch {list: [RequestMapRouteInfo]} -> List<TravelOrderDistanceInfoBean>
        r.post("capp-api/poi/v4.0/poi/routeBatch", req -> {
            List<Object> out = new ArrayList<>();
            for (JsonElement e : arr(req.obj(), "list")) out.add(distanceInfo(req.store.data, e.getAsJsonObject()));
            return out;
        });
    }

    static double pathKm(Data data, JsonObject leg) {
        List<String> points = new ArrayList<>();
        points.add(str(leg, "origin"));
        for (JsonElement v : arr(leg, "viaPoints")) points.add(v.getAsString());
        points.add(str(leg, "destination"));
        double km = 0;
        for (int i = 0; i + 1 < points.size(); i++) {
            double d = Data.distanceKm(points.get(i), points.get(i + 1));
            if (d < 0) return -1;
            km += d;
        }
        return km * num(data.root.getAsJsonObject("routing"), "roadFactor");
    }

    static int minutes(Data data, double km) {
        return (int) Math.round(km / num(data.root.getAsJsonObject("routing"), "speedKmh") * 60);
    }

    static Map<String, Object> distanceInfo(Data data, JsonObject leg) {
        double km = pathKm(data, leg);
        if (km < 0) return m("status", 0, "mark", "坐标格式错误");
        int min = minutes(data, km);
        double[] a = Data.latLng(str(leg, "origin")), b = Data.latLng(str(leg, "destination"));
        return m("cityId", leg.has("cityId") ? (int) num(leg, "cityId") : null,
                "distance", String.format("%.1f", km), "distanceDesc", String.format("%.1f公里", km), "distanceUnit", "km",
                "duration", String.valueOf(min), "durationInMinute", String.valueOf(min),
                "durationDesc", (min >= 60 ? min / 60 + "小时" : "") + min % 60 + "分钟", "durationUnit", "min",
                "startLocation", str(leg, "origin"), "endLocation", str(leg, "destination"),
                "startCoordinate", m("lat", String.valueOf(a[0]), "lng", String.valueOf(a[1])),
                "endCoordinate", m("lat", String.valueOf(b[0]), "lng", String.valueOf(b[1])),
                "lines", List.of(m("lat", String.valueOf(a[0]), "lng", String.valueOf(a[1])),
                        m("lat", String.valueOf(b[0]), "lng", String.valueOf(b[1]))),
                "status", 1);
    }

    static String headImage(Data data, JsonObject route) {
        for (JsonElement day : arr(route, "days")) {
            for (JsonElement id : day.getAsJsonArray()) {
                JsonObject p = data.find("pois", "poiId", id.getAsString());
                if (p != null && arr(p, "pics").size() > 0) return arr(p, "pics").get(0).getAsString();
            }
        }
        return null;
    }

    static Map<String, Object> tripListDto(Store store, JsonObject route, Map<String, Object> user) {
        Data data = store.data;
        List<Object> days = new ArrayList<>();
        List<String> images = new ArrayList<>();
        int i = 1;
        // The route's mileage: by road from each POI to the next, day after day.
        double km = 0;
        String last = null;
        for (JsonElement day : arr(route, "days")) {
            List<Object> pois = new ArrayList<>();
            for (JsonElement id : day.getAsJsonArray()) {
                JsonObject p = data.find("pois", "poiId", id.getAsString());
                JsonObject city = data.city(str(p, "cityId"));
                String img = arr(p, "pics").size() > 0 ? arr(p, "pics").get(0).getAsString() : null;
                if (img != null && !images.contains(img)) images.add(img);
                if (last != null) km += Data.distanceKm(last, str(p, "location")) * num(data.root.getAsJsonObject("routing"), "roadFactor");
                last = str(p, "location");
                pois.add(m("poiId", str(p, "poiId"), "poiName", str(p, "poiName"), "poiType", (int) num(p, "poiType"),
                        "location", str(p, "location"), "poiRefCityId", (int) num(p, "cityId"),
                        "poiRefCityName", str(city, "cityName"), "images", img, "poiDetail", m("rating", num(p, "score"))));
            }
            days.add(m("dayIndex", i++, "poiList", pois));
        }
        List<Object> tags = new ArrayList<>();
        for (JsonElement t : arr(route, "tags")) tags.add(m("tagCode", t.getAsString(), "tagCodeName", t.getAsString(), "tagType", 1));
        String no = str(route, "travelNo");
        boolean collected = user != null && store.isFavourite(String.valueOf(user.get("userId")), "trip:" + no);
        return m("travelNo", no, "travelName", str(route, "travelName"), "introduction", str(route, "introduction"),
                "images", images, "travelDaySize", days.size(), "playType", (int) num(route, "playType"),
                "travelType", (int) num(route, "travelType"), "average", str(route, "average"),
                "dealNum", String.valueOf((int) num(route, "dealNum") + store.bookedCount(no)),
                "commentNum", String.valueOf(store.commentCount(no)), "collectionStatus", collected ? 1 : 0,
                "tagList", tags, "tripDayList", days, "updateTime", str(route, "updateTime"),
                "minPrice", TripsApi.routeMinPrice(data, route), "distance", String.format("%.1f", km),
                "avgDistance", String.format("%.1f", km / days.size()));
    }

    /** A classic route as PaymentTravelPlanBean (travelDayList of POIs, one system quote per car). */
    static Map<String, Object> routePlan(Store store, JsonObject route) {
        Data data = store.data;
        List<Object> days = new ArrayList<>();
        int i = 1;
        for (JsonElement day : arr(route, "days")) {
            List<Object> pois = new ArrayList<>();
            int idx = 1;
            for (JsonElement id : day.getAsJsonArray()) {
                JsonObject p = data.find("pois", "poiId", id.getAsString());
                JsonObject city = data.city(str(p, "cityId"));
                pois.add(m("poiId", str(p, "poiId"), "poiName", str(p, "poiName"), "poiType", (int) num(p, "poiType"),
                        "nameEn", str(p, "nameEn"), "location", str(p, "location"), "address", str(p, "address"),
                        "poiRefCityId", (int) num(p, "cityId"), "poiRefCityName", str(city, "cityName"),
                        "description", str(p, "description"), "poiIndex", idx++, "score", num(p, "score"),
                        "images", arr(p, "pics").size() > 0 ? arr(p, "pics").get(0).getAsString() : null));
            }
            days.add(m("dayIndex", i++, "poiList", pois, "description", str(route, "introduction")));
        }
        List<Object> quotes = new ArrayList<>();
        for (JsonObject car : data.list("cars")) {
            quotes.add(m("carModelId", str(car, "carModelId"), "carModelName", str(car, "carModelName"),
                    "userSalePriceTotal", TripsApi.carPriceForDays(data, car, str(route, "cityId"), days.size())));
        }
        return m("travelNo", str(route, "travelNo"), "tripNo", str(route, "travelNo"), "travelName", str(route, "travelName"),
                "travelType", (int) num(route, "travelType"), "travelDayList", days, "quoteList", quotes,
                "introduction", str(route, "introduction"), "cityId", str(route, "cityId"),
                "images", List.of(String.valueOf(headImage(data, route))));
    }

    private RoutesApi() {}
}
