package imageloader

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.target.Target

/** Told when an image load starts, fails or succeeds; returning true means it was handled. */
interface ImageLoadListener<T> {
    fun onStart(url: String)

    fun onLoadFailed(url: String?, e: GlideException?, model: Any?, target: Target<T>, isFirstResource: Boolean): Boolean

    fun onResourceReady(url: String, drawable: T, model: Any, target: Target<T>, dataSource: DataSource, isFirstResource: Boolean): Boolean
}
