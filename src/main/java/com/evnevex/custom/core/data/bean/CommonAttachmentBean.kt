package com.evnevex.custom.core.data.bean

import com.evnevex.im.custom.attachment.DLAppCommonAttachment

import java.io.Serializable

class CommonAttachmentBean : Serializable {
    var type = 0
    var data: DLAppCommonAttachment? = null

    /** Returns the attachment with this bean's type applied to it. */
    fun getDLAppCommonAttachment(): DLAppCommonAttachment? {
        // Writes this bean's type into data on every call; null data is left alone and null is
        // returned.
        data?.run {
            this.type = this@CommonAttachmentBean.type
        }
        return data
    }
}
