package stubs.backend;

import static stubs.backend.Backend.m;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the gateway's legacy marketing endpoints (core.net NetRoot envelope): the cash-back
 * campaign ("助力返现"). A bargain starts from a paid order of the user; friends help on the H5 page,
 * which this server does not host, so nothing has been helped yet and no participation is stored.
 */
final class LegacyApi {

    private LegacyApi() {}

    static void register(Backend.Router r) {
        // BargainBean {list: [BargainStartBean], size, total}
        r.legacyGet("marketing-service/bargain/c/v1.0/bargainList", req -> {
            String userId = String.valueOf(req.user().get("userId"));
            List<Object> all = new ArrayList<>();
            for (Map<String, Object> o : req.store.ordersOf(userId)) {
                if (!Integer.valueOf(1).equals(o.get("payStatus"))) continue;
                all.add(bargain(o));
            }
            List<Object> page = Data.page(all, req.intParam("offset", 0), req.intParam("limit", 10));
            return m("list", page, "size", page.size(), "total", all.size());
        });
        // DataList<WithdrawPartinBean> {list}
        r.legacyGet("marketing-service/bargain/c/v1.0/partinlist", req -> {
            req.user();
            return m("list", new ArrayList<>(), "total", 0);
        });
        // BargainStateBean of one of the user's orders
        r.legacyGet("marketing-service/bargain/c/v1.0/bargainState", req -> {
            String userId = String.valueOf(req.user().get("userId"));
            String orderNo = req.param("orderNo", "");
            for (Map<String, Object> o : req.store.ordersOf(userId)) {
                if (orderNo.equals(o.get("orderTravelNo"))) {
                    Map<String, Object> b = bargain(o);
                    return m("orderNo", orderNo, "bargainStatus", b.get("bargainStatus"), "bargainAmount", 0,
                            "bargainStartUrl", b.get("bargainStartUrl"));
                }
            }
            throw new Backend.ApiError(404, "订单不存在");
        });
    }

    private static Map<String, Object> bargain(Map<String, Object> o) {
        String orderNo = String.valueOf(o.get("orderTravelNo"));
        return m("orderNo", orderNo, "orderType", 6, "orderTypeName", "定制游", "quoteName", o.get("travelName"),
                "orderStatusName", o.get("orderStatusName"), "serviceTime", o.get("travelStartTimeLocal") + " 00:00:00",
                "priceActual", o.get("amountActualPay"), "bargainStatus", 100, "bargainAmount", 0,
                "bargainStartUrl", "bargain/start?orderNo=" + orderNo);
    }
}
