/*
 * Describes a video with its status and a list of play variants; playInfo picks the first variant,
 * whose ratio is derived from its width and height strings.
 */
package com.evnevex.custom.core.data.bean

import com.evnevex.custom.core.utils.jar.CommonUtils

import java.io.Serializable

class VideoBean: Serializable {

    var duration: String? = null
    var coverURL: String? = null
    var videoId: String? = null//videoid
    var title:String?=null
    var status: String? = null//状态 Normal 正常；Uploading 上传中；UploadFail 上传失败 ；UploadSucc 上传成功；Transcoding 转码中；TranscodeFail 转码失败；Blocked 屏蔽；Checking 审核中；CheckFailed 审核失败
    var playInfos: List<PlayInfo>? = null
    /**
     * Returns the first entry of playInfos, or null when the list is null or empty.
     */
    val playInfo: PlayInfo?
        get() = if (playInfos != null && playInfos!!.isNotEmpty()) playInfos!![0] else null
    class PlayInfo:Serializable {
        var width: String? = null
        var height: String? = null
        var playURL: String? = null
        val widthCount: Float
            get() = CommonUtils.getCountInteger(width).toFloat()
        val heightCount: Float
            get() = CommonUtils.getCountInteger(height).toFloat()
        /**
         * Float division: counts 720 over 1280 give 0.5625; a zero width gives Infinity or NaN,
         * not an exception.
         */
        val ratio: Float
            get() = heightCount / widthCount
    }
}
