package com.evnevex.custom.data.bean

/**
 * A push route to an offline package or mini-app: its app id, optional page and query.
 */
class CclxRouterMiniBean {
    var appId: String? = null
    var page: String? = null
    var query: String? = null
}
