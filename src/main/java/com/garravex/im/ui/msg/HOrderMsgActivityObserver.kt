/*
 * Adapts a Kotlin function to a LiveData Observer and passes each emitted value straight to it.
 * hashCode also uses the wrapped function, so two adapters that are equal also share a hash.
 */
package com.garravex.im.ui.msg

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class HOrderMsgActivityObserver(private val function: Function1<Any?, Unit>) :
    Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    // Observers wrapping the same function are equal
    override fun equals(other: Any?): Boolean {
        // Any other object, including null, is never equal.
        if (other is Observer<*> && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
