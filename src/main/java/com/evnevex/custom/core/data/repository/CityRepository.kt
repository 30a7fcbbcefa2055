/*
 * Provides city lists for take-off selection, hot-city recommendations and keyword search. Each
 * lookup reads the local database on an RxJava io thread and hands the list to an OnResultListener
 * on the main thread. Only the hot-city lookup has a network fallback: when the database returns
 * nothing and the "db_change_api_enable" preference is null or non-zero, it asks ICityService with
 * an empty search string. The other lookups emit the DAO result as is.
 */
package com.evnevex.custom.core.data.repository

import com.evnevex.custom.core.data.api.ICityService
import com.evnevex.custom.core.data.db.HbcDatabase
import com.evnevex.custom.core.data.db.entity.CityBean
import com.evnevex.custom.core.net.NetCallback
import com.evnevex.custom.core.net.NetManager
import com.evnevex.custom.core.net.NetRoot
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import preference.SharedPreferenceManager
import retrofit2.Call
import retrofit2.Response

class CityRepository {

    interface OnResultListener {
        fun onResult(countryList: List<CityBean>?)
    }

    //获取起飞城市
    fun getCitySearchTakeOff(count: Int, listener: OnResultListener?) {
        // Emits whatever the DAO returns for count, with no empty-result check and no network
        // fallback.
        Observable.create<List<CityBean>> { emitter ->
            val cityList = HbcDatabase.db.cityDao().queryTakeOffCity(count) as List<CityBean>
            emitter.onNext(cityList)
        }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(Consumer {
            listener?.onResult(it)
        })
    }


    //查询热门城市,数据库为空请求网络
    fun getTuijian(count: Int, listener: OnResultListener?) {
        Observable.create<List<CityBean>> { emitter ->
            val countList = HbcDatabase.db.cityDao().queryTuiJianHotCity(count)
            if (!countList.isNullOrEmpty()) {
                // A non-empty local result ends the lookup without reading the preference or
                // touching the network.
                emitter.onNext(countList)
            } else {
                val changeApi = SharedPreferenceManager.getInstance().getValue("db_change_api_enable", 0)
                if (changeApi == null || changeApi != 0) {
                    NetManager.of(ICityService::class.java)
                        .netCitySearch("")
                        .enqueue(object : NetCallback<List<CityBean>>() {
                            override fun onResult(cityBeans: List<CityBean>?) {
                                emitter.onNext(cityBeans!!)
                            }

                            override fun onHttpError(call: Call<NetRoot<List<CityBean>>>?, t: Throwable?) {
                                // HTTP errors and server errors both emit an empty list, so the
                                // listener is still called once.
                                emitter.onNext(listOf())
                            }

                            override fun onServerError(call: Call<NetRoot<List<CityBean>>>?, body: NetRoot<List<CityBean>>?, response: Response<NetRoot<List<CityBean>>>?) {
                                emitter.onNext(listOf())
                            }
                        })
                } else {
                    // A preference value of 0 disables the network, and the caller gets an empty
                    // list.
                    emitter.onNext(listOf())
                }
            }
        }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(Consumer {
            listener?.onResult(it)
        })
    }

    fun getSearchOfKeyword(keyword: String, listener: OnResultListener?) {
        io.reactivex.Observable.create<List<CityBean>> { emitter ->
            val searchList = HbcDatabase.db.cityDao().querySearchByKeyALL("%$keyword%", keyword) as List<CityBean>
            emitter.onNext(searchList)
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    listener?.onResult(it)
                })
    }

    fun getSearchOfKeywordOut(keyword: String, listener: OnResultListener?) {
        io.reactivex.Observable.create<List<CityBean>> { emitter ->
            val searchList = HbcDatabase.db.cityDao().querySearchByKeyOutAndOpen("%$keyword%", keyword) as List<CityBean>
            emitter.onNext(searchList)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                // Runs on the main thread because of observeOn, even though the query ran on an io
                // thread.
                listener?.onResult(it)
            })
    }
		
}
