package stubs.backend;

import static stubs.backend.Backend.m;
import static stubs.backend.Data.num;
import static stubs.backend.Data.str;

import com.google.gson.JsonObject;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

/**
 * Stand-in for the app's gateway: the home feed — banners by keyword group (their images served here
 * as plain placeholders), the operation gift,
 * the travel-line dictionary, classic travels per line, classical city groups, the more-
 * requirement tags (HNet BicsRepository and TravelOrderRepository paths) and the travel notice's
 * refund rules (TravelRepository.getRefundPolicy).
 */
final class HomeApi {

    static void register(Backend.Router r) {
        // RequestBics {keywordGroup, pageSize, pageNo, validValue} -> HbcConfigBannerBean
        r.post("capp-api/bics/p/v1.0/hbcConfigBanner/list", req -> {
            String group = req.param("keywordGroup", "");
            int valid = req.intParam("validValue", 1);
            int pageNo = Math.max(1, req.intParam("pageNo", 1));
            int pageSize = Math.max(1, req.intParam("pageSize", 10));
            List<JsonObject> all = req.store.data.where("banners",
                    b -> group.equals(str(b, "keywordGroup")) && (int) num(b, "validValue") == valid);
            all.sort(Comparator.comparingDouble(b -> num(b, "bannerOrder")));
            // the images are this server's own placeholders, on whatever port it runs
            String base = "http://127.0.0.1:" + req.ex.getLocalAddress().getPort() + "/";
            all.replaceAll(b -> {
                JsonObject copy = b.deepCopy();
                copy.addProperty("bannerUrl", base + str(b, "bannerUrl"));
                return copy;
            });
            return m("pageNo", pageNo, "pageSize", pageSize, "total", all.size(),
                    "totalPages", (all.size() + pageSize - 1) / pageSize,
                    "list", Data.page(all, (pageNo - 1) * pageSize, pageSize));
        });

        // the banners' images: one plain placeholder, a grey rectangle, for every path
        r.getPrefix("img/", req -> new Backend.Raw(200, PLACEHOLDER));

        // RequestConfigOperationGift {keywordGroup} -> HbcConfigOperationGiftBean
        r.post("capp-api/bics/p/v1.0/hbcConfigOperationGift/info", req -> {
            JsonObject gift = req.store.data.find("operationGifts", "keywordGroup", req.param("keywordGroup"));
            if (gift == null) throw new Backend.ApiError(404, "未配置该运营位");
            return gift;
        });

        r.get("capp-api/newDuoLa/p/v1.0/queryTravelDict", req -> req.store.data.list("travelDicts"));

        // RequestClassicTravel {travelLineId, cityId?, pageNum|currentPage, pageSize} -> QueryClassicTravelBean
        r.post("capp-api/newDuoLa/p/v1.0/queryClassicTravel", req -> {
            String line = req.param("travelLineId", "");
            String cityId = req.param("cityId", "");
            int page = Math.max(1, req.intParam("pageNum", req.intParam("currentPage", 1)));
            int size = Math.max(1, req.intParam("pageSize", 20));
            List<Object> list = new ArrayList<>();
            List<JsonObject> routes = req.store.data.where("routes", x ->
                    (line.isEmpty() || "null".equals(line) || line.equals(str(x, "travelLineId")))
                            && (cityId.isEmpty() || cityId.equals(str(x, "cityId"))));
            for (JsonObject route : Data.page(routes, (page - 1) * size, size)) {
                JsonObject city = req.store.data.city(str(route, "cityId"));
                list.add(m("travelId", str(route, "travelNo"), "travelName", str(route, "travelName"),
                        "cityId", str(route, "cityId"), "carModelId", str(route, "carModelId"),
                        "daySize", String.valueOf(Data.arr(route, "days").size()),
                        "descLabel", str(route, "introduction"), "grade", num(route, "average"),
                        "headImage", RoutesApi.headImage(req.store.data, route),
                        "bookedNum", (int) num(route, "dealNum") + req.store.bookedCount(str(route, "travelNo")),
                        "minPrice", TripsApi.routeMinPrice(req.store.data, route) / 100f,
                        "cityName", str(city, "cityName")));
            }
            return m("total", routes.size(), "list", list);
        });

        // raw RootBean -> List<ClassicalCitiesGroupBean>, grouped by travel line
        r.get("capp-api/bics/p/v1.0/getHbcClassicalCities", req -> cityGroups(req.store.data, "classification"));
        // city picker: continent groups, one item per country
        r.get("capp-api/bics/p/v1.0/getHbcCitiesGroup", req -> cityGroups(req.store.data, "continentName"));

        // the travel notice's refund rules, one policy per service type -> List<RefundPolicyBean>:
        // what the user pays when cancelling, and what the user gets back when the guide cancels
        r.get("order-travel-service/rule/p/v6.0/getPolicy", req -> {
            List<Object> userRules = new ArrayList<>();
            for (JsonObject rule : req.store.data.list("refundRules")) {
                userRules.add(m("cancelRuleDes", str(rule, "cancelRuleDes"),
                        "deductionRate", (int) num(rule, "deductionRateInt") + "%", "containHolidays", false));
            }
            List<Object> guideRules = new ArrayList<>();
            for (JsonObject rule : req.store.data.list("guideCancelRules")) {
                guideRules.add(m("cancelRuleDes", str(rule, "cancelRuleDes"),
                        "deductionRate", (int) num(rule, "compensationRateInt") + "%", "containHolidays", false));
            }
            List<Object> policies = new ArrayList<>();
            for (JsonObject type : req.store.data.list("serviceTypes")) {
                policies.add(m("productType", (int) num(type, "key"), "productTypeName", str(type, "name"),
                        "userRuleDetails", userRules, "studioRuleDetails", guideRules));
            }
            return policies;
        });

        r.get("capp-api/bics/p/v1.0/queryMoreRequirement", req ->
                m("priorityDisplayTagList", req.store.data.list("moreRequirementTags"), "guestMessageGuideList", List.of()));
    }

