/*
 * Bundles two mutable, nullable strings, callback and type, into one value object.
 */
package com.evnevex.custom.composite.event

class H5VideoBackEvent(var callback: String?, var type: String?)
