/*
 * Click callback that reports its fixed item index to onSelect.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

private class PickerColumnClick(
    private val onSelect: (Int) -> Unit,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        onSelect(index)
    }
}
