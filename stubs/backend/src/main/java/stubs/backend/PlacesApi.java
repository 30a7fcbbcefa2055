package stubs.backend;

import static stubs.backend.Backend.m;
import static stubs.backend.Data.arr;
import static stubs.backend.Data.num;
import static stubs.backend.Data.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the app's gateway: cities, countries, airports, flights and POIs — search by
 * keyword, by city, paging, POI details (HNet CityRepository, KtorTravelAirportRepository,
 * PoiRepository, TravelOrderRepository paths; devkit nearby search).
 */
final class PlacesApi {

    static void register(Backend.Router r) {
        Backend.Handler citySearch = req -> {
            String k = req.param("keyword", req.param("name", ""));
            if (k.isBlank()) return List.of();
            List<Object> out = new ArrayList<>();
            for (JsonObject c : req.store.data.list("cities")) {
                JsonObject bean = req.store.data.cityBean(c);
                if (Data.matches(bean, k, "cityName", "cityNameEn", "spell", "code", "countryName")) out.add(bean);
            }
            return out;
        };
        r.get("capp-api/city/p/v1.0/queryCityFuzzy", citySearch);
        r.get("basic-service/p/v1.0/cities/listAllByNameAndSpell", citySearch);

        // cities of a country (or of all countries), paged by limit/offset
        r.get("basic-service/p/v1.0/cities/getCitiesByCountryId", req -> {
            String countryId = req.param("countryId", "");
            List<Object> cities = new ArrayList<>();
            for (JsonObject c : req.store.data.where("cities", c -> countryId.isEmpty() || countryId.equals(str(c, "countryId")))) {
                cities.add(req.store.data.cityBean(c));
            }
            List<Object> page = Data.page(cities, req.intParam("offset", 0), req.intParam("limit", 30));
            return m("total", cities.size(), "size", page.size(), "list", page);
        });
        // countries with their cities, for the legacy city picker
        r.get("basic-service/p/v1.2/cities/getBasedataDatasDiy", req -> {
            List<Object> out = new ArrayList<>();
            for (JsonObject country : req.store.data.list("countries")) {
                List<Object> cities = new ArrayList<>();
                for (JsonObject c : req.store.data.where("cities", c -> str(country, "countryId").equals(str(c, "countryId")))) {
                    cities.add(req.store.data.cityBean(c));
                }
                out.add(m("countryId", country.get("countryId"), "countryName", str(country, "countryName"),
                        "continentName", str(country, "continentName"), "cityList", cities));
            }
            return out;
        });

        // legacy city picker: CityBean (db entity) {cityId, name, enName, location, countryId, ...}
        r.legacyGet("reflash/v1.0/s/city/searchCityArrWithKeyword", req -> {
            String k = req.param("keyword", "");
            List<Object> out = new ArrayList<>();
            for (JsonObject c : req.store.data.list("cities")) {
                JsonObject bean = req.store.data.cityBean(c);
                if (!k.isBlank() && Data.matches(bean, k, "cityName", "cityNameEn", "spell", "countryName")) out.add(legacyCity(req.store.data, c));
            }
            return out;
        });
        r.legacyGet("resource-service/p/v1.0/resource/getHotCity", req -> {
            List<JsonObject> hot = req.store.data.where("cities", c -> num(c, "isHot") == 1);
            hot.sort(Comparator.comparingDouble(c -> -num(c, "hotWeight")));
            List<Object> out = new ArrayList<>();
            for (JsonObject c : hot) out.add(legacyCity(req.store.data, c));
            return out;
        });
        // the city nearest to a "lat,lng" -> LocationCitybean
        r.legacyGet("capp-api/location/p/v1.0/locationCity", req -> {
            String location = req.param("location", "");
            JsonObject best = null;
            double bestKm = Double.MAX_VALUE;
            for (JsonObject c : req.store.data.list("cities")) {
                double km = Data.distanceKm(location, str(c, "location"));
                if (km >= 0 && km < bestKm) {
                    bestKm = km;
                    best = c;
                }
            }
            if (best == null || bestKm > 300) throw new Backend.ApiError(404, "当前位置附近暂无开通城市");
            JsonObject bean = req.store.data.cityBean(best);
            return m("cityId", bean.get("cityId"), "cityName", str(bean, "cityName"), "cityNameEn", str(bean, "cityNameEn"),
                    "countryId", bean.get("countryId"), "countryName", str(bean, "countryName"),
                    "continentId", bean.get("continentId"), "continentName", str(bean, "continentName"));
        });

        r.get("capp-api/basic/v1.0/currency/getCityInfo", req -> {
            JsonObject c = req.store.data.city(req.param("cityId"));
            if (c == null) throw new Backend.ApiError(404, "城市不存在");
            JsonObject bean = req.store.data.cityBean(c);
            bean.addProperty("timezone", num(c, "timezone"));
            bean.addProperty("status", 1);
            return bean;
        });

        // body [cityId, ...] -> List<AirportInfo>
        r.post("capp-api/basic/p/v1.0/airport/listBatchByCityId", req -> {
            Set<String> ids = new HashSet<>();
            if (req.body.isJsonArray()) for (JsonElement e : req.body.getAsJsonArray()) ids.add(e.getAsString());
            List<Object> out = new ArrayList<>();
            for (JsonObject a : req.store.data.where("airports", a -> ids.contains(str(a, "cityId")))) out.add(airport(req.store.data, a));
            return out;
        });
        // keyword -> {cityName: [AirportInfo]}
        r.get("basic-service/p/v2.0/airport/listByNameAndSpell", req -> {
            String k = req.param("keyword", req.param("name", ""));
            Map<String, List<Object>> out = new LinkedHashMap<>();
            for (JsonObject a : req.store.data.list("airports")) {
                JsonObject info = airport(req.store.data, a);
                if (Data.matches(info, k, "airportName", "name", "code", "cityName")) {
                    out.computeIfAbsent(str(info, "cityName"), x -> new ArrayList<>()).add(info);
                }
            }
            return out;
        });
        // the static airport-group config (List<AirportGroup>, no envelope): the airports of each country
        r.getPrefix("capp/json/config.json", req -> {
            List<Object> groups = new ArrayList<>();
            for (JsonObject country : req.store.data.list("countries")) {
                List<Object> list = new ArrayList<>();
                for (JsonObject a : req.store.data.list("airports")) {
                    JsonObject info = airport(req.store.data, a);
                    if (str(country, "countryId").equals(str(info, "countryId"))) list.add(info);
                }
                if (!list.isEmpty()) groups.add(m("title", str(country, "countryName"), "list", list));
            }
            return new Backend.Raw(200, groups);
        });
        r.get("capp-api/flight/p/v1.1/airport/queryByCode", req -> {
            JsonObject a = req.store.data.find("airports", "code", req.param("code", "").toUpperCase());
            if (a == null) throw new Backend.ApiError(404, "机场不存在");
            return airport(req.store.data, a);
        });

        // RequestQueryFlightInfo {flightNo, startDate} -> List<TravelOrderFlightInfoBean>
        r.post("capp-api/flight/p/flight/v1.3/getFlightByNo", req -> {
            String no = req.param("flightNo", "").replace(" ", "").toUpperCase();
            String date = req.param("startDate", "");
            List<Object> out = new ArrayList<>();
            for (JsonObject f : req.store.data.where("flights", f -> no.equals(str(f, "flightNo")))) {
                JsonObject to = req.store.data.find("airports", "code", str(f, "to"));
                JsonObject toCity = req.store.data.city(str(to, "cityId"));
                String arrDate = date.isEmpty() ? "" : java.time.LocalDate.parse(date.substring(0, 10))
                        .plusDays((long) num(f, "daysdiff")).toString();
                out.add(m("id", out.size() + 1, "flightNo", no, "airShort", str(f, "airShort"), "airsname", str(f, "airline"),
                        "aircode", str(f, "airShort"), "departureCity", str(f, "fromCity"), "departureCityCode", str(f, "from"),
                        "departCityId", str(f, "fromCityId"), "takeOffAirport", str(f, "fromAirport"), "takeOffAport", str(f, "from"),
                        "departCoord", str(f, "fromCoord"), "departureTime", date.isEmpty() ? str(f, "depTime") : date + " " + str(f, "depTime"),
                        "destinationCity", str(toCity, "cityName"), "destinationCityCode", str(f, "to"), "arrCityId", str(to, "cityId"),
                        "hbcArrCityId", (int) num(to, "cityId"), "displayArrCityId", (int) num(to, "cityId"),
                        "arriveAirport", str(to, "airportName"), "arriveAport", str(f, "to"), "destinationCoord", str(to, "location"),
                        "timeArrival", arrDate.isEmpty() ? str(f, "arrTime") : arrDate + " " + str(f, "arrTime"),
                        "daysdiff", (int) num(f, "daysdiff"), "totalDuration", (int) num(f, "minutes"),
                        "duration", ((int) num(f, "minutes") / 60) + "小时" + ((int) num(f, "minutes") % 60) + "分",
                        "flightDate", date, "dataType", 1));
            }
            return out;
        });

        // RequestPoiList {category, hbcCityId|cityId, searchQuery, offset, limit} -> List<HbcPoiItem>
        r.post("capp-api/poi/p/v1.0/poi/getTripadvisorAheadList", req -> {
            String category = req.param("category", "attractions");
            String cityId = req.param("hbcCityId", req.param("cityId", ""));
            String q = req.param("searchQuery", "");
            List<Object> all = new ArrayList<>();
            if ("airport".equals(category)) {
                for (JsonObject a : req.store.data.where("airports", a -> cityId.equals(str(a, "cityId")))) {
                    JsonObject info = airport(req.store.data, a);
                    if (Data.matches(info, q, "airportName", "code")) all.add(airportItem(info));
                }
            } else {
                for (JsonObject p : req.store.data.where("pois", p -> cityId.equals(str(p, "cityId"))
                        && inCategory(p, category) && Data.matches(p, q, "poiName", "nameEn", "address"))) {
                    all.add(poiItem(req.store.data, p));
                }
            }
            return Data.page(all, req.intParam("offset", 0), req.intParam("limit", 20));
        });

        // RequestPoiGroup {key|keyword, cityIds, location, poiLimit|size} -> List<HbcPoiItem>, nearest first
        r.post("capp-api/poi/p/v4.2/poi/queryPoiGroup", req -> {
            String k = req.param("key", req.param("keyword", ""));
            Set<String> cityIds = new HashSet<>();
            for (JsonElement e : arr(req.obj(), "cityIds")) cityIds.add(e.getAsString());
            String location = req.param("location", "");
            int limit = req.intParam("poiLimit", req.intParam("size", 10));
            List<JsonObject> hits = req.store.data.where("pois", p -> (cityIds.isEmpty() || cityIds.contains(str(p, "cityId")))
                    && Data.matches(p, k, "poiName", "nameEn", "address"));
            if (!location.isBlank()) {
                hits.sort(Comparator.comparingDouble(p -> Data.distanceKm(location, str(p, "location"))));
            }
            List<Object> out = new ArrayList<>();
            for (JsonObject p : Data.page(hits, 0, limit)) out.add(poiItem(req.store.data, p));
            return out;
        });

        // {poiId} or TravelRepository's RequestGetPoiDetailsInfo {list: [{type, ids: [poiId]}]}
        Backend.Handler details = req -> {
            String id = req.param("poiId", req.param("id"));
            for (JsonElement q : arr(req.obj(), "list")) {
                if (id == null && q.isJsonObject() && arr(q.getAsJsonObject(), "ids").size() > 0) {
                    id = arr(q.getAsJsonObject(), "ids").get(0).getAsString();
                }
            }
            JsonObject p = req.store.data.find("pois", "poiId", id);
            if (p == null) throw new Backend.ApiError(404, "地点不存在");
            return (int) num(p, "poiType") == 6 ? m("hotelList", List.of(hotel(req.store.data, p)))
                    : m("tripadvisorList", List.of(tripAdvisorItem(req.store.data, p)));
        };
        r.get("capp-api/poi/p/v1.0/poi/getDetailsInfo", details);
        r.post("capp-api/poi/p/v1.0/poi/getDetailsInfo", details);

        // devkit MapNearbyInfoRequest {location, searchText, radius} -> POIs within the radius (metres)
        r.post("capp-api/poi/c/v2.0/nearby", req -> {
            String location = req.param("location", "");
            double radiusKm = req.intParam("radius", 1000) / 1000.0;
            String text = req.param("searchText", "");
            List<JsonObject> hits = req.store.data.where("pois", p -> Data.matches(p, text, "poiName", "nameEn", "address")
                    && (!text.isBlank() || Data.distanceKm(location, str(p, "location")) <= radiusKm));
            hits.sort(Comparator.comparingDouble(p -> Data.distanceKm(location, str(p, "location"))));
            List<Object> out = new ArrayList<>();
            for (JsonObject p : hits) {
                double[] ll = Data.latLng(str(p, "location"));
                JsonObject city = req.store.data.city(str(p, "cityId"));
                out.add(m("poiId", str(p, "poiId"), "name", str(p, "poiName"), "title", str(p, "poiName"),
                        "address", str(p, "address"), "location", str(p, "location"), "lat", ll[0], "lng", ll[1],
                        "cityId", str(p, "cityId"), "cityName", str(city, "cityName"),
                        "distance", Math.round(Data.distanceKm(location, str(p, "location")) * 1000),
                        // the chat's location picker (CclxLocationPoiInfoBean)
                        "displayName", str(p, "poiName"), "formattedAddress", str(p, "address"),
                        "latitude", String.valueOf(ll[0]), "longitude", String.valueOf(ll[1])));
            }
            return out;
        });
    }

