/*
 * Defines lazily built drawable handles for fourteen images in the capp.shared resources, plus a
 * collector that registers them by name. Each property creates a DrawableResource whose id is
 * "drawable:" followed by its name. Each resource holds a single ResourceItem that points at one
 * .xml or .png file under the MD prefix. The collector reads every property, which forces its lazy
 * creation, and stores it in the map that allDrawableResources builds, keyed by the bare name.
 */
@file:OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)

package capp.shared.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/**
 * This prefix is shared by every item path, which is MD + "drawable/" + the file name; for
 * example, composeResources/capp.shared.generated.resources/drawable/setting.xml.
 */
private const val MD: String = "composeResources/capp.shared.generated.resources/"

/**
 * The ResourceItem has an empty qualifier set and is the only item, so this one file is the sole
 * candidate for every configuration.
 */
internal val Res.drawable.route_start_right: DrawableResource by lazy { DrawableResource("drawable:route_start_right", setOf(
      ResourceItem(setOf(), "${MD}drawable/route_start_right.xml", -1, -1),
    )) }

internal val Res.drawable.setting: DrawableResource by lazy { DrawableResource("drawable:setting", setOf(
      ResourceItem(setOf(), "${MD}drawable/setting.xml", -1, -1),
    )) }

/**
 * The file extension stays in the path, so raster .png entries and vector .xml entries differ only
 * in the file they name.
 */
internal val Res.drawable.travel_bg: DrawableResource by lazy { DrawableResource("drawable:travel_bg", setOf(
      ResourceItem(setOf(), "${MD}drawable/travel_bg.png", -1, -1),
    )) }

/**
 * Only the line layout differs from the single-line entries above: the lazy delegate still builds
 * the object once and returns that instance on every later read.
 */
internal val Res.drawable.travel_order_add_day: DrawableResource by lazy {
      DrawableResource("drawable:travel_order_add_day", setOf(
      ResourceItem(setOf(), "${MD}drawable/travel_order_add_day.png", -1, -1),
    ))
    }

internal val Res.drawable.travel_order_reduce_day: DrawableResource by lazy {
      DrawableResource("drawable:travel_order_reduce_day", setOf(
      ResourceItem(setOf(), "${MD}drawable/travel_order_reduce_day.png", -1, -1),
    ))
    }

internal val Res.drawable.trip_adjustment_bubble_tail: DrawableResource by lazy {
      DrawableResource("drawable:trip_adjustment_bubble_tail", setOf(
      ResourceItem(setOf(), "${MD}drawable/trip_adjustment_bubble_tail.xml", -1, -1),
    ))
    }

internal val Res.drawable.trip_adjustment_chevron: DrawableResource by lazy {
      DrawableResource("drawable:trip_adjustment_chevron", setOf(
      ResourceItem(setOf(), "${MD}drawable/trip_adjustment_chevron.xml", -1, -1),
    ))
    }

internal val Res.drawable.trip_adjustment_dot: DrawableResource by lazy {
      DrawableResource("drawable:trip_adjustment_dot", setOf(
      ResourceItem(setOf(), "${MD}drawable/trip_adjustment_dot.xml", -1, -1),
    ))
    }

internal val Res.drawable.trip_adjustment_notepad: DrawableResource by lazy {
      DrawableResource("drawable:trip_adjustment_notepad", setOf(
      ResourceItem(setOf(), "${MD}drawable/trip_adjustment_notepad.xml", -1, -1),
    ))
    }

internal val Res.drawable.trip_adjustment_plane: DrawableResource by lazy {
      DrawableResource("drawable:trip_adjustment_plane", setOf(
      ResourceItem(setOf(), "${MD}drawable/trip_adjustment_plane.xml", -1, -1),
    ))
    }

internal val Res.drawable.trip_nav_add: DrawableResource by lazy { DrawableResource("drawable:trip_nav_add", setOf(
      ResourceItem(setOf(), "${MD}drawable/trip_nav_add.xml", -1, -1),
    )) }

/**
 * The type1 and type2 ids follow the same drawable:<name> rule, so renaming a property means
 * changing its id string, its path and its collector key together to keep them matching.
 */
internal val Res.drawable.type1: DrawableResource by lazy { DrawableResource("drawable:type1", setOf(
      ResourceItem(setOf(), "${MD}drawable/type1.png", -1, -1),
    )) }

internal val Res.drawable.type2: DrawableResource by lazy { DrawableResource("drawable:type2", setOf(
      ResourceItem(setOf(), "${MD}drawable/type2.png", -1, -1),
    )) }

internal val Res.drawable.zoom_in_out: DrawableResource by lazy { DrawableResource("drawable:zoom_in_out", setOf(
      ResourceItem(setOf(), "${MD}drawable/zoom_in_out.xml", -1, -1),
    )) }

/**
 * Using this function requires the InternalResourceApi opt-in, which this file declares at its
 * top. The allDrawableResources lazy builder calls it after the Drawable0 collector.
 */
@InternalResourceApi
internal fun _collectCommonMainDrawable1Resources(map: MutableMap<String, DrawableResource>) {
  // Keys drop the "drawable:" prefix used in the ids, so lookups use "setting", not
  // "drawable:setting".
  map.put("route_start_right", Res.drawable.route_start_right)
  map.put("setting", Res.drawable.setting)
  map.put("travel_bg", Res.drawable.travel_bg)
  map.put("travel_order_add_day", Res.drawable.travel_order_add_day)
  map.put("travel_order_reduce_day", Res.drawable.travel_order_reduce_day)
  map.put("trip_adjustment_bubble_tail", Res.drawable.trip_adjustment_bubble_tail)
  map.put("trip_adjustment_chevron", Res.drawable.trip_adjustment_chevron)
  map.put("trip_adjustment_dot", Res.drawable.trip_adjustment_dot)
  map.put("trip_adjustment_notepad", Res.drawable.trip_adjustment_notepad)
  map.put("trip_adjustment_plane", Res.drawable.trip_adjustment_plane)
  map.put("trip_nav_add", Res.drawable.trip_nav_add)
  map.put("type1", Res.drawable.type1)
  map.put("type2", Res.drawable.type2)
  // put replaces any existing value for a key, so these entries override same-named entries added
  // earlier, and the map gains fourteen new keys only if none of them were already present.
  map.put("zoom_in_out", Res.drawable.zoom_in_out)
}
