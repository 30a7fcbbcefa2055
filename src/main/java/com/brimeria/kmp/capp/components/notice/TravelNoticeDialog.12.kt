package com.brimeria.kmp.capp.components.notice

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import cn.dalneza.kmp.data.bean.RefundRuleDetailBean
import cn.dalneza.kmp.theme.hdp
import cn.dalneza.kmp.theme.hsp

private val RefundPrimary = Color(0xFFFF4E5A)

// Draws the refund rule table, one row per rule.
@Composable
private fun RefundRuleTable(rules: List<RefundRuleDetailBean>, isUserTable: Boolean) {
	// An empty list renders nothing, not even the header row.
	if (rules.isEmpty()) return
	Column(modifier = Modifier.fillMaxWidth().padding(top = 24.hdp).clip(RoundedCornerShape(4.hdp)).background(Color.White), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
		Row(modifier = Modifier.fillMaxWidth().background(Color(0xFFF5F5F5)), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
			// This 424 width must match the body's time column so the columns line up.
			Text(text = "时间区间", modifier = Modifier.width(424.hdp).padding(24.hdp), color = Color(0xFF262626), fontSize = 24.hsp, fontWeight = FontWeight.Normal, lineHeight = 32.hsp)
			Text(text = "政策说明", modifier = Modifier.weight(1f).padding(24.hdp), color = Color(0xFF262626), fontSize = 24.hsp, fontWeight = FontWeight.Normal, lineHeight = 32.hsp)
		}
		rules.forEach { bean ->
			val stage = bean.cancelStage ?: 2
			// A null cancelStage falls back to 2 and gets the default styling. Stage 0 is greyed
			// and stage 1 uses the highlight colour.
			val rowTextColor = when (stage) { 0 -> Color(0xFF8F8F8F); 1 -> RefundPrimary; else -> Color(0xFF262626) }
			val percentColor = if (stage == 0) Color(0xFF8F8F8F) else Color(0xFF595959)
			Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
				// Right-hand separator; the current stage also gets a left bar with an arrow.
				val timeColModifier = remember(stage) {
					// The draw lambda captures stage, so keying remember on stage rebuilds it only
					// when the stage changes.
					Modifier.drawBehind {
						drawLine(Color(0xFFF0F0F0), Offset(size.width, 0f), Offset(size.width, size.height), 1.0.hdp.toPx())
						if (stage == 1) {
							drawLine(RefundPrimary, Offset(0f, 0f), Offset(0f, size.height), 1.4.hdp.toPx())
							val arrowSize = 8.hdp.toPx()
							val arrowOffset = 12.hdp.toPx()
							// The triangle's tip sits at 30% of the row height. With a height of
							// 100px, arrowSize 8px and arrowOffset 12px, the points are (0,22),
							// (12,30) and (0,38).
							val path = Path().apply { moveTo(0f, size.height * 0.3f - arrowSize); lineTo(arrowOffset, size.height * 0.3f); lineTo(0f, size.height * 0.3f + arrowSize); close() }
							drawPath(path, RefundPrimary)
						}
					}
				}
				// timeColModifier goes before padding so the separator and arrow span the full
				// column, padding included; after padding, drawBehind would see only the inner
				// text area.
				Column(modifier = Modifier.width(424.hdp).then(timeColModifier).padding(24.hdp), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.Start) {
					Text(text = bean.cancelRuleDes ?: "", color = rowTextColor, fontSize = 24.hsp, lineHeight = 32.hsp)
					bean.startTimeLocal?.takeIf { it.isNotBlank() }?.let { Text(text = it, modifier = Modifier.padding(top = 8.hdp), color = Color(0xFF595959), fontSize = 22.hsp, lineHeight = 32.hsp) }
					// A null stage becomes 2, so the holiday note never shows for it, even when
					// containHolidays is true.
					if (bean.containHolidays == true && stage < 2) {
						Text(text = "行程涉及节假日、目的地特殊节日", modifier = Modifier.padding(top = 8.hdp), color = if (stage == 1) Color(0xFFFF6970) else Color(0xFFFFC7CA), fontSize = 22.hsp, lineHeight = 32.hsp)
					}
				}
				Column(modifier = Modifier.weight(1f).padding(24.hdp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
					// Only lines after the first get the 4 top gap.
					formatRefundRateLines(bean.deductionRate, isUserTable).forEachIndexed { index, rateLine -> Text(text = rateLine, modifier = Modifier.then(if (index > 0) Modifier.padding(top = 4.hdp) else Modifier), color = percentColor, fontSize = 24.hsp, lineHeight = 32.hsp) }
					if (isUserTable && bean.containHolidays == true) { Text(text = formatRefundRate(bean.holidayRate?.toString(), isUserTable), modifier = Modifier.padding(top = 8.hdp), color = Color(0xFF8C8C8C), fontSize = 22.hsp, textDecoration = TextDecoration.LineThrough, lineHeight = 32.hsp) }
				}
			}
			HorizontalDivider(thickness = 1.0.hdp, color = Color(0xFFF0F0F0))
		}
	}
}
