/*
 * Serializable bean carrying a single nullable title string.
 */
package com.evnevex.custom.composite.action.bean

import java.io.Serializable

class ActionWebTitleBean : Serializable {
    var title: String? = null
}
