/*
 * Wraps a list of waterfall post entries with a numeric status code.
 */
package com.evnevex.custom.data.api.response

import java.io.Serializable

class WaterFallResponse(
    var data: List<WaterFallBean>,
    var status: Int
) : Serializable {
}
