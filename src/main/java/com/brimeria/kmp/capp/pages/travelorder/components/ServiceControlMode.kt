/*
 * Enumerates three service control modes, carrying nothing beyond their names.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

internal enum class ServiceControlMode {
    Auto,
    Check,
    Stepper,
}
