package stubs.backend;

import static stubs.backend.Backend.m;
import static stubs.backend.Data.str;

import com.google.gson.JsonObject;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's gateway: favourites (classic routes, POIs, play products and experiences), feedback and comments,
 * all kept in memory (TravelRepository updateCollectionStatus; devkit IVersionService feedback;
 * legacy ICollectService, IUserService feedback, ISopService comment).
 */
final class SocialApi {

    static void register(Backend.Router r) {
        // {travelNo|tripNo, collected|collectionStatus} -> the new state; without a state the favourite is toggled
        Backend.Handler tripCollect = req -> {
            String userId = String.valueOf(req.user().get("userId"));
            String no = req.param("travelNo", req.param("tripNo", ""));
            if (req.store.data.find("routes", "travelNo", no) == null) throw new Backend.ApiError(404, "线路不存在");
            String current = req.store.isFavourite(userId, "trip:" + no) ? "0" : "1";
            String flag = req.param("collected", req.param("collectionStatus", req.param("status", current)));
            boolean on = "1".equals(flag) || "true".equalsIgnoreCase(flag);
            req.store.setFavourite(userId, "trip:" + no, on);
            return on;
        };
        r.post("capp-api/tripPlan/c/v1.0/updateCollectionStatus", tripCollect);
        r.get("capp-api/tripPlan/c/v1.0/updateCollectionStatus", tripCollect);

        // legacy CollectionParams {userId, poId, collectionType (1 a POI, 2 a play product, 3 an experience), cityId, poType}
        r.legacyPost("capp-api/collection/v1.0/addCollection", req -> {
            String key = favourite(req.store.data, req.intParam("collectionType", 1), req.param("poId", ""));
            if (key == null) throw new Backend.ApiError(404, "收藏对象不存在");
            req.store.setFavourite(String.valueOf(req.user().get("userId")), key, true);
            return null;
        });
        r.legacyPost("capp-api/collection/v1.0/deleteCollection", req -> {
            String key = favourite(req.store.data, req.intParam("collectionType", 1), req.param("poId", ""));
            if (key != null) req.store.setFavourite(String.valueOf(req.user().get("userId")), key, false);
            return null;
        });
        // legacy CollectBean {cityList: [PlayCity], poiTypeList: [PlayType], playListRspList: [PlayBean]}: the
        // cities (first the entry for all of them) and POI types of the user's favourites of the asked
        // collectionType, and the page of those in the asked city/type
        Backend.Handler favList = req -> {
            String userId = String.valueOf(req.user().get("userId"));
            String cityId = req.param("cityId", req.param("cityIds", ""));
            String poiType = req.param("poiType", "");
            String collectionType = req.param("collectionType", "");
            List<Object> all = new ArrayList<>();
            Map<String, Object> cities = new java.util.LinkedHashMap<>();
            Map<Integer, Object> types = new java.util.LinkedHashMap<>();
            for (String key : req.store.favouritesOf(userId)) {
                Map<String, Object> item = row(req.store.data, key);
                if (item == null || !collectionType.isEmpty() && !collectionType.equals(String.valueOf(item.get("type")))) continue;
                String city = String.valueOf(item.get("cityId"));
                cities.putIfAbsent("", m("cityId", "", "cityName", "全部"));
                cities.putIfAbsent(city, m("cityId", city, "cityName", item.get("cityName"), "type", 1));
                if (item.get("itemType") != null) {
                    types.putIfAbsent((Integer) item.get("itemType"), m("poiType", item.get("itemType"), "poiTypeName", item.get("typeName")));
                }
                if (!cityId.isEmpty() && !List.of(cityId.split(",")).contains(city)) continue;
                if (!poiType.isEmpty() && !poiType.equals(String.valueOf(item.get("itemType")))) continue;
                all.add(item);
            }
            List<Object> page = Data.page(all, req.intParam("offset", 0), req.intParam("limit", 20));
            return m("cityList", new ArrayList<>(cities.values()), "poiTypeList", new ArrayList<>(types.values()),
                    "playListRspList", page);
        };
        r.legacyGet("capp-api/collection/v1.0/queryCollectionList", favList);
        r.legacyGet("capp-api/collection/v1.0/queryCollectionSelectList", favList);
        r.legacyGet("capp-api/collection/v1.1/queryCollectionPoiList", favList);

        // devkit RequestAddFeedback {feedback, images, source, userId, userName}
        r.post("capp-api/individual/v2.0/addUserFeedback", req -> {
            addFeedback(req);
            return true;
        });
        r.legacyPost("capp-api/individual/v1.0/feedback", req -> {
            addFeedback(req);
            return null;
        });

        // legacy SopSubmitBean: a comment on one of the user's orders
        r.legacyPost("order-service/update/sop/c/v1.0/userComment", req -> {
            Map<String, Object> user = req.user();
            JsonObject param = req.obj().has("cappSopCommentParam") && req.obj().get("cappSopCommentParam").isJsonObject()
                    ? req.obj().getAsJsonObject("cappSopCommentParam") : req.obj();
            String orderNo = str(param, "orderNo");
            Map<String, Object> order = orderNo == null ? null : req.store.orders.get(orderNo);
            if (order == null || !user.get("userId").equals(order.get("userId"))) throw new Backend.ApiError(404, "订单不存在");
            String content = str(param, "content") != null ? str(param, "content") : str(param, "commentContent");
            // the photos' links, joined by commas as the comment dialog sends them
            String pics = str(param, "commentPics");
            synchronized (req.store) {
                req.store.comments.add(m("orderNo", orderNo, "travelNo", order.get("travelNo"),
                        "userName", user.get("nickName"), "score", str(param, "commentGrade"), "content", content,
                        "pictures", pics == null || pics.isEmpty() ? List.of() : List.of(pics.split(",")),
                        "createTime", LocalDateTime.now().format(TripsApi.TIME)));
            }
            return null;
        });
    }

