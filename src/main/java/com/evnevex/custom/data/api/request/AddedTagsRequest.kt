package com.evnevex.custom.data.api.request

/**
 * tags 请求信息
 */
data class AddedTagsRequest(
    var keywordGroup: String
)
