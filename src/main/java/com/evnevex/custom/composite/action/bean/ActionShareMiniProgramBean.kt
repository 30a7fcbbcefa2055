/*
 * Serializable holder of six nullable strings: title, description, web page url, image, path and
 * mini program type.
 */
package com.evnevex.custom.composite.action.bean

import java.io.Serializable

class ActionShareMiniProgramBean : Serializable {

    var title: String? = null
    var desc: String? = null
    var webPageUrl: String? = null
    var hdImage: String? = null
    var path: String? = null
    var miniprogramType: String? = null
}
