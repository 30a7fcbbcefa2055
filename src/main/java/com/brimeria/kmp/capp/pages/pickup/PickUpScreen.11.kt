package com.brimeria.kmp.capp.pages.pickup

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import capp.shared.generated.resources.Res
import capp.shared.generated.resources.ic_chevron_right
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp
import org.jetbrains.compose.resources.painterResource

@Composable
fun InfoBannerTextCard() {
    // The background is applied before the padding, so the 24.hdp inset sits inside the rounded
    // tinted area. Swapping the two would leave the padding outside the colour.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(0xFFFCF4EE), RoundedCornerShape(16.hdp))
            .padding(24.hdp),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = "10小时 100KM",
                    color = Color(0xFFC06D30),
                    fontSize = 26.hsp,
                    fontWeight = FontWeight.Bold,
                )
                Spacer(Modifier.width(8.hdp))
                // The null contentDescription marks the chevron as decorative, so accessibility
                // services skip it and the headline text carries the meaning.
                Image(
                    painter = painterResource(Res.drawable.ic_chevron_right),
                    contentDescription = null,
                    modifier = Modifier.size(32.hdp),
                )
            }
            // 说明文案
            Text(
                text = "加套餐时间与行程内，行程可以灵活调整",
                modifier = Modifier.padding(top = 4.hdp),
                color = Color(0xFFA78864),
                fontSize = 22.hsp,
            )
        }
    }
}

@Composable
fun VerticalSeparator() {
    // size takes width then height, so this is a 2.hdp-wide, 32.hdp-tall bar, the same height as
    // the chevron icon.
    Box(modifier = Modifier.size(2.hdp, 32.hdp).background(Color(0xFFE0E0E0)))
}
