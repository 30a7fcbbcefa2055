/*
 * Forwards a start or end city draft for one day to the store; a null store does nothing, and no
 * error is caught here.
 */
package com.brimeria.kmp.capp.pages.travelorder

import cn.dalneza.kmp.tripplan.facade.KmpTripStore
import cn.dalneza.kmp.tripplan.model.PoiDraft
import cn.dalneza.kmp.tripplan.model.PoiMarkType

internal suspend fun updateCitySelection(
    store: KmpTripStore?,
    citySelectDayIndex: Int,
    markType: PoiMarkType,
    draft: PoiDraft
) {
    store?.actions?.updateDayStartEndCity(
        citySelectDayIndex,
        markType,
        draft
    )
}