    static final byte[] PLACEHOLDER = placeholder();

    private static byte[] placeholder() {
        BufferedImage image = new BufferedImage(96, 76, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < image.getWidth(); x++) for (int y = 0; y < image.getHeight(); y++) image.setRGB(x, y, 0xD5DAE1);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** Groups -> items (by country) -> cities, as ClassicalCitiesGroupBean / ClassicalCitiesBean / CityBean. */
    static List<Object> cityGroups(Data data, String groupKey) {
        Map<String, Map<String, List<Object>>> groups = new java.util.LinkedHashMap<>();
        List<JsonObject> cities = data.list("cities");
        cities.sort(Comparator.comparingDouble(c -> -num(c, "hotWeight")));
        for (JsonObject c : cities) {
            JsonObject bean = data.cityBean(c);
            String group = str(bean, groupKey);
            groups.computeIfAbsent(group, k -> new java.util.LinkedHashMap<>())
                    .computeIfAbsent(str(bean, "countryName"), k -> new ArrayList<>()).add(bean);
        }
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, Map<String, List<Object>>> g : groups.entrySet()) {
            List<Object> items = new ArrayList<>();
            int order = 1;
            for (Map.Entry<String, List<Object>> item : g.getValue().entrySet()) {
                List<String> tags = new ArrayList<>();
                for (Object c : item.getValue()) if (num((JsonObject) c, "isHot") == 1) tags.add(str((JsonObject) c, "cityName"));
                items.add(m("classification", item.getKey(), "classificationOrder", String.valueOf(order++),
                        "classificationPicture", str((JsonObject) item.getValue().get(0), "imgUrl"),
                        "classificationTag", tags, "hbcCitiesVOList", item.getValue()));
            }
            out.add(m("groupName", g.getKey(), "hbcCitiesItemVOS", items));
        }
        return out;
    }

    private HomeApi() {}
}
