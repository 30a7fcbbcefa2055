/*
 * Registers the legacy GET handlers of the browse screens on a Backend.Router, each reading the
 * JSON records of req.store.data and returning plain maps and lists built with m. Records are
 * fetched through goods and poi, which answer 404 when nothing matches; poi first tries the id as
 * given and then with a "P" prefix. The shown prices come from lowestPrice, which takes the
 * smallest set meal price, or 0 when there are no set meals, and divides it by 100. The favourite
 * flags are read from the store only when a user is signed in. Lists are cut with Data.page by
 * offset and limit. The shared builders poaRow, poiRow, poiNew, experience and action turn records
 * into row and page beans, and experience embeds poiNew when asked for its place.
 */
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
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the gateway's legacy endpoints of the browse screens (core.net IPoaService,
 * IGuideService, ISearchService): a play product (POA) with its set meals and their day calendar,
 * its reviews, the "more in this city" tabs and the cities around a city. Play products are
 * "playGoods" in data.json; a set meal sells its stock each open day (closed on its
 * "closedWeekdays", 1 = Monday). Legacy NetRoot envelope {status 200, message, data}.
 */
final class LegacyBrowseApi {

    private LegacyBrowseApi() {}

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    static void register(Backend.Router r) {
        // IPoaService.poaDetail(goodsNo, userId) -> PoaDetailBean
        r.legacyGet("capp-api/poi/p/v1.0/poaInfo/detail", req -> {
            JsonObject g = goods(req);
            JsonObject city = req.store.data.city(str(g, "cityId"));
            JsonObject country = req.store.data.country(str(city, "countryId"));
            Map<String, Object> user = req.userOrNull();
            boolean fav = user != null && req.store.isFavourite(String.valueOf(user.get("userId")), "poa:" + str(g, "goodsNo"));
            List<Object> pics = new ArrayList<>();
            for (JsonElement u : arr(g, "pics")) pics.add(m("u", u.getAsString(), "s", u.getAsString(), "ratio", 0.75));
            List<String> points = new ArrayList<>();
            for (JsonElement p : arr(g, "sellingPoints")) points.add(p.getAsString());
            Map<String, Object> bean = m("goodsNo", str(g, "goodsNo"), "goodsName", str(g, "goodsName"),
                    "categoryName", str(g, "categoryName"), "price", String.valueOf(lowestPrice(g) / 100),
                    "costContain", str(g, "costContain"), "costNotContain", str(g, "costNotContain"),
                    "useExplain", str(g, "useExplain"), "aggregateInfo", str(g, "aggregateInfo"), "startTravel", str(g, "startTravel"),
                    "departCityId", (int) num(g, "cityId"), "departCityName", str(city, "cityName"),
                    "departCityLocation", str(city, "location"), "departCountryId", (int) num(city, "countryId"),
                    "departCountryName", str(country, "countryName"), "collectionFlag", fav ? 1 : 0,
                    "imageVos", pics, "descriptionList", pics,
                    "shareUrl", "https://pages.travel.example/poa/" + str(g, "goodsNo"), "shareImage", pics.isEmpty() ? null : ((Map<?, ?>) pics.get(0)).get("u"));
            for (int i = 0; i < Math.min(4, points.size()); i++) bean.put("sellingPoint" + (i + 1), points.get(i));
            return bean;
        });

        // IPoaService.poaSetmealList(goodsNo) -> [PoaSetmealBean]
        r.legacyGet("goods-service/p/v1.0/goodsSetmeal/page", req -> {
            JsonObject g = goods(req);
            List<Object> list = new ArrayList<>();
            for (JsonElement e : arr(g, "setmeals")) {
                JsonObject s = e.getAsJsonObject();
                list.add(m("id", (int) num(s, "id"), "goodsNo", str(g, "goodsNo"), "mealName", str(s, "mealName"),
                        "vehicleTypeName", str(s, "vehicleTypeName"), "vehicleTypeLevel", str(s, "vehicleTypeLevel"),
                        "status", 1));
            }
            return list;
        });

        // IPoaService.poaCalendarList(startDate, setmealId, endDate, goodsNo) -> [PoaCalendarBean], one per
        // open day from the start day to the end day
        r.legacyGet("goods-service/p/v1.0/goodsCalendar/list", req -> {
            JsonObject g = goods(req);
            JsonObject meal = null;
            for (JsonElement e : arr(g, "setmeals")) {
                if (req.param("setmealId", "").equals(str(e.getAsJsonObject(), "id"))) meal = e.getAsJsonObject();
            }
            if (meal == null) throw new Backend.ApiError(404, "套餐不存在");
            LocalDate from = LocalDate.parse(req.param("startDate", "").substring(0, 10), DAY);
            LocalDate to = LocalDate.parse(req.param("endDate", "").substring(0, 10), DAY);
            List<Integer> closed = new ArrayList<>();
            for (JsonElement d : arr(meal, "closedWeekdays")) closed.add(d.getAsInt());
            List<Object> days = new ArrayList<>();
            for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
                if (closed.contains(d.getDayOfWeek().getValue())) continue;
                days.add(m("goodsNo", str(g, "goodsNo"), "price", (int) num(meal, "price"),
                        "setDate", d.format(DAY) + " 00:00:00", "status", 1, "stock", (int) num(meal, "stock")));
            }
            return days;
        });

