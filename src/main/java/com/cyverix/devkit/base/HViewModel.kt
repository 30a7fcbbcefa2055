/*
 * Base view model holding loading and toast LiveData, which HVMActivity observes to drive its
 * dialog and toasts.
 */
package com.cyverix.devkit.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

open class HViewModel : ViewModel() {
    /**
     * 全局加载框动态绑定
     */
    @JvmField
    var loading = MutableLiveData<Boolean>()
    @JvmField
    var toastShow = MutableLiveData<String>()
}
