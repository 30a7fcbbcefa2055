package stubs.backend;

import static stubs.backend.Backend.m;
import static stubs.backend.Data.str;

import com.google.gson.JsonObject;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's gateway: favourites (classic routes and POIs), feedback and comments,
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

        // legacy CollectionParams {userId, poId, collectionType, cityId, poType}
        r.legacyPost("capp-api/collection/v1.0/addCollection", req -> {
            String userId = String.valueOf(req.user().get("userId"));
            String poId = req.param("poId", "");
            if (req.store.data.find("pois", "poiId", poId) == null) throw new Backend.ApiError(404, "收藏对象不存在");
            req.store.setFavourite(userId, "poi:" + poId, true);
            return null;
        });
        r.legacyPost("capp-api/collection/v1.0/deleteCollection", req -> {
            req.store.setFavourite(String.valueOf(req.user().get("userId")), "poi:" + req.param("poId", ""), false);
            return null;
        });
        // legacy CollectBean {cityList: [PlayCity], poiTypeList: [PlayType], playListRspList: [PlayBean]}: the
        // cities and types of all the user's favourites, and the page of those in the asked city/type
        Backend.Handler favList = req -> {
            String userId = String.valueOf(req.user().get("userId"));
            String cityId = req.param("cityId", req.param("cityIds", ""));
            String poiType = req.param("poiType", "");
            List<Object> all = new ArrayList<>();
            Map<String, Object> cities = new java.util.LinkedHashMap<>();
            Map<Integer, Object> types = new java.util.LinkedHashMap<>();
            for (String key : req.store.favouritesOf(userId)) {
                if (!key.startsWith("poi:")) continue;
                JsonObject p = req.store.data.find("pois", "poiId", key.substring(4));
                if (p == null) continue;
                Map<String, Object> item = PlacesApi.poiItem(req.store.data, p);
                cities.putIfAbsent(str(p, "cityId"), m("cityId", str(p, "cityId"), "cityName", item.get("cityName"), "type", 1));
                types.putIfAbsent((Integer) item.get("type"), m("poiType", item.get("type"), "poiTypeName", item.get("typeName")));
                if (!cityId.isEmpty() && !List.of(cityId.split(",")).contains(str(p, "cityId"))) continue;
                if (!poiType.isEmpty() && !poiType.equals(String.valueOf(item.get("type")))) continue;
                item.put("poId", str(p, "poiId"));
                item.put("nameCn", str(p, "poiName"));
                item.put("collectionType", 1);
                item.put("themes", String.valueOf(item.get("type")));
                item.put("isCollectionFlag", true);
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
            synchronized (req.store) {
                req.store.comments.add(m("orderNo", orderNo, "travelNo", order.get("travelNo"),
                        "userName", user.get("nickName"), "score", str(param, "score"), "content", content,
                        "createTime", LocalDateTime.now().format(TripsApi.TIME)));
            }
            return null;
        });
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
