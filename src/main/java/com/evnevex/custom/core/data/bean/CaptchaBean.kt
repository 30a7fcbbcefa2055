/*
 * Serializable holder for a single uid, null until set.
 */
package com.evnevex.custom.core.data.bean

import java.io.Serializable

class CaptchaBean : Serializable {

    var uid: String? = null

}
