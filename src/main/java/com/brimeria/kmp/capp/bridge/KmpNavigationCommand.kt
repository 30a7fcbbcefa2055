/*
 * Closed set of navigation requests, each wrapping one payload, so a when over them can be
 * exhaustive.
 */
package com.brimeria.kmp.capp.bridge

sealed interface KmpNavigationCommand {
    data class OpenTravelOrderEdit(
        val entry: TravelOrderEditEntry
    ) : KmpNavigationCommand

    data class OpenOfflinePackage(
        val request: OpenOfflinePackageRequest
    ) : KmpNavigationCommand
}