        // IExperService.netExperPoiInfo(poiId, userId) -> PoiNewBean
        r.legacyGet("capp-api/poi/p/v1.0/newPoi/detail", req -> poiNew(req, poi(req, req.param("poiId", ""))));

        // IExperService.netExperInfo(id) -> ExperInfoBean with its place
        r.legacyGet("capp-api/experience/p/v1.0/query/expDetail", req -> {
            JsonObject e = req.store.data.find("experiences", "id", req.param("id", ""));
            if (e == null) throw new Backend.ApiError(404, "体验不存在");
            return experience(req, e, true);
        });

        // IExperService.netExpList(id, type, offset, limit) -> DataList<ExperInfoBean>, newest first: type 2 the
        // experiences at POI id, type 1 the others at the place of experience id
        r.legacyGet("capp-api/experience/p/v1.0/query/expRefList", req -> {
            String id = req.param("id", "");
            String poiId;
            if (req.intParam("type", 2) == 1) {
                JsonObject e = req.store.data.find("experiences", "id", id);
                if (e == null) throw new Backend.ApiError(404, "体验不存在");
                poiId = str(e, "poiId");
            } else {
                poiId = str(poi(req, id), "poiId");
            }
            List<JsonObject> all = req.store.data.where("experiences",
                    x -> poiId.equals(str(x, "poiId")) && !id.equals(str(x, "id")));
            all.sort(Comparator.comparing((JsonObject x) -> str(x, "updateTime")).reversed());
            List<Object> list = new ArrayList<>();
            for (JsonObject e : Data.page(all, req.intParam("offset", 0), req.intParam("limit", 10))) {
                list.add(experience(req, e, false));
            }
            return m("list", list, "total", all.size());
        });

        // IGuideService.searchGuide(keyWord, offset, limit, uuid, path) -> SearchProviderBean: the guides matching
        // the keyword (by name, highlight or city) and the services of the cities it names
        r.legacyGet("capp-api/search/p/v1.1/getProvider", req -> {
            String kw = req.param("keyWord", "");
            List<Object> guides = new ArrayList<>();
            for (JsonObject g : req.store.data.where("guides", g -> Data.matches(g, kw, "providerName", "nickName", "highLightStr")
                    || Data.matches(req.store.data.city(str(g, "cityId")), kw, "cityName", "cityNameEn"))) {
                guides.add(BrowseApi.guide(req, g));
            }
            List<Object> services = new ArrayList<>();
            for (JsonObject c : req.store.data.where("cities", c -> Data.matches(c, kw, "cityName", "cityNameEn"))) {
                for (JsonObject t : req.store.data.where("serviceTypes", t -> true)) {
                    services.add(m("type", (int) num(t, "key"), "title", str(c, "cityName") + str(t, "name")));
                }
            }
            List<Object> page = Data.page(guides, req.intParam("offset", 0), req.intParam("limit", 10));
            return m("destinationServiceList", services,
                    "providerPageData", m("list", page, "size", page.size(), "total", guides.size()));
        });

        // ISearchService.netTagItems(type, baseType, offset, limit, countryId, destinationId, keyword, ...) ->
        // SearchPlayListBean: baseType 1 the places, 2 the play products matching the keyword or in the city it names
        r.legacyGet("capp-api/search/p/v1.0/items", req -> {
            String kw = req.param("keyword", "");
            List<Object> all = new ArrayList<>();
            if (req.intParam("baseType", 1) == 2) {
                for (JsonObject g : req.store.data.where("playGoods", g -> Data.matches(g, kw, "goodsName", "categoryName")
                        || Data.matches(req.store.data.city(str(g, "cityId")), kw, "cityName", "cityNameEn"))) {
                    all.add(poaRow(req.store.data, g));
                }
            } else {
                // type (a POI type) and destinationId (a city) narrow the list when given
                int type = req.intParam("type", 0);
                String cityId = req.param("destinationId", "");
                for (JsonObject p : req.store.data.where("pois", p -> (Data.matches(p, kw, "poiName", "nameEn", "address", "description")
                        || Data.matches(req.store.data.city(str(p, "cityId")), kw, "cityName", "cityNameEn"))
                        && (type == 0 || num(p, "poiType") == type) && (cityId.isEmpty() || cityId.equals(str(p, "cityId"))))) {
                    all.add(poiRow(req, p));
                }
            }
            List<Object> page = Data.page(all, req.intParam("offset", 0), req.intParam("limit", 10));
            return m("list", page, "size", page.size(), "total", all.size());
        });

