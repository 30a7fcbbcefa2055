/*
 * Fills the router's path table with the fifteen activity pages of group "order": itinerary pages,
 * coupon pages, order confirmation, car price, single, list, detail, cancel and quote. ARouter
 * loads them all when any path under /order is first requested. Group membership comes from the
 * group argument, not from the destination's package, so classes from several packages share it.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/** The routes of group "order" (as ARouter's compiler writes them from the @Route pages). */
public class ARouter$$Group$$order implements IRouteGroup {
  /**
   * Each put uses type ACTIVITY, group order, no parameter-type map, priority -1 and one shared
   * extra value. Paths are map keys, so a duplicate would silently replace the earlier page.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/order/transfer", RouteMeta.build(RouteType.ACTIVITY, com.evnevex.custom.business.order.ltinerary.ItineraryTransferActivity.class, "/order/transfer", "order", null, -1, -2147483648));
    atlas.put("/order/poa", RouteMeta.build(RouteType.ACTIVITY, com.evnevex.custom.business.order.ltinerary.ItineraryPoaActivity.class, "/order/poa", "order", null, -1, -2147483648));
    atlas.put("/order/poi", RouteMeta.build(RouteType.ACTIVITY, com.evnevex.custom.business.order.ltinerary.ItineraryPoiActivity.class, "/order/poi", "order", null, -1, -2147483648));
    // The four coupon paths sit under /order/coupon yet stay in group order, since the group is
    // passed explicitly rather than taken from every segment.
    atlas.put("/order/coupon", RouteMeta.build(RouteType.ACTIVITY, com.evnevex.custom.business.order.coupon.CouponActivity.class, "/order/coupon", "order", null, -1, -2147483648));
    atlas.put("/order/coupon/choose", RouteMeta.build(RouteType.ACTIVITY, com.evnevex.custom.business.order.coupon.ChooseCouponActivity.class, "/order/coupon/choose", "order", null, -1, -2147483648));
    atlas.put("/order/coupon/disabled", RouteMeta.build(RouteType.ACTIVITY, com.evnevex.custom.business.order.coupon.DisabledCouponActivity.class, "/order/coupon/disabled", "order", null, -1, -2147483648));
    atlas.put("/order/coupon/poalist", RouteMeta.build(RouteType.ACTIVITY, com.evnevex.custom.business.order.coupon.PoaCouponListActivity.class, "/order/coupon/poalist", "order", null, -1, -2147483648));
    // Two classes named OrderConfirmActivity live in different packages. They are told apart only
    // by their paths, /order/confirm and /order/old/confirm, so callers choose the page by path.
    atlas.put("/order/confirm", RouteMeta.build(RouteType.ACTIVITY, com.evnevex.custom.business.detail.OrderConfirmActivity.class, "/order/confirm", "order", null, -1, -2147483648));
    atlas.put("/order/old/confirm", RouteMeta.build(RouteType.ACTIVITY, com.evnevex.custom.business.detail.old.OrderConfirmActivity.class, "/order/old/confirm", "order", null, -1, -2147483648));
    atlas.put("/order/carPrice", RouteMeta.build(RouteType.ACTIVITY, com.evnevex.custom.business.detail.OrderCarActivity.class, "/order/carPrice", "order", null, -1, -2147483648));
    atlas.put("/order/single", RouteMeta.build(RouteType.ACTIVITY, com.evnevex.custom.business.order.single.SingleActivity.class, "/order/single", "order", null, -1, -2147483648));
    // The list, detail, cancel and quote pages share the detail package with the confirm and car
    // price pages.
    atlas.put("/order/list", RouteMeta.build(RouteType.ACTIVITY, com.evnevex.custom.business.detail.OrderListActivity.class, "/order/list", "order", null, -1, -2147483648));
    atlas.put("/order/detail", RouteMeta.build(RouteType.ACTIVITY, com.evnevex.custom.business.detail.OrderDetailActivity.class, "/order/detail", "order", null, -1, -2147483648));
    atlas.put("/order/cancel", RouteMeta.build(RouteType.ACTIVITY, com.evnevex.custom.business.detail.OrderCancelActivity.class, "/order/cancel", "order", null, -1, -2147483648));
    atlas.put("/order/quote", RouteMeta.build(RouteType.ACTIVITY, com.evnevex.custom.business.detail.QuoteDetailActivity.class, "/order/quote", "order", null, -1, -2147483648));
  }
}
