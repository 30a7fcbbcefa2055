package image

import android.content.Context
import com.bumptech.glide.Glide

/** Fetches a picture into Glide's disk cache so it shows at once later (the cached launch ad). */
object ImageDownloader {
    /** Blocks until the picture is cached; call it off the main thread. Failures are ignored. */
    @JvmStatic
    fun download(context: Context, url: String?) {
        if (url.isNullOrEmpty()) return
        try {
            Glide.with(context).downloadOnly().load(url).submit().get()
        } catch (e: Exception) {
        }
    }
}
