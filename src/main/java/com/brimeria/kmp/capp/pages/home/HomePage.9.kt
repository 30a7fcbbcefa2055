package com.brimeria.kmp.capp.pages.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.navigation.compose.rememberNavController
import capp.shared.generated.resources.Res
import capp.shared.generated.resources.ic_home_trust_end
import capp.shared.generated.resources.ic_home_trust_start
import cn.dalneza.kmp.data.repository.BicsRepository
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp
import cn.dalneza.kmp.tripplan.platform.NoopTripPlatformBridge
import com.brimeria.kmp.capp.pages.travelorder.TravelOrderViewModel
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.ui.tooling.preview.Preview

private val TextTertiaryColor = Color(0xFF999999)
@Composable
private fun HomeTrustText(modifier: Modifier = Modifier) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Decorative only: a null contentDescription keeps screen readers from announcing it.
        Image(
            painter = painterResource(Res.drawable.ic_home_trust_start),
            contentDescription = null,
            modifier = Modifier.padding(end = 16.hdp).width(34.hdp).height(16.hdp)
        )
        // Label order matters: the divider check below matches the first two strings literally.
        // Renaming, reordering or adding a label means updating that check, or dividers go missing
        // or trail the last item.
        listOf("华人向导", "培训上岗", "可灵活调整行程").forEach { text ->
            Text(text = text, color = TextTertiaryColor, fontSize = 24.hsp)
            // Vertical divider between items, none after the last one
            if (text == "华人向导" || text == "培训上岗") {
                // The divider is 2 wide with 16 padding on each side, so each gap between labels
                // totals 34 hdp.
                Box(Modifier.padding(horizontal = 16.hdp).width(2.hdp).height(16.hdp).background(Color(0xFFEAEDF2)))
            }
        }
        // Mirrors the start image at the same 34×16 size, padded on the inner side.
        Image(
            painter = painterResource(Res.drawable.ic_home_trust_end),
            contentDescription = null,
            modifier = Modifier.padding(start = 16.hdp).width(34.hdp).height(16.hdp)
        )
    }
}
@Preview
@Composable
fun HomePagePreview() {
    // The preview builds its own view models, store and nav controller, so it renders on its own.
    HomePage(navController = rememberNavController(), travelOrderViewModel = TravelOrderViewModel(), orderDraftStore = HomeOrderDraftStore(NoopTripPlatformBridge), homeViewModel = HomeViewModel(BicsRepository()))
}
