/*
 * Keeps each user's coupons as maps in store.userCoupons and bound bag numbers in store.boundBags,
 * locking the store around each read or change. give turns a template into a new unused coupon
 * valid from the start of today to the end of today plus validDays; bag binding, receiving and
 * exchanging all go through it, refusing a bag or template the user already has. redeem checks
 * that the coupon is unused, not past validEnd and that the total reaches its threshold, then
 * marks it used and returns what off takes; release marks it unused again. For a discount coupon
 * of 9 on 10000 fen, off takes 10000 - round(10000 * 9 / 10) = 1000, lowered to maxDiscount when
 * that is above zero; an amount coupon takes its amount, at most the total. The order coupon list
 * shows amounts and thresholds in whole yuan by integer division, so a 1550 fen threshold reads as
 * 15.
 */
package stubs.backend;

import static stubs.backend.Backend.m;
import static stubs.backend.Data.num;
import static stubs.backend.Data.str;

import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's gateway: coupons — the user's coupons, coupon bags (bound once each),
 * bag details, receiving a coupon template and exchanging a code (each once per user), and
 * redeeming a coupon on an order (HNet HNetHomeCouponRepository paths; legacy ICouponService).
 * Coupon status: 1 unused, 2 used. Coupon type: 1 discount (couponDiscount 9 = 9折), 2 amount off.
 * Money is in fen, as the app reads it.
 */
final class CouponsApi {

    static final int DISCOUNT = 1;

    static void register(Backend.Router r) {
        // -> UserCouponListResponse {list: [CouponVo], userId}
        r.get("marketing-service/coupon/c/v1.0/getUserCenterCouponList", req -> {
            String userId = String.valueOf(req.user().get("userId"));
            List<Object> list = new ArrayList<>();
            synchronized (req.store) {
                for (Map<String, Object> c : req.store.userCoupons.getOrDefault(userId, List.of())) list.add(couponVo(c));
            }
            return m("list", list, "userId", userId);
        });

        r.get("marketing-service/coupon/c/v1.0/bagBindStatus", req -> {
            String userId = String.valueOf(req.user().get("userId"));
            String bag = req.param("bagBatchNo", "");
            synchronized (req.store) {
                return m(bag, req.store.boundBags.getOrDefault(userId, new HashSet<>()).contains(bag));
            }
        });

        // binds every coupon template of the bag to the user, once
        r.get("marketing-service/coupon/c/v1.0/couponBagBind", req -> {
            String userId = String.valueOf(req.user().get("userId"));
            String bag = req.param("bagBatchNo", "");
            if (req.store.data.find("couponBags", "bagBatchNo", bag) == null) throw new Backend.ApiError(404, "礼包不存在");
            synchronized (req.store) {
                if (!req.store.boundBags.computeIfAbsent(userId, k -> new HashSet<>()).add(bag)) {
                    throw new Backend.ApiError(400, "礼包已领取");
                }
                for (JsonObject t : req.store.data.where("couponTemplates", t -> bag.equals(str(t, "bagBatchNo")))) {
                    give(req.store, userId, t);
                }
            }
            req.store.message(userId, 3, "优惠券到账", "礼包优惠券已放入您的账户", null);
            return null;
        });

        // -> HomeCouponBagDetailBean
        r.get("marketing-service/coupon/p/v2.0/bagDetail", req -> {
            String bagNo = req.param("bagBatchNo", "");
            JsonObject bag = req.store.data.find("couponBags", "bagBatchNo", bagNo);
            if (bag == null) throw new Backend.ApiError(404, "礼包不存在");
            List<Object> rules = new ArrayList<>();
            for (JsonObject t : req.store.data.where("couponTemplates", t -> bagNo.equals(str(t, "bagBatchNo")))) {
                rules.add(m("amountDisplayCopy", display(t), "couponAmount", (long) num(t, "couponAmount"),
                        "couponDiscount", num(t, "couponDiscount"), "couponType", (int) num(t, "couponType")));
            }
            return m("amountDisplayCopy", str(bag, "amountDisplayCopy"),
                    "couponBagBeanList", List.of(m("amountDisplayCopy", str(bag, "amountDisplayCopy"), "ruleList", rules)));
        });

        // legacy: the user's unused coupons split by whether they fit an order of orderPrice (yuan) -> CouponListBean
        r.legacyGet("marketing-service/coupon/c/v1.0/getOrderCouponList", req -> {
            String userId = String.valueOf(req.user().get("userId"));
            long priceFen;
            try {
                // the legacy confirm pages send the order's price in fen
                priceFen = Math.round(Double.parseDouble(req.param("orderPrice", "0")));
            } catch (NumberFormatException e) {
                throw new Backend.ApiError(400, "orderPrice 格式错误");
            }
            List<Object> usable = new ArrayList<>();
            List<Object> unusable = new ArrayList<>();
            synchronized (req.store) {
                for (Map<String, Object> c : req.store.userCoupons.getOrDefault(userId, List.of())) {
                    if ((int) c.get("couponStatus") != 1) continue;
                    long threshold = (long) c.get("threshold");
                    boolean fits = priceFen >= threshold;
                    Map<String, Object> bean = m("couponId", c.get("couponId"), "templateId", c.get("couponTemplateId"),
                            "couponName", c.get("couponName"), "displayText", c.get("display"), "amountDisplayCopy", c.get("display"),
                            "couponType", c.get("couponType"), "couponDiscount", c.get("couponDiscount"),
                            "couponAmount", (long) c.get("couponAmount") / 100, "couponThreshold", String.valueOf(threshold / 100),
                            "validBegin", c.get("validBegin"), "validEnd", c.get("validEnd"), "couponStatus", 1,
                            "noAvailableReason", fits ? null : "未满" + threshold / 100 + "元",
                            "discountedPrice", fits ? off(c, priceFen) : 0);
                    (fits ? usable : unusable).add(bean);
                }
            }
            return m("list", usable, "unavailableList", unusable);
        });

        // legacy: one coupon template, received once per user
        r.legacyPost("marketing-service/coupon/c/v1.0/receiveCoupon", req -> {
            String userId = String.valueOf(req.user().get("userId"));
            JsonObject t = req.store.data.find("couponTemplates", "couponTemplateId", req.param("couponTemplateId"));
            if (t == null) throw new Backend.ApiError(404, "优惠券不存在");
            receiveOnce(req.store, userId, t);
            return null;
        });
        r.legacyPost("marketing-service/coupon/c/v1.0/exchangeCoupon", req -> {
            String userId = String.valueOf(req.user().get("userId"));
            String code = req.param("exchangeCode", "").trim().toUpperCase();
            JsonObject t = code.isEmpty() ? null : req.store.data.find("couponTemplates", "exchangeCode", code);
            if (t == null) throw new Backend.ApiError(400, "兑换码无效");
            receiveOnce(req.store, userId, t);
            return null;
        });
    }