        // IGuideService.guidePoaLis(destinationId, offset, limit, uuid, path) -> [GuidePoaList]: the city's
        // sights and its play products (limit each), then the "around cities" tab (id 12)
        r.legacyGet("capp-api/search/p/v1.0/playMoreList", req -> {
            String cityId = req.param("destinationId", "");
            int limit = req.intParam("limit", 3);
            List<Object> sights = new ArrayList<>();
            for (JsonObject p : req.store.data.where("pois", x -> cityId.equals(str(x, "cityId")) && num(x, "poiType") == 3)) {
                if (sights.size() < limit) sights.add(m("id", str(p, "poiId").replaceAll("\\D", ""), "type", 1,
                        "nameCn", str(p, "poiName"), "description", str(p, "description"), "cityId", cityId));
            }
            List<Object> plays = new ArrayList<>();
            for (JsonObject g : req.store.data.where("playGoods", x -> cityId.equals(str(x, "cityId")))) {
                if (plays.size() < limit) plays.add(m("id", str(g, "goodsNo"), "type", 2, "nameCn", str(g, "goodsName"),
                        "description", str(g, "categoryName"), "cityId", cityId,
                        "goodsPriceStr", "¥" + lowestPrice(g) / 100 + "起"));
            }
            List<Object> tabs = new ArrayList<>();
            if (!sights.isEmpty()) tabs.add(m("id", 1, "name", "景点", "playList", sights));
            if (!plays.isEmpty()) tabs.add(m("id", 2, "name", "玩乐", "playList", plays));
            tabs.add(m("id", 12, "name", "周边城市", "playList", List.of()));
            return tabs;
        });

