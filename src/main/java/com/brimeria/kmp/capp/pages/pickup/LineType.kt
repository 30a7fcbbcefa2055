/*
 * Enumerates three line styles: solid, dotted and none.
 */
package com.brimeria.kmp.capp.pages.pickup

enum class LineType {
    SOLID,
    DOTTED,
    NONE
}
