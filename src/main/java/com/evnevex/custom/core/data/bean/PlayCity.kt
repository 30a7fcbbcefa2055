/*
 * Shows a city as a tab titled by cityName with no icon; reading tabTitle throws if cityName is
 * null.
 */
package com.evnevex.custom.core.data.bean

import java.io.Serializable
import tab.TabItem

class PlayCity : Serializable, TabItem {
    var cityName: String? = null
    var cityId: String? = null
    var type: Int = 0

    override val tabTitle: String
        get() = cityName!!

    override val tabIcon: Int
        get() = 0
}