    static Map<String, Object> legacyCity(Data data, JsonObject c) {
        JsonObject country = data.country(str(c, "countryId"));
        String spell = str(c, "spell");
        return m("cityId", c.get("cityId"), "name", str(c, "cityName"), "enName", str(c, "cityNameEn"),
                "location", str(c, "location"), "isHot", c.get("isHot"), "hotWeight", c.get("hotWeight"),
                "countryId", c.get("countryId"), "countryName", str(country, "countryName"),
                "countryEnName", str(country, "countryNameEn"), "spell", spell,
                "initial", spell == null || spell.isEmpty() ? "" : spell.substring(0, 1).toUpperCase(), "status", 1);
    }

    static boolean inCategory(JsonObject p, String category) {
        String c = str(p, "category");
        return switch (category) {
            case "attractions" -> (int) num(p, "poiType") == 3;
            case "hotel", "hotels" -> (int) num(p, "poiType") == 6;
            case "restaurants" -> (int) num(p, "poiType") == 1;
            default -> category.equals(c);
        };
    }

    static JsonObject airport(Data data, JsonObject a) {
        JsonObject out = a.deepCopy();
        JsonObject city = data.city(str(a, "cityId"));
        JsonObject country = data.country(str(city, "countryId"));
        out.addProperty("cityName", str(city, "cityName"));
        out.addProperty("countryId", (long) num(city, "countryId"));
        out.addProperty("countryName", str(country, "countryName"));
        return out;
    }

