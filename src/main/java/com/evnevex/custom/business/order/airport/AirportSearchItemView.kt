/*
 * Reuses the airport row for search results: it binds exactly like AirportItemView and then hides
 * the group header bar, so results never show a letter heading.
 */
package com.evnevex.custom.business.order.airport

import android.content.Context
import android.util.AttributeSet
import com.evnevex.custom.core.data.db.entity.AirPort
import adapter.CCExtraData

class AirportSearchItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null): AirportItemView(context, attrs) {

    override fun update(_data: AirPort, position: Int, listener: CCExtraData?) {
        super.update(_data, position, listener)
        binding.itemSortlistCityLayout.visibility = GONE
    }
}
