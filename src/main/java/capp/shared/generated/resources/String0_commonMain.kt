/*
 * Defines lazily built string resource handles, one per key, each pointing at a byte range inside
 * one shared strings.commonMain.cvr file. It also defines a function that registers all of them
 * into a caller-supplied map keyed by plain name. Each property builds its StringResource once, on
 * first read; the collect function reads every property, so calling it builds all of them. The
 * file-level opt-in lets these declarations use the internal-marked resource constructors.
 */
@file:OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)

package capp.shared.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Path prefix placed in front of "values/strings.commonMain.cvr" in every ResourceItem below, so
 * changing it moves every entry at once. It must keep its trailing slash, because the
 * concatenation adds none.
 */
private const val MD: String = "composeResources/capp.shared.generated.resources/"

/**
 * The first argument is the id with a "string:" type prefix, and the second is the bare key that
 * the collect function uses as its map key. by lazy builds the object once, on first read, using
 * the default synchronized mode.
 */
val Res.string.brand_name: StringResource by lazy {
      // The one ResourceItem has an empty qualifier set, so it carries no locale or other
      // qualifier. Its last two numbers are the entry's offset and size in the .cvr file: bytes 10
      // through 47 here. The next entry starts at 49, leaving one byte between entries.
      StringResource("string:brand_name", "brand_name", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10, 38),
      ))
    }

/**
 * Same shape as above: offset 49 plus size 24 ends before 73, and the next stored entry starts at
 * 74.
 */
val Res.string.complete: StringResource by lazy {
      StringResource("string:complete", "complete", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 49, 24),
      ))
    }

val Res.string.current_quote_itinerary_item_demo: StringResource by lazy {
      StringResource("string:current_quote_itinerary_item_demo", "current_quote_itinerary_item_demo", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 74, 93),
      ))
    }

val Res.string.current_quote_itinerary_title: StringResource by lazy {
      StringResource("string:current_quote_itinerary_title", "current_quote_itinerary_title", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 168, 61),
      ))
    }

/**
 * This entry is stored after follow_official_account in the .cvr file even though it is declared
 * before it here. Changing one entry's size therefore shifts the offsets of every entry stored
 * after it, not only those declared after it.
 */
val Res.string.follow: StringResource by lazy {
      StringResource("string:follow", "follow", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 306, 22),
      ))
    }

/**
 * Offsets follow the order of entries in the .cvr file, not the order of these declarations. This
 * entry spans 230 plus 75, ending before 305, and follow, declared above it, starts right after at
 * 306.
 */
val Res.string.follow_official_account: StringResource by lazy {
      StringResource("string:follow_official_account", "follow_official_account", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 230, 75),
      ))
    }

val Res.string.im_trip_summary_load_failed: StringResource by lazy {
      StringResource("string:im_trip_summary_load_failed", "im_trip_summary_load_failed", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 329, 51),
      ))
    }

val Res.string.im_trip_summary_pending_travel: StringResource by lazy {
      StringResource("string:im_trip_summary_pending_travel", "im_trip_summary_pending_travel", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 381, 50),
      ))
    }

val Res.string.im_trip_summary_retry: StringResource by lazy {
      StringResource("string:im_trip_summary_retry", "im_trip_summary_retry", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 432, 37),
      ))
    }

val Res.string.payment_success: StringResource by lazy {
      StringResource("string:payment_success", "payment_success", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 470, 39),
      ))
    }

val Res.string.quotation_card_expired_action: StringResource by lazy {
      StringResource("string:quotation_card_expired_action", "quotation_card_expired_action", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 510, 49),
      ))
    }

val Res.string.quotation_card_failed_tag: StringResource by lazy {
      StringResource("string:quotation_card_failed_tag", "quotation_card_failed_tag", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 560, 49),
      ))
    }

val Res.string.quotation_card_invalid_tag: StringResource by lazy {
      StringResource("string:quotation_card_invalid_tag", "quotation_card_invalid_tag", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 610, 50),
      ))
    }

val Res.string.quotation_card_price_symbol: StringResource by lazy {
      StringResource("string:quotation_card_price_symbol", "quotation_card_price_symbol", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 661, 39),
      ))
    }

val Res.string.quotation_card_quoted_tag: StringResource by lazy {
      StringResource("string:quotation_card_quoted_tag", "quotation_card_quoted_tag", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 701, 45),
      ))
    }