        // ISearchService.netTagDestinationRound(destinationId, offset, limit) -> [SearchPlaceInfoBean]: the other
        // cities of the same country, nearest first
        r.legacyGet("capp-api/search/p/v1.0/aroundCityList", req -> {
            JsonObject city = req.store.data.city(req.param("destinationId", ""));
            if (city == null) throw new Backend.ApiError(404, "城市不存在");
            List<JsonObject> around = req.store.data.where("cities",
                    c -> str(c, "countryId").equals(str(city, "countryId")) && !str(c, "cityId").equals(str(city, "cityId")));
            around.sort(Comparator.comparingDouble(c -> Data.distanceKm(str(city, "location"), str(c, "location"))));
            JsonObject country = req.store.data.country(str(city, "countryId"));
            List<Object> list = new ArrayList<>();
            for (JsonObject c : Data.page(around, req.intParam("offset", 0), req.intParam("limit", 5))) {
                list.add(m("placeId", str(c, "cityId"), "placeName", str(c, "cityName"), "placeNameEn", str(c, "cityNameEn"),
                        "placeSpell", str(c, "spell"), "countryName", str(country, "countryName"), "type", "3"));
            }
            return list;
        });
    }

    /** A play product as the legacy lists show it (PlayBean); a tap opens its page. */
    static Map<String, Object> poaRow(Data data, JsonObject g) {
        JsonObject city = data.city(str(g, "cityId"));
        List<Object> pics = new ArrayList<>();
        for (JsonElement u : arr(g, "pics")) pics.add(m("u", u.getAsString(), "s", u.getAsString()));
        return m("id", str(g, "goodsNo"), "type", 2, "nameCn", str(g, "goodsName"), "description", str(g, "categoryName"),
                "cityId", str(g, "cityId"), "cityName", str(city, "cityName"), "images", pics,
                "goodsPriceStr", "¥" + lowestPrice(g) / 100 + "起", "action", action("detail_poa", "poa_id", str(g, "goodsNo")));
    }

    /** An action of ActionUtils: [event] with the one field its handler reads. */
    static Map<String, Object> action(String event, String field, String value) {
        return m("event", event, "data", m(field, value));
    }

    /** A POI as the legacy lists show it (PlayBean); a tap opens its page. */
    static Map<String, Object> poiRow(Backend.Req req, JsonObject p) {
        JsonObject city = req.store.data.city(str(p, "cityId"));
        double[] ll = Data.latLng(str(p, "location"));
        List<Object> pics = new ArrayList<>();
        for (JsonElement u : arr(p, "pics")) pics.add(m("u", u.getAsString(), "s", u.getAsString()));
        return m("id", str(p, "poiId").replaceAll("\\D", ""), "type", 1, "itemType", (int) num(p, "poiType"),
                "nameCn", str(p, "poiName"), "addressCn", str(p, "address"), "description", str(p, "description"),
                "cityId", str(p, "cityId"), "cityName", str(city, "cityName"), "lat", ll[0], "lng", ll[1], "images", pics,
                "action", action("detail_poi", "poi_id", str(p, "poiId")));
    }

    /** A POI of data.json as the legacy PoiNewBean (the POI page and an experience's place). */
    static Map<String, Object> poiNew(Backend.Req req, JsonObject p) {
        JsonObject city = req.store.data.city(str(p, "cityId"));
        double[] ll = Data.latLng(str(p, "location"));
        Map<String, Object> user = req.userOrNull();
        String poiId = str(p, "poiId");
        boolean fav = user != null && req.store.isFavourite(String.valueOf(user.get("userId")), "poi:" + poiId);
        List<Object> pics = new ArrayList<>();
        for (JsonElement u : arr(p, "pics")) pics.add(m("u", u.getAsString(), "s", u.getAsString()));
        return m("poiId", poiId, "nameCn", str(p, "poiName"), "nameEn", str(p, "nameEn"), "poiEnName", str(p, "nameEn"),
                "addressCn", str(p, "address"), "lat", ll[0], "lng", ll[1], "cityId", (int) num(p, "cityId"),
                "cityName", str(city, "cityName"), "type", (int) num(p, "poiType"), "systemType", str(p, "category"),
                "caption", str(p, "description"), "introduction", str(p, "description"), "shortStory", str(p, "description"),
                "phone", str(p, "phone"), "opentimeInfo", str(p, "hours"), "headPicsList", pics,
                "collectionFlag", fav ? 1 : 0, "collectCount", req.store.favouriteCount("poi:" + poiId), "infoPerfect", true,
                "openTime", m("title", "开放时间", "opentimeInfo", str(p, "hours")),
                "howTogo", m("nameCn", str(p, "poiName"), "nameEn", str(p, "nameEn"), "addressCn", str(p, "address"),
                        "title", "如何前往", "lat", ll[0], "lng", ll[1]),
                "shareUrl", "https://pages.travel.example/poi/" + poiId);
    }

    /** An experience of data.json as the legacy ExperInfoBean; the detail also carries its place. */
    static Map<String, Object> experience(Backend.Req req, JsonObject e, boolean withPoi) {
        JsonObject p = req.store.data.find("pois", "poiId", str(e, "poiId"));
        List<Object> images = new ArrayList<>();
        for (JsonElement i : arr(e, "images")) {
            JsonObject o = i.getAsJsonObject();
            images.add(m("u", str(o, "u"), "width", (int) num(o, "width"), "height", (int) num(o, "height")));
        }
        Map<String, Object> user = req.userOrNull();
        String key = "exp:" + str(e, "id");
        boolean fav = user != null && req.store.isFavourite(String.valueOf(user.get("userId")), key);
        Map<String, Object> bean = m("id", (int) num(e, "id"), "createUid", str(e, "createUid"),
                "createUname", str(e, "createUname"), "certificationType", (int) num(e, "certificationType"),
                "certificationDesc", str(e, "certificationDesc"), "title", str(e, "title"),
                "description", str(e, "description"), "coverImage", str(e, "coverImage"), "imageList", images,
                "updateTime", str(e, "updateTime"), "createTime", str(e, "updateTime"), "collectionFlag", fav ? 1 : 0,
                "collectCount", req.store.favouriteCount(key),
                "providerInfoUrl", "https://pages.travel.example/provider/" + str(e, "createUid"),
                "shareUrl", "https://pages.travel.example/exp/" + str(e, "id"));
        if (withPoi && p != null) bean.put("poiDetail", poiNew(req, p));
        return bean;
    }

    private static JsonObject poi(Backend.Req req, String id) {
        JsonObject p = req.store.data.find("pois", "poiId", id);
        if (p == null) p = req.store.data.find("pois", "poiId", "P" + id);
        if (p == null) throw new Backend.ApiError(404, "地点不存在");
        return p;
    }

    private static JsonObject goods(Backend.Req req) {
        JsonObject g = req.store.data.find("playGoods", "goodsNo", req.param("goodsNo", ""));
        if (g == null) throw new Backend.ApiError(404, "商品不存在");
        return g;
    }

    private static int lowestPrice(JsonObject g) {
        int low = Integer.MAX_VALUE;
        for (JsonElement s : arr(g, "setmeals")) low = Math.min(low, (int) num(s.getAsJsonObject(), "price"));
        return low == Integer.MAX_VALUE ? 0 : low;
    }
}
