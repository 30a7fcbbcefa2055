package com.brimeria.kmp.capp.pages.car

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp

/**
 * Selection changes the border colour, text colour and font weight together; the caller owns
 * isSelected and flips it in onClick.
 */
@Composable
fun RequirementTag(text: String, isSelected: Boolean, onClick: () -> Unit) {
    // Padding comes after clickable, so the whole padded tag is the tap target.
    Box(
        modifier = Modifier
            .border(
                BorderStroke(2.hdp, if (isSelected) Color.Black else Color(0xFFE0E0E0)),
                RoundedCornerShape(40.hdp)
            )
            .background(Color.White)
            .clickable { onClick() }
            .padding(horizontal = 40.hdp, vertical = 20.hdp)
    ) {
        Text(text, color = if (isSelected) Color.Black else Color(0xFF666666), fontSize = 28.hsp, fontWeight = if(isSelected) FontWeight.SemiBold else FontWeight.Normal)
    }
}

@Composable
fun RequirementCounter(value: Int, onValueChange: (Int) -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // minus button
        val canDecrease = value > 0
        // At zero the minus button is disabled and greyed, so this composable never sends -1 when
        // value is 0.
        Box(
            modifier = Modifier.size(64.hdp)
                .border(BorderStroke(2.hdp, if (canDecrease) Color(0xFF666666) else Color(0xFFE0E0E0)), CircleShape)
                .background(Color.White)
                .clickable(enabled = canDecrease) { onValueChange(-1) },
            contentAlignment = Alignment.Center
        ) {
            Text("−", color = if (canDecrease) Color.Black else Color(0xFFCCCCCC), fontSize = 32.hsp, fontWeight = FontWeight.Bold)
        }
        
        Text(value.toString(), modifier = Modifier.padding(horizontal = 32.hdp), color = Color.Black, fontSize = 32.hsp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
        
        // plus button
        Box(
            modifier = Modifier.size(64.hdp)
                .border(BorderStroke(2.hdp, Color(0xFF666666)), CircleShape)
                .background(Color.White)
                .clickable { onValueChange(1) },
            contentAlignment = Alignment.Center
        ) {
            Text("+", color = Color.Black, fontSize = 32.hsp, fontWeight = FontWeight.Bold)
        }
    }
}
