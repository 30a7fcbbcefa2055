/*
 * Sorts DailyRangeBean entries into three slots by tourType (1 goes to inCity, 2 to outCity, 3 to
 * crossCity) when the object is built. getRangeOfType reads one slot back. setCrossPrice and
 * setPlaces copy fields from another instance into the slots that both instances have filled.
 */
package com.evnevex.custom.core.data.bean

import java.io.Serializable

class DailyRangeBeans(list: List<DailyRangeBean>?) : Serializable {
    private var inCity: DailyRangeBean? = null
    private var outCity: DailyRangeBean? = null
    private var crossCity: DailyRangeBean? = null

    init {
        // A null or empty list leaves all three slots null. Entries with a tourType other than 1
        // to 3 are ignored. If two entries share a type, the later one in the list overwrites the
        // earlier one.
        if (list != null && list.isNotEmpty()) {
            for (dailyRangeBean in list) {
                if (dailyRangeBean.tourType == 1) {
                    inCity = dailyRangeBean
                } else if (dailyRangeBean.tourType == 2) {
                    outCity = dailyRangeBean
                } else if (dailyRangeBean.tourType == 3) {
                    crossCity = dailyRangeBean
                }
            }
        }
    }

    fun getRangeOfType(type: Int): DailyRangeBean? {
        // Any type other than 3 or 2, such as 0 or 5, falls through to the inCity slot.
        return if (type == 3) {
            crossCity
        } else if (type == 2) {
            outCity
        } else {
            inCity
        }
    }

    fun setCrossPrice(dailyRangeBeans: DailyRangeBeans) {
        // Only the crossCity priceChannel is taken from the other instance. The inCity and outCity
        // slots keep their own values.
        if (this.crossCity != null && dailyRangeBeans.crossCity != null) {
            this.crossCity!!.priceChannel = dailyRangeBeans.crossCity!!.priceChannel
        }
    }

    fun setPlaces(dailyRangeBeans: DailyRangeBeans) {
        // Each slot is handled on its own. If a slot is null on either side, this side's
        // referencePlaces for that slot stay unchanged.
        if (this.inCity != null && dailyRangeBeans.inCity != null) {
            this.inCity!!.referencePlaces = dailyRangeBeans.inCity!!.referencePlaces
        }
        if (this.outCity != null && dailyRangeBeans.outCity != null) {
            this.outCity!!.referencePlaces = dailyRangeBeans.outCity!!.referencePlaces
        }
        if (this.crossCity != null && dailyRangeBeans.crossCity != null) {
            this.crossCity!!.referencePlaces = dailyRangeBeans.crossCity!!.referencePlaces
        }
    }
}
