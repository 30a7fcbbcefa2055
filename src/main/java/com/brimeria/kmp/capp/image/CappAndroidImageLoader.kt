/*
 * Registers the process-wide Coil image loader so that network image URIs are fetched through a
 * Ktor client built on the CIO engine.
 */
package com.brimeria.kmp.capp.image

import coil3.ComponentRegistry
import coil3.ImageLoader
import coil3.SingletonImageLoader
import coil3.Uri
import coil3.network.ktor3.KtorNetworkFetcherFactory
import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO

fun configureCappAndroidImageLoader() {
    SingletonImageLoader.setSafe { context ->
        ImageLoader
            .Builder(context)
            .components {
                // The client is passed as a lambda, so it is built only when the fetcher factory
                // asks for it.
                add(
                    KtorNetworkFetcherFactory(httpClient = {
                        createCappImageHttpClient()
                    }),
                    Uri::class,
                )
            }.build()
    }
}

fun createCappImageHttpClient(): HttpClient = HttpClient(CIO)
