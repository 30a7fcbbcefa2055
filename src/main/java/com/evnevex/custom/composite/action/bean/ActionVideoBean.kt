/*
 * Serializable holder of a video id, cover url, width, height and callback, all as strings.
 */
package com.evnevex.custom.composite.action.bean

import java.io.Serializable

class ActionVideoBean : Serializable {

    var videoId: String? = null
    var coverURL: String? = null
    var videoWidth: String? = null
    var videoHeight: String? = null
    var callback: String? = null
}
