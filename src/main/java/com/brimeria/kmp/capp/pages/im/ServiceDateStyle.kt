/*
 * Defines two styles, Card and Sheet, for presenting a service date.
 */
package com.brimeria.kmp.capp.pages.im

internal enum class ServiceDateStyle {
    Card,
    Sheet,
}
