/*
 * Declares lazily built drawable resource handles, one per image file under a shared resource
 * directory, and a function that registers every one of them in a map the caller supplies, keyed
 * by the bare resource name. Each handle is an extension property on Res.drawable. Its value pairs
 * an id of the form "drawable:<name>" with a single ResourceItem that holds the file path, and
 * nothing is built until the property is first read. The collector at the end reads each property
 * in turn, so one call to it creates all 101 handles, and the map and the properties then refer to
 * the same cached objects. The file-level opt-in lets the internal resource classes be used here
 * without marking every declaration.
 */
@file:OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)

package capp.shared.generated.resources

import kotlin.collections.setOf
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/**
 * Common prefix for every path below. With it, "${MD}drawable/add_white.png" becomes
 * "composeResources/capp.shared.generated.resources/drawable/add_white.png". Changing this value
 * moves all 101 lookups at once, so it has to name the directory the files are read from.
 */
private const val MD: String = "composeResources/capp.shared.generated.resources/"

/**
 * The lazy delegate runs its block once, on first read, and returns the cached DrawableResource on
 * every later read. Kotlin's default lazy mode is synchronized, so two threads reading the
 * property for the first time still get one shared instance. Every property below follows this
 * same pattern.
 */
internal val Res.drawable.add_white: DrawableResource by lazy {
      // The id is the resource name with a "drawable:" prefix, and the set holds exactly one
      // ResourceItem. Its empty qualifier set means this variant carries no locale, theme or
      // density condition, so it is the only candidate in every environment. A qualified variant
      // would be a second ResourceItem added to this set. The trailing -1 arguments leave the
      // item's offset and size unset rather than naming a byte range.
      DrawableResource("drawable:add_white", setOf(
        ResourceItem(setOf(), "${MD}drawable/add_white.png", -1, -1),
      ))
    }

/**
 * Raster entries such as this .png and vector entries such as the .xml ones below share the same
 * DrawableResource shape. Only the extension in the path differs; nothing in the declaration
 * records the file type separately.
 */
internal val Res.drawable.ai_avatar: DrawableResource by lazy {
      // The id string "drawable:ai_avatar" is independent of the property name. Renaming the
      // property without editing this literal keeps the old id, so the two have to be changed
      // together to stay aligned.
      DrawableResource("drawable:ai_avatar", setOf(
        ResourceItem(setOf(), "${MD}drawable/ai_avatar.png", -1, -1),
      ))
    }

/**
 * The file stem, id suffix and property name are the same word here. Where they diverge, as with
 * the hyphenated files further down, the path string is what decides which file is loaded.
 */
internal val Res.drawable.anonymity: DrawableResource by lazy {
      DrawableResource("drawable:anonymity", setOf(
        ResourceItem(setOf(), "${MD}drawable/anonymity.png", -1, -1),
      ))
    }

/**
 * The collector at the end stores this handle under the key "arrow_back", which is the id without
 * its "drawable:" prefix. Map lookups therefore use the bare name, not the full id.
 */
internal val Res.drawable.arrow_back: DrawableResource by lazy {
      DrawableResource("drawable:arrow_back", setOf(
        ResourceItem(setOf(), "${MD}drawable/arrow_back.xml", -1, -1),
      ))
    }

/**
 * arrow_right is declared apart from the ic_chevron_right, ic_home_right_arrow and
 * h_preview_arrow_right entries. Each of these is its own file and its own handle, so replacing
 * one image leaves the others untouched.
 */
internal val Res.drawable.arrow_right: DrawableResource by lazy {
      DrawableResource("drawable:arrow_right", setOf(
        ResourceItem(setOf(), "${MD}drawable/arrow_right.xml", -1, -1),
      ))
    }

/**
 * Each bottom_tab name comes as a _nor and _sel pair declared side by side. They are two resources
 * with two ids, so switching between them means choosing one of two handles rather than one file
 * holding two states.
 */
internal val Res.drawable.bottom_tab_home_nor: DrawableResource by lazy {
      DrawableResource("drawable:bottom_tab_home_nor", setOf(
        ResourceItem(setOf(), "${MD}drawable/bottom_tab_home_nor.xml", -1, -1),
      ))
    }

internal val Res.drawable.bottom_tab_home_sel: DrawableResource by lazy {
      DrawableResource("drawable:bottom_tab_home_sel", setOf(
        ResourceItem(setOf(), "${MD}drawable/bottom_tab_home_sel.xml", -1, -1),
      ))
    }

/**
 * bottom_tab_icon_color sits in the bottom_tab group but has no _nor or _sel partner. It is a
 * single resource like any other here.
 */
internal val Res.drawable.bottom_tab_icon_color: DrawableResource by lazy {
      DrawableResource("drawable:bottom_tab_icon_color", setOf(
        ResourceItem(setOf(), "${MD}drawable/bottom_tab_icon_color.xml", -1, -1),
      ))
    }

