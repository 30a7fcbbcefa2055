/*
 * Serializable pair of imId and imToken strings, both required and non-null.
 */
package com.evnevex.custom.core.data.bean

import java.io.Serializable

class NimAccountInfo(
    var imId: String,
    var imToken: String,
): Serializable {
}
