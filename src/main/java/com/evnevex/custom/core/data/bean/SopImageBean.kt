/*
 * Tracks one image in a SOP submission: its local path, its network URL once uploaded, and its
 * upload status, which starts as not uploaded.
 */
package com.evnevex.custom.core.data.bean

import androidx.annotation.IntDef
import java.io.Serializable

/**
 * SOP提交
 * */
class SopImageBean : Serializable {

    //当前状态
    @SopImageStatus
    var status: Int = STATUS_UPLOAD_NORMAL
    //网络连接
    var netUrl: String? = null
    //本地路径
    var lcoalPath: String? = null

    companion object {
        /**
         * 当前状态，未上传
         */
        const val STATUS_UPLOAD_NORMAL = 0
        /**
         * 当前状态，成功
         */
        const val STATUS_UPLOAD_SUCCESS = 1
        /**
         * 当前状态，失败
         */
        const val STATUS_UPLOAD_FAILURE = 2
    }

    /**
     * Lint marker that limits status to the three companion constants. Because it has source
     * retention, it is not kept at run time.
     */
    @IntDef(STATUS_UPLOAD_NORMAL, STATUS_UPLOAD_SUCCESS, STATUS_UPLOAD_FAILURE)
    @Retention(AnnotationRetention.SOURCE)
    annotation class SopImageStatus
}