internal val Res.drawable.bottom_tab_message_nor: DrawableResource by lazy {
      DrawableResource("drawable:bottom_tab_message_nor", setOf(
        ResourceItem(setOf(), "${MD}drawable/bottom_tab_message_nor.xml", -1, -1),
      ))
    }

internal val Res.drawable.bottom_tab_message_sel: DrawableResource by lazy {
      DrawableResource("drawable:bottom_tab_message_sel", setOf(
        ResourceItem(setOf(), "${MD}drawable/bottom_tab_message_sel.xml", -1, -1),
      ))
    }

internal val Res.drawable.bottom_tab_my_nor: DrawableResource by lazy {
      DrawableResource("drawable:bottom_tab_my_nor", setOf(
        ResourceItem(setOf(), "${MD}drawable/bottom_tab_my_nor.xml", -1, -1),
      ))
    }

internal val Res.drawable.bottom_tab_my_sel: DrawableResource by lazy {
      DrawableResource("drawable:bottom_tab_my_sel", setOf(
        ResourceItem(setOf(), "${MD}drawable/bottom_tab_my_sel.xml", -1, -1),
      ))
    }

internal val Res.drawable.bottom_tab_order_nor: DrawableResource by lazy {
      DrawableResource("drawable:bottom_tab_order_nor", setOf(
        ResourceItem(setOf(), "${MD}drawable/bottom_tab_order_nor.xml", -1, -1),
      ))
    }

internal val Res.drawable.bottom_tab_order_sel: DrawableResource by lazy {
      DrawableResource("drawable:bottom_tab_order_sel", setOf(
        ResourceItem(setOf(), "${MD}drawable/bottom_tab_order_sel.xml", -1, -1),
      ))
    }

internal val Res.drawable.bottom_tab_work_nor: DrawableResource by lazy {
      DrawableResource("drawable:bottom_tab_work_nor", setOf(
        ResourceItem(setOf(), "${MD}drawable/bottom_tab_work_nor.xml", -1, -1),
      ))
    }

internal val Res.drawable.bottom_tab_work_sel: DrawableResource by lazy {
      DrawableResource("drawable:bottom_tab_work_sel", setOf(
        ResourceItem(setOf(), "${MD}drawable/bottom_tab_work_sel.xml", -1, -1),
      ))
    }

/**
 * The property and id use an underscore, while the file on disk is compose-multiplatform.xml with
 * a hyphen. The name therefore cannot be used to rebuild the path, and renaming the file means
 * editing the path string here, not only the name.
 */
internal val Res.drawable.compose_multiplatform: DrawableResource by lazy {
      DrawableResource("drawable:compose_multiplatform", setOf(
        ResourceItem(setOf(), "${MD}drawable/compose-multiplatform.xml", -1, -1),
      ))
    }

/**
 * A lookup by the string "daily_service_right" in the collected map returns the same instance this
 * property returns, because both go through the one lazy delegate.
 */
internal val Res.drawable.daily_service_right: DrawableResource by lazy {
      DrawableResource("drawable:daily_service_right", setOf(
        ResourceItem(setOf(), "${MD}drawable/daily_service_right.xml", -1, -1),
      ))
    }

/**
 * day_poi_location is an .xml file, while its neighbour day_poi_pickup is an .svg file. Entries
 * that share a name prefix do not need to share a format.
 */
internal val Res.drawable.day_poi_location: DrawableResource by lazy {
      DrawableResource("drawable:day_poi_location", setOf(
        ResourceItem(setOf(), "${MD}drawable/day_poi_location.xml", -1, -1),
      ))
    }

/**
 * day_poi_pickup and day_time_to_leave are the only .svg files in the set. They are declared
 * exactly like the .xml and .png entries, with no format flag, so the .svg type shows only in the
 * path's extension.
 */
internal val Res.drawable.day_poi_pickup: DrawableResource by lazy {
      DrawableResource("drawable:day_poi_pickup", setOf(
        ResourceItem(setOf(), "${MD}drawable/day_poi_pickup.svg", -1, -1),
      ))
    }

internal val Res.drawable.day_time_to_leave: DrawableResource by lazy {
      DrawableResource("drawable:day_time_to_leave", setOf(
        ResourceItem(setOf(), "${MD}drawable/day_time_to_leave.svg", -1, -1),
      ))
    }

/**
 * An empty qualifier set applies to raster files too. One dream.png serves every screen density,
 * with no density-specific variant listed in the set.
 */
internal val Res.drawable.dream: DrawableResource by lazy {
      DrawableResource("drawable:dream", setOf(
        ResourceItem(setOf(), "${MD}drawable/dream.png", -1, -1),
      ))
    }

