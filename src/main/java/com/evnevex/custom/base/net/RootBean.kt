package com.evnevex.custom.base.net

/**
 * The server's envelope, the same one that devkit's Net services answer with.
 */
typealias RootBean<T> = com.cyverix.devkit.net.RootBean<T>
