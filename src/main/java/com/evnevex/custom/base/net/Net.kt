package com.evnevex.custom.base.net

/**
 * The app's Retrofit holder is devkit's Net.
 */
typealias Net = com.cyverix.devkit.net.Net
