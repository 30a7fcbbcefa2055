/*
 * Serializable share parameters: title, url, image, type, source, subtitle and callback, each a
 * nullable string.
 */
package com.evnevex.custom.composite.action.bean

import java.io.Serializable

class ActionShareBean : Serializable {

    var title: String? = null
    var url: String? = null
    var img: String? = null
    var type: String? = null
    var source: String? = null
    var subtitle: String? = null
    var callback: String? = null
}
