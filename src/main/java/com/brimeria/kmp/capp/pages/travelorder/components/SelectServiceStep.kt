package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.constrainHeight
import androidx.compose.ui.unit.constrainWidth
import cn.dalneza.kmp.theme.hdp
import kotlin.collections.listOf

private const val STEP_ADD_ACTIVE_ICON = "https://assets.example/codexOutUpload/2026-05-22/codex-select-service-icons/stepper-add-active.png"
private const val STEP_REDUCE_ACTIVE_ICON = "https://assets.example/codexOutUpload/2026-05-22/codex-select-service-icons/stepper-reduce-active.png"
private const val STEP_REDUCE_DISABLED_ICON = "https://assets.example/codexOutUpload/2026-05-22/codex-select-service-icons/stepper-reduce-disabled.png"

private const val ServicePanelExpansionDurationMillis = 420
/**
 * Both control points sit at y = 1, giving a fast start that settles slowly.
 */
private val ServicePanelExpansionEasing = CubicBezierEasing(0.22f, 1f, 0.36f, 1f)
private val ServiceFooterReservedHeight = 256.hdp
private val ServiceListEdgePadding = 32.hdp
private val standardServiceFallbackBenefits = listOf("专车专享、全程人车一致", "车辆整洁、全程清新舒畅", "随走随停、全程省心自由", "华人向导、全程尽心协助")
val defaultMoreDemandExamples = listOf(
    "这次旅行我们希望整体节奏不要太赶，每天2-3个核心景点就够了。希望向导对沿途的历史文化比较了解，能边走边讲些有趣的故事。",
    "希望向导出发前能提前沟通集合点和当天路线，遇到临时天气变化时可以及时给出建议。",
    "这次有老人和孩子同行，希望上下车地点尽量方便，车内保持清爽安静。"
)

// Measures the content without a height limit but reports a size clamped to the incoming constraints.
private fun Modifier.allowVerticalOverflowFromTop(): Modifier = layout { measurable, constraints ->
    val placeable = measurable.measure(
        constraints.copy(
            maxHeight = Constraints.Infinity
        )
    )
    // Clamping keeps the reported size inside the incoming constraints, so tall content never
    // makes this slot larger for the parent.
    layout(
        width = constraints.constrainWidth(placeable.width),
        height = constraints.constrainHeight(placeable.height)
    ) {
        // Placed at the origin with no offset, so content taller than the clamped height spills
        // past the bottom edge while its top stays aligned.
        placeable.placeRelative(x = 0, y = 0)
    }
}
