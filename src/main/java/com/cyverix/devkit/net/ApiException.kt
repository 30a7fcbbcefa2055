package com.cyverix.devkit.net

/**
 * A response whose envelope status is not a success; code is that status.
 */
class ApiException(val code: String?, message: String?) : Exception(message)
