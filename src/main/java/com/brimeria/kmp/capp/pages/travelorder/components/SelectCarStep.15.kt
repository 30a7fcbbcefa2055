package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp
import cn.dalneza.kmp.tripplan.model.PersonOfLuggage
import kotlin.ranges.coerceAtLeast

// Passenger-count section: the heading, and the adult, child and senior rows that raise
// or lower each count through the change callback.
@Composable
private fun RequirementPeopleSection(
    personOfLuggage: PersonOfLuggage,
    onChange: (PersonOfLuggage) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth()
            .padding(horizontal = 40.hdp, vertical = 48.hdp)
    ) {
        Text(
            text = "出行人",
            color = Color(0xFF0A0A0A),
            fontSize = 32.hsp,
            fontWeight = FontWeight.SemiBold,
            lineHeight = 44.hsp,
        )
        // At least one adult is always kept.
        RequirementTravelerRow(
            "成人",
            "13岁及以上",
            personOfLuggage.adult,
            1,
            remember(onChange, personOfLuggage) {
                { onChange(personOfLuggage.copy(adult = (personOfLuggage.adult - 1).coerceAtLeast(1))) }
            },
            remember(onChange, personOfLuggage) {
                { onChange(personOfLuggage.copy(adult = personOfLuggage.adult + 1)) }
            },
        )
        // Children may drop to zero. Pressing minus at zero still calls onChange, because -1 is
        // coerced back to 0, so the value passed equals the current one. Each lambda is remembered
        // against personOfLuggage, so after any change it is rebuilt and copies the newest counts
        // rather than an older snapshot that would undo other rows' edits.
        RequirementTravelerRow(
            "儿童",
            "2岁-12岁",
            personOfLuggage.child,
            0,
            remember(onChange, personOfLuggage) {
                { onChange(personOfLuggage.copy(child = (personOfLuggage.child - 1).coerceAtLeast(0))) }
            },
            remember(onChange, personOfLuggage) {
                { onChange(personOfLuggage.copy(child = personOfLuggage.child + 1)) }
            },
        )
        // Seniors share the zero floor used for children. Only old changes in the copy; the other
        // counts pass through unchanged.
        RequirementTravelerRow(
            "老人",
            "60岁以上",
            personOfLuggage.old,
            0,
            remember(onChange, personOfLuggage) {
                { onChange(personOfLuggage.copy(old = (personOfLuggage.old - 1).coerceAtLeast(0))) }
            },
            remember(onChange, personOfLuggage) {
                { onChange(personOfLuggage.copy(old = personOfLuggage.old + 1)) }
            },
        )
    }
}
