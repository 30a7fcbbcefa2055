package stubs.backend;

import static stubs.backend.Backend.m;
import static stubs.backend.Data.arr;
import static stubs.backend.Data.num;
import static stubs.backend.Data.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Predicate;

/**
 * Stand-in for the gateway's legacy endpoints behind the order pickers (core.net IFlightService,
 * IOrderService, IGuideService, ICouponService; NetRoot envelope): flights by number or by cities
 * on a date, the earliest bookable service time of a city, the comment lists (of a guide, a
 * product, the daily charter, the custom-travel service), the goods a coupon applies to, a guide's
 * page and the custom-travel requests sent from the guide pages (kept in memory).
 */
final class LegacyOrderPickApi {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** The custom-travel requests of each backend run. */
    private static final Map<Store, List<Map<String, Object>>> DEMANDS = Collections.synchronizedMap(new WeakHashMap<>());

    private LegacyOrderPickApi() {}

    static void register(Backend.Router r) {
        // flightNo, date (yyyy-MM-dd) -> FlightBeans {flightInfos: [FlightBean]}
        r.legacyGet("capp-api/flight/p/v1.0/flightByNo", req -> {
            String no = req.param("flightNo", "").replace(" ", "").toUpperCase();
            return flights(req.store.data, req.param("date", ""), f -> no.equals(str(f, "flightNo")));
        });

        // depCityId, arrCityId, flightDate (yyyy-MM-dd) -> FlightBeans
        r.legacyGet("capp-api/flight/p/v1.0/flightByCity", req -> {
            String dep = req.param("depCityId", "");
            String arr = req.param("arrCityId", "");
            return flights(req.store.data, req.param("flightDate", ""), f -> dep.equals(str(f, "fromCityId"))
                    && arr.equals(str(req.store.data.find("airports", "code", str(f, "to")), "cityId")));
        });

        // serviceCityId, serviceType -> the earliest service time that may still be booked
        r.legacyGet("price-service/quoteprice/p/v1.0/queryLastOfferLimit", req -> {
            if (req.store.data.city(req.param("serviceCityId", "")) == null) {
                throw new Backend.ApiError(404, "该城市暂未开通服务");
            }
            JsonObject lead = req.store.data.find("bookingLeads", "serviceType", req.param("serviceType", ""));
            if (lead == null) throw new Backend.ApiError(400, "不支持的服务类型");
            return LocalDateTime.now().plusHours((long) num(lead, "hours")).format(TIME);
        });

        // CommentListBean {list: [CommentBean], total, size}, newest first, pages of offset/limit
        r.legacyGet("provider-service/comment/p/v1.0/list", req -> {
            String providerId = req.param("providerId", "");
            return comments(req, c -> providerId.equals(str(c, "providerId")));
        });
        r.legacyGet("comment-service/p/v1.0/list", req -> {
            String goodsNo = req.param("goodsNo", "");
            return comments(req, c -> goodsNo.equals(str(c, "goodsNo")));
        });
        r.legacyGet("comment-service/p/v1.0/query/daily/list", req -> comments(req, c -> "daily".equals(str(c, "service"))));
        r.legacyGet("provider-service/comment/p/v1.0/query/dz/list", req -> comments(req, c -> "custom".equals(str(c, "service"))));

        // templateId, limit, offset -> GoodsListBean {list: [PlayBean], total, size}
        r.legacyGet("capp-api/poa/coupon/v1.0/list", req -> {
            String templateId = req.param("templateId", "");
            List<Object> all = new ArrayList<>();
            for (JsonObject g : req.store.data.list("couponGoods")) {
                for (JsonElement t : arr(g, "couponTemplateIds")) {
                    if (templateId.equals(t.getAsString())) {
                        JsonObject city = req.store.data.city(str(g, "cityId"));
                        all.add(m("id", str(g, "goodsNo"), "nameCn", str(g, "goodsName"), "cityId", str(g, "cityId"),
                                "cityName", str(city, "cityName"), "addressCn", str(g, "address"),
                                "goodsPriceStr", "¥" + (long) num(g, "price") / 100 + "起", "highLightStr", str(g, "highlight"),
                                "images", List.of(m("u", str(g, "picture")))));
                    }
                }
            }
            List<Object> page = Data.page(all, req.intParam("offset", 0), req.intParam("limit", 20));
            return m("list", page, "total", all.size(), "size", page.size());
        });

        // providerId -> GuideDetailBean {providerName, providerAvatar, cityName, countryName, resume, myPhotoList, serviceItems, ...}
        r.legacyGet("provider-service/provider/p/v1.0/detail", req -> {
            JsonObject g = req.store.data.find("guides", "providerId", req.param("providerId", ""));
            if (g == null) throw new Backend.ApiError(404, "该当地人不存在");
            JsonObject city = req.store.data.city(str(g, "cityId"));
            JsonObject country = req.store.data.country(str(g, "countryId"));
            List<Object> services = new ArrayList<>();
            for (JsonElement t : arr(g, "serviceTypes")) services.add(m("serviceItemName", t.getAsString()));
            return m("providerId", str(g, "providerId"), "providerNo", str(g, "providerNo"), "providerName", str(g, "providerName"),
                    "providerAvatar", str(g, "photo"), "cityName", str(city, "cityName"), "countryName", str(country, "countryName"),
                    "serviceOrderNum", (int) num(g, "serviceNum"), "resume", str(g, "highLightStr"),
                    "myPhotoList", List.of(str(g, "photo")), "serviceItems", services, "csSwitch", false);
        });

        // GuideTravelBean {destinationPlace, departureDate, tripDay, adultNum, childNum, mobile, ...} -> the request number
        r.legacyPost("customize-service/c/v1.0/demand/create", req -> {
            Map<String, Object> user = req.user();
            JsonObject b = req.obj();
            if (str(b, "destinationPlace") == null || str(b, "destinationPlace").isBlank()) throw new Backend.ApiError(400, "请填写目的地");
            if (str(b, "departureDate") == null) throw new Backend.ApiError(400, "请选择出发时间");
            if (str(b, "mobile") == null || str(b, "mobile").isBlank()) throw new Backend.ApiError(400, "请填写联系电话");
            if (num(b, "adultNum") < 1) throw new Backend.ApiError(400, "请选择出行人数");
            String no = "DM" + req.store.next();
            DEMANDS.computeIfAbsent(req.store, s -> Collections.synchronizedList(new ArrayList<>()))
                    .add(m("demandNo", no, "userId", user.get("userId"), "destinationPlace", str(b, "destinationPlace"),
                            "departureDate", str(b, "departureDate"), "tripDay", str(b, "tripDay"), "adultNum", (int) num(b, "adultNum"),
                            "childNum", (int) num(b, "childNum"), "mobile", str(b, "mobile"), "remark", str(b, "remark")));
            return no;
        });
    }

