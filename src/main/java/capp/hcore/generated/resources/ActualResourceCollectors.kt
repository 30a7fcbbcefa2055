/*
 * Declares five name-to-resource maps on Res, one for each kind of resource: drawables, strings,
 * string arrays, plurals and fonts. Each map is created empty inside a lazy block on its first
 * read, and no code here adds entries to any of them.
 */
@file:OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)

package capp.hcore.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.StringArrayResource
import org.jetbrains.compose.resources.StringResource

/**
 * The map is held as a MutableMap but exposed only through the read-only Map type below. Kotlin's
 * lazy lets the first reader create it, and every later read gets that same instance.
 */
private val allDrawableResourcesLazy: Lazy<MutableMap<String, DrawableResource>> = lazy { mutableMapOf<String, DrawableResource>() }

/**
 * Delegating to the shared Lazy makes this property one map for the whole program, not a new empty
 * map on each read.
 */
internal val Res.allDrawableResources: Map<String, DrawableResource> by allDrawableResourcesLazy

private val allStringResourcesLazy: Lazy<MutableMap<String, StringResource>> = lazy { mutableMapOf<String, StringResource>() }

internal val Res.allStringResources: Map<String, StringResource> by allStringResourcesLazy

private val allStringArrayResourcesLazy: Lazy<MutableMap<String, StringArrayResource>> = lazy { mutableMapOf<String, StringArrayResource>() }

internal val Res.allStringArrayResources: Map<String, StringArrayResource> by allStringArrayResourcesLazy

private val allPluralStringResourcesLazy: Lazy<MutableMap<String, PluralStringResource>> = lazy { mutableMapOf<String, PluralStringResource>() }

internal val Res.allPluralStringResources: Map<String, PluralStringResource> by allPluralStringResourcesLazy

private val allFontResourcesLazy: Lazy<MutableMap<String, FontResource>> = lazy { mutableMapOf<String, FontResource>() }

/**
 * Follows the same pattern as the drawable map: it is created empty and built once, on first
 * access.
 */
internal val Res.allFontResources: Map<String, FontResource> by allFontResourcesLazy
