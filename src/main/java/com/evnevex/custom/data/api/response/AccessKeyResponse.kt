/*
 * Pairs a string payload with an integer status, both mutable and Java-serializable.
 */
package com.evnevex.custom.data.api.response

import java.io.Serializable

class AccessKeyResponse(
        var data:String,
        var status:Int
):Serializable
