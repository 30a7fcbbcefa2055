/*
 * Draws one row of a lazy airport list: the airport at the given index of items shows its city
 * name and airport name on one line, and tapping the row passes that airport to onAirportClick.
 * Taps are disabled while selectingAirportId is non-null, and a 10-unit gap follows each row
 * except the one at the last index of airports.
 */
package com.brimeria.kmp.capp.pages.travelorder

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow

import cn.dalneza.kmp.base.ext.noRippleClickable
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp
import cn.dalneza.kmp.tripplan.model.AirportInfo

private class AirportSearchItemContent(
    private val items: List<AirportInfo>,
    private val airports: List<AirportInfo>,
    private val selectingAirportId: Long?,
    private val onAirportClick: (AirportInfo) -> Unit
) : @Composable LazyItemScope.(Int) -> Unit {

    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // The index must lie within items; otherwise the list lookup throws.
        val item = this.items[index]
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(80.hdp)
                .noRippleClickable(
                    enabled = selectingAirportId == null,
                ) {
                    onAirportClick(item)
                }
                .padding(start = 40.hdp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = item.cityName,
                color = AirportPrimaryText,
                fontSize = 28.hsp,
                fontWeight = FontWeight.Medium,
                lineHeight = 40.hsp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            Spacer(modifier = Modifier.width(10.hdp))
            // The weight gives the airport name only the width left after the city name and
            // spacer, so a long airport name is cut with an ellipsis while the city name keeps its
            // width.
            Text(
                modifier = Modifier.weight(1f),
                text = item.airportName,
                color = AirportSecondaryText,
                fontSize = 24.hsp,
                fontWeight = FontWeight.Normal,
                lineHeight = 34.hsp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
        // With three airports, rows 0 and 1 get the gap and row 2 does not, so no space trails the
        // list.
        if (index != airports.lastIndex) {
            Spacer(modifier = Modifier.height(10.hdp))
        }
    }
}
