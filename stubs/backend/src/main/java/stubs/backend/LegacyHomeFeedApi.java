package stubs.backend;

import static stubs.backend.Backend.m;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the gateway's endpoints of the legacy home tab (core.net NetRoot envelope,
 * IHomeRecommendService): the header's banners and small operation banners, the home pop-up ad and the
 * recommendation feed, paged by offset. The content is the operation back office's, in data.json's
 * "legacyHomeFeed" key.
 */
final class LegacyHomeFeedApi {

    private LegacyHomeFeedApi() {}

    static void register(Backend.Router r) {
        // netHomeBanners() -> HomeBannersBean {newBannerList, homeLittleOperationList}
        r.legacyGet("basic-service/p/v1.0/cappOperationBack/home/config", req ->
                m("newBannerList", feed(req).get("banners"), "homeLittleOperationList", feed(req).get("smallBanners")));
        // netHomeAdShow(operationPositionType, userId) -> [HomeAdShowBean] of that position
        r.legacyGet("basic-service/p/v1.0/cappOperationBack/config", req -> {
            int position = req.intParam("operationPositionType", 0);
            List<JsonElement> out = new ArrayList<>();
            for (JsonElement e : Data.arr(feed(req), "operations")) {
                if (Data.num(e.getAsJsonObject(), "operationPositionType") == position) out.add(e);
            }
            return out;
        });
        // getRecommend(limit, offset, firstRefresh) -> SearchPlayListBean {list, size, total}
        r.legacyGet("capp-api/home/recommend/p/v1.2/list", req -> {
            List<JsonElement> all = new ArrayList<>();
            Data.arr(feed(req), "recommend").forEach(all::add);
            List<JsonElement> page = Data.page(all, req.intParam("offset", 0), req.intParam("limit", 10));
            return m("list", page, "size", page.size(), "total", all.size());
        });
    }

    private static JsonObject feed(Backend.Req req) {
        return req.store.data.root.getAsJsonObject("legacyHomeFeed");
    }
}
