/*
 * Holds the display fields of one post, with defaults so callers may omit the optional ones, and
 * is Java-serializable.
 */
package com.evnevex.custom.data.api.response

import java.io.Serializable

/**
 * The thumbnail and video-cover sizes are strings that default to "0", and isLike is nullable even
 * though it defaults to "0".
 */
class HomeSubjectDetailsBean(
        var isLike: String? = "0",
        var postHeaderImage: String,
        var postId: String,
        var postLikeCount: Int,
        var postLink: String,
        var postNickname: String,
        var postThumbnail: String,
        var postTitle: String,
        var postType: String,
        var postVideoTime: String,
        var thumbnailHeight: String = "0",
        var thumbnailWidth: String = "0",
        var postExcerpt: String = "",
        var videoCoverImageUrl: String = "",
        var videoCoverImageWidth: String = "0",
        var videoCoverImageHeight: String = "0"
) : Serializable
