/*
 * Adapts a one-argument Kotlin function into a lifecycle Observer that passes each changed value
 * straight to it; equals and hashCode go by the wrapped function, so two adapters around the same
 * function count as equal.
 */
package com.garravex.im.page.profile

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionAdapter

private class HImFriendProfileFragmentObserver(
    private val function: Function1<Any?, Unit>,
) : Observer<Any?>, FunctionAdapter {
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return functionDelegate == other.functionDelegate
        } else {
            return false
        }
    }

    final override fun getFunctionDelegate(): Function<*> {
       return function
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
}
