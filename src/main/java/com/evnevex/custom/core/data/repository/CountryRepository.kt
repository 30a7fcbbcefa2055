/*
 * Loads all area-code entries from the local database on an io thread, sorts them by sortLetters
 * and delivers them to an OnResultListener on the main thread.
 */
package com.evnevex.custom.core.data.repository

import com.evnevex.custom.core.data.db.HbcDatabase
import com.evnevex.custom.core.data.db.entity.AreaCodeBean
import com.cyverix.devkit.utils.HLog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class CountryRepository {

    interface OnResultListener {
        fun onResult(countryList: List<AreaCodeBean>?)
    }

    fun getAll(listener: OnResultListener?) {
        io.reactivex.Observable.create<List<AreaCodeBean>> { emitter ->
            try {
                val areaCodeBeans = HbcDatabase.db.areaCodeDao().queryAreaCode() as ArrayList<AreaCodeBean>
                // The string template turns a null sortLetters into the text "null", so the
                // comparison never sees null.
                areaCodeBeans.sortWith(Comparator { lhs, rhs ->
                        "${lhs.sortLetters}".compareTo("${rhs.sortLetters}")
                    })
                emitter.onNext(areaCodeBeans)
            } catch (e: Exception) {
                // Any exception from the query, the cast or the sort yields an empty list, so the
                // listener is still called.
                emitter.onNext(listOf())
                HLog.e("Error of search country in db", e)
            }
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    listener?.onResult(it)
                })
    }


}
