package stubs.backend;

import static stubs.backend.Backend.m;
import static stubs.backend.Data.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the gateway's endpoints that the legacy start and its screens call (core.net NetRoot
 * envelope): the app version check, the splash ad, the SDK switches, the app's share card and the videos' play
 * credentials (from data.json's "legacyApp" key), and the search page's hot destinations (the hot cities).
 */
final class LegacyRestApi {

    private LegacyRestApi() {}

    static void register(Backend.Router r) {
        // IVersionService.netVersion(appVersion, buildNo) -> CheckVersionBean; an older version is
        // offered the download, one below the minimum must update
        r.legacyPost("capp-api/account/device/p/v1.0/checkAppVersion", req -> {
            JsonObject app = app(req);
            String version = req.param("appVersion", "0");
            String latest = str(app, "latestVersion");
            boolean update = compare(version, latest) < 0;
            return m("appVersion", latest, "hasAppUpdate", update,
                    "forceUpdate", update && compare(version, str(app, "minVersion")) < 0,
                    "appDownloadLink", update ? str(app, "downloadLink") : null,
                    "releaseNote", update ? str(app, "releaseNote") : null);
        });
        // IVersionService.splashAd() -> AdvertisingBean {action, pictures: [{picture, property}]}
        r.legacyGet("basic-service/p/v1.1/activityStart/listByAppType", req -> {
            JsonObject ad = app(req).getAsJsonObject("splashAd");
            List<Object> pictures = new ArrayList<>();
            for (JsonElement p : Data.arr(ad, "pictures")) {
                pictures.add(m("picture", str(p.getAsJsonObject(), "picture"), "property", str(p.getAsJsonObject(), "property")));
            }
            return m("action", str(ad, "action"), "pictures", pictures);
        });
        // IVersionService.netSwtich(appVersion, osVersion, deviceModel) -> SwithchCheckBean
        r.legacyGet("basic-service/p/v1.0/cappSdk/switch", req -> {
            JsonObject s = app(req).getAsJsonObject("switches");
            return m("showWithdraw", m("enabled", (int) Data.num(s, "showWithdraw")),
                    "dbChangeAPI", m("enabled", (int) Data.num(s, "dbChangeAPI")));
        });
        // ISearchService.netSearchHotCity() -> [SearchPlaceInfoBean]: the hot cities by weight
        r.legacyGet("capp-api/search/p/v1.0/hotCityList", req -> {
            List<JsonObject> hot = req.store.data.where("cities", c -> Data.num(c, "isHot") == 1);
            hot.sort(java.util.Comparator.comparingDouble(c -> -Data.num(c, "hotWeight")));
            List<Object> out = new ArrayList<>();
            for (JsonObject c : hot) {
                JsonObject country = req.store.data.country(str(c, "countryId"));
                out.add(m("placeId", str(c, "cityId"), "placeName", str(c, "cityName"), "placeNameEn", str(c, "cityNameEn"),
                        "placeSpell", str(c, "spell"), "countryName", str(country, "countryName"), "type", "city"));
            }
            return out;
        });
        // IVersionService.netVideoPlayAuth(videoId) -> VideoAuthBean: a fresh play credential for a
        // known video, with its cover and length
        r.legacyGet("static-service/vod/p/v1/videoPlayAuth", req -> {
            String videoId = req.param("videoId", "");
            for (JsonElement v : Data.arr(app(req), "videos")) {
                JsonObject video = v.getAsJsonObject();
                if (!videoId.equals(str(video, "videoId"))) continue;
                return m("videoId", videoId, "title", str(video, "title"), "coverURL", str(video, "coverURL"),
                        "duration", Data.num(video, "duration"), "playAuth", java.util.UUID.randomUUID().toString());
            }
            throw new Backend.ApiError(404, "视频不存在");
        });
        // IUserService.shareApp() -> ShareAppBean {title, desc, url, icon}
        r.legacyPost("capp-api/individual/p/v1.0/shareHBC", req -> {
            JsonObject share = app(req).getAsJsonObject("share");
            return m("title", str(share, "title"), "desc", str(share, "desc"), "url", str(share, "url"), "icon", str(share, "icon"));
        });
    }

    private static JsonObject app(Backend.Req req) {
        return req.store.data.root.getAsJsonObject("legacyApp");
    }

    /** Compares dotted versions part by part: 8.8.5 < 8.10.0. */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0, q = i < y.length ? parse(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