/**
 * Even the shortest name follows the full pattern: id "drawable:go", a path ending
 * drawable/go.xml, and the map key "go".
 */
internal val Res.drawable.go: DrawableResource by lazy {
      DrawableResource("drawable:go", setOf(
        ResourceItem(setOf(), "${MD}drawable/go.xml", -1, -1),
      ))
    }

/**
 * Names beginning with h_ form one alphabetical run. In the byte order used here, underscore sorts
 * before letters, so h_advisor_message_icon comes before hbc_default_name.
 */
internal val Res.drawable.h_advisor_message_icon: DrawableResource by lazy {
      DrawableResource("drawable:h_advisor_message_icon", setOf(
        ResourceItem(setOf(), "${MD}drawable/h_advisor_message_icon.xml", -1, -1),
      ))
    }

internal val Res.drawable.h_booking_service_food: DrawableResource by lazy {
      DrawableResource("drawable:h_booking_service_food", setOf(
        ResourceItem(setOf(), "${MD}drawable/h_booking_service_food.xml", -1, -1),
      ))
    }

internal val Res.drawable.h_booking_service_play: DrawableResource by lazy {
      DrawableResource("drawable:h_booking_service_play", setOf(
        ResourceItem(setOf(), "${MD}drawable/h_booking_service_play.xml", -1, -1),
      ))
    }

internal val Res.drawable.h_booking_service_ticket: DrawableResource by lazy {
      DrawableResource("drawable:h_booking_service_ticket", setOf(
        ResourceItem(setOf(), "${MD}drawable/h_booking_service_ticket.xml", -1, -1),
      ))
    }

/**
 * h_checkbox_normal and h_checkbox_selected are separate handles. Code that shows a checked state
 * picks between two resources instead of tinting one.
 */
internal val Res.drawable.h_checkbox_normal: DrawableResource by lazy {
      DrawableResource("drawable:h_checkbox_normal", setOf(
        ResourceItem(setOf(), "${MD}drawable/h_checkbox_normal.xml", -1, -1),
      ))
    }

internal val Res.drawable.h_checkbox_selected: DrawableResource by lazy {
      DrawableResource("drawable:h_checkbox_selected", setOf(
        ResourceItem(setOf(), "${MD}drawable/h_checkbox_selected.xml", -1, -1),
      ))
    }

/**
 * The three h_default entries, back, location and search, are separate .xml resources. Nothing in
 * their declarations ties them together beyond the shared prefix.
 */
internal val Res.drawable.h_default_back: DrawableResource by lazy {
      DrawableResource("drawable:h_default_back", setOf(
        ResourceItem(setOf(), "${MD}drawable/h_default_back.xml", -1, -1),
      ))
    }

internal val Res.drawable.h_default_location: DrawableResource by lazy {
      DrawableResource("drawable:h_default_location", setOf(
        ResourceItem(setOf(), "${MD}drawable/h_default_location.xml", -1, -1),
      ))
    }

internal val Res.drawable.h_default_search: DrawableResource by lazy {
      DrawableResource("drawable:h_default_search", setOf(
        ResourceItem(setOf(), "${MD}drawable/h_default_search.xml", -1, -1),
      ))
    }

internal val Res.drawable.h_detail_feature_check: DrawableResource by lazy {
      DrawableResource("drawable:h_detail_feature_check", setOf(
        ResourceItem(setOf(), "${MD}drawable/h_detail_feature_check.xml", -1, -1),
      ))
    }

internal val Res.drawable.h_icon_score: DrawableResource by lazy {
      DrawableResource("drawable:h_icon_score", setOf(
        ResourceItem(setOf(), "${MD}drawable/h_icon_score.xml", -1, -1),
      ))
    }

internal val Res.drawable.h_icon_star: DrawableResource by lazy {
      DrawableResource("drawable:h_icon_star", setOf(
        ResourceItem(setOf(), "${MD}drawable/h_icon_star.xml", -1, -1),
      ))
    }

/**
 * h_image_download is a .png inside the otherwise mostly .xml h_ group. Swapping it for a vector
 * file would change only the extension in this path string.
 */
internal val Res.drawable.h_image_download: DrawableResource by lazy {
      DrawableResource("drawable:h_image_download", setOf(
        ResourceItem(setOf(), "${MD}drawable/h_image_download.png", -1, -1),
      ))
    }

internal val Res.drawable.h_landscape_tip_route: DrawableResource by lazy {
      DrawableResource("drawable:h_landscape_tip_route", setOf(
        ResourceItem(setOf(), "${MD}drawable/h_landscape_tip_route.xml", -1, -1),
      ))
    }

internal val Res.drawable.h_preview_arrow_left: DrawableResource by lazy {
      DrawableResource("drawable:h_preview_arrow_left", setOf(
        ResourceItem(setOf(), "${MD}drawable/h_preview_arrow_left.xml", -1, -1),
      ))
    }

