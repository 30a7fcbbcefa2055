/*
 * Keeps the barrage strings in a Compose state list, so that changes redraw BarrageView.
 */
package cn.dalneza.mpaas.hview.widget

import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.ViewModel

class BarrageViewModel : ViewModel() {
    val barrages = mutableStateListOf<String>()
}
