/*
 * Mutable question holder pairing nullable question text with a nullable list of answer beans.
 */
package tk.syderia.zwebsocket.data.quickinput

/**
 * [描述] 快速标注问题bean
 */
class QuickInputQuestionBean {
    var answerList: List<QuickInputAnswerBean>? = null
    var question: String? = null
}
