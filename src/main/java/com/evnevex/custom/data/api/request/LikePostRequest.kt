/*
 * Identifies a post by category and id, both required, for a like request.
 */
package com.evnevex.custom.data.api.request

data class LikePostRequest(
    var postCategory: String,
    var postId: String
)
