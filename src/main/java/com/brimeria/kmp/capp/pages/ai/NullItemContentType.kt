package com.brimeria.kmp.capp.pages.ai

/**
 * Content type lookup for chat items that always yields no content type.
 */
object NullItemContentType : (Any?) -> Any? {
  /**
   * Null puts every item in one shared content type, so the list may reuse any item's composition
   * for any other.
   */
  override fun invoke(item: Any?): Nothing? = null
}
