/*
 * Serializable holder of a single nullable url.
 */
package com.evnevex.custom.composite.action.bean

import java.io.Serializable

class ActionSystemBrowserBean : Serializable {

    var url: String? = null
}
