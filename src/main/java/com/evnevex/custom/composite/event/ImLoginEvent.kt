/*
 * Declares an empty class whose instances hold no data; only the type matters.
 */
package com.evnevex.custom.composite.event

class ImLoginEvent
