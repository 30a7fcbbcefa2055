/*
 * Looks up airports for a city id or a search keyword and delivers them to an OnDataListener on
 * the Android main thread. Each lookup runs its database query on an RxJava io thread. Only when
 * that query yields nothing does it check the "db_change_api_enable" preference and possibly fall
 * back to an asynchronous call through IAirportService. Every branch emits exactly one list, which
 * is empty on a miss or a network failure, so the listener hears back once per lookup.
 */
package com.evnevex.custom.core.data.repository

import com.evnevex.custom.core.data.api.IAirportService
import com.evnevex.custom.core.data.db.HbcDatabase
import com.evnevex.custom.core.data.db.entity.AirPort
import com.evnevex.custom.core.net.NetCallback
import com.evnevex.custom.core.net.NetManager
import com.evnevex.custom.core.net.NetRoot
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import preference.SharedPreferenceManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AirportRepository {

    /**
     * Shared callback for both lookups; it receives the local rows, the network data or an empty
     * list.
     */
    interface OnDataListener {
        fun onData(airPortList: ArrayList<AirPort>?)
    }

    /**
     * Local rows win; the network is asked only when the database returns no airport for cityId.
     */
    fun getDataOfCityId(cityId: Int, listener: OnDataListener?) {
        io.reactivex.Observable.create<ArrayList<AirPort>> { emitter ->
            val list = intArrayOf(cityId)
            val airports = HbcDatabase.db.airportDao().queryAirPortOfCity(list)
            if (!airports.isNullOrEmpty()) {
                emitter.onNext(airports as ArrayList<AirPort>)
            } else {
                val changeApi = SharedPreferenceManager.getInstance().getValue("db_change_api_enable", 0)
                // A null or non-zero flag enables the network fallback, while 0 turns it off and
                // an empty list is emitted instead.
                if (changeApi == null || changeApi != 0) {
                    NetManager.of(IAirportService::class.java)
                        .netByIds(list)
                        .enqueue(object : NetCallback<ArrayList<AirPort>>() {
                            override fun onResult(data: ArrayList<AirPort>?) {
                                // A successful call that carries no data still emits an empty list
                                // rather than null.
                                emitter.onNext(data ?: arrayListOf())
                            }

                            override fun onHttpError(call: Call<NetRoot<ArrayList<AirPort>>>?, t: Throwable?) {
                                emitter.onNext(arrayListOf())
                            }

                            override fun onServerError(call: Call<NetRoot<ArrayList<AirPort>>>?, body: NetRoot<ArrayList<AirPort>>?, response: Response<NetRoot<ArrayList<AirPort>>>?) {
                                emitter.onNext(arrayListOf())
                            }
                        })
                } else {
                    emitter.onNext(arrayListOf())
                }
            }
        }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(Consumer {
            // observeOn makes this run on the main thread, whichever thread called the emitter.
            listener?.onData(it)
        })
    }

    fun getDataOfKeyword(keyword: String, listener: OnDataListener?) {
        io.reactivex.Observable.create<List<AirPort>> { emitter ->
            val likeText = "%$keyword%"
            val airports = HbcDatabase.db.airportDao().queryAirPortOfKeyword(likeText, keyword)
            if (!airports.isNullOrEmpty()) {
                emitter.onNext(airports)
            } else {
                val changeApi = SharedPreferenceManager.getInstance().getValue("db_change_api_enable", 0)
                if (changeApi == null || changeApi != 0) {
                    val call = NetManager.of(IAirportService::class.java).netAirport(keyword)!!
                    // This uses a plain Retrofit Callback, so non-2xx responses also arrive in
                    // onResponse, with a null body.
                    call.enqueue(object : Callback<NetRoot<ArrayList<AirPort>>> {
                        override fun onFailure(call: Call<NetRoot<ArrayList<AirPort>>>, t: Throwable) {
                            emitter.onNext(arrayListOf())
                        }

                        override fun onResponse(call: Call<NetRoot<ArrayList<AirPort>>>, response: Response<NetRoot<ArrayList<AirPort>>>) {
                            val root = response.body()
                            // If the body or its data is null, an empty list is emitted so the
                            // listener is still called.
                            emitter.onNext(root?.data ?: arrayListOf())
                        }
                    })
                } else {
                    emitter.onNext(arrayListOf())
                }
            }
        }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(Consumer {
            listener?.onData(it as ArrayList<AirPort>?)
        })
    }
}
