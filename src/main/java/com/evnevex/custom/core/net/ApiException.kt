/*
 * Exception that carries a numeric status beside its message, for both server-reported codes and
 * HTTP failures.
 */
package com.evnevex.custom.core.net

import java.io.Serializable

class ApiException : Exception, Serializable {

    val status: Int

    constructor(message: String?, status: Int) : super(message) {
        this.status = status
    }

    constructor(message: String?, cause: Throwable?, status: Int) : super(message, cause) {
        this.status = status
    }

    /**
     * Renders the message followed by the status in parentheses, e.g. "Busy" with status 503 gives
     * "Busy(503)".
     */
    override fun toString(): String {
        return message + "(" + status + ")"
    }
}
