/*
 * flatMap step that unwraps a NetRoot. Status 200 closes loading and emits the data; any other
 * status emits an ApiException with the message and status.
 */
package com.evnevex.custom.core.net

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class ResponseFunction<T> @JvmOverloads constructor(var loadingBehavior: LoadingBehavior? = null) :
    Function<NetRoot<T>, ObservableSource<Any>> {

    private fun closeLoading() {
        if (loadingBehavior != null) {
            loadingBehavior!!.closeLoading()
        }
    }

    override fun apply(responseRoot: NetRoot<T>): ObservableSource<Any> {
        return if (responseRoot.status == 200) {
            closeLoading()
            // RxJava does not allow null items, so null data is replaced by a plain Any.
            Observable.just(responseRoot.data ?: Any())
        } else {
            // Loading stays open here; ErrorFunction later in the same chain closes it.
            Observable.error(ApiException(responseRoot.message, responseRoot.status))
        }
    }
}
