/*
 * Serializable red-envelope message payload whose display texts default to fixed strings; money
 * starts at zero and is read-only outside the class.
 */
package com.tencent.qcloud.tuikit.tuichat.bean

import java.io.Serializable

class CclxMessageRedEnvelopeBean : Serializable {
    val text = "[红包]"
    var money: Int = 0
        private set
    val title = "好的感受 值得肯定！"
    val subTitle = "感谢一段相互感受好的关系"
    val copyright = "纯粹向导"
    val from = "来自客人的红包"
    val fromUser: String = "来自客人的红包"
    val action: String = ""
    val toProvider: String = ""
    /**
     * Falls back to from only when fromUser is empty.
     */
    fun showFromUser(): String {
        return if (fromUser.isEmpty()) from else fromUser
    }
}
