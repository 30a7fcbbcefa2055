/*
 * Holds the relative request paths for the app's server calls as top-level compile-time string
 * constants, grouped loosely by feature such as coupons, login, messaging, cities, points of
 * interest, trip plans, orders and payment. Each path begins with a slash, and its first segment
 * names a service prefix such as capp-api, marketing-service, basic-service, poi-api,
 * order-travel-service, order-service or pay-service. The constants carry no host, query string or
 * parameters, so callers supply those. Because they are const val, their values are inlined
 * wherever they are referenced.
 */
package cn.dalneza.kmp.data

/**
 * The coupon paths use the marketing-service prefix rather than capp-api, here and in the bag
 * detail and bag bind constants further down.
 */
const val API_URL_HBC_HOME_USER_COUPON_LIST = "/marketing-service/coupon/c/v1.0/getUserCenterCouponList"
const val API_URL_HBC_USER_SEND_CAPTCHA = "/capp-api/login/v1.0/c/sendLoginCaptcha"
const val API_URL_HBC_IM_ACCOUNT_INFO = "/capp-api/im/v3.0/c/imAccountInfo"
/**
 * The version segment is part of the literal, so moving to another endpoint version means editing
 * the string itself, and nearby paths mix versions from v1.0 to v8.0.
 */
const val API_URL_HBC_QUERY_CITY_FUZZY = "/capp-api/city/p/v1.0/queryCityFuzzy"
const val API_URL_HBC_USER_QUERY_INFO = "/capp-api/user/c/v1.0/queryUserInfo"
const val API_URL_HBC_CUSTOMIZER_CHAT_WITH_USER = "/capp-api/im/v3.0/c/customizerChatWithUser"
const val API_URL_HBC_HOME_COUPON_BAG_BIND_STATUS = "/marketing-service/coupon/c/v1.0/bagBindStatus"


const val API_URL_HBC_QUERY_POI_GROUP = "/capp-api/poi/p/v4.2/poi/queryPoiGroup"
/**
 * Unlike the fuzzy city query above, this city path goes to basic-service rather than capp-api, so
 * the two are separate endpoints.
 */
const val API_URL_HBC_GET_CITIES_SEARCH = "/basic-service/p/v1.0/cities/listAllByNameAndSpell"
const val API_URL_HBC_QUERY_CLASSIC_TRAVEL = "/capp-api/newDuoLa/p/v1.0/queryClassicTravel"

const val API_URL_HBC_GET_CUSTOMIZE_PLAN = "/capp-api/im/c/v2.0/getCustomizePlan"

const val API_URL_HBC_GET_CITIES_GROUP = "/capp-api/bics/p/v1.0/getHbcCitiesGroup"

const val API_URL_HBC_GET_CLASSICAL_CITIES = "/capp-api/bics/p/v1.0/getHbcClassicalCities"

const val API_URL_HBC_GET_CITIES_BY_COUNTRY = "/basic-service/p/v1.0/cities/getCitiesByCountryId"


const val API_URL_HBC_GET_RECOMMEND_DATA_BY_HOME = "/poi-api/poi/p/v1.0/poi/getRecommendDataByHome"

const val API_URL_HBC_HOME_USER_ORDER_NUM = "/capp-api/travel/c/v4.0/userOrderNum"

const val API_URL_HBC_HOME_COUPON_BAG_DETAIL = "/marketing-service/coupon/p/v2.0/bagDetail"

const val API_URL_HBC_HOME_COUPON_BAG_BIND = "/marketing-service/coupon/c/v1.0/couponBagBind"

const val API_URL_HBC_POI_GET_TRIPADVISOR_AHEAD_LIST = "/capp-api/poi/p/v1.0/poi/getTripadvisorAheadList"

const val API_URL_HBC_CONFIG_OPERATION_GIFT = "/capp-api/bics/p/v1.0/hbcConfigOperationGift/info"


const val API_URL_HBC_CONFIG_BANNER = "/capp-api/bics/p/v1.0/hbcConfigBanner/list"


/**
 * This file has three distinct getPolicy paths: this one under capp-api, the next under
 * order-travel-service, and a later one under order-travel-service/query. They differ in prefix
 * and version, so choose the constant by its full path and not by its last segment.
 */
const val API_URL_HBC_TRAVEL_ORDER_REFUND_POLICY = "/capp-api/rule/c/v6.0/getPolicy"

const val API_URL_HBC_GET_REFUND_POLICY = "/order-travel-service/rule/p/v6.0/getPolicy"

const val API_URL_HBC_GET_TRIP_COMMENT_LIST = "/capp-api/tripPlan/p/v1.0/getTripCommentList"

const val API_URL_HBC_UPDATE_COLLECTION_STATUS = "/capp-api/tripPlan/c/v1.0/updateCollectionStatus"

const val API_URL_ORDER_BY_GROUP_ID = "/capp-api/travel/c/v8.0/orderByGroupId"

const val API_URL_QUERY_QUOTE_PLAN_BY_GROUP_ID = "/capp-api/travel/c/v8.0/queryQuotePlanByGroupId"

/**
 * This constant and the next hold the identical path string, so either name reaches the same
 * endpoint, and editing one leaves the other unchanged.
 */
const val API_URL_HBC_GET_TRIP_PLAN_BY_NO = "/capp-api/tripPlan/p/v1.0/getTripPlanByNo"

const val API_URL_CAPP_TRIP_PLAN_BY_NO = "/capp-api/tripPlan/p/v1.0/getTripPlanByNo"

/**
 * Same string as the following constant, so the two order-detail names are independent copies of
 * one path.
 */
const val API_URL_CAPP_ORDER_DETAIL = "/capp-api/travel/c/v7.0/orderDetail"

