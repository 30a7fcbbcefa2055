package tk.syderia.zwebsocket.data.quickinput

import u0.u_2

/**
 * [描述] 提供快速标注所需要的基础数据
 */
interface IQuickInputData {
  /**
   * May return null, so callers must check before using the result.
   */
  fun getQuickInputData(sourceTypeInt: Int): u_2<List<QuickInputQuestionBean>>?
}
