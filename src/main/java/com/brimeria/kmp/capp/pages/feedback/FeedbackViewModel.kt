package com.brimeria.kmp.capp.pages.feedback

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import cn.dalneza.kmp.base.net.HNet
import cn.dalneza.kmp.base.net.HNetAuth
import cn.dalneza.kmp.base.vm.HViewModel
import kotlinx.serialization.Serializable

/** Feedback body of the gateway's addUserFeedback; source 10 is "APP". */
@Serializable
data class RequestAddUserFeedback(
    val feedback: String,
    val images: String? = null,
    val source: Int = 10,
    val userId: String = "",
    val userName: String? = null,
)

/** Sends the text of the feedback page; [submitted] turns true once the gateway accepts it. */
class FeedbackViewModel(private val net: HNet = HNet.ins) : HViewModel() {

    private val _submitted = mutableStateOf(false)
    val submitted: State<Boolean> = _submitted

    fun submit(content: String) {
        val text = content.trim()
        if (text.isEmpty()) return
        net {
            val user = HNetAuth.currentUser()
            val ok = net.post<Boolean?>(
                "/capp-api/individual/v2.0/addUserFeedback",
                RequestAddUserFeedback(feedback = text, userId = user?.userId.orEmpty(), userName = user?.nickName),
            )
            _submitted.value = ok == true
        }
    }
}