internal val Res.drawable.h_preview_arrow_right: DrawableResource by lazy {
      DrawableResource("drawable:h_preview_arrow_right", setOf(
        ResourceItem(setOf(), "${MD}drawable/h_preview_arrow_right.xml", -1, -1),
      ))
    }

/**
 * hbc_default_name points at a .png with the same stem as its name. Its place after every h_ entry
 * follows from the alphabetical order of the names.
 */
internal val Res.drawable.hbc_default_name: DrawableResource by lazy {
      DrawableResource("drawable:hbc_default_name", setOf(
        ResourceItem(setOf(), "${MD}drawable/hbc_default_name.png", -1, -1),
      ))
    }

internal val Res.drawable.home_bottom_ad1: DrawableResource by lazy {
      DrawableResource("drawable:home_bottom_ad1", setOf(
        ResourceItem(setOf(), "${MD}drawable/home_bottom_ad1.png", -1, -1),
      ))
    }

/**
 * hottravel sorts after home_bottom_ad1 because 'm' comes before 't'. The collector keeps the same
 * position, so both lists stay in step.
 */
internal val Res.drawable.hottravel: DrawableResource by lazy {
      DrawableResource("drawable:hottravel", setOf(
        ResourceItem(setOf(), "${MD}drawable/hottravel.xml", -1, -1),
      ))
    }

/**
 * The ic_ group starts here and runs until ic_service_tag4. The alphabetical order places
 * ic_arrow_left first, because "ar" sorts before "ca".
 */
internal val Res.drawable.ic_arrow_left: DrawableResource by lazy {
      DrawableResource("drawable:ic_arrow_left", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_arrow_left.xml", -1, -1),
      ))
    }

/**
 * Numbered names like ic_car1 and ic_car2 are independent resources with nothing linking them.
 * Walking them in order means naming each property, or building the keys "ic_car1" and "ic_car2"
 * and reading them from the collected map.
 */
