/*
 * Wraps a single mutable payload value of any type.
 */
package com.cyverix.devkit.net

class NetRequest<T>(var data: T)
