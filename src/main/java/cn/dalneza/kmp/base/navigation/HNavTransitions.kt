/*
 * Runs a navigation action after marking the current back stack entry in
 * HNavigationMotionController as the source whose transition should be suppressed.
 */
package cn.dalneza.kmp.base.navigation

import androidx.navigation.NavController

fun NavController.withoutNavigationAnimation(
    motionController: HNavigationMotionController,
    action: NavController.() -> Unit
) {
    val initialEntryId = currentBackStackEntry?.id

    // With no current entry there is nothing to mark, so the action just runs.
    if (initialEntryId == null) {
        action()
        return
    }

    motionController.suppressTransitionFrom(initialEntryId)
    try {
        action()
    } catch (throwable: Throwable) {
        motionController.clearIfMatches(initialEntryId)
        throw throwable
    }

    // If the action left the current entry unchanged, the mark is cleared so it cannot affect a
    // later navigation.
    if (currentBackStackEntry?.id == initialEntryId) {
        motionController.clearIfMatches(initialEntryId)
    }
}
