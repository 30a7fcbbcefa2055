/*
 * Holds the screenshot path and submission outcome for the feedback screen and sends feedback in
 * two stages. init must run first to fill the path, then addUserFeedback uploads that file and, on
 * upload success, sends a RequestAddFeedback with the returned URL. Messages go out through
 * toastShow from HViewModel.
 */
package com.evnevex.custom.ui.feedback

import android.os.Bundle

import androidx.lifecycle.viewModelScope

import com.evnevex.custom.data.UserLocal
import com.evnevex.custom.data.api.IVersionService
import com.evnevex.custom.data.api.request.RequestAddFeedback
import com.cyverix.devkit.base.HViewModel
import com.cyverix.devkit.net.Net
import com.cyverix.devkit.net.helper.UploadHelper
import com.cyverix.devkit.utils.HLog
import com.cyverix.devkit.utils.HToast

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class FeedbackViewModel : HViewModel() {

    /**
     * Stays empty until init emits a path, and addUserFeedback reads its current value.
     */
    private val _screenFile = MutableStateFlow("")
    val screenFile: StateFlow<String> = _screenFile.asStateFlow()

    /**
     * Starts false, and as a StateFlow it drops equal values, so emitting false after false does
     * not notify collectors again.
     */
    private val _submitResult = MutableStateFlow<Boolean>(false)
    val submitResult: StateFlow<Boolean> = _submitResult.asStateFlow()


    fun init(bundle: Bundle?) {
        // A missing bundle or key leaves the path unchanged.
        val file = bundle?.getString("params_key_data")
        viewModelScope.launch {
            if (file != null) {
                _screenFile.emit(file)
            }
        }
    }

    fun addUserFeedback(feedback: String) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Upload the screenshot first, then submit the feedback with its URL
                UploadHelper.helper.upload(
                    File(_screenFile.value),
                    object : UploadHelper.UploadListener {
                        override fun onSuccess(urlPath: String?) {

                            // The callback is not a suspend function, so a new coroutine is
                            // started to call the suspending service and emit.
                            viewModelScope.launch(Dispatchers.IO) {
                                try {
                                    val versionService = Net.of(IVersionService::class.java)
                                    val requestAddFeedback = RequestAddFeedback(
                                        feedback,
                                        urlPath, 0,
                                        UserLocal.getUser()?.userId ?: "",
                                        UserLocal.getUser()?.imName
                                    )

                                    val response = versionService.addUserFeedback(requestAddFeedback)
                                    toastShow.postValue(if (response.data == true) "提交反馈成功" else "提交反馈失败")
                                    // Only a data value of exactly true counts as success, and
                                    // false or null counts as failure.
                                    _submitResult.emit(response.data == true)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    toastShow.postValue("提交反馈失败")
                                    HLog.e("提交摇一摇反馈失败", e)
                                    _submitResult.emit(false)
                                }
                            }
                        }

                        override fun onFailure(errorMsg: String?, throwable: Throwable?) {
                            // Upload failure shows messages but emits nothing to submitResult.
                            HToast.show("摇一摇反馈上传图片失败,${errorMsg}")
                            toastShow.postValue("上传图片失败")
                        }

                        override fun onProgress(progress: Int) {}
                    })

            } catch (e: Exception) {
                e.printStackTrace()
                HLog.e("摇一摇操作异常", e)
                toastShow.postValue("提交反馈异常,${e.message}")
                _submitResult.emit(false)
            }
        }
    }
}
