package com.brimeria.kmp.capp.pages.car

import androidx.compose.foundation.Image
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight

import capp.shared.generated.resources.Res
import capp.shared.generated.resources.ic_car1
import capp.shared.generated.resources.ic_car2
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp

import org.jetbrains.compose.resources.painterResource

// Draws a single selectable car row
// (picture, name, seats and luggage, tags, price and allowance, and a check mark).
@Composable
fun CarRowItem(
    model: CarModel,
    isChecked: Boolean,
    onClick: () -> Unit
) {
    // The whole row is the click target, and the padding comes after clickable, so taps on the
    // padded margin also select the car.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 48.hdp, vertical = 24.hdp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 车辆图片
        Box(
            modifier = Modifier.size(144.hdp, 112.hdp),
            contentAlignment = Alignment.TopStart
        ) {
            // Even numeric ids use the first picture; odd or non-numeric ids use the second
            val id = model.id.toIntOrNull()
            val carImage = if (id != null && id % 2 == 0) Res.drawable.ic_car1 else Res.drawable.ic_car2

            // scale(2f) changes only drawing, not layout, so the picture is drawn at twice the
            // 112×80 area left after padding and can spill past the 144×112 box.
            Image(
                painter = painterResource(carImage),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(16.hdp)
                    .scale(2f),
                contentScale = ContentScale.Crop
            )

            // The badge appears only for a non-empty typeName; "惠" gets green and any other value
            // gets orange.
            if (model.typeName.isNotEmpty()) {
                val bgColor = if (model.typeName == "惠") Color(0xFF00CC99) else Color(0xFFFFA500)
                // Padding comes before size, so the 40-wide circle sits 24 in from the box's right
                // edge instead of touching it.
                Box(
                    modifier = Modifier
                        .padding(end = 24.hdp)
                        .size(40.hdp)
                        .align(Alignment.TopEnd)
                        .background(bgColor, CircleShape),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = model.typeName,
                        color = Color.White,
                        fontSize = 20.hsp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        }
    
        // The info column has weight 1, so it takes all leftover width and keeps the price block
        // pinned to the right end.
        Spacer(Modifier.width(24.hdp))
        // 车辆信息
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = model.name,
                color = Color.Black,
                fontSize = 32.hsp,
                fontWeight = FontWeight.Bold
            )
            // Values are inserted as-is, e.g. seats 4 and luggage 2 give "4人 · 2行李".
            Text(
                text = "${model.seats}人 · ${model.luggage}行李",
                modifier = Modifier.padding(top = 4.hdp),
                color = Color(0xFF999999),
                fontSize = 24.hsp
            )
            Row(
                modifier = Modifier.padding(top = 8.hdp),
                horizontalArrangement = Arrangement.spacedBy(8.hdp),
                verticalAlignment = Alignment.Top
            ) {
                // The main tag comes first when non-empty, then the sub tags in list order; sub
                // tags are not checked for emptiness.
                if (model.tagLabel.isNotEmpty()) {
                    CarSubTagBorder(model.tagLabel)
                }
                // 次标签
                for (s in model.subTags) {
                    CarSubTagBorder(s)
                }
            }
        }
        // 车辆价格
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The end padding keeps the price text apart from the check box.
            Column(
                modifier = Modifier.padding(end = 24.hdp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Bottom
                ) {
                    Text(text = "预估 ", color = Color(0xFF999999), fontSize = 22.hsp)
                    Text(
                        text = model.basePrice.toString(),
                        color = Color.Black,
                        fontSize = 36.hsp,
                        fontWeight = FontWeight.Bold
                    )
                    Text(text = " 元", color = Color.Black, fontSize = 22.hsp)
                }
                // Only a strictly positive allowance shows the subsidy chip; zero or negative
                // hides it.
                if (model.allowance > 0) {
                    Box(
                        modifier = Modifier
                            .padding(top = 8.hdp)
                            .border(BorderStroke(2.hdp, Color(0xFFFFD5D9)), RoundedCornerShape(8.hdp))
                            .background(Color(0xFFFFFAFA))
                            .padding(horizontal = 8.hdp, vertical = 4.hdp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        Text(text = "平台补贴 ${model.allowance}元", color = Color(0xFFFF4D5A), fontSize = 18.hsp)
                    }
                }
            }
            // 车辆选择
            Box(
                modifier = Modifier
                    .size(48.hdp)
                    .border(
                        BorderStroke(2.hdp, if (isChecked) Color(0xFFFF4D5A) else Color(0xFFCCCCCC)),
                        RoundedCornerShape(12.hdp)
                    )
                    .background(if (isChecked) Color(0xFFFF4D5A) else Color.White),
                contentAlignment = Alignment.Center
            ) {
                // An unchecked row shows an empty white box with a grey border; checked fills it
                // red with a white mark.
                if (isChecked) {
                    Text(text = "✓", color = Color.White, fontSize = 24.hsp, fontWeight = FontWeight.Bold)
                }
            }
        }
    }
}
