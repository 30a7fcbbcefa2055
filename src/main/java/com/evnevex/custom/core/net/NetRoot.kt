package com.evnevex.custom.core.net

import java.io.Serializable

/**
 * The server's envelope: status 200 means success, data holds the payload.
 */
class NetRoot<T> : Serializable {
    var status: Int = 0
    var message: String? = null
    var data: T? = null
}
