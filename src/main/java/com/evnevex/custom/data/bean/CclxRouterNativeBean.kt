/*
 * Native routing payload with a page string and a query string, both nullable.
 */
package com.evnevex.custom.data.bean

class CclxRouterNativeBean {
    var page: String? = null
    var query: String? = null
}
