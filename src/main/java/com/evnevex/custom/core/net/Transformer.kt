/*
 * Builds ObservableTransformers that subscribe to a NetRoot request on the IO scheduler, switch to
 * the main thread, unwrap it with ResponseFunction and map errors through ErrorFunction. The
 * variant that takes a LoadingBehavior shows loading on subscribe and passes the same behavior to
 * both functions, so either the success path or the error path closes it. A null behavior falls
 * back to the plain variant.
 */
package com.evnevex.custom.core.net

import io.reactivex.schedulers.Schedulers
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers

object Transformer {


    @JvmStatic
    fun <T> setDefault(): ObservableTransformer<NetRoot<T>, T> {
        return ObservableTransformer<NetRoot<T>, T> { upstream ->
            val tObservable = upstream
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).flatMap(ResponseFunction())
            tObservable.onErrorResumeNext(ErrorFunction()) as ObservableSource<T>
        }
    }

    @JvmStatic
    fun <T> setDefault(loadingBehavior: LoadingBehavior?): ObservableTransformer<NetRoot<T>, T> {
        return if (loadingBehavior == null) {
            setDefault()
        } else ObservableTransformer<NetRoot<T>, T> { upstream ->
            val tObservable = upstream
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { loadingBehavior.showLoading() }
                .observeOn(AndroidSchedulers.mainThread()).flatMap(
                    ResponseFunction(loadingBehavior)
                )
            tObservable.onErrorResumeNext(ErrorFunction(loadingBehavior)) as ObservableSource<T>
        }
    }
}
