/*
 * Renders the destination sub tab label at one index. The label is dark when its key equals
 * selectedSubTab and grey otherwise, and it has an indicator drawn behind it and a ripple-free
 * click. The click builds a DestinationTabClickAction that receives the shared tab, scroll and
 * anchor states. Selection changes and scrolling are therefore left to that action rather than
 * done here.
 */
package com.brimeria.kmp.capp.pages.service

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import cn.dalneza.kmp.base.platform.pingFangFontFamily
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * This class only reads items and selectedSubTab itself; the MutableState, list-state and scope
 * arguments are passed through to the click action.
 */
class DestinationCardItemContent(
    private val items: List<DestinationCityTab>,
    private val selectedSubTab: String,
    private val destinationType: MutableState<String>,
    private val activeDestinationContentListState: LazyListState,
    private val coroutineScope: CoroutineScope,
    private val selectedOverseasSubTab: MutableState<String>,
    private val selectedDomesticSubTab: MutableState<String>,
    private val destinationAnchorRequestSequence: MutableIntState,
    private val destinationAnchorScrollJob: MutableState<Job?>,
    private val destinationProgrammaticAnchorRequest: MutableState<DestinationProgrammaticAnchorRequest?>,
) {

    /**
     * Called once per lazy item index; the index must be within items, or items[index] throws.
     */
    @Composable
    operator fun invoke(index: Int) {
        val tab = items[index]
        // Selection is decided by key equality, so tabs sharing a key would all render as
        // selected.
        val selected = (selectedSubTab == tab.key)
        // Draws the selection indicator behind the tab label.
        val drawIndicator = remember(selected) { DestinationTabIndicator(selected) }
        // The remember keys leave out the sub-tab and anchor states, so the action keeps the
        // states captured on first creation while the listed keys stay equal.
        val onClick = remember(destinationType, tab, index, activeDestinationContentListState, coroutineScope) {
            DestinationTabClickAction(
                tab = tab,
                tabIndex = index,
                activeDestinationContentListState = activeDestinationContentListState,
                coroutineScope = coroutineScope,
                destinationType = destinationType,
                selectedOverseasSubTab = selectedOverseasSubTab,
                selectedDomesticSubTab = selectedDomesticSubTab,
                destinationAnchorRequestSequence = destinationAnchorRequestSequence,
                destinationAnchorScrollJob = destinationAnchorScrollJob,
                destinationProgrammaticAnchorRequest = destinationProgrammaticAnchorRequest,
            )
        }
        // Modifier order matters here: drawBehind and the click come before padding, so both cover
        // the full 66.hdp height, including the 16.hdp top gap above the text.
        Text(
            text = tab.label,
            modifier = Modifier
                .height(66.hdp)
                .drawBehind(drawIndicator)
                .noRippleClickable(onClick = onClick)
                .padding(top = 16.hdp),
            color = Color(if (selected) 0xFF1A1A1A else 0xFF757575),
            fontSize = 28.hsp,
            fontWeight = FontWeight.Medium,
            fontFamily = pingFangFontFamily,
            lineHeight = 34.hsp,
        )
    }
}
