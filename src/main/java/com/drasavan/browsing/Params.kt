/*
 * Serializable holder for an image URL list, a start position and two flags.
 */
package com.drasavan.browsing

import java.io.Serializable

class Params : Serializable {
    var imageUrlList: List<String>? = null
    var position = 0
    var isLocalPic = false
    var isEnableSave = false
}
