/*
 * Pairs an account type number with a reference id, both given defaults.
 */
package com.evnevex.custom.data.api.request

data class ImAccountRequest(var accountType: Number = 0, var refId: String = "")
