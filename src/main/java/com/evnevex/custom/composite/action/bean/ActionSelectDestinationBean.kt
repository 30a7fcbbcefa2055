/*
 * Serializable pair of nullable strings, a title and a callback.
 */
package com.evnevex.custom.composite.action.bean

import java.io.Serializable

class ActionSelectDestinationBean :Serializable {
    var title: String? = null
    var callback: String? = null
}
