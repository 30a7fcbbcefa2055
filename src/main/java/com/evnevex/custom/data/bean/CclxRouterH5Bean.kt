package com.evnevex.custom.data.bean

/**
 * A push route to an H5 page: its url and query string.
 */
class CclxRouterH5Bean {
    var url: String? = null
    var query: String? = null
}
