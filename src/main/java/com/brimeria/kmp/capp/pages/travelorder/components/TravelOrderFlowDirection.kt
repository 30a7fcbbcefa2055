/*
 * Two-valued direction, Forward or Backward, with no further data.
 */
package com.brimeria.kmp.capp.pages.travelorder.components

enum class TravelOrderFlowDirection {
    Forward,
    Backward,
}
