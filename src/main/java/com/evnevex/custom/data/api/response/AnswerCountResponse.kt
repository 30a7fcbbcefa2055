/*
 * Wraps one total, held as a mutable string rather than a number.
 */
package com.evnevex.custom.data.api.response

import java.io.Serializable

class AnswerCountResponse(
        var total:String
):Serializable
