/*
 * Holds a video's id, title, cover, play authorization and a Float duration defaulting to 0.
 */
package com.evnevex.custom.core.data.bean

import java.io.Serializable

class VideoAuthBean:Serializable{
    var duration:Float=0.0f
    var coverURL: String? =null
    var videoId: String?=null
    var title:String?=null
    var playAuth: String? =null
}
