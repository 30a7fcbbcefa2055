/*
 * Keeps one LiveData channel per string key, made on first request and shared by every later
 * caller. A sticky channel acts as plain MutableLiveData. A non-sticky channel does not send a new
 * observer the value it already holds. For observe(), the channel copies its version into the
 * observer's wrapper by reflection. For observeForever(), it wraps the observer so the dispatch
 * made during registration is dropped.
 */
package com.evnevex.custom.base

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import java.lang.reflect.Field
import java.lang.reflect.Method

object DataBus {

    /**
     * Entries are only added, by with() under the object lock.
     */
    private val bus: MutableMap<String, BusMutableLiveData<Any>> by lazy { hashMapOf() }

    /**
     * isStick counts only when the key is first seen; a later call with another flag gets the
     * existing channel. The cast cannot check T, so the caller chooses the element type.
     */
    @Synchronized
    fun <T> with(key: String, isStick: Boolean = true): BusMutableLiveData<T> {
        if (!bus.containsKey(key)) {
            bus[key] = BusMutableLiveData(isStick)
        }
        return bus[key] as BusMutableLiveData<T>
    }


    class BusMutableLiveData<T>(private val isStick: Boolean) : MutableLiveData<T>() {

        /**
         * Maps each observer given to observeForever on a non-sticky channel to its one
         * ObserverWrapper, so repeated adds and removal find the same wrapper.
         */
        private val observerMap: HashMap<Observer<*>, Observer<*>> = hashMapOf()

        override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
            super.observe(owner, observer)
            // Must run after super.observe, since the wrapper entry exists only once registered.
            // If reflection throws, the error is dropped and the observer keeps sticky delivery.
            if (!isStick) {
                try {
                    hook(observer)
                } catch (ignore: Exception) {
                }
            }
        }

        override fun observeForever(observer: Observer<in T>) {
            if (isStick) {
                super.observeForever(observer)
            } else {
                if (!observerMap.containsKey(observer)) {
                    observerMap[observer] = ObserverWrapper(observer)
                }
                (observerMap[observer] as Observer<T>).let {
                    super.observeForever(it)
                }
            }
        }

        override fun removeObserver(observer: Observer<in T>) {
            if (isStick) {
                super.removeObserver(observer)
            } else {
                (if (observerMap.containsKey(observer)) observerMap.remove(observer) else observer)!!.let {
                    super.removeObserver(it as Observer<T>)
                }
            }
        }

        /**
         * Finds the observer's entry in LiveData's private mObservers and sets the inherited
         * mLastVersion of the entry's value to mVersion. For example, after three setValue calls
         * mVersion is 3, so the wrapper gets 3 and nothing is sent now; the next setValue, version
         * 4, is delivered.
         */
        private fun hook(observer: Observer<in T>) {
            //get wrapper's version
            val classLiveData = LiveData::class.java
            val fieldObservers: Field = classLiveData.getDeclaredField("mObservers")
            fieldObservers.setAccessible(true)
            val objectObservers = fieldObservers.get(this)
            val classObservers = objectObservers.javaClass
            val methodGet: Method = classObservers.getDeclaredMethod("get", Any::class.java)
            methodGet.setAccessible(true)
            val objectWrapperEntry = methodGet.invoke(objectObservers, observer)
            var objectWrapper: Any? = null
            if (objectWrapperEntry is Map.Entry<*, *>) {
                objectWrapper = objectWrapperEntry.value
            }
            if (objectWrapper == null) {
                throw NullPointerException("Wrapper can not be null!")
            }
            val classObserverWrapper: Class<*> = objectWrapper.javaClass.getSuperclass()!!
            val fieldLastVersion: Field = classObserverWrapper.getDeclaredField("mLastVersion")
            fieldLastVersion.setAccessible(true)
            //get livedata's version
            val fieldVersion: Field = classLiveData.getDeclaredField("mVersion")
            fieldVersion.setAccessible(true)
            val objectVersion = fieldVersion.get(this)
            //set wrapper's version
            fieldLastVersion.set(objectWrapper, objectVersion)
        }
    }


    private class ObserverWrapper<T>(private val observer: Observer<in T>) : Observer<T> {

        /**
         * True when a LiveData.observeForever frame is on the current stack, meaning this dispatch
         * comes from registration, not from a later setValue or postValue.
         */
        private fun isCallOnObserve(): Boolean {
            val stackTrace = Thread.currentThread().stackTrace
            if (stackTrace.isNotEmpty()) {
                for (element in stackTrace) {
                    if ("androidx.lifecycle.LiveData" == element.className && "observeForever" == element.methodName) {
                        return true
                    }
                }
            }
            return false
        }

        override fun onChanged(value: T) {
            if (isCallOnObserve()) {
                return
            }
            observer.onChanged(value)
        }
    }

}
