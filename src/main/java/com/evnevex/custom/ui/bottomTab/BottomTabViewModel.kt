/*
 * Keeps BottomTabFragment's tab list; it stays null until the fragment's setData runs.
 */
package com.evnevex.custom.ui.bottomTab

import androidx.lifecycle.ViewModel
import com.evnevex.custom.data.bean.BottomTabBean

class BottomTabViewModel : ViewModel() {
    var tabData: List<BottomTabBean>? = null
}
