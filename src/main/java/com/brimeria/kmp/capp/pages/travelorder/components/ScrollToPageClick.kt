/*
 * Click action that animates a pager to a fixed page; since scrolling suspends, each click
 * launches a new coroutine in the given scope.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

import androidx.compose.foundation.pager.PagerState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ScrollToPageClick(
private val scope: CoroutineScope,
private val pagerState: PagerState,
private val index: Int,
        ) : () -> Unit {
        override fun invoke() {
            scope.launch {
                pagerState.animateScrollToPage(index)
            }
        }
    }
