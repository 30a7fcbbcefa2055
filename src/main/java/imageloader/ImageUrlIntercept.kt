package imageloader

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders

/**
 * What every image load goes through: the URL transformer (resize parameters for the shown size),
 * the request headers and the load listener.
 */
class ImageUrlIntercept private constructor() {

    private var urlTransformer: ImageUrlTransformer? = null
    private val headers = LinkedHashMap<String, String>()
    var imageLoadListener: ImageLoadListener<Drawable>? = null
        private set

    fun setUrlTransformer(transformer: ImageUrlTransformer?) {
        urlTransformer = transformer
    }

    fun addHeader(name: String, value: String) {
        headers[name] = value
    }

    fun setImageLoadListener(listener: ImageLoadListener<Drawable>?) {
        imageLoadListener = listener
    }

    /** The URL to load for a view of this size; without a transformer the URL stays as it is. */
    fun transform(width: Int, height: Int, url: String?): String? =
        urlTransformer.let { if (it == null) url else it.transform(width, height, url) }

    /** The model Glide loads: the URL with the headers, or the plain URL when there are none. */
    fun model(url: String): Any {
        if (headers.isEmpty() || !url.startsWith("http")) return url
        val builder = LazyHeaders.Builder()
        headers.forEach { (k, v) -> builder.addHeader(k, v) }
        return GlideUrl(url, builder.build())
    }

    companion object {
        private val single = ImageUrlIntercept()

        @JvmStatic
        fun getInstance(): ImageUrlIntercept = single
    }
}
