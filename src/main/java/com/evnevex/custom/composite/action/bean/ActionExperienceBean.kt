/*
 * Serializable holder for a single nullable content id.
 */
package com.evnevex.custom.composite.action.bean

import java.io.Serializable

class ActionExperienceBean : Serializable {
    var contentId: String? = null
}
