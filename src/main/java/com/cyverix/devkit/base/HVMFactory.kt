/*
 * Factory that creates view models through their public no-argument constructor. Access and
 * instantiation failures are rethrown as IllegalArgumentException; exceptions thrown by the
 * constructor itself pass through unchanged.
 */
package com.cyverix.devkit.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

open class HVMFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return try {
            (modelClass.newInstance() as T)
        } catch (e: IllegalAccessException) {
            throw IllegalArgumentException("unexpected model class $modelClass", e)
        } catch (e: InstantiationException) {
            throw IllegalArgumentException("unexpected model class $modelClass", e)
        }
    }
}
