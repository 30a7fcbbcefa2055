/*
 * Three styles an action can take: Link, Secondary or Primary.
 */
package com.brimeria.kmp.capp.pages.im.adjustment

enum class TripAdjustmentActionStyle {
    Link,
    Secondary,
    Primary,
}
