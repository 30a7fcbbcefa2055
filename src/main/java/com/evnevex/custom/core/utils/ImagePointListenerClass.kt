/*
 * Tracks how long each image load takes and whether it succeeds, and reports both ends as
 * statistic events. startImagPoitListener installs a listener on ImageUrlIntercept. Its onStart
 * writes the start time into the shared linkmaps map, keyed by URL. onResourceReady and
 * onLoadFailed remove that entry and hand the reporting to a five-thread pool, which sends an
 * "hbcDownloadPic" event with the start time and an "hbcDownloadPicResult" event with the finish
 * time, code and result. Every read or write of the map locks on the map itself, because these
 * callbacks can run on different threads.
 */
package com.evnevex.custom.core.utils

import com.cyverix.devkit.utils.HLog
import android.graphics.drawable.Drawable
import android.text.TextUtils
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.target.Target
import com.evnevex.custom.core.statistic.StatisticUtils
import imageloader.ImageLoadListener
import imageloader.ImageUrlIntercept
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import org.json.JSONObject

/**
 * 图片加载埋点监控
 */
class ImagePointListenerClass {

    /**
     * Nothing is recorded until this is called, because the listener is only set on
     * ImageUrlIntercept here.
     */
    fun startImagPoitListener() {
        try {
            ImageUrlIntercept.getInstance().setImageLoadListener(object : ImageLoadListener<Drawable> {
                override fun onLoadFailed(url: String?, e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                    // The entry is removed on the calling thread, before the task is queued. If
                    // onStart never ran for this URL, startTime is null, and org.json's put then
                    // leaves the time key out.
                    val startTime = synchronized(linkmaps) { linkmaps.remove(url) }
                    executor.execute {
                        try {
                            val startJson = JSONObject()
                            startJson.put("hbcDownloadUrl", url)
                            startJson.put("hbcDownloadTime", startTime)
                            StatisticUtils.eventOfAliLog("hbcDownloadPic", startJson)

                            val json = JSONObject()
                            json.put("hbcDownloadUrl", url)
                            json.put("hbcDownloadTime", System.currentTimeMillis())
                            // A failure is reported as code "-1", beside the "200" that
                            // onResourceReady uses for success.
                            json.put("hbcDownloadCode", "-1")
                            // A missing or empty exception message is replaced by the fixed
                            // unknown-error text.
                            if (TextUtils.isEmpty(e?.message)) {
                                json.put("hbcDownloadResult", "未知错误")
                            } else {
                                json.put("hbcDownloadResult", e?.message)
                            }
                            StatisticUtils.eventOfAliLog("hbcDownloadPicResult", json)

                        } catch (e: Exception) {

                        }
                    }
                    return false
                }

                override fun onResourceReady(url: String, drawable: Drawable, model: Any, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    // If the same URL was started twice before finishing, the second onStart
                    // overwrote the first time. The first completion removes it, so the second
                    // completion finds null and reports no start time.
                    val startTime = synchronized(linkmaps) { linkmaps.remove(url) }
                    executor.execute {
                        try {
                            val startJson = JSONObject()
                            startJson.put("hbcDownloadUrl", url)
                            startJson.put("hbcDownloadTime", startTime)
                            com.evnevex.custom.core.statistic.StatisticUtils.eventOfAliLog("hbcDownloadPic", startJson)

                            val json = JSONObject()
                            json.put("hbcDownloadUrl", url)
                            json.put("hbcDownloadTime", System.currentTimeMillis())
                            json.put("hbcDownloadCode", "200")
                            json.put("hbcDownloadResult", "成功")
                            val fromType: String
                            // A remote load is reported as "1" and any other data source as "0".
                            if (dataSource == com.bumptech.glide.load.DataSource.REMOTE) {
                                fromType = "1"
                            } else {
                                fromType = "0"
                            }
                            json.put("hbcDownloadFrom", fromType)
                            com.evnevex.custom.core.statistic.StatisticUtils.eventOfAliLog("hbcDownloadPicResult", json)

                        } catch (e: Exception) {

                        }
                    }
                    return false
                }

                override fun onStart(url: String) {
                    // The start time is stored as a string of epoch milliseconds.
                    synchronized(linkmaps) { linkmaps[url] = "" + System.currentTimeMillis().toString() }
                }
            })
        } catch (e: Exception) {
            HLog.e("图片加载埋点监控错误", e)
        }
    }

    companion object {
        /**
         * Start times wait here between onStart and the matching completion callback, and are
         * removed as soon as the callback takes them.
         */
        val linkmaps = HashMap<String, String>()   //存入开始监听时间

        /**
         * At most five reporting tasks run at once, and any extra tasks wait in the queue.
         */
        val executor: Executor = Executors.newFixedThreadPool(5)

        val instance: ImagePointListenerClass by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            ImagePointListenerClass()
        }
    }
}
