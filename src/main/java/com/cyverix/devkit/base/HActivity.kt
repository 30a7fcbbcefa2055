package com.cyverix.devkit.base

import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding

/**
 * The app's activity base: binding and view model, the view model made by HVMFactory.
 */
open class HActivity<K : HViewModel, W : ViewBinding> : HVMActivity<K, W>() {
    override fun getVMFactory(): ViewModelProvider.Factory = HVMFactory()
}
