/*
 * Rx error handler that closes any loading indicator and re-emits the failure wrapped in
 * ContainerException. Downstream subscribers therefore receive a ContainerException instead of the
 * raw throwable.
 */
package com.evnevex.custom.core.net

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class ErrorFunction<T> @JvmOverloads constructor(var loadingBehavior: LoadingBehavior? = null) : Function<Throwable, ObservableSource<out T>> {

    override fun apply(throwable: Throwable): ObservableSource<out T> {
        if (loadingBehavior != null) {
            loadingBehavior!!.closeLoading()
        }
        return try {
            Observable.error(ContainerException(throwable))
        } catch (e: Exception) {
            Observable.error(e)
        }

    }
}
