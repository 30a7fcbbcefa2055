/*
 * Click handler that sets the view model's showBottomSheet flag to true from a coroutine launched
 * in the supplied scope.
 */
package com.brimeria.kmp.capp.pages.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CharterFormShowSheetClick(
    private val scope: CoroutineScope,
    private val viewModel: HomeViewModel
) : () -> Unit {
    override fun invoke() {
        scope.launch { viewModel.showBottomSheet.value = true }
    }
}
