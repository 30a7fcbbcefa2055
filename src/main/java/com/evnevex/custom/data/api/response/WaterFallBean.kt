/*
 * Carries one post entry of a waterfall feed, with thumbnail dimensions and tag details.
 */
package com.evnevex.custom.data.api.response

import java.io.Serializable

/**
 * Only postExcerpt, which defaults to empty, and otherPostTags, which defaults to null, may be
 * left out by callers.
 */
class WaterFallBean(
    var postId: String,
    var postLink: String,
    var postThumbnail: String,
    var postTitle: String,
    var tagCount: String,
    var tagDescription: String,
    var tagId: Int,
    var tagName: String,
    var postHeaderImage: String,
    var postNickname: String,
    var postExcerpt: String = "",
    var termTaxonomyId: Int,
    var thumbnailHeight: Int,
    var thumbnailWidth: Int,
    var otherPostTags: List<OtherPostTagBean>? = null
) : Serializable {
}
