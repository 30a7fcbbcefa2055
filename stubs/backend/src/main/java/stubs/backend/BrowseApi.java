/*
 * Registers four legacy GET handlers that build order, place, search and guide responses from the
 * store's data. Order detail extends TripsApi's list item for the caller's own order with booker
 * and pay fields, clamps the remaining pay time at zero, and gives a pay tip only on the unpaid
 * tab. Place detail looks the id up as sent, then with a P prefix, and answers 404 if both miss.
 * Search and the guide list filter the data, where a guide cityId or countryId that is empty, null
 * or 0 means no filter, then cut one page with Data.page and report the full match count as total.
 */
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
 * Stand-in for the app's gateway: the legacy browse-and-book screens (core.net IOrderService,
 * IPoiService, ISearchService, IGuideService) — order detail, POI detail, the play/POI search and the
 * guide list. Legacy NetRoot
 * envelope {status 200, message, data}.
 */
final class BrowseApi {

    static void register(Backend.Router r) {
        // IOrderService.orderDetail(orderNo, userId) -> OrderBean
        r.legacyGet("capp-api/query/c/v1.0/orderDetail", req -> {
            Map<String, Object> o = TripsApi.ownOrder(req);
            Map<String, Object> bean = TripsApi.listItem(o);
            bean.put("goodsName", o.get("travelName"));
            bean.put("priceCoup", o.get("amountCouponTotal"));
            bean.put("payDeadLineMillis", Math.max(0, (long) o.get("payDeadLineMillis") - System.currentTimeMillis()));
            bean.put("serviceCountryName", null);
            bean.put("userRemark", o.get("cancelReason"));
            Map<?, ?> booker = (Map<?, ?>) o.get("booker");
            bean.put("servicePassagerName", booker.get("name"));
            bean.put("servicePassagerAreacode", booker.get("areaCode"));
            bean.put("servicePassagerMobile", booker.get("mobile"));
            // the line the page puts before an unpaid order's pay countdown; other states have none
            bean.put("orderStatusTip", (int) o.get("orderStatusTab") == TripsApi.TAB_UNPAID ? "请于" + o.get("payDeadline") + "前完成支付" : null);
            return bean;
        });

        // IPoiService.poiDetail(poiId, userId) -> PoiDetailBean
        r.legacyGet("capp-api/poi/p/v1.0/poiInfo/detail", req -> {
            String id = req.param("poiId", "");
            JsonObject p = req.store.data.find("pois", "poiId", id);
            if (p == null) p = req.store.data.find("pois", "poiId", "P" + id);
            if (p == null) throw new Backend.ApiError(404, "地点不存在");
            Map<String, Object> user = req.userOrNull();
            boolean fav = user != null && req.store.isFavourite(String.valueOf(user.get("userId")), "poi:" + str(p, "poiId"));
            JsonObject city = req.store.data.city(str(p, "cityId"));
            double[] ll = Data.latLng(str(p, "location"));
            List<Object> pics = new ArrayList<>();
            for (JsonElement u : arr(p, "pics")) pics.add(m("u", u.getAsString(), "s", u.getAsString()));
            return m("poiId", Long.parseLong(str(p, "poiId").replaceAll("\\D", "")), "nameCn", str(p, "poiName"),
                    "nameEn", str(p, "nameEn"), "type", (int) num(p, "poiType"), "cityId", (int) num(p, "cityId"),
                    "cityName", str(city, "cityName"), "cityLocation", str(city, "location"), "lat", ll[0], "lng", ll[1],
                    "status", 1, "addressCn", str(p, "address"), "introduction", str(p, "description"),
                    "caption", str(p, "description"), "opentimeInfo", str(p, "hours"), "collectionFlag", fav ? 1 : 0,
                    "headPicsList", pics, "middlePicsList", List.of(), "serviceWayName", arr(p, "tags"),
                    "serviceDesc", PlacesApi.typeName(p) + " · " + str(city, "cityName"),
                    "sellDesc", "评分" + str(p, "score") + " · " + str(p, "numReview") + "条点评", "canReceiveCouponInfoVo", Backend7Api.firstOffer(req));
        });

        // ISearchService.netSearchAll(keyWord, offset, limit, uuid, path) -> SearchPlayListBean {list: PlayBean}
        r.legacyGet("capp-api/search/p/v1.0/getExperience", req -> {
            String kw = req.param("keyWord", "");
            List<Object> all = new ArrayList<>();
            for (JsonObject p : req.store.data.where("pois", x -> Data.matches(x, kw, "poiName", "nameEn", "address", "description")
                    || Data.matches(req.store.data.city(str(x, "cityId")), kw, "cityName", "cityNameEn"))) {
                Map<String, Object> row = LegacyBrowseApi.poiRow(req, p);
                row.put("themes", String.join(",", tags(p)));
                all.add(row);
            }
            List<Object> page = Data.page(all, req.intParam("offset", 0), req.intParam("limit", 20));
            return m("list", page, "size", page.size(), "total", all.size());
        });

        // IGuideService.guideList / IPoiService.providerList(cityId, countryId, offset, limit) -> GuideBeans;
        // a city narrows to its guides, else a country, else all of them (the guide list page sends 0 for none)
        r.legacyGet("provider-service/provider/p/v1.1/list", req -> {
            String cityId = req.param("cityId", "");
            String countryId = req.param("countryId", "");
            boolean byCity = !cityId.isEmpty() && !"null".equals(cityId) && !"0".equals(cityId);
            boolean byCountry = !countryId.isEmpty() && !"null".equals(countryId) && !"0".equals(countryId);
            List<Object> all = new ArrayList<>();
            for (JsonObject g : req.store.data.where("guides", g -> byCity ? cityId.equals(str(g, "cityId"))
                    : !byCountry || countryId.equals(str(g, "countryId")))) {
                all.add(guide(req, g));
            }
            List<Object> page = Data.page(all, req.intParam("offset", 0), req.intParam("limit", 10));
            return m("list", page, "size", page.size(), "total", all.size());
        });
    }

    /** A guide of data.json as GuideBean, with its city and country names. */
    static Map<String, Object> guide(Backend.Req req, JsonObject g) {
        JsonObject city = req.store.data.city(str(g, "cityId"));
        JsonObject country = req.store.data.find("countries", "countryId", str(g, "countryId"));
        List<Object> types = new ArrayList<>();
        for (JsonElement t : arr(g, "serviceTypes")) types.add(t.getAsString());
        return m("providerId", str(g, "providerId"), "providerNo", str(g, "providerNo"),
                "providerName", str(g, "providerName"), "nickName", str(g, "nickName"), "gender", (int) num(g, "gender"),
                "photo", str(g, "photo"), "cityId", (int) num(g, "cityId"), "cityName", str(city, "cityName"),
                "countryId", (int) num(g, "countryId"), "countryName", str(country, "countryName"),
                "starRating", (int) num(g, "starRating"), "favorableRate", (int) num(g, "favorableRate"),
                "commentNum", (int) num(g, "commentNum"), "serviceNum", (int) num(g, "serviceNum"),
                "highLightStr", str(g, "highLightStr"), "serviceTypes", types);
    }

    private static List<String> tags(JsonObject p) {
        List<String> out = new ArrayList<>();
        for (JsonElement t : arr(p, "tags")) out.add(t.getAsString());
        return out;
    }

    private BrowseApi() {}
}
