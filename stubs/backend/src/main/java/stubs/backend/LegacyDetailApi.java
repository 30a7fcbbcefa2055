package stubs.backend;

import static stubs.backend.Backend.m;
import static stubs.backend.Data.str;

import com.google.gson.JsonObject;
import java.util.Map;

/**
 * Stand-in for the gateway's legacy endpoints of the detail pages (core.net IOrderService): the
 * service range of a charter city. A city's range is drawn around its centre: the city area and the
 * wider suburb area, each a square ring of GeoJSON [lng, lat] points as the fence's "points" text.
 */
final class LegacyDetailApi {

    private LegacyDetailApi() {}

    /** Half the side of the city and the suburb square, in degrees. */
    private static final double CITY = 0.1, SUBURB = 0.3;

    static void register(Backend.Router r) {
        // IOrderService.netAvailable(cityId) -> FenceBean {cityFence, suburbFence}
        r.legacyGet("capp-api/fence/p/v1.0/listAvailableByCityId", req -> {
            String cityId = req.param("cityId", "");
            JsonObject city = req.store.data.city(cityId);
            if (city == null) throw new Backend.ApiError(404, "城市不存在");
            double[] c = Data.latLng(str(city, "location"));
            return m("cityFence", fence(city, "city", c, CITY), "suburbFence", fence(city, "suburb", c, SUBURB));
        });
    }

    private static Map<String, Object> fence(JsonObject city, String kind, double[] c, double d) {
        double lat = c[0], lng = c[1];
        String ring = "[[" + lng(lng - d, lat - d) + "," + lng(lng + d, lat - d) + "," + lng(lng + d, lat + d) + ","
                + lng(lng - d, lat + d) + "," + lng(lng - d, lat - d) + "]]";
        return m("fenceId", str(city, "cityId") + "-" + kind, "cityId", (int) Data.num(city, "cityId"),
                "cityName", str(city, "cityName"), "countryId", (int) Data.num(city, "countryId"),
                "points", "{\"type\":\"Polygon\",\"coordinates\":" + ring + "}");
    }

    private static String lng(double lng, double lat) {
        return "[" + lng + "," + lat + "]";
    }
}
