package stubs.backend;

import static stubs.backend.Backend.m;
import static stubs.backend.Data.str;

import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the app's gateway: the places near a point for the chat's location picker
 * (devkit ILoginService.netLocationNearList, MapNearbyInfoRequest {location "lat,lng", searchText,
 * pagetoken, radius in metres}) -> [CclxLocationPoiInfoBean {displayName, formattedAddress,
 * latitude, longitude}], nearest first.
 */
final class Im3Api {

    static void register(Backend.Router r) {
        r.post("capp-api/poi/c/v2.0/nearby", req -> {
            String location = req.param("location", "");
            if (Data.latLng(location) == null) throw new Backend.ApiError(400, "location 格式应为 纬度,经度");
            double radiusKm = req.intParam("radius", 1000) / 1000.0;
            String text = req.param("searchText");
            List<JsonObject> near = new ArrayList<>(req.store.data.where("pois", p -> {
                double d = Data.distanceKm(location, str(p, "location"));
                return d >= 0 && d <= radiusKm && Data.matches(p, text, "poiName", "nameEn", "address");
            }));
            near.sort(Comparator.comparingDouble(p -> Data.distanceKm(location, str(p, "location"))));
            List<Object> out = new ArrayList<>();
            for (JsonObject p : near) {
                double[] ll = Data.latLng(str(p, "location"));
                out.add(m("displayName", str(p, "poiName"), "formattedAddress", str(p, "address"),
                        "latitude", String.valueOf(ll[0]), "longitude", String.valueOf(ll[1])));
            }
            return out;
        });
    }

    private Im3Api() {}
}
