/*
 * Carries one optional keyword group for a gift request, null until set.
 */
package com.evnevex.custom.data.api.request

class HomeGiftRequest {
    var keywordGroup: String? = null
}
