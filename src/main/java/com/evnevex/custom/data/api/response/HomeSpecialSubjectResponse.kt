/*
 * Holds a list of HomeSpecialSubjectBean items with an Int size and a String total, and is
 * Java-serializable.
 */
package com.evnevex.custom.data.api.response

import java.io.Serializable

class HomeSpecialSubjectResponse(
        var list: List<HomeSpecialSubjectBean>,
        var size: Int,
        var total: String

) : Serializable
