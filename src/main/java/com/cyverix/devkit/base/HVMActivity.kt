/*
 * Adds a view model taken from the subclass's first generic type argument. It is obtained through
 * a provider built from the subclass's getVMFactory. The view model's loading and toast LiveData
 * are wired to the HLoading dialog and HToast. This runs after HVBActivity has set the content
 * view, and both observers stop with this activity's lifecycle.
 */
package com.cyverix.devkit.base

import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.cyverix.devkit.utils.HToast
import java.lang.reflect.ParameterizedType

/**
 * ViewModel
 */
abstract class HVMActivity<K : HViewModel, W : ViewBinding> : HVBActivity<W>() {

    protected lateinit var viewModel: K

    private var factory: ViewModelProvider? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val superclass = javaClass.genericSuperclass
        if (superclass is ParameterizedType) {
            val types = superclass.actualTypeArguments
            if (types.isNotEmpty()) {
                try {
                    val kClass = types[0] as Class<K>
                    // Each activity instance builds its own provider. After a configuration
                    // change, the activity's ViewModelStore still returns the retained view model
                    // instead of creating a new one.
                    if (factory == null) {
                        factory = ViewModelProvider(this, getVMFactory())
                    }
                    viewModel = factory!!.get(kClass)
                    // true shows the default-tag HLoading and false dismisses it.
                    viewModel.loading.observe(this) { if (it) showLoading() else closeLoading() }

                    viewModel.toastShow.observe(this) {
                        if (it == null || TextUtils.isEmpty(it)) return@observe
                        HToast.show(it)
                    }
                } catch (e: Exception) {
                    // Any failure is rethrown, since viewModel cannot be initialised without it.
                    throw IllegalStateException("Cannot create view model", e)
                }
            }
        }
    }

    protected abstract fun getVMFactory(): ViewModelProvider.Factory
}
