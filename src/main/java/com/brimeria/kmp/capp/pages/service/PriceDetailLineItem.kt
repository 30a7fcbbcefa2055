/*
 * One named price row whose value carries a tone, Default unless set.
 */
package com.brimeria.kmp.capp.pages.service

data class PriceDetailLineItem(
    val name: String,
    val value: String,
    val valueTone: PriceDetailValueTone = PriceDetailValueTone.Default,
)
