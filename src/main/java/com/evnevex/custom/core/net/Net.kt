package com.evnevex.custom.core.net

import android.os.Build
import com.evnevex.custom.R
import com.evnevex.custom.core.application.MyApplication
import com.evnevex.custom.core.data.local.UserLocal
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The legacy client: one Retrofit on the base URL from the api_url setting, with Rx and LiveData
 * call adapters and the Gson converter for the NetRoot envelope; each request carries the access key
 * and user token.
 */
class Net private constructor() {

    private val retrofitInstance: Retrofit by lazy {
        val client = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .addInterceptor { chain ->
                // The gateway reads the device's access key and the user's token from these headers.
                val request = chain.request().newBuilder().header("User-Agent", getUserAgent())
                UserLocal.accessKey?.let { request.header("ak", it) }
                UserLocal.userToken?.let { request.header("ut", it) }
                chain.proceed(request.build())
            }
            .build()
        Retrofit.Builder()
            .baseUrl(MyApplication.appContext.getString(R.string.api_url))
            .client(client)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addCallAdapterFactory(LiveDataCallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    fun getRetrofit(): Retrofit = retrofitInstance

    companion object {
        @JvmStatic
        val instance: Net by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { Net() }

        @JvmStatic
        fun getUserAgent(): String = "HBC-CAPP/8.8.5 (" + Build.BRAND + " " + Build.MODEL + ";Android " + Build.VERSION.RELEASE + ";)"
    }
}
