package stubs.backend;

import static stubs.backend.Backend.m;
import static stubs.backend.Data.str;

import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's gateway: what the legacy order detail pages ask beyond the order list and
 * detail (core.net IOrderService, ISopService) — the refund rule and reasons of a cancel, the price
 * lines of an order, and the ended order that waits for the user's comment. Legacy NetRoot envelope
 * {status 200, message, data}. Money in fen.
 */
final class OrderDetailApi {

    private OrderDetailApi() {}

    static void register(Backend.Router r) {
        // IOrderService.orderCancelReason(orderNo, type, userId) -> OrderCancelRuleBean: nothing is
        // deducted, what was paid is refunded; the reasons to pick from
        r.legacyGet("order-service/rule/c/v1.0/queryUserRegressionRule", req -> {
            Map<String, Object> o = TripsApi.ownOrder(req);
            if ((int) o.get("orderStatusTab") == TripsApi.TAB_CANCELLED) throw new Backend.ApiError(400, "订单已取消");
            int paid = (int) o.get("amountActualPay");
            List<Object> reasons = new ArrayList<>();
            int id = 1;
            for (JsonObject c : req.store.data.list("legacyCancelReasons")) {
                reasons.add(m("id", id++, "cancelReason", str(c, "cancelReason"), "cancelType", 1, "type", 1));
            }
            return m("orderNo", o.get("orderTravelNo"), "userId", o.get("userId"), "serviceTime", o.get("travelStartTimeLocal"),
                    "personalActuallyPaid", paid, "personalCancelDeduction", 0, "personalRefundableAmount", paid,
                    "couponRefundInstruction", o.get("couponId") == null ? null : "优惠券将退回您的账户",
                    "userCancelReasonListRsp", reasons);
        });

        // IOrderService.netPriceInfo(orderNo) -> PriceInfoBean: the cars, the add-ons, less the coupon
        r.legacyGet("order-service/query/c/v1.0/queryOrderPriceDetail", req -> {
            Map<String, Object> o = TripsApi.ownOrder(req);
            List<Object> lines = new ArrayList<>();
            for (Object x : (List<?>) o.get("cars")) {
                Map<?, ?> car = (Map<?, ?>) x;
                lines.add(m("itemName", car.get("carModelName"), "price", yuan(((Number) car.get("price")).intValue())));
            }
            for (Object x : (List<?>) o.get("addOns")) {
                Map<?, ?> a = (Map<?, ?>) x;
                lines.add(m("itemName", a.get("name"), "price", yuan(((Number) a.get("price")).intValue())));
            }
            int coupon = (int) o.get("amountCouponTotal");
            if (coupon > 0) lines.add(m("itemName", "优惠券", "price", "-" + yuan(coupon)));
            return m("totalPrice", yuan((int) o.get("realShouldPay")), "priceItems", lines);
        });

        // IOrderService.orderCustomRule(orderChannel, orderType, serviceTime, serviceCityId) -> OrderRuleBean:
        // free cancel until a day before the service starts, nothing back after that
        r.legacyGet("customize-service/c/v1.0/userRetreateRule/description", req -> {
            String time = req.param("serviceTime", "");
            String until = "用车前24小时";
            try {
                LocalDateTime start = LocalDateTime.parse(time.length() == 16 ? time + ":00" : time, TripsApi.TIME);
                until = start.minusDays(1).format(TripsApi.TIME).substring(0, 16) + "（当地时间）";
            } catch (RuntimeException e) {
                // no service time given: the rule is told relative to it
            }
            return m("mainTitle", "退订规则", "ruleTitle", "取消政策",
                    "ruleDescription", until + "前取消可全额退款，之后取消不予退款");
        });

        // ISopService.netNewSop(userId) -> SopNewBean: the user's first trip that has ended, is not
        // cancelled and has no comment yet, with one question per add-on; no order when there is none
        r.legacyGet("order-service/query/c/v1.0/queryOrderForComment", req -> {
            String userId = String.valueOf(req.user().get("userId"));
            String today = LocalDate.now().toString();
            for (Map<String, Object> o : req.store.ordersOf(userId)) {
                if ((int) o.get("orderStatusTab") == TripsApi.TAB_CANCELLED) continue;
                if (String.valueOf(o.get("travelEndTimeLocal")).compareTo(today) >= 0) continue;
                if (commented(req.store, String.valueOf(o.get("orderTravelNo")))) continue;
                Map<String, Object> bean = TripsApi.listItem(o);
                List<Object> questions = new ArrayList<>();
                int i = 0;
                for (Object x : (List<?>) o.get("addOns")) {
                    questions.add(m("additionalNo", o.get("orderConfirmNo") + "-" + i++, "additionalTypeName", ((Map<?, ?>) x).get("name")));
                }
                return m("orderDetailRsp", bean, "additionalCommentList", questions);
            }
            return m();
        });
    }

    /** Fen as the legacy client shows yuan: "¥1280" or "¥12.5". */
    static String yuan(int fen) {
        return "¥" + java.math.BigDecimal.valueOf(fen, 2).stripTrailingZeros().toPlainString();
    }

    private static boolean commented(Store store, String orderNo) {
        synchronized (store) {
            for (Map<String, Object> c : store.comments) if (orderNo.equals(c.get("orderNo"))) return true;
        }
        return false;
    }
}
