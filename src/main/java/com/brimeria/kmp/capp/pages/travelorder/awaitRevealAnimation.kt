/*
 * Suspends until the reveal animation flag emits true, then returns true.
 */
package com.brimeria.kmp.capp.pages.travelorder

import kotlinx.coroutines.flow.first

suspend fun awaitRevealAnimation(
    model: TravelOrderViewModel,
): Boolean = model.hasPlayedRevealAnimation.first { it }
