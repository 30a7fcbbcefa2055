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
import cn.dalneza.kmp.theme.getHdp
import cn.dalneza.kmp.theme.getHsp

private val RefundPrimary = Color(0xFFFF4E5A)

// Draws the refund rule table, one row per rule.
@Composable
private fun RefundRuleTable(rules: List<RefundRuleDetailBean>, isUserTable: Boolean) {
	// An empty list renders nothing, not even the header row.
	if (rules.isEmpty()) return
	Column(modifier = Modifier.fillMaxWidth().padding(top = getHdp(24)).clip(RoundedCornerShape(getHdp(4))).background(Color.White), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
		Row(modifier = Modifier.fillMaxWidth().background(Color(0xFFF5F5F5)), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
			// This 424 width must match the body's time column so the columns line up.
			Text(text = "时间区间", modifier = Modifier.width(getHdp(424)).padding(getHdp(24)), color = Color(0xFF262626), fontSize = getHsp(24), fontWeight = FontWeight.Normal, lineHeight = getHsp(32))
			Text(text = "政策说明", modifier = Modifier.weight(1f).padding(getHdp(24)), color = Color(0xFF262626), fontSize = getHsp(24), fontWeight = FontWeight.Normal, lineHeight = getHsp(32))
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
						drawLine(Color(0xFFF0F0F0), Offset(size.width, 0f), Offset(size.width, size.height), getHdp(1.0).toPx())
						if (stage == 1) {
							drawLine(RefundPrimary, Offset(0f, 0f), Offset(0f, size.height), getHdp(1.4).toPx())
							val arrowSize = getHdp(8).toPx()
							val arrowOffset = getHdp(12).toPx()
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
				Column(modifier = Modifier.width(getHdp(424)).then(timeColModifier).padding(getHdp(24)), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.Start) {
					Text(text = bean.cancelRuleDes ?: "", color = rowTextColor, fontSize = getHsp(24), lineHeight = getHsp(32))
					bean.startTimeLocal?.takeIf { it.isNotBlank() }?.let { Text(text = it, modifier = Modifier.padding(top = getHdp(8)), color = Color(0xFF595959), fontSize = getHsp(22), lineHeight = getHsp(32)) }
					// A null stage becomes 2, so the holiday note never shows for it, even when
					// containHolidays is true.
					if (bean.containHolidays == true && stage < 2) {
						Text(text = "行程涉及节假日、目的地特殊节日", modifier = Modifier.padding(top = getHdp(8)), color = if (stage == 1) Color(0xFFFF6970) else Color(0xFFFFC7CA), fontSize = getHsp(22), lineHeight = getHsp(32))
					}
				}
				Column(modifier = Modifier.weight(1f).padding(getHdp(24)), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
					// Only lines after the first get the 4 top gap.
					formatRefundRateLines(bean.deductionRate, isUserTable).forEachIndexed { index, rateLine -> Text(text = rateLine, modifier = Modifier.then(if (index > 0) Modifier.padding(top = getHdp(4)) else Modifier), color = percentColor, fontSize = getHsp(24), lineHeight = getHsp(32)) }
					if (isUserTable && bean.containHolidays == true) { Text(text = formatRefundRate(bean.holidayRate?.toString(), isUserTable), modifier = Modifier.padding(top = getHdp(8)), color = Color(0xFF8C8C8C), fontSize = getHsp(22), textDecoration = TextDecoration.LineThrough, lineHeight = getHsp(32)) }
				}
			}
			HorizontalDivider(thickness = getHdp(1.0), color = Color(0xFFF0F0F0))
		}
	}
}