    /** The flights on a date as FlightBean; one to a city the app doesn't serve can't be booked. */
    private static Map<String, Object> flights(Data data, String date, Predicate<JsonObject> which) {
        List<Object> out = new ArrayList<>();
        LocalDate day = date.isEmpty() ? LocalDate.now() : LocalDate.parse(date.substring(0, 10));
        for (JsonObject f : data.list("flights")) {
            if (!which.test(f)) continue;
            JsonObject to = data.find("airports", "code", str(f, "to"));
            JsonObject city = to == null ? null : data.city(str(to, "cityId"));
            LocalDate arrDay = day.plusDays((long) num(f, "daysdiff"));
            LocalDateTime arrival = LocalDateTime.parse(arrDay + " " + str(f, "arrTime") + ":00", TIME);
            out.add(m("flightNo", str(f, "flightNo"), "company", str(f, "airline"), "flightDepDate", day.toString(),
                    "depTime", day + " " + str(f, "depTime"), "depAirportCode", str(f, "from"), "depAirportName", str(f, "fromAirport"),
                    "arrDate", arrDay.toString(), "arrivalTime", arrDay + " " + str(f, "arrTime"),
                    "arrAirportCode", str(f, "to"), "arrAirportName", str(to, "airportName"), "arrTerminal", str(f, "arrTerminal"),
                    "arrLocation", str(to, "location"),
                    "arrCityId", city == null ? null : (int) num(city, "cityId"), "arrCityName", str(city, "cityName"),
                    "serviceDate", arrival.format(TIME), "landed", arrival.isBefore(LocalDateTime.now()), "canService", city != null));
        }
        return m("flightInfos", out);
    }

    private static Map<String, Object> comments(Backend.Req req, Predicate<JsonObject> which) {
        List<JsonObject> all = req.store.data.where("legacyComments", which);
        all.sort((a, b) -> str(b, "createTime").compareTo(str(a, "createTime")));
        List<Object> out = new ArrayList<>();
        for (JsonObject c : all) {
            List<String> pics = new ArrayList<>();
            for (JsonElement p : arr(c, "pictures")) pics.add(p.getAsString());
            out.add(m("fromUname", str(c, "userName"), "fromPhoto", str(c, "avatar"), "commentGrade", (int) num(c, "grade"),
                    "commentContent", str(c, "content"), "createTime", str(c, "createTime"), "commentTime", str(c, "createTime"),
                    "goodsNo", str(c, "goodsNo"), "goodsTypeName", str(c, "goodsTypeName"), "commentPicList", pics));
        }
        List<Object> page = Data.page(out, req.intParam("offset", 0), req.intParam("limit", 20));
        return m("list", page, "total", out.size(), "size", page.size());
    }
}
