/*
 * Holds one question entry as a mutable, Serializable plain class and serves as the element type
 * of HomeQaTopResponse.qaDetails.
 */
package com.evnevex.custom.data.api.response

import java.io.Serializable

/**
 * Only isLiked and isFavorite may be null; as a plain class it compares by reference.
 */
class HomeQaTopBean(var qaLink: String,
                    var qaTitle: String,
                    var questionId: String,
                    var tag: String,
                    var updateTime: String,
                    var updateTimeFriendlyStr: String,
                    var isLiked: String?,
                    var isFavorite: String?
) : Serializable
