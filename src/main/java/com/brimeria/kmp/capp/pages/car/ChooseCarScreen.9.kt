package com.brimeria.kmp.capp.pages.car

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp
import com.brimeria.kmp.capp.router.HRouterWantService

// Bottom bar of the car selection screen: estimated price and the button to the next page.

@Composable
fun ChooseCarBottomBar(
    navController: NavController,
    selectedIds: Set<String>,
    cars: List<CarModel>
){
    // Calculate total price; a fixed estimate is shown while nothing is selected
    val totalPrice = if (selectedIds.isEmpty()) 2409 else cars.filter { selectedIds.contains(it.id) }.sumOf { it.basePrice }

    // SpaceBetween holds the price at the start and the button at the end.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 0.dp, vertical = 32.hdp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Price
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Bottom alignment keeps the small labels on the baseline side of the larger number.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Bottom
            ) {
                Text(
                    text = "预估价 ",
                    color = Color.Black,
                    fontSize = 26.hsp
                )
                // Shows 2409 only while nothing is selected. Otherwise it sums basePrice over cars
                // whose id is selected: ids {"a","b"} with prices 1000 and 500 give 1500. Selected
                // ids that match no car add nothing, so the total can fall to 0.
                Text(
                    text = "$totalPrice",
                    color = Color.Black,
                    fontSize = 48.hsp,
                    fontWeight = FontWeight.Bold
                )
                Text(
                    text = " 元",
                    color = Color.Black,
                    fontSize = 26.hsp
                )
            }
            // A 2-high bar drawn under the price row.
            Box(modifier = Modifier
                .size(250.hdp, 2.hdp)
                .background(Color.Black))
        }
        // Navigates whatever the selection is. The corner radius of 56 is half the height of 112,
        // so both ends are fully round.
        Button(
            onClick = { navController.navigate(HRouterWantService()) },
            modifier = Modifier.size(360.hdp, 112.hdp),
            shape = RoundedCornerShape(56.hdp),
            colors = ButtonDefaults.buttonColors(
                containerColor = Color(0xFFFF4D5A)
            )
        ) {
            Text("换车")
        }
    }
}
