/*
 * Version check result: the new version, download link and notes, plus flags that default to false
 * until set.
 */
package com.evnevex.custom.core.data.bean

import java.io.Serializable

class CheckVersionBean : Serializable {
    var appVersion : String? = null
    var appDownloadLink : String? = null
    var forceUpdate = false
    var releaseNote : String? = null
    var hasAppUpdate = false
    var grayUpdate = false
    var hasAntiId = false
    var debugMod = false

}
