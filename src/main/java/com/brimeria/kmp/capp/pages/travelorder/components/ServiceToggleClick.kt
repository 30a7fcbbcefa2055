/*
 * Toggle click that forwards to the callback only in Check mode; clicks in any other mode do
 * nothing.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

internal class ServiceToggleClick(
private val mode: ServiceControlMode,
private val onToggle: () -> Unit,
        ) : () -> Unit {
        override fun invoke() {
            if (mode == ServiceControlMode.Check) {
                onToggle()
            }
        }
    }
