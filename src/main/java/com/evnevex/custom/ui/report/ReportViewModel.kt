/*
 * Validates report text and posts the outcome as a Result to submitStatusLiveData; non-empty text
 * is sent as a custom RUM event named cclx_im_report.
 */
package com.evnevex.custom.ui.report

import androidx.lifecycle.MutableLiveData
import com.alibabacloud.rum.AlibabaCloudRum
import com.cyverix.devkit.base.HViewModel

class ReportViewModel : HViewModel() {

    val submitStatusLiveData = MutableLiveData<Result<String>>()

    fun submitReport(content: String) {
        // Only an empty string fails; whitespace-only text is accepted.
        if (content.isEmpty()) {
            submitStatusLiveData.postValue(Result.failure(NullPointerException("内容不能为空！")))
            return
        }
        AlibabaCloudRum.setCustomEvent("cclx_im_report", null, content)
        submitStatusLiveData.postValue(Result.success("举报成功提交！"))
    }
}
