/*
 * Generic holder for one mutable value, set by the constructor.
 */
package com.evnevex.custom.base.net

class NetRequest<T>(data: T) {
    var data: T

    init {
        this.data = data
    }
}