internal val Res.drawable.ic_car1: DrawableResource by lazy {
      DrawableResource("drawable:ic_car1", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_car1.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_car2: DrawableResource by lazy {
      DrawableResource("drawable:ic_car2", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_car2.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_chevron_right: DrawableResource by lazy {
      DrawableResource("drawable:ic_chevron_right", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_chevron_right.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_close: DrawableResource by lazy {
      DrawableResource("drawable:ic_close", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_close.xml", -1, -1),
      ))
    }

/**
 * ic_home_ai_person is a .png, whereas ai_avatar at the top of the file is a separate .png. Two
 * handles are needed even if the images were to look alike.
 */
internal val Res.drawable.ic_home_ai_person: DrawableResource by lazy {
      DrawableResource("drawable:ic_home_ai_person", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_home_ai_person.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_home_bottom_tips: DrawableResource by lazy {
      DrawableResource("drawable:ic_home_bottom_tips", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_home_bottom_tips.png", -1, -1),
      ))
    }

/**
 * The five ic_home_enter entries, daily, line, pickup, rent and send, are all .png files declared
 * one after another. Adding a sixth needs a property here and a matching map.put line below.
 */
internal val Res.drawable.ic_home_enter_daily: DrawableResource by lazy {
      DrawableResource("drawable:ic_home_enter_daily", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_home_enter_daily.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_home_enter_line: DrawableResource by lazy {
      DrawableResource("drawable:ic_home_enter_line", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_home_enter_line.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_home_enter_pickup: DrawableResource by lazy {
      DrawableResource("drawable:ic_home_enter_pickup", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_home_enter_pickup.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_home_enter_rent: DrawableResource by lazy {
      DrawableResource("drawable:ic_home_enter_rent", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_home_enter_rent.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_home_enter_send: DrawableResource by lazy {
      DrawableResource("drawable:ic_home_enter_send", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_home_enter_send.png", -1, -1),
      ))
    }

/**
 * ic_home_foot_bubble_chat sorts before ic_home_from_arrow because "foo" precedes "fro". The three
 * foot entries stay together as a result.
 */
internal val Res.drawable.ic_home_foot_bubble_chat: DrawableResource by lazy {
      DrawableResource("drawable:ic_home_foot_bubble_chat", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_home_foot_bubble_chat.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_home_foot_task_award: DrawableResource by lazy {
      DrawableResource("drawable:ic_home_foot_task_award", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_home_foot_task_award.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_home_foot_task_done: DrawableResource by lazy {
      DrawableResource("drawable:ic_home_foot_task_done", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_home_foot_task_done.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_home_from_arrow: DrawableResource by lazy {
      DrawableResource("drawable:ic_home_from_arrow", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_home_from_arrow.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_home_from_dest_add: DrawableResource by lazy {
      DrawableResource("drawable:ic_home_from_dest_add", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_home_from_dest_add.xml", -1, -1),
      ))
    }

/**
 * The six ic_home_holp_icon entries, numbered 1 through 6, are all .png files. A seventh would
 * need its own property here and its own map.put line below, since the collector lists each entry
 * by hand.
 */
internal val Res.drawable.ic_home_holp_icon1: DrawableResource by lazy {
      DrawableResource("drawable:ic_home_holp_icon1", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_home_holp_icon1.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_home_holp_icon2: DrawableResource by lazy {
      DrawableResource("drawable:ic_home_holp_icon2", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_home_holp_icon2.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_home_holp_icon3: DrawableResource by lazy {
      DrawableResource("drawable:ic_home_holp_icon3", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_home_holp_icon3.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_home_holp_icon4: DrawableResource by lazy {
      DrawableResource("drawable:ic_home_holp_icon4", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_home_holp_icon4.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_home_holp_icon5: DrawableResource by lazy {
      DrawableResource("drawable:ic_home_holp_icon5", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_home_holp_icon5.png", -1, -1),
      ))
    }

internal val Res.drawable.ic_home_holp_icon6: DrawableResource by lazy {
      DrawableResource("drawable:ic_home_holp_icon6", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_home_holp_icon6.png", -1, -1),
      ))
    }

/**
 * Long names such as ic_home_message_dots_circle carry no nesting. The underscores are plain
 * characters in the name, id and path, not directory separators.
 */
internal val Res.drawable.ic_home_message_dots_circle: DrawableResource by lazy {
      DrawableResource("drawable:ic_home_message_dots_circle", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_home_message_dots_circle.xml", -1, -1),
      ))
    }

/**
 * ic_home_order_go1 to go4 are four .xml resources. The trailing digit is part of the name, so the
 * id for the first one is "drawable:ic_home_order_go1".
 */
internal val Res.drawable.ic_home_order_go1: DrawableResource by lazy {
      DrawableResource("drawable:ic_home_order_go1", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_home_order_go1.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_home_order_go2: DrawableResource by lazy {
      DrawableResource("drawable:ic_home_order_go2", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_home_order_go2.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_home_order_go3: DrawableResource by lazy {
      DrawableResource("drawable:ic_home_order_go3", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_home_order_go3.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_home_order_go4: DrawableResource by lazy {
      DrawableResource("drawable:ic_home_order_go4", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_home_order_go4.xml", -1, -1),
      ))
    }

/**
 * ic_home_quan_bg and ic_home_quan_icon are two files with two ids. Drawing one over the other is
 * left to the code that uses them.
 */
internal val Res.drawable.ic_home_quan_bg: DrawableResource by lazy {
      DrawableResource("drawable:ic_home_quan_bg", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_home_quan_bg.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_home_quan_icon: DrawableResource by lazy {
      DrawableResource("drawable:ic_home_quan_icon", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_home_quan_icon.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_home_right_arrow: DrawableResource by lazy {
      DrawableResource("drawable:ic_home_right_arrow", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_home_right_arrow.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_home_travel_more: DrawableResource by lazy {
      DrawableResource("drawable:ic_home_travel_more", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_home_travel_more.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_home_travel_tag: DrawableResource by lazy {
      DrawableResource("drawable:ic_home_travel_tag", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_home_travel_tag.xml", -1, -1),
      ))
    }

/**
 * ic_home_trust_end is declared before ic_home_trust_start because "end" sorts before "start". The
 * order comes from the names and not from any pairing.
 */
internal val Res.drawable.ic_home_trust_end: DrawableResource by lazy {
      DrawableResource("drawable:ic_home_trust_end", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_home_trust_end.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_home_trust_start: DrawableResource by lazy {
      DrawableResource("drawable:ic_home_trust_start", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_home_trust_start.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_home_vector: DrawableResource by lazy {
      DrawableResource("drawable:ic_home_vector", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_home_vector.xml", -1, -1),
      ))
    }

/**
 * The ic_im_top entries arrow, clock and info, together with ic_im_trip_summary_chevron, sort
 * after every ic_home entry because "im" follows "ho".
 */
internal val Res.drawable.ic_im_top_arrow: DrawableResource by lazy {
      DrawableResource("drawable:ic_im_top_arrow", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_im_top_arrow.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_im_top_clock: DrawableResource by lazy {
      DrawableResource("drawable:ic_im_top_clock", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_im_top_clock.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_im_top_info: DrawableResource by lazy {
      DrawableResource("drawable:ic_im_top_info", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_im_top_info.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_im_trip_summary_chevron: DrawableResource by lazy {
      DrawableResource("drawable:ic_im_trip_summary_chevron", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_im_trip_summary_chevron.xml", -1, -1),
      ))
    }

/**
 * ic_service_tag1 through 4 follow the same numbered pattern as the other series. Each handle is
 * built only when that particular property is read.
 */
internal val Res.drawable.ic_service_tag1: DrawableResource by lazy {
      DrawableResource("drawable:ic_service_tag1", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_service_tag1.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_service_tag2: DrawableResource by lazy {
      DrawableResource("drawable:ic_service_tag2", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_service_tag2.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_service_tag3: DrawableResource by lazy {
      DrawableResource("drawable:ic_service_tag3", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_service_tag3.xml", -1, -1),
      ))
    }

internal val Res.drawable.ic_service_tag4: DrawableResource by lazy {
      DrawableResource("drawable:ic_service_tag4", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_service_tag4.xml", -1, -1),
      ))
    }

/**
 * im_avatar_placeholder comes after the whole ic_ group because "im" sorts after "ic".
 */
internal val Res.drawable.im_avatar_placeholder: DrawableResource by lazy {
      DrawableResource("drawable:im_avatar_placeholder", setOf(
        ResourceItem(setOf(), "${MD}drawable/im_avatar_placeholder.png", -1, -1),
      ))
    }

internal val Res.drawable.mine_bg: DrawableResource by lazy {
      DrawableResource("drawable:mine_bg", setOf(
        ResourceItem(setOf(), "${MD}drawable/mine_bg.xml", -1, -1),
      ))
    }

/**
 * no_order_close, no_order_grid and no_order_question are the three .png files of the no_order
 * group. Each resolves to its own path under drawable/.
 */
internal val Res.drawable.no_order_close: DrawableResource by lazy {
      DrawableResource("drawable:no_order_close", setOf(
        ResourceItem(setOf(), "${MD}drawable/no_order_close.png", -1, -1),
      ))
    }

internal val Res.drawable.no_order_grid: DrawableResource by lazy {
      DrawableResource("drawable:no_order_grid", setOf(
        ResourceItem(setOf(), "${MD}drawable/no_order_grid.png", -1, -1),
      ))
    }

internal val Res.drawable.no_order_question: DrawableResource by lazy {
      DrawableResource("drawable:no_order_question", setOf(
        ResourceItem(setOf(), "${MD}drawable/no_order_question.png", -1, -1),
      ))
    }

internal val Res.drawable.official_accounts: DrawableResource by lazy {
      DrawableResource("drawable:official_accounts", setOf(
        ResourceItem(setOf(), "${MD}drawable/official_accounts.xml", -1, -1),
      ))
    }

/**
 * order11 through order44 are four separate .xml resources whose names end in doubled digits. The
 * digits appear the same way in the name, the id and the file stem.
 */
internal val Res.drawable.order11: DrawableResource by lazy {
      DrawableResource("drawable:order11", setOf(
        ResourceItem(setOf(), "${MD}drawable/order11.xml", -1, -1),
      ))
    }

internal val Res.drawable.order22: DrawableResource by lazy {
      DrawableResource("drawable:order22", setOf(
        ResourceItem(setOf(), "${MD}drawable/order22.xml", -1, -1),
      ))
    }

internal val Res.drawable.order33: DrawableResource by lazy {
      DrawableResource("drawable:order33", setOf(
        ResourceItem(setOf(), "${MD}drawable/order33.xml", -1, -1),
      ))
    }

internal val Res.drawable.order44: DrawableResource by lazy {
      DrawableResource("drawable:order44", setOf(
        ResourceItem(setOf(), "${MD}drawable/order44.xml", -1, -1),
      ))
    }

internal val Res.drawable.planet: DrawableResource by lazy {
      DrawableResource("drawable:planet", setOf(
        ResourceItem(setOf(), "${MD}drawable/planet.png", -1, -1),
      ))
    }

/**
 * rec1 and rec2 are separate .xml handles. A lookup for "rec3" in the collected map finds nothing,
 * because no such entry is declared.
 */
internal val Res.drawable.rec1: DrawableResource by lazy {
      DrawableResource("drawable:rec1", setOf(
        ResourceItem(setOf(), "${MD}drawable/rec1.xml", -1, -1),
      ))
    }

internal val Res.drawable.rec2: DrawableResource by lazy {
      DrawableResource("drawable:rec2", setOf(
        ResourceItem(setOf(), "${MD}drawable/rec2.xml", -1, -1),
      ))
    }

/**
 * The file on disk is right-black-icon.png with hyphens, while the name and id use underscores.
 * Here again the path string alone decides which file is loaded.
 */
internal val Res.drawable.right_black_icon: DrawableResource by lazy {
      DrawableResource("drawable:right_black_icon", setOf(
        ResourceItem(setOf(), "${MD}drawable/right-black-icon.png", -1, -1),
      ))
    }

/**
 * Last declared handle, again mapped to a hyphenated file, right-gray-icon.png. The properties run
 * in alphabetical order by name, and the collector below registers them in the same order, so a
 * missing pair is easy to spot when adding an entry.
 */
internal val Res.drawable.right_gray_icon: DrawableResource by lazy {
      DrawableResource("drawable:right_gray_icon", setOf(
        ResourceItem(setOf(), "${MD}drawable/right-gray-icon.png", -1, -1),
      ))
    }

/**
 * The annotation makes every caller opt in to InternalResourceApi as well, so the registration
 * function can only be reached from code that already accepts that opt-in.
 */
@InternalResourceApi
internal fun _collectCommonMainDrawable0Resources(map: MutableMap<String, DrawableResource>) {
  // Reading Res.drawable.add_white here forces its lazy block, so one call to this function builds
  // every handle in the file. The key drops the "drawable:" prefix: "add_white" maps to the
  // resource whose id is "drawable:add_white".
  map.put("add_white", Res.drawable.add_white)
  // map.put replaces any value already stored under the same key. If the caller's map already
  // holds "ai_avatar", this entry overwrites it. The 101 keys written here are all distinct, so
  // the function never overwrites one of its own entries.
  map.put("ai_avatar", Res.drawable.ai_avatar)
  map.put("anonymity", Res.drawable.anonymity)
  map.put("arrow_back", Res.drawable.arrow_back)
  map.put("arrow_right", Res.drawable.arrow_right)
  map.put("bottom_tab_home_nor", Res.drawable.bottom_tab_home_nor)
  map.put("bottom_tab_home_sel", Res.drawable.bottom_tab_home_sel)
  map.put("bottom_tab_icon_color", Res.drawable.bottom_tab_icon_color)
  map.put("bottom_tab_message_nor", Res.drawable.bottom_tab_message_nor)
  map.put("bottom_tab_message_sel", Res.drawable.bottom_tab_message_sel)
  map.put("bottom_tab_my_nor", Res.drawable.bottom_tab_my_nor)
  map.put("bottom_tab_my_sel", Res.drawable.bottom_tab_my_sel)
  map.put("bottom_tab_order_nor", Res.drawable.bottom_tab_order_nor)
  map.put("bottom_tab_order_sel", Res.drawable.bottom_tab_order_sel)
  map.put("bottom_tab_work_nor", Res.drawable.bottom_tab_work_nor)
  map.put("bottom_tab_work_sel", Res.drawable.bottom_tab_work_sel)
  // The key is compose_multiplatform with an underscore. It matches the property name rather than
  // the hyphenated file name, so lookups must use the underscore form.
  map.put("compose_multiplatform", Res.drawable.compose_multiplatform)
  map.put("daily_service_right", Res.drawable.daily_service_right)
  map.put("day_poi_location", Res.drawable.day_poi_location)
  map.put("day_poi_pickup", Res.drawable.day_poi_pickup)
  map.put("day_time_to_leave", Res.drawable.day_time_to_leave)
  map.put("dream", Res.drawable.dream)
  map.put("go", Res.drawable.go)
  map.put("h_advisor_message_icon", Res.drawable.h_advisor_message_icon)
  map.put("h_booking_service_food", Res.drawable.h_booking_service_food)
  map.put("h_booking_service_play", Res.drawable.h_booking_service_play)
  map.put("h_booking_service_ticket", Res.drawable.h_booking_service_ticket)
  map.put("h_checkbox_normal", Res.drawable.h_checkbox_normal)
  map.put("h_checkbox_selected", Res.drawable.h_checkbox_selected)
  map.put("h_default_back", Res.drawable.h_default_back)
  map.put("h_default_location", Res.drawable.h_default_location)
  map.put("h_default_search", Res.drawable.h_default_search)
  map.put("h_detail_feature_check", Res.drawable.h_detail_feature_check)
  map.put("h_icon_score", Res.drawable.h_icon_score)
  map.put("h_icon_star", Res.drawable.h_icon_star)
  map.put("h_image_download", Res.drawable.h_image_download)
  map.put("h_landscape_tip_route", Res.drawable.h_landscape_tip_route)
  map.put("h_preview_arrow_left", Res.drawable.h_preview_arrow_left)
  map.put("h_preview_arrow_right", Res.drawable.h_preview_arrow_right)
  map.put("hbc_default_name", Res.drawable.hbc_default_name)
  map.put("home_bottom_ad1", Res.drawable.home_bottom_ad1)
  map.put("hottravel", Res.drawable.hottravel)
  map.put("ic_arrow_left", Res.drawable.ic_arrow_left)
  map.put("ic_car1", Res.drawable.ic_car1)
  map.put("ic_car2", Res.drawable.ic_car2)
  map.put("ic_chevron_right", Res.drawable.ic_chevron_right)
  map.put("ic_close", Res.drawable.ic_close)
  map.put("ic_home_ai_person", Res.drawable.ic_home_ai_person)
  map.put("ic_home_bottom_tips", Res.drawable.ic_home_bottom_tips)
  map.put("ic_home_enter_daily", Res.drawable.ic_home_enter_daily)
  map.put("ic_home_enter_line", Res.drawable.ic_home_enter_line)
  map.put("ic_home_enter_pickup", Res.drawable.ic_home_enter_pickup)
  map.put("ic_home_enter_rent", Res.drawable.ic_home_enter_rent)
  map.put("ic_home_enter_send", Res.drawable.ic_home_enter_send)
  map.put("ic_home_foot_bubble_chat", Res.drawable.ic_home_foot_bubble_chat)
  map.put("ic_home_foot_task_award", Res.drawable.ic_home_foot_task_award)
  map.put("ic_home_foot_task_done", Res.drawable.ic_home_foot_task_done)
  map.put("ic_home_from_arrow", Res.drawable.ic_home_from_arrow)
  map.put("ic_home_from_dest_add", Res.drawable.ic_home_from_dest_add)
  // icon1 through icon6 go in as six separate keys. A lookup for a number outside 1 to 6 finds no
  // entry, and get returns null for it.
  map.put("ic_home_holp_icon1", Res.drawable.ic_home_holp_icon1)
  map.put("ic_home_holp_icon2", Res.drawable.ic_home_holp_icon2)
  map.put("ic_home_holp_icon3", Res.drawable.ic_home_holp_icon3)
  map.put("ic_home_holp_icon4", Res.drawable.ic_home_holp_icon4)
  map.put("ic_home_holp_icon5", Res.drawable.ic_home_holp_icon5)
  map.put("ic_home_holp_icon6", Res.drawable.ic_home_holp_icon6)
  map.put("ic_home_message_dots_circle", Res.drawable.ic_home_message_dots_circle)
  map.put("ic_home_order_go1", Res.drawable.ic_home_order_go1)
  map.put("ic_home_order_go2", Res.drawable.ic_home_order_go2)
  map.put("ic_home_order_go3", Res.drawable.ic_home_order_go3)
  map.put("ic_home_order_go4", Res.drawable.ic_home_order_go4)
  map.put("ic_home_quan_bg", Res.drawable.ic_home_quan_bg)
  map.put("ic_home_quan_icon", Res.drawable.ic_home_quan_icon)
  map.put("ic_home_right_arrow", Res.drawable.ic_home_right_arrow)
  map.put("ic_home_travel_more", Res.drawable.ic_home_travel_more)
  map.put("ic_home_travel_tag", Res.drawable.ic_home_travel_tag)
  map.put("ic_home_trust_end", Res.drawable.ic_home_trust_end)
  map.put("ic_home_trust_start", Res.drawable.ic_home_trust_start)
  map.put("ic_home_vector", Res.drawable.ic_home_vector)
  map.put("ic_im_top_arrow", Res.drawable.ic_im_top_arrow)
  map.put("ic_im_top_clock", Res.drawable.ic_im_top_clock)
  map.put("ic_im_top_info", Res.drawable.ic_im_top_info)
  map.put("ic_im_trip_summary_chevron", Res.drawable.ic_im_trip_summary_chevron)
  map.put("ic_service_tag1", Res.drawable.ic_service_tag1)
  map.put("ic_service_tag2", Res.drawable.ic_service_tag2)
  map.put("ic_service_tag3", Res.drawable.ic_service_tag3)
  map.put("ic_service_tag4", Res.drawable.ic_service_tag4)
  map.put("im_avatar_placeholder", Res.drawable.im_avatar_placeholder)
  map.put("mine_bg", Res.drawable.mine_bg)
  map.put("no_order_close", Res.drawable.no_order_close)
  map.put("no_order_grid", Res.drawable.no_order_grid)
  map.put("no_order_question", Res.drawable.no_order_question)
  map.put("official_accounts", Res.drawable.official_accounts)
  // The key "order11" matches the property name exactly. Keys here are hand-written literals, so
  // renaming a property without editing its key would leave the map under the old name.
  map.put("order11", Res.drawable.order11)
  map.put("order22", Res.drawable.order22)
  map.put("order33", Res.drawable.order33)
  map.put("order44", Res.drawable.order44)
  map.put("planet", Res.drawable.planet)
  map.put("rec1", Res.drawable.rec1)
  map.put("rec2", Res.drawable.rec2)
  // This key uses underscores even though the file is right-black-icon.png. A lookup with the
  // hyphenated form finds nothing.
  map.put("right_black_icon", Res.drawable.right_black_icon)
  // Last of the 101 puts. Afterwards the map holds one entry per property above. The function
  // returns nothing, so the caller keeps using the map it passed in.
  map.put("right_gray_icon", Res.drawable.right_gray_icon)
}
