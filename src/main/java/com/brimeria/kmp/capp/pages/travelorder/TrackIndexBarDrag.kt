/*
 * Tracks one press on the index bar, picking the title under the pointer on the first down and on
 * each move until that pointer lifts or disappears.
 */
package com.brimeria.kmp.capp.pages.travelorder

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.input.pointer.AwaitPointerEventScope

private suspend fun AwaitPointerEventScope.trackIndexBarDrag(
  titles: List<String>,
  onDraggingChanged: (Boolean) -> Unit,
  onTitleSelected: (String) -> Unit,
) {
  val down = awaitFirstDown(requireUnconsumed = false)
  onDraggingChanged(true)
  try {
    selectByY(titles, onTitleSelected, down.position.y)
    do {
      val event = awaitPointerEvent()
      val change = event.changes.firstOrNull { it.id == down.id } ?: break
      if (!change.pressed) break
      selectByY(titles, onTitleSelected, change.position.y)
      change.consume()
    } while (true)
  } finally {
    onDraggingChanged(false)
  }
}

private fun AwaitPointerEventScope.selectByY(
  titles: List<String>,
  onTitleSelected: (String) -> Unit,
  y: Float,
) {
  val height = size.height.toFloat().coerceAtLeast(1f)
  // With height 200 and four titles, y 130 gives 2.6, which picks titles[2]; y is clamped to the
  // bar, and an empty titles list throws.
  val normalized = (y.coerceIn(0f, height - 1f) / height * titles.size).toInt()
    .coerceIn(titles.indices)
  onTitleSelected(titles[normalized])
}
