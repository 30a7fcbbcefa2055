package com.evnevex.custom.business

import com.evnevex.custom.core.net.Net
import retrofit2.Retrofit
import stubs.backend.Backend

/**
 * LegacyBackend on a free port: the backend stand-in is started on port 0 and the legacy client's
 * Retrofit is pointed at it for the test (its base URL is the api_url setting, whose fixed port
 * other test runs on this machine may hold); stop puts the setting's client back.
 */
object FreePortLegacyBackend {

    private val delegate = Net::class.java.getDeclaredField("retrofitInstance\$delegate").apply { isAccessible = true }
    private var original: Any? = null

    fun start() {
        val port = Backend.start(0)
        original = delegate.get(Net.instance)
        val retrofit: Retrofit = Net.instance.getRetrofit().newBuilder().baseUrl("http://127.0.0.1:$port/").build()
        delegate.set(Net.instance, lazyOf(retrofit))
        // The server is running, so this only takes the device's access key from it.
        LegacyBackend.start()
    }

    fun stop() {
        LegacyBackend.stop()
        original?.let { delegate.set(Net.instance, it) }
        original = null
    }
}