    private static void receiveOnce(Store store, String userId, JsonObject t) {
        synchronized (store) {
            for (Map<String, Object> c : store.userCoupons.getOrDefault(userId, List.of())) {
                if (str(t, "couponTemplateId").equals(c.get("couponTemplateId"))) throw new Backend.ApiError(400, "已领取过该优惠券");
            }
            give(store, userId, t);
        }
    }

    private static void give(Store store, String userId, JsonObject t) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("couponId", "UC" + store.next());
        c.put("couponTemplateId", str(t, "couponTemplateId"));
        c.put("couponName", str(t, "couponName"));
        c.put("couponType", (int) num(t, "couponType"));
        c.put("couponAmount", (long) num(t, "couponAmount"));
        c.put("couponDiscount", num(t, "couponDiscount"));
        c.put("maxDiscount", (long) num(t, "maxDiscount"));
        c.put("threshold", (long) num(t, "threshold"));
        c.put("validBegin", LocalDate.now().toString() + " 00:00:00");
        c.put("validEnd", LocalDate.now().plusDays((long) num(t, "validDays")).toString() + " 23:59:59");
        c.put("couponStatus", 1);
        c.put("display", display(t));
        store.userCoupons.computeIfAbsent(userId, k -> new ArrayList<>()).add(c);
    }

    static String display(JsonObject t) {
        if ((int) num(t, "couponType") == DISCOUNT) {
            double d = num(t, "couponDiscount");
            return (d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d)) + "折";
        }
        return (long) num(t, "couponAmount") / 100 + "元";
    }

    /** CouponVo of a user's coupon. */
    private static Map<String, Object> couponVo(Map<String, Object> c) {
        boolean discount = (int) c.get("couponType") == DISCOUNT;
        long threshold = (long) c.get("threshold");
        return m("couponId", c.get("couponId"), "id", c.get("couponId"), "couponName", c.get("couponName"),
                "couponType", c.get("couponType"), "type", c.get("couponType"),
                "couponTypeName", discount ? "折扣券" : "满减券", "couponAmount", c.get("couponAmount"),
                "amount", c.get("couponAmount"), "couponDiscount", c.get("couponDiscount"), "discount", c.get("couponDiscount"),
                "maxDiscountAmount", c.get("maxDiscount"), "couponThreshold", threshold, "thresholdAmount", threshold,
                "couponStatus", c.get("couponStatus"), "validBegin", c.get("validBegin"), "validEnd", c.get("validEnd"), "displayText", c.get("display"),
                "useDesc", threshold > 0 ? "满" + threshold / 100 + "元可用" : "无门槛");
    }

    /** The amount the coupon takes off the total; the coupon becomes used. */
    static int redeem(Store store, String userId, String couponId, int total) {
        synchronized (store) {
            for (Map<String, Object> c : store.userCoupons.getOrDefault(userId, List.of())) {
                if (!couponId.equals(c.get("couponId"))) continue;
                if ((int) c.get("couponStatus") != 1) throw new Backend.ApiError(400, "优惠券已使用");
                if (String.valueOf(c.get("validEnd")).compareTo(LocalDate.now().toString()) < 0) {
                    throw new Backend.ApiError(400, "优惠券已过期");
                }
                if (total < (long) c.get("threshold")) throw new Backend.ApiError(400, "未达到优惠券使用门槛");
                c.put("couponStatus", 2);
                return off(c, total);
            }
        }
        throw new Backend.ApiError(404, "优惠券不存在");
    }

    /** What the coupon takes off a total (fen): its amount, or the discount up to its cap. */
    static int off(Map<String, Object> c, long total) {
        long max = (long) c.get("maxDiscount");
        boolean discount = (int) c.get("couponType") == DISCOUNT;
        long off = discount ? total - Math.round(total * (double) c.get("couponDiscount") / 10)
                : Math.min((long) c.get("couponAmount"), total);
        if (discount && max > 0) off = Math.min(off, max);
        return (int) off;
    }

        static void release(Store store, String userId, String couponId) {
        synchronized (store) {
            for (Map<String, Object> c : store.userCoupons.getOrDefault(userId, List.of())) {
                if (couponId.equals(c.get("couponId"))) c.put("couponStatus", 1);
            }
        }
    }

    private CouponsApi() {}
}
