/*
 * Serializable holder for a picture list and an index, both nullable.
 */
package com.evnevex.custom.composite.action.bean

import java.io.Serializable
import java.util.ArrayList

class ActionBigPicsBean : Serializable {
    var index: String? = null
    var pics: ArrayList<String>? = null
}
