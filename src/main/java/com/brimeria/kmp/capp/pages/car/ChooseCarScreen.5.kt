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
import cn.dalneza.kmp.theme.getHdp
import cn.dalneza.kmp.theme.getHsp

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
            .padding(horizontal = getHdp(48), vertical = getHdp(24)),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 车辆图片
        Box(
            modifier = Modifier.size(getHdp(144), getHdp(112)),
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
                    .padding(getHdp(16))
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
                        .padding(end = getHdp(24))
                        .size(getHdp(40))
                        .align(Alignment.TopEnd)
                        .background(bgColor, CircleShape),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = model.typeName,
                        color = Color.White,
                        fontSize = getHsp(20),
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        }
    
        // The info column has weight 1, so it takes all leftover width and keeps the price block
        // pinned to the right end.
        Spacer(Modifier.width(getHdp(24)))
        // 车辆信息
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = model.name,
                color = Color.Black,
                fontSize = getHsp(32),
                fontWeight = FontWeight.Bold
            )
            // Values are inserted as-is, e.g. seats 4 and luggage 2 give "4人 · 2行李".
            Text(
                text = "${model.seats}人 · ${model.luggage}行李",
                modifier = Modifier.padding(top = getHdp(4)),
                color = Color(0xFF999999),
                fontSize = getHsp(24)
            )
            Row(
                modifier = Modifier.padding(top = getHdp(8)),
                horizontalArrangement = Arrangement.spacedBy(getHdp(8)),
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
                modifier = Modifier.padding(end = getHdp(24)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Bottom
                ) {
                    Text(text = "预估 ", color = Color(0xFF999999), fontSize = getHsp(22))
                    Text(
                        text = model.basePrice.toString(),
                        color = Color.Black,
                        fontSize = getHsp(36),
                        fontWeight = FontWeight.Bold
                    )
                    Text(text = " 元", color = Color.Black, fontSize = getHsp(22))
                }
                // Only a strictly positive allowance shows the subsidy chip; zero or negative
                // hides it.
                if (model.allowance > 0) {
                    Box(
                        modifier = Modifier
                            .padding(top = getHdp(8))
                            .border(BorderStroke(getHdp(2), Color(0xFFFFD5D9)), RoundedCornerShape(getHdp(8)))
                            .background(Color(0xFFFFFAFA))
                            .padding(horizontal = getHdp(8), vertical = getHdp(4)),
                        contentAlignment = Alignment.TopStart
                    ) {
                        Text(text = "平台补贴 ${model.allowance}元", color = Color(0xFFFF4D5A), fontSize = getHsp(18))
                    }
                }
            }
            // 车辆选择
            Box(
                modifier = Modifier
                    .size(getHdp(48))
                    .border(
                        BorderStroke(getHdp(2), if (isChecked) Color(0xFFFF4D5A) else Color(0xFFCCCCCC)),
                        RoundedCornerShape(getHdp(12))
                    )
                    .background(if (isChecked) Color(0xFFFF4D5A) else Color.White),
                contentAlignment = Alignment.Center
            ) {
                // An unchecked row shows an empty white box with a grey border; checked fills it
                // red with a white mark.
                if (isChecked) {
                    Text(text = "✓", color = Color.White, fontSize = getHsp(24), fontWeight = FontWeight.Bold)
                }
            }
        }
    }
}
