/*
 * Serializable holder for a database version number and its download link.
 */
package com.evnevex.custom.core.data.bean

import java.io.Serializable

class DbVersionBean : Serializable {
    var dbVersion: Int = 0
    var dbDownloadLink: String? = null
}
