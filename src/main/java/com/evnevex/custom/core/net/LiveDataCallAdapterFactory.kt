/*
 * Retrofit factory that supplies LiveDataCallAdapter only for service methods returning
 * LiveData<NetRoot<X>>. For any other return type it returns null, so Retrofit moves on to its
 * next factory. Obtain it through create(), since the constructor is private.
 */
package com.evnevex.custom.core.net

import androidx.lifecycle.LiveData
import retrofit2.CallAdapter
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class LiveDataCallAdapterFactory private constructor() : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        val rawType = CallAdapter.Factory.getRawType(returnType)
        if (rawType != LiveData::class.java) {
            return null
        }
        // A raw LiveData without a type argument fails here with IllegalStateException rather than
        // falling through.
        check(returnType is ParameterizedType) { "Response must be parametrized as LiveData<NetRoot> or LiveData<? extends NetRoot>" }
        val observableType = CallAdapter.Factory.getParameterUpperBound(0, returnType)
        val rawObservableType = CallAdapter.Factory.getRawType(observableType)
        if (rawObservableType != NetRoot::class.java) {
            return null
        }
        check(observableType is ParameterizedType) { "Response must be parametrized as LiveData<Response<NetRoot>> or LiveData<Response<? extends NetRoot>>" }
        // The response type is the whole NetRoot<X>, so the converter parses the full envelope.
        return LiveDataCallAdapter<Any>(observableType)
    }

    companion object {
        fun create(): LiveDataCallAdapterFactory {
            return LiveDataCallAdapterFactory()
        }
    }
}
