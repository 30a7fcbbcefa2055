package stubs.backend;

import static stubs.backend.Backend.m;
import static stubs.backend.Data.num;
import static stubs.backend.Data.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.ToIntFunction;

/**
 * Stand-in for the app's gateway: the legacy itinerary pages (core.data.api IOrderService
 * transferPrice, singlePrice, getTripTravelTagList; IGuideService studioDestList, createTravelOrder2)
 * — the quotes of a pick-up with its drop-off back to an airport and of a ride from a chosen point
 * to a POI, and the charter form's remark tags, the city's studios and the travel demand it files.
 * Legacy NetRoot envelope {status 200, message, data}. Money in fen.
 * A round trip costs each leg's transfer price in its own city; a ride to a POI costs the car's
 * transfer price in the city plus its km price for the straight-line distance. A studio is a
 * guide's (its id is the guide's provider id); a filed demand joins that studio's demands.
 */
final class ItineraryApi {

    private ItineraryApi() {}

    static void register(Backend.Router r) {
        // TransferPriceParams {pickupRequestParam, transRequestParam} -> CarPriceListBean
        r.legacyPost("capp-api/price/quoteprice/p/v1.0/airportGroupPrice", req -> {
            JsonObject body = req.obj();
            String pickupCity = leg(body, "pickupRequestParam"), sendCity = leg(body, "transRequestParam");
            Data data = req.store.data;
            if (data.city(pickupCity) == null || data.city(sendCity) == null) throw new Backend.ApiError(400, "该城市暂无报价");
            return carGroups(data, car -> LegacyDetailPagesApi.transferPrice(data, car, pickupCity)
                    + LegacyDetailPagesApi.transferPrice(data, car, sendCity));
        });

        // CarPriceParams.getSingleParamsMap (serviceCityId, startLocation, endLocation, serviceTime) -> CarPriceListBean
        r.legacyGet("capp-api/price/quoteprice/p/v1.0/single", req -> {
            Data data = req.store.data;
            String cityId = req.param("serviceCityId", "");
            if (data.city(cityId) == null) throw new Backend.ApiError(400, "该城市暂无报价");
            if (req.param("serviceTime", "").isBlank()) throw new Backend.ApiError(400, "请选择出发时间");
            double km = Data.distanceKm(req.param("startLocation", ""), req.param("endLocation", ""));
            if (km < 0) throw new Backend.ApiError(400, "坐标格式错误");
            return carGroups(data, car -> LegacyDetailPagesApi.transferPrice(data, car, cityId)
                    + (int) Math.round(km * num(car, "kmPrice")));
        });

        // getTripTravelTagList (dictTypeCode) -> [TripTravelTag {key, value}]
        r.legacyGet("basic-service/p/v1.0/sysDict/listByTypeCode", req -> {
            JsonObject dicts = req.store.data.root.getAsJsonObject("sysDicts");
            String code = req.param("dictTypeCode", "");
            return dicts.has(code) ? dicts.get(code) : List.of();
        });

        // studioDestList (cityId, limit, offset) -> StudioBean {list: [StudioItemBean]}: the city's guides' studios
        r.legacyGet("provider-service/studio/p/v1.0/dest/list", req -> {
            String cityId = req.param("cityId", "");
            List<Object> studios = new ArrayList<>();
            for (JsonObject g : req.store.data.where("guides", g -> cityId.equals(str(g, "cityId")))) {
                studios.add(m("studioId", str(g, "providerId"), "studioNo", str(g, "providerNo"), "studioName", str(g, "providerName"),
                        "providerId", str(g, "providerId"), "providerNo", str(g, "providerNo"), "providerName", str(g, "providerName")));
            }
            return m("list", Data.page(studios, req.intParam("offset", 0), req.intParam("limit", 20)));
        });

        // createTravelOrder2 (CreateTravelParams) -> CreateTravelBean {demandNo}: filed with the assigned studio
        r.legacyPost("customize-service/c/v1.1/demand/create", req -> {
            req.user();
            JsonObject b = req.obj();
            if (req.store.data.city(str(b, "destinationCityId")) == null) throw new Backend.ApiError(400, "请选择包车城市");
            if (str(b, "departureTime") == null || str(b, "departureTime").isBlank()) throw new Backend.ApiError(400, "请选择出发时间");
            if (str(b, "mobile") == null || str(b, "mobile").isBlank()) throw new Backend.ApiError(400, "请输入手机号");
            if (num(b, "adultNum") + num(b, "childNum") < 1) throw new Backend.ApiError(400, "请选择出行人数");
            JsonArray studios = Data.arr(b, "assignCustomizers");
            if (studios.size() == 0) throw new Backend.ApiError(400, "缺少定制师");
            String no = "DN" + req.store.next();
            JsonObject demand = new JsonObject();
            demand.addProperty("demandId", "D" + no.substring(2));
            demand.addProperty("demandNo", no);
            demand.addProperty("studioId", str(studios.get(0).getAsJsonObject(), "studioId"));
            demand.addProperty("demandTitle", str(b, "destinationPlace") + str(b, "tripDay") + "日包车");
            demand.addProperty("departureTime", str(b, "departureTime"));
            demand.addProperty("createTime", LocalDateTime.now().format(TripsApi.TIME));
            demand.addProperty("status", "1");
            demand.addProperty("statusName", "定制中");
            synchronized (req.store) {
                Data.arr(req.store.data.root.getAsJsonObject("legacyHome"), "demands").add(demand);
            }
            return m("demandNo", no);
        });
    }

    private static String leg(JsonObject body, String name) {
        JsonObject leg = body.has(name) && body.get(name).isJsonObject() ? body.getAsJsonObject(name) : null;
        if (leg == null) throw new Backend.ApiError(400, "请填写接机和送机行程");
        return str(leg, "serviceCityId");
    }

    /** The cars grouped by seats, each at [price]. */
    private static Map<String, Object> carGroups(Data data, ToIntFunction<JsonObject> price) {
        Map<Integer, List<Object>> bySeats = new TreeMap<>();
        for (JsonObject car : data.list("cars")) {
            bySeats.computeIfAbsent((int) num(car, "seatNum"), k -> new ArrayList<>()).add(m(
                    "carModelId", str(car, "carModelId"), "carModelName", str(car, "carModelName"),
                    "priceChannel", price.applyAsInt(car), "capOfPerson", (int) num(car, "capOfPerson"),
                    "capOfLuggage", (int) num(car, "capOfLuggage"), "carPictures", car.get("carPictures"),
                    "referenceCarModels", str(car, "referenceCarModels")));
        }
        List<Object> groups = new ArrayList<>();
        bySeats.forEach((seats, cars) -> groups.add(m("seatNum", seats, "carTypeDesc", seats + "座", "carPrices", cars)));
        return m("noneCarsState", 1, "carPriceInfoList", groups);
    }
}
