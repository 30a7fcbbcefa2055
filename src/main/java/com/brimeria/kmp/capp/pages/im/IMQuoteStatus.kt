/*
 * Lists the four states a quote card can be in.
 */
package com.brimeria.kmp.capp.pages.im

enum class IMQuoteStatus {
    Quoted,
    Success,
    Invalid,
    Failed
}