const val API_URL_HBC_TRAVEL_ORDER_ORDER_DETAIL = "/capp-api/travel/c/v7.0/orderDetail"

/**
 * This travelChannel order-detail path differs from the two above by its v7.1 version and its
 * extra segment.
 */
const val API_URL_CAPP_TRAVEL_CHANNEL_ORDER_DETAIL = "/capp-api/travel/c/v7.1/travelChannel/orderDetail"

const val API_URL_CAPP_CHANGE_DETAIL = "/capp-api/travel/c/v1.0/getChangeDetail"

const val API_URL_HBC_GET_POI_DETAILS_INFO = "/capp-api/poi/p/v1.0/poi/getDetailsInfo"


const val API_URL_HBC_TRAVEL_ORDER_AIRPORTS_BY_CITY = "/capp-api/basic/p/v1.0/airport/listBatchByCityId"



const val API_URL_HBC_TRAVEL_ORDER_QUERY_QUOTE = "/capp-api/tripPlan/p/v1.0/queryQuote"


const val API_URL_HBC_GET_BASE_DATA_DIY = "/basic-service/p/v1.2/cities/getBasedataDatasDiy"

const val API_URL_CAPP_TARGET_INFO = "/capp-api/im/v3.0/c/targetInfo"


const val API_URL_CAPP_CLASSIC_DAILY_CAR = "/capp-api/travel/p/v6.0/classicDailyCar"


const val API_URL_HBC_TRAVEL_ORDER_SUBMIT_CHANGE = "/capp-api/tripPlan/v1.0/submitChange"

const val API_URL_HBC_TRAVEL_ORDER_RESERVE = "/capp-api/tripPlan/c/v2.0/reserve"


const val API_URL_CAPP_ORDER_POLICY = "/order-travel-service/query/c/v4.0/getPolicy"



const val API_URL_CAPP_AVAILABLE_PAY_METHODS = "/capp-api/pay/c/v4.0/availablePayMethods"

/**
 * Same path as the next constant, so both names would need editing together to keep pointing at
 * one endpoint.
 */
const val API_URL_CAPP_PROVIDER_MORE_SERVICE = "/capp-api/price/quoteprice/p/v1.0/getProviderMoreServiceByCityId"

const val API_URL_HBC_TRAVEL_ORDER_PROVIDER_MORE_SERVICE = "/capp-api/price/quoteprice/p/v1.0/getProviderMoreServiceByCityId"

const val API_URL_HBC_TRAVEL_ORDER_CHECK_PRICE_DAILY_CITY = "/capp-api/price/p/priceArgument/v4.0/checkPriceDailyCity"

const val API_URL_HBC_GET_CLASSIC_TRIP_LIST = "/capp-api/tripPlan/p/v1.0/queryClassicTripList"

const val API_URL_HBC_TRAVEL_ORDER_TWO_POINT_DIST = "/capp-api/distance/p/v4.0/twoPointDist"

const val API_URL_HBC_TRAVEL_ORDER_STUDIO_CAR_GROUP = "/capp-api/provider/c/v1.0/getStudioCarGroupList"

const val API_URL_HBC_TRAVEL_ORDER_REQUIREMENT ="/capp-api/travel/c/v4.0/getOrderRequirement"

const val API_URL_HBC_TRAVEL_ORDER_ROUTE_BATCH = "/capp-api/poi/v4.0/poi/routeBatch"

const val API_URL_CAPP_ORDER_CREATE ="/capp-api/travelPlan/p/v1.0/reserveToC"

const val API_URL_CAPP_QUERY_LAST_TIP_PAY = "/order-service/query/c/v4.0/queryLastTipPay"

const val API_URL_CAPP_START_PAY = "/pay-service/pay/p/v4.0/payInfo"

const val API_URL_CAPP_START_TIP_PAY = "/pay-service/pay/p/v4.0/tip/pay/info"


const val API_URL_CAPP_TRAVEL_PLAN_BY_NO = "/capp-api/travelPlan/p/v1.0/getTravelPlanByNo"

/**
 * Same path as the following purchase-detail constant.
 */
const val API_URL_CAPP_TRAVEL_CHANNEL_PURCHASE_DETAIL = "/capp-api/travel/c/v7.1/travelChannel/purchaseDetail"

const val API_URL_HBC_TRAVEL_ORDER_PURCHASE_DETAIL = "/capp-api/travel/c/v7.1/travelChannel/purchaseDetail"

const val API_URL_HBC_TRAVEL_ORDER_CITY_INFO = "/capp-api/basic/v1.0/currency/getCityInfo"

const val API_URL_HBC_TRAVEL_ORDER_SEARCH_FLIGHT ="/capp-api/flight/p/flight/v1.3/getFlightByNo"

const val API_URL_HBC_TRAVEL_ORDER_AIRPORT_BY_CODE ="/capp-api/flight/p/v1.1/airport/queryByCode"

const val API_URL_HBC_TRAVEL_ORDER_SEARCH_AIRPORT ="/basic-service/p/v2.0/airport/listByNameAndSpell"

const val API_URL_HBC_TRAVEL_ORDER_ERROR_CHAT = "/capp-api/im/v3.0/c/v1.0/travelErrorChat"

const val API_URL_HBC_TRAVEL_ORDER_MORE_REQUIREMENT ="/capp-api/bics/p/v1.0/queryMoreRequirement"

const val API_URL_HBC_QUERY_TRAVEL_DICT ="/capp-api/newDuoLa/p/v1.0/queryTravelDict"

/**
 * The currency rate lookup by country shares the basic/v1.0/currency segment with the city info
 * path above.
 */
const val API_URL_CAPP_CURRENCY_RATE_BY_COUNTRY = "/capp-api/basic/v1.0/currency/getCurrencyRateByCountryId"
