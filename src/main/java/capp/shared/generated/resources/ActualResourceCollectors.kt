/*
 * Builds name-to-resource maps for the capp.shared resources, one for each kind, and each map is
 * filled on first access by the collector functions its lazy block calls. Drawables come from two
 * collectors, while strings and fonts come from one each. String arrays and plurals are created
 * empty. Each map is built once and then shared by all later reads.
 */
@file:OptIn(InternalResourceApi::class)

package capp.shared.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.StringArrayResource
import org.jetbrains.compose.resources.StringResource

/**
 * mutableMapOf keeps insertion order, so iterating this map lists the first collector's entries
 * before the second collector's.
 */
private val allDrawableResourcesLazy: Lazy<MutableMap<String, DrawableResource>> = lazy {
  val map = mutableMapOf<String, DrawableResource>()
  _collectCommonMainDrawable0Resources(map)
  // This runs after the first collector, so if both put the same key, this collector's value
  // replaces the earlier one.
  _collectCommonMainDrawable1Resources(map)
  return@lazy map
}

internal val Res.allDrawableResources: Map<String, DrawableResource> by allDrawableResourcesLazy

private val allStringResourcesLazy: Lazy<MutableMap<String, StringResource>> = lazy {
  val map = mutableMapOf<String, StringResource>()
  _collectCommonMainString0Resources(map)
  return@lazy map
}

internal val Res.allStringResources: Map<String, StringResource> by allStringResourcesLazy

/**
 * No collector is called here, so this map and the plurals map below are created empty and nothing
 * in this file adds to them.
 */
private val allStringArrayResourcesLazy: Lazy<MutableMap<String, StringArrayResource>> = lazy { mutableMapOf<String, StringArrayResource>() }

internal val Res.allStringArrayResources: Map<String, StringArrayResource> by allStringArrayResourcesLazy

private val allPluralStringResourcesLazy: Lazy<MutableMap<String, PluralStringResource>> = lazy { mutableMapOf<String, PluralStringResource>() }

internal val Res.allPluralStringResources: Map<String, PluralStringResource> by allPluralStringResourcesLazy

private val allFontResourcesLazy: Lazy<MutableMap<String, FontResource>> = lazy {
  val map = mutableMapOf<String, FontResource>()
  _collectCommonMainFont0Resources(map)
  return@lazy map
}

internal val Res.allFontResources: Map<String, FontResource> by allFontResourcesLazy
