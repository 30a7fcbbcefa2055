/*
 * Downloads a URL into a local file on OkHttp's background thread, and finishes by calling
 * onDownloadSuccess or onDownloadFailed on the listener. The body is streamed in 8 KB chunks, with
 * onDownloading called after each chunk when the length is known. One client and one instance are
 * shared by all callers.
 */
package com.evnevex.custom.core.net.helper

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * Downloads a file (the app update, the resources database) to a local path, reporting progress in
 * percent; the listener is called on OkHttp's thread.
 */
class DownHelper private constructor() {

    private val client = OkHttpClient()

    fun download(url: String?, destPath: String, listener: OnDownloadListener) {
        val request = try {
            // A null url becomes "", which the builder rejects; that failure is reported right
            // away on the caller's thread.
            Request.Builder().url(url ?: "").build()
        } catch (e: IllegalArgumentException) {
            listener.onDownloadFailed()
            return
        }
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                listener.onDownloadFailed()
            }

            override fun onResponse(call: Call, response: Response) {
                // use closes the response and its body on every branch below.
                response.use {
                    val body = it.body
                    if (!it.isSuccessful || body == null) {
                        listener.onDownloadFailed()
                        return
                    }
                    try {
                        // contentLength is -1 when the server sends no length; the file is still
                        // written, but no progress is reported.
                        val total = body.contentLength()
                        var done = 0L
                        // Creates any missing parent folders so FileOutputStream can open
                        // destPath.
                        File(destPath).parentFile?.mkdirs()
                        body.byteStream().use { input ->
                            FileOutputStream(destPath).use { output ->
                                val buf = ByteArray(8192)
                                while (true) {
                                    val n = input.read(buf)
                                    if (n < 0) break
                                    output.write(buf, 0, n)
                                    done += n
                                    // Multiplying in Long avoids Int overflow; for example,
                                    // 500,000 of 2,000,000 bytes gives 25. The same percent
                                    // repeats for consecutive chunks.
                                    if (total > 0) listener.onDownloading((done * 100 / total).toInt())
                                }
                            }
                        }
                        // Reached only after both streams are closed, so the whole file is on
                        // disk.
                        listener.onDownloadSuccess()
                    } catch (e: IOException) {
                        listener.onDownloadFailed()
                    }
                }
            }
        })
    }

    interface OnDownloadListener {
        fun onDownloadSuccess()
        fun onDownloading(progress: Int)
        fun onDownloadFailed()
    }

    companion object {
        private val single = DownHelper()

        @get:JvmName("instanceValue")
        val instance: DownHelper get() = single

        @JvmStatic
        fun getInstance(): DownHelper = single
    }
}
