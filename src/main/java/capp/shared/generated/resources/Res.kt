/*
 * Res is the receiver object for generated resource properties such as Res.font. Its two functions
 * put the shared directory prefix in front of a relative path before reading bytes or building a
 * URI.
 */
@file:OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)

package capp.shared.generated.resources

import org.jetbrains.compose.resources.getResourceUri
import org.jetbrains.compose.resources.readResourceBytes

object Res {
  private const val MD: String = "composeResources/capp.shared.generated.resources/"

  /**
   * A relative path like "font/capp-iconfont.ttf" resolves under the shared prefix.
   */
  suspend fun readBytes(path: String): ByteArray = readResourceBytes("$MD$path")

  fun getUri(path: String): String = getResourceUri("$MD$path")

  object array

  object drawable

  object font

  object plurals

  object string
}
