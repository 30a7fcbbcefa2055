/*
 * Serializable page of comments: a nullable list plus total and size, both 0.
 */
package com.evnevex.custom.core.data.bean

import java.io.Serializable

class CommentListBean: Serializable {
    var list: List<CommentBean>? = null
    var total = 0
    var size = 0
}
