/*
 * Resolves resource paths for the capp.hcore resources package by prefixing them with that
 * package's composeResources folder, then either reads the file's bytes or returns its URI.
 */
@file:OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)

package capp.hcore.generated.resources

import org.jetbrains.compose.resources.getResourceUri
import org.jetbrains.compose.resources.readResourceBytes

@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
internal object Res {
  /**
   * This suspends while reading, and the path is appended exactly as given, so "drawable/a.png"
   * reads composeResources/capp.hcore.generated.resources/drawable/a.png.
   */
  suspend fun readBytes(path: String): ByteArray = readResourceBytes("composeResources/capp.hcore.generated.resources/$path")

  fun getUri(path: String): String = getResourceUri("composeResources/capp.hcore.generated.resources/$path")

  /**
   * These nested objects have no members and can act as receivers for extension properties such as
   * Res.drawable.name.
   */
  object array

  object drawable

  object font

  object plurals

  object string
}
