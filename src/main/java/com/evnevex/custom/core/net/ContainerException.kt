/*
 * Holds the throwable that ErrorFunction receives; it sets no message or cause itself.
 */
package com.evnevex.custom.core.net

class ContainerException(val originalThrowable: Throwable) : Exception()