    /** The favourite key of what a collection names (a POI by its id with or without the P), null when there is no such thing. */
    private static String favourite(Data data, int collectionType, String id) {
        if (collectionType == 2) return data.find("playGoods", "goodsNo", id) == null ? null : "poa:" + id;
        if (collectionType == 3) return data.find("experiences", "id", id) == null ? null : "exp:" + id;
        JsonObject p = data.find("pois", "poiId", id);
        if (p == null) p = data.find("pois", "poiId", "P" + id);
        return p == null ? null : "poi:" + str(p, "poiId");
    }

    /** A favourite as the collection list shows it (PlayBean, type its collectionType); a tap opens its page. */
    private static Map<String, Object> row(Data data, String key) {
        String id = key.substring(key.indexOf(':') + 1);
        if (key.startsWith("poa:")) return LegacyBrowseApi.poaRow(data, data.find("playGoods", "goodsNo", id));
        if (key.startsWith("exp:")) {
            JsonObject e = data.find("experiences", "id", id);
            JsonObject p = data.find("pois", "poiId", str(e, "poiId"));
            return m("id", id, "type", 3, "nameCn", str(e, "title"), "description", str(e, "description"),
                    "cityId", str(p, "cityId"), "cityName", str(data.city(str(p, "cityId")), "cityName"),
                    "images", List.of(m("u", str(e, "coverImage"))), "action", LegacyBrowseApi.action("content_detail", "contentId", id));
        }
        JsonObject p = key.startsWith("poi:") ? data.find("pois", "poiId", id) : null;
        if (p == null) return null;
        Map<String, Object> item = PlacesApi.poiItem(data, p);
        item.put("itemType", item.get("type"));
        item.put("type", 1);
        item.put("poId", id);
        item.put("nameCn", str(p, "poiName"));
        item.put("collectionType", 1);
        item.put("themes", String.valueOf(item.get("itemType")));
        item.put("isCollectionFlag", true);
        item.put("action", LegacyBrowseApi.action("detail_poi", "poi_id", id));
        return item;
    }

    private static void addFeedback(Backend.Req req) {
        String text = req.param("feedback", "").trim();
        if (text.isEmpty()) throw new Backend.ApiError(400, "反馈内容不能为空");
        Map<String, Object> user = req.userOrNull();
        synchronized (req.store) {
            req.store.feedback.add(m("feedback", text, "images", req.param("images"), "source", req.param("source"),
                    "userId", user == null ? req.param("userId") : user.get("userId"),
                    "createTime", LocalDateTime.now().format(TripsApi.TIME)));
        }
        if (user != null) req.store.message(String.valueOf(user.get("userId")), 2, "反馈已收到", "感谢您的反馈", null);
    }

    private SocialApi() {}
}
