/*
 * Adapts a plain (Any?) -> Unit function into a LiveData Observer that forwards each value to it.
 * equals and hashCode go by the wrapped function, so two adapters around one function count as the
 * same observer.
 */
package com.evnevex.custom

internal class MainActivityObserverAdapter(private val function: (Any?) -> kotlin.Unit) : androidx.lifecycle.Observer<Any?>, kotlin.jvm.internal.FunctionAdapter {
    override fun equals(other: Any?): Boolean {
        return if (other is androidx.lifecycle.Observer<*> && other is kotlin.jvm.internal.FunctionAdapter) {
            getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            false
        }
    }
    override fun getFunctionDelegate(): kotlin.Function<*> =
        function
    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
    
}
