/*
 * Mutable answer holder with a nullable title and description, both null until set.
 */
package tk.syderia.zwebsocket.data.quickinput

/**
 * [描述] 快速标注答案bean
 */
class QuickInputAnswerBean {
  var desc: String? = null
  var title: String? = null
}
