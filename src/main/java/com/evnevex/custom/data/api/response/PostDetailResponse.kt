/*
 * Plain class rather than a data class, so equality is by identity and its four String properties
 * stay mutable.
 */
package com.evnevex.custom.data.api.response

import java.io.Serializable

class PostDetailResponse(
    var postExcerpt: String,
    var postHeaderImage: String,
    var postId: String,
    var postTitle: String
): Serializable
