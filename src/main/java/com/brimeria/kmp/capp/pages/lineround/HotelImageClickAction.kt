package com.brimeria.kmp.capp.pages.lineround

import androidx.compose.runtime.State

/** Reports the currently shown gallery image index to [onImageClick]. */
internal class HotelImageClickAction(
    private val onImageClick: (Int) -> Unit,
    private val currentIndex: State<Int>
) : () -> Unit {
    override fun invoke() {
        // Reads the state at click time, not when this action was built.
        onImageClick(currentIndex.value)
    }
}