val Res.string.quotation_card_success_tag: StringResource by lazy {
      StringResource("string:quotation_card_success_tag", "quotation_card_success_tag", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 747, 50),
      ))
    }

val Res.string.quotation_card_tax_total_prefix: StringResource by lazy {
      StringResource("string:quotation_card_tax_total_prefix", "quotation_card_tax_total_prefix", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 798, 63),
      ))
    }

val Res.string.quotation_card_total_trips_service: StringResource by lazy {
      StringResource("string:quotation_card_total_trips_service", "quotation_card_total_trips_service", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 862, 74),
      ))
    }

val Res.string.quotation_card_view_details: StringResource by lazy {
      StringResource("string:quotation_card_view_details", "quotation_card_view_details", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 937, 43),
      ))
    }

val Res.string.quotation_card_view_itinerary: StringResource by lazy {
      StringResource("string:quotation_card_view_itinerary", "quotation_card_view_itinerary", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 981, 53),
      ))
    }

val Res.string.tab_home: StringResource by lazy {
      StringResource("string:tab_home", "tab_home", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1035, 24),
      ))
    }

val Res.string.tab_message: StringResource by lazy {
      StringResource("string:tab_message", "tab_message", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1060, 27),
      ))
    }

val Res.string.tab_my: StringResource by lazy {
      StringResource("string:tab_my", "tab_my", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1088, 22),
      ))
    }

val Res.string.tab_order: StringResource by lazy {
      StringResource("string:tab_order", "tab_order", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1111, 25),
      ))
    }

/**
 * Last entry stored in the file: 1137 plus 24 ends before 1161, so the .cvr file must hold at
 * least that many bytes for this read to succeed.
 */
val Res.string.tab_work: StringResource by lazy {
      StringResource("string:tab_work", "tab_work", setOf(
        ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1137, 24),
      ))
    }

/**
 * Fills the given map with every string property of this file, keyed by bare name without the
 * "string:" prefix. put replaces any entry already present under one of these names. Callers must
 * opt in to InternalResourceApi because of this annotation.
 */
@InternalResourceApi
internal fun _collectCommonMainString0Resources(map: MutableMap<String, StringResource>) {
  // Each put reads its property, which triggers the lazy construction, so all 25 resources exist
  // in memory once this function returns.
  map.put("brand_name", Res.string.brand_name)
  map.put("complete", Res.string.complete)
  map.put("current_quote_itinerary_item_demo", Res.string.current_quote_itinerary_item_demo)
  map.put("current_quote_itinerary_title", Res.string.current_quote_itinerary_title)
  map.put("follow", Res.string.follow)
  map.put("follow_official_account", Res.string.follow_official_account)
  map.put("im_trip_summary_load_failed", Res.string.im_trip_summary_load_failed)
  map.put("im_trip_summary_pending_travel", Res.string.im_trip_summary_pending_travel)
  map.put("im_trip_summary_retry", Res.string.im_trip_summary_retry)
  map.put("payment_success", Res.string.payment_success)
  map.put("quotation_card_expired_action", Res.string.quotation_card_expired_action)
  map.put("quotation_card_failed_tag", Res.string.quotation_card_failed_tag)
  map.put("quotation_card_invalid_tag", Res.string.quotation_card_invalid_tag)
  map.put("quotation_card_price_symbol", Res.string.quotation_card_price_symbol)
  map.put("quotation_card_quoted_tag", Res.string.quotation_card_quoted_tag)
  map.put("quotation_card_success_tag", Res.string.quotation_card_success_tag)
  map.put("quotation_card_tax_total_prefix", Res.string.quotation_card_tax_total_prefix)
  map.put("quotation_card_total_trips_service", Res.string.quotation_card_total_trips_service)
  map.put("quotation_card_view_details", Res.string.quotation_card_view_details)
  map.put("quotation_card_view_itinerary", Res.string.quotation_card_view_itinerary)
  map.put("tab_home", Res.string.tab_home)
  map.put("tab_message", Res.string.tab_message)
  map.put("tab_my", Res.string.tab_my)
  map.put("tab_order", Res.string.tab_order)
  // Each key here must match the second argument of its StringResource. A property missing from
  // this list can still be read directly but cannot be found by name through the map.
  map.put("tab_work", Res.string.tab_work)
}