    static Map<String, Object> airportItem(JsonObject a) {
        double[] ll = Data.latLng(str(a, "location"));
        return m("poiId", "A" + str(a, "code"), "poiName", str(a, "airportName"), "airportName", str(a, "airportName"),
                "typeName", "机场", "type", 2, "cityId", (int) num(a, "cityId"), "cityName", str(a, "cityName"),
                "countryId", (int) num(a, "countryId"), "countryName", str(a, "countryName"),
                "lat", String.valueOf(ll[0]), "lng", String.valueOf(ll[1]), "poiPics", List.of());
    }

    static Map<String, Object> poiItem(Data data, JsonObject p) {
        JsonObject city = data.city(str(p, "cityId"));
        JsonObject country = data.country(str(city, "countryId"));
        double[] ll = Data.latLng(str(p, "location"));
        return m("poiId", str(p, "poiId"), "poiName", str(p, "poiName"), "nameEn", str(p, "nameEn"),
                "addressCn", str(p, "address"), "addressEn", str(p, "address"), "typeName", typeName(p),
                "type", (int) num(p, "poiType"), "poiPics", arr(p, "pics"), "score", str(p, "score"),
                "numReview", str(p, "numReview"), "cityId", (int) num(p, "cityId"), "cityName", str(city, "cityName"),
                "countryId", (int) num(city, "countryId"), "countryName", str(country, "countryName"),
                "lat", String.valueOf(ll[0]), "lng", String.valueOf(ll[1]), "source", 1, "sourceName", "tripadvisor");
    }

