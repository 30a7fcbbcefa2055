package com.evnevex.custom.base.net

/**
 * An envelope that reports a failure, the same exception that devkit's parse() throws.
 */
typealias ApiException = com.cyverix.devkit.net.ApiException
