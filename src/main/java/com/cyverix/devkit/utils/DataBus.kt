/*
 * Hands out one MutableLiveData per string key so components can exchange values through
 * DataBus.with. Sticky channels replay the last value to new observers. Non-sticky channels
 * suppress that replay: for observe, by aligning versions through reflection, and for
 * observeForever, by wrapping in ObserverWrapper. observerMap lets removeObserver find a wrapper
 * from the observer the caller passed.
 */
package com.cyverix.devkit.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

object DataBus {

    private val bus: HashMap<String, BusMutableLiveData<*>> by lazy {
        HashMap<String, BusMutableLiveData<*>>()
    }

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <T> with(key: String, isStick: Boolean = true): BusMutableLiveData<T> {
        if (!bus.containsKey(key)) {
            bus[key] = BusMutableLiveData<Any>(isStick)
        }
        return bus[key] as BusMutableLiveData<T>
    }

    class BusMutableLiveData<T>(private val isStick: Boolean) : MutableLiveData<T>() {

        private val observerMap: MutableMap<Observer<*>, Observer<*>> = HashMap()

        override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
            super.observe(owner, observer)
            if (!isStick) {
                try {
                    // Must follow super.observe, since the entry that hook edits exists only after
                    // registration; a reflection failure is swallowed and leaves this observer
                    // sticky.
                    hook(observer)
                } catch (e: Exception) {
                }
            }
        }

        override fun observeForever(observer: Observer<in T>) {
            if (isStick) {
                super.observeForever(observer)
            } else {
                if (!observerMap.containsKey(observer)) {
                    observerMap[observer] = ObserverWrapper<T>(observer)
                }
                super.observeForever(observerMap[observer] as Observer<in T>)
            }
        }

        override fun removeObserver(observer: Observer<in T>) {
            @Suppress("NAME_SHADOWING")
            var observer = observer
            if (isStick) {
                super.removeObserver(observer)
            } else {
                if (observerMap.containsKey(observer)) {
                    observer = observerMap.remove(observer) as Observer<T>
                }
                super.removeObserver(observer)
            }
        }

        // Aligns the new observer's last version with the current one so a non-sticky observer skips the stored value
        private fun hook(observer: Observer<in T>) {
            val classLiveData = LiveData::class.java
            val fieldObservers = classLiveData.getDeclaredField("mObservers")
            fieldObservers.isAccessible = true
            val objectObservers = fieldObservers[this]
            val classObservers: Class<*> = objectObservers.javaClass
            val methodGet = classObservers.getDeclaredMethod("get", Any::class.java)
            methodGet.isAccessible = true
            // The non-public get returns the map entry, not the observer wrapper itself, hence the
            // Map.Entry check below.
            val objectWrapperEntry = methodGet.invoke(objectObservers, observer)
            var objectWrapper: Any? = null
            if (objectWrapperEntry is Map.Entry<*, *>) {
                objectWrapper = objectWrapperEntry.value
            }
            if (objectWrapper == null) {
                throw NullPointerException("Wrapper can not be null!")
            }
            val classObserverWrapper: Class<*> = objectWrapper.javaClass.superclass
            val fieldLastVersion = classObserverWrapper.getDeclaredField("mLastVersion")
            fieldLastVersion.isAccessible = true
            val fieldVersion = classLiveData.getDeclaredField("mVersion")
            fieldVersion.isAccessible = true
            val objectVersion = fieldVersion[this]
            // Example: after three setValue calls mVersion is 2 while the new entry holds -1.
            // Copying 2 in makes the delivery check treat the stored value as already seen, and
            // the next setValue, version 3, is delivered.
            fieldLastVersion[objectWrapper] = objectVersion
        }
    }

    private class ObserverWrapper<T>(private val observer: Observer<in T>) : Observer<T> {
        private fun isCallOnObserve(): Boolean {
            val stackTrace = Thread.currentThread().stackTrace
            for (element in stackTrace) {
                // observeForever delivers the stored value while registering, so a frame of it on
                // the stack marks that replay; later setValue calls arrive from other frames and
                // pass through.
                if ("androidx.lifecycle.LiveData" == element.className && "observeForever" == element.methodName) {
                    return true
                }
            }
            return false
        }

        override fun onChanged(t: T) {
            if (!isCallOnObserve()) {
                observer.onChanged(t)
            }
        }
    }
}