    static String typeName(JsonObject p) {
        return switch ((int) num(p, "poiType")) {
            case 1 -> "餐厅";
            case 6 -> "酒店";
            default -> "景点";
        };
    }

    /** PoiTripAdvisorItem {detail, photos} */
    static Map<String, Object> tripAdvisorItem(Data data, JsonObject p) {
        JsonObject city = data.city(str(p, "cityId"));
        JsonObject country = data.country(str(city, "countryId"));
        double[] ll = Data.latLng(str(p, "location"));
        List<Object> cuisine = new ArrayList<>();
        for (JsonElement c : arr(p, "cuisine")) cuisine.add(m("name", c.getAsString(), "localizedName", c.getAsString()));
        List<Object> tripTypes = new ArrayList<>();
        for (JsonElement t : arr(p, "tags")) tripTypes.add(m("name", t.getAsString(), "localizedName", t.getAsString()));
        List<Object> photos = new ArrayList<>();
        for (JsonElement u : arr(p, "pics")) {
            Map<String, Object> img = m("url", u.getAsString(), "width", 800, "height", 600);
            photos.add(m("images", m("original", img, "large", img, "medium", img, "small", img, "thumbnail", img)));
        }
        Map<String, Object> detail = m("name", str(p, "poiName"), "nameEn", str(p, "nameEn"), "rating", str(p, "score"),
                "numReviews", str(p, "numReview"), "description", str(p, "description"), "introduction", str(p, "description"),
                "features", arr(p, "tags"), "cuisine", cuisine, "tripTypes", tripTypes, "phone", str(p, "phone"),
                "rankingString", str(city, "cityName") + typeName(p),
                "addressObj", m("street1", str(p, "address"), "city", str(city, "cityName"), "country", str(country, "countryName"),
                        "addressString", str(p, "address")),
                "hours", m("weekdayText", List.of(String.valueOf(str(p, "hours")))),
                "latitude", String.valueOf(ll[0]), "longitude", String.valueOf(ll[1]));
        return m("detail", detail, "photos", photos);
    }

    static Map<String, Object> hotel(Data data, JsonObject p) {
        JsonObject city = data.city(str(p, "cityId"));
        JsonObject country = data.country(str(city, "countryId"));
        double[] ll = Data.latLng(str(p, "location"));
        return m("hotelId", str(p, "poiId"), "hotelName", str(p, "poiName"), "hotelNameEn", str(p, "nameEn"),
                "tags", arr(p, "tags"), "rateCount", str(p, "numReview"), "starRating", str(p, "starRating"),
                "rateOverall", str(p, "score"), "summary", str(p, "description"), "facilities", arr(p, "facilities"),
                "telephone", str(p, "phone"), "phone", str(p, "phone"), "address", str(p, "address"),
                "categoryName", "酒店", "hbcCityName", str(city, "cityName"), "cityName", str(city, "cityName"),
                "hbcCountryName", str(country, "countryName"), "images", arr(p, "pics"),
                "latitude", String.valueOf(ll[0]), "longitude", String.valueOf(ll[1]), "location", str(p, "location"));
    }

    private PlacesApi() {}
}
