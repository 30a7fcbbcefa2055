/*
 * Enumerates the four tones a price detail line value can take.
 */
package com.brimeria.kmp.capp.pages.service

enum class PriceDetailValueTone {
    Default,
    Free,
    Green,
    Price,
}
