package util

import java.util.UUID

/**
 * Client-side message ids (mid).
 */
object IdGenerator {
  @JvmStatic
  fun newId(): String = UUID.randomUUID().toString().replace("-", "")
}
