/*
 * Content for sharing the app: link, description, icon and title.
 */
package com.evnevex.custom.core.data.bean

import java.io.Serializable

class ShareAppBean : Serializable {

    var url: String? = null
    var desc: String? = null
    var icon: String? = null
    var title: String? = null
}
