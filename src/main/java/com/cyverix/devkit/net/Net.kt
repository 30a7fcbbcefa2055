/*
 * Holds one shared Retrofit client, built on an OkHttp builder with fixed timeouts, a pooled
 * dispatcher, debug-only logging and caller-supplied interceptors. Every init overload ends in
 * initUrl, which rebuilds both the builder and Retrofit from scratch, so a later call replaces the
 * earlier client. Net.of creates service proxies from whichever Retrofit is current.
 */
package com.cyverix.devkit.net

import android.content.pm.ApplicationInfo
import com.alibabacloud.rum.android.sdk.track.TrackInstrument
import com.cyverix.devkit.HApp
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import okhttp3.ConnectionPool
import okhttp3.Dispatcher
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class Net {
    private var API_SERVER_URL = "https://api-gw.travel.example/dlgapp/"
    var secretKey: String = ""
    lateinit var okHttp: OkHttpClient.Builder
    private var retrofit: Retrofit? = null
    /**
     * Created once per instance and reused by every rebuild, so all clients share at most five
     * concurrent request threads.
     */
    private val dispatcherExecutor = Executors.newFixedThreadPool(5)
    /**
     * Both interceptor lists persist across rebuilds, and initUrl adds every stored entry to each
     * fresh builder.
     */
    var interceptorList: MutableList<Interceptor> = mutableListOf()
        internal set
    var interceptorNetList: MutableList<Interceptor> = mutableListOf()
        internal set

    init {
        // Runs on first access to INS and reads HApp.appContext, so the application context must
        // be set before Net is first used.
        initUrl(API_SERVER_URL)
    }

    fun init(url: String?) {
        url?.let {
            initUrl(url)
        }
    }

    fun init(url: String?, interceptor: List<Interceptor>?) {
        interceptor?.let {
            interceptorList.addAll(interceptor)
        }
        init(url)
    }

    /**
     * Network interceptors are stored before delegating, so the single rebuild at the end of the
     * chain sees both lists.
     */
    fun init(url: String?, interceptor: List<Interceptor>?, interceptorNet: List<Interceptor>?) {
        interceptorNet?.let {
            interceptorNetList.addAll(interceptorNet)
        }
        init(url, interceptor)
    }

    private fun initUrl(url: String) {
        API_SERVER_URL = url
        API_URL = url
        okHttp = OkHttpClient.Builder()
        okHttp.connectTimeout(30, TimeUnit.SECONDS)
        okHttp.readTimeout(30, TimeUnit.SECONDS)
        okHttp.writeTimeout(30, TimeUnit.SECONDS)
        okHttp.connectionPool(ConnectionPool(10, 15, TimeUnit.MINUTES))
        okHttp.dispatcher(Dispatcher(dispatcherExecutor))
        // Logging is added before the caller's interceptors, so it runs first. Bodies and headers
        // are logged only in a debuggable build.
        val debuggable = (HApp.appContext.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        okHttp.addInterceptor(HttpLoggingInterceptor().setLevel(
                if (debuggable) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE))
        interceptorList.forEach {
            okHttp.addInterceptor(it)
        }
        interceptorNetList.forEach {
            okHttp.addNetworkInterceptor(it)
        }
        // The builder is passed through TrackInstrument.trackOkHttpBuilder, and Retrofit uses the
        // client it returns.
        retrofit = Retrofit.Builder().baseUrl(url)
                .client(TrackInstrument.trackOkHttpBuilder(okHttp))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
    }

    companion object {

        val INS: Net by lazy (LazyThreadSafetyMode.SYNCHRONIZED) { Net() }

        /**
         * The base URL of the current client.
         */
        var API_URL: String = ""
            private set

        /**
         * If no Retrofit exists, rebuilds with the stored URL, and throws only if that rebuild
         * still leaves it null.
         */
        fun <T> of(service: Class<T>): T {
            INS.retrofit?.run {
                return INS.retrofit!!.create(service)
            }
            INS.initUrl(INS.API_SERVER_URL)
            INS.retrofit?.run {
                return INS.retrofit!!.create(service)
            }
            throw NullPointerException("Failure of Net init, Please Net.init()")
        }

    }
}
