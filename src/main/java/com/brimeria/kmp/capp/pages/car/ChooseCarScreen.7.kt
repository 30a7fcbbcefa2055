package com.brimeria.kmp.capp.pages.car

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp

// Card content of the car requirement sheet: the requirement tags, the child seat and
// passenger counters, and the row with "clear all" and the confirm button.
@Composable
private fun CarRequirementSheetCardContent(
    wifiChecked: MutableState<Boolean>,
    noSmokingChecked: MutableState<Boolean>,
    commercialChecked: MutableState<Boolean>,
    childSeatCount: MutableState<Int>,
    adultCount: MutableState<Int>,
    childCount: MutableState<Int>,
    seniorCount: MutableState<Int>,
    onSubmit: () -> Unit
){
    // Modifier order matters here. The 48 horizontal padding is applied outside the fill, and the
    // top and bottom padding inside it. fillMaxHeight gives the column the whole sheet height,
    // which the weighted spacer near the end needs in order to push the action row down.
    Column(
        modifier = Modifier
            .padding(horizontal = 48.hdp)
            .fillMaxWidth()
            .fillMaxHeight()
            .padding(top = 72.hdp, bottom = 48.hdp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "车辆要求",
            color = Color.Black,
            fontSize = 48.hsp,
            fontWeight = FontWeight.Bold
        )
        Spacer(modifier = Modifier.height(8.hdp))
        Text(
            text = "向导将视情况尽力满足、不同地区可能存在差异",
            color = Color(0xFF999999),
            fontSize = 24.hsp
        )
        Spacer(modifier = Modifier.height(40.hdp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(20.hdp),
            verticalAlignment = Alignment.Top
        ) {
            // Each tag flips only its own state. All states are MutableState owned by the caller,
            // so changes made here are visible to whoever reads them, including onSubmit.
            RequirementTag("车载WIFI", wifiChecked.value) {
                wifiChecked.value = !wifiChecked.value
            }
            RequirementTag("无烟车", noSmokingChecked.value) {
                noSmokingChecked.value = !noSmokingChecked.value
            }
            RequirementTag("运营车辆", commercialChecked.value) {
                commercialChecked.value = !commercialChecked.value
            }
        }
        Spacer(modifier = Modifier.height(32.hdp))
        // The dividers are 2 thick and sit between equal 32 spacers, so the gap is the same above
        // and below each one.
        HorizontalDivider(Modifier, 2.hdp, Color(0xFFF0F1F2))
        Spacer(modifier = Modifier.height(32.hdp))
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ){
            Column {
                Text(
                    text = "儿童座椅",
                    color = Color.Black,
                    fontSize = 32.hsp,
                    fontWeight = FontWeight.Bold
                )
                Text(
                    text = "首个免费，额外增加150元/个",
                    modifier = Modifier.padding(top = 4.hdp),
                    color = Color(0xFF999999),
                    fontSize = 24.hsp
                )
            }
            RequirementCounter(childSeatCount.value) {
                // The lambda's argument is added to the count as a signed step, and the result is
                // clamped so it never drops below zero. For example, 0 plus -1 gives -1, which is
                // stored as 0. There is no upper bound.
                childSeatCount.value = (childSeatCount.value + it).coerceAtLeast(0)
            }
        }
        Spacer(modifier = Modifier.height(32.hdp))
        HorizontalDivider(Modifier, 2.hdp, Color(0xFFF0F1F2))
        Spacer(modifier = Modifier.height(32.hdp))
        Text(
            text = "出行人",
            color = Color.Black,
            fontSize = 36.hsp,
            fontWeight = FontWeight.Bold
        )
        Spacer(modifier = Modifier.height(24.hdp))
        // Each passenger row has 16 vertical padding, so two adjacent rows are separated by 32 in
        // total, matching the spacers around the dividers.
        Row(
            modifier = Modifier.fillMaxWidth().padding(vertical = 16.hdp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ){
            Column {
                Text(
                    text = "成人",
                    color = Color.Black,
                    fontSize = 32.hsp,
                    fontWeight = FontWeight.SemiBold
                )
                Text(
                    text = "13岁及以上",
                    modifier = Modifier.padding(top = 4.hdp),
                    color = Color(0xFF999999),
                    fontSize = 24.hsp
                )
            }
            // Passenger counters use the same zero clamp as the child seat counter, so each age
            // group can go down to zero, adults included.
            RequirementCounter(adultCount.value) {
                adultCount.value = (adultCount.value + it).coerceAtLeast(0)
            }
        }
        Row(
            modifier = Modifier.fillMaxWidth().padding(vertical = 16.hdp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ){
            Column {
                Text(
                    text = "儿童",
                    color = Color.Black,
                    fontSize = 32.hsp,
                    fontWeight = FontWeight.SemiBold
                )
                Text(
                    text = "2岁-12岁",
                    modifier = Modifier.padding(top = 4.hdp),
                    color = Color(0xFF999999),
                    fontSize = 24.hsp
                )
            }
            RequirementCounter(childCount.value) {
                childCount.value = (childCount.value + it).coerceAtLeast(0)
            }
        }
        Row(
            modifier = Modifier.fillMaxWidth().padding(vertical = 16.hdp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ){
            Column {
                Text(
                    text = "老人",
                    color = Color.Black,
                    fontSize = 32.hsp,
                    fontWeight = FontWeight.SemiBold
                )
                Text(
                    text = "60岁以上",
                    modifier = Modifier.padding(top = 4.hdp),
                    color = Color(0xFF999999),
                    fontSize = 24.hsp
                )
            }
            RequirementCounter(seniorCount.value) {
                seniorCount.value = (seniorCount.value + it).coerceAtLeast(0)
            }
        }
        // Pushes the bottom action row to the end of the sheet
        Spacer(modifier = Modifier.fillMaxHeight().weight(1f, false))
        HorizontalDivider(Modifier, 2.hdp, Color(0xFFF0F1F2))
        Spacer(modifier = Modifier.height(48.hdp))
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ){
            Column {
                Text(
                    text = "清除全部",
                    modifier = Modifier.clickable { },
                    color = Color.Black,
                    fontSize = 32.hsp,
                    fontWeight = FontWeight.Bold
                )
                // A 128×2 black bar directly under the text draws it as underlined.
                Box(
                    modifier = Modifier.size(128.hdp, 2.hdp).background(Color.Black)
                )
            }
            // A corner radius of 56 is half the 112 button height, so the ends are fully rounded
            // into a pill shape.
            Button(
                modifier = Modifier
                    .size(360.hdp, 112.hdp),
                shape = RoundedCornerShape(56.hdp),
                colors = ButtonDefaults.buttonColors(Color(0xFFFF4D5A)),
                onClick = onSubmit
            ) {
                Text(
                    modifier = Modifier,
                    text = "已选 0 个条件",
                    color = Color.White,
                    fontSize = 44.hsp
                )
            }
        }
    }
}
