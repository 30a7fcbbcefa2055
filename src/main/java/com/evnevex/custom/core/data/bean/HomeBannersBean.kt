/*
 * Carries two independent lists of home-screen slots, and either one may be null.
 */
package com.evnevex.custom.core.data.bean

import java.io.Serializable

class HomeBannersBean : Serializable {
    var newBannerList: List<HomeAdShowBean>? = null
    var homeLittleOperationList: List<HomeAdShowBean>? = null
}
