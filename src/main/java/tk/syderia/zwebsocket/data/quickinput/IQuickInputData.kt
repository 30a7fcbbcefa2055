/*
 * Supplies, per integer source type, an observable list of quick-annotation questions, or null.
 */
package tk.syderia.zwebsocket.data.quickinput

import androidx.lifecycle.MutableLiveData

/**
 * [描述] 提供快速标注所需要的基础数据
 */
interface IQuickInputData {
  fun getQuickInputData(sourceTypeInt: Int): MutableLiveData<List<QuickInputQuestionBean>>?
}
