/*
 * Loads images into ImageViews through Glide. Every public entry point calls into, and they differ
 * only in the transform: none, center-crop with rounded corners, or circle crop. ImageUrlIntercept
 * rewrites the url for the view's size, turns it into Glide's model, and may supply a listener
 * that hears the start, failure and success of each load.
 */
package image

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import imageloader.ImageUrlIntercept

/**
 * The legacy layer's image loading (also imported as imageloader./g6.ImageLoader): Glide loads the
 * URL, rewritten for the view's size by ImageUrlIntercept, into the view; the placeholder shows
 * while loading and on failure.
 */
object ImageLoader {

    private fun into(view: ImageView?, url: String?, placeholder: Int, options: RequestOptions?) {
        // A null view does nothing.
        if (view == null) return
        val intercept = ImageUrlIntercept.getInstance()
        // Before layout the view's width and height are 0, so the intercept gets 0 × 0 for a view
        // that has not been measured yet.
        val shown = intercept.transform(view.width, view.height, url)
        // A null or empty url after rewriting skips Glide and sets the placeholder directly. With
        // placeholder 0 the view keeps whatever it already shows.
        if (shown.isNullOrEmpty()) {
            if (placeholder != 0) view.setImageResource(placeholder)
            return
        }
        var request = Glide.with(view).load(intercept.model(shown))
        // The same resource is used while loading and on error.
        if (placeholder != 0) request = request.placeholder(placeholder).error(placeholder)
        if (options != null) request = request.apply(options)
        // The listener is read again on every load, so setting or clearing it affects later loads
        // only.
        val listener = intercept.imageLoadListener
        if (listener != null) {
            listener.onStart(shown)
            request = request.listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean =
                    listener.onLoadFailed(shown, e, model, target, isFirstResource)

                // With a null target the listener is not called and false is returned, so Glide
                // goes on to set the image itself.
                override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean =
                    target != null && listener.onResourceReady(shown, resource, model, target, dataSource, isFirstResource)
            })
        }
        request.into(view)
    }

    /**
     * For example, radius 8 gives CenterCrop followed by RoundedCorners(8). A radius of 0 or less
     * gives null, meaning a plain load.
     */
    private fun rounded(radius: Int): RequestOptions? =
        if (radius > 0) RequestOptions().transform(CenterCrop(), RoundedCorners(radius)) else null

    /**
     * JvmOverloads lets Java callers use both the two-argument and three-argument forms.
     */
    @JvmStatic
    @JvmOverloads
    fun load(view: ImageView?, url: String?, placeholder: Int = 0) = into(view, url, placeholder, null)

    @JvmStatic
    fun load(view: ImageView?, url: String?, radius: Int, placeholder: Int) = into(view, url, placeholder, rounded(radius))

    @JvmStatic
    @JvmOverloads
    fun loadImage(view: ImageView?, url: String?, placeholder: Int = 0) = into(view, url, placeholder, null)

    @JvmStatic
    fun loadImage(view: ImageView?, url: String?, radius: Int, placeholder: Int) = into(view, url, placeholder, rounded(radius))

    @JvmStatic
    @JvmOverloads
    fun display(view: ImageView?, url: String?, placeholder: Int = 0) = into(view, url, placeholder, null)

    @JvmStatic
    fun displayImage(view: ImageView?, url: String?, placeholder: Int) = into(view, url, placeholder, null)

    @JvmStatic
    fun loadWithPlaceholder(view: ImageView?, url: String?, placeholder: Int) = into(view, url, placeholder, null)

    @JvmStatic
    fun loadPlaceholderImage(view: ImageView?, url: String?, radius: Int, placeholder: Int) = into(view, url, placeholder, rounded(radius))

    /** A round avatar. */
    @JvmStatic
    fun loadAvatar(view: ImageView?, url: String?, placeholder: Int) = into(view, url, placeholder, RequestOptions.bitmapTransform(CircleCrop()))

    @JvmStatic
    @JvmOverloads
    fun loadRoundImage(view: ImageView?, url: String?, radius: Int, placeholder: Int = 0) = into(view, url, placeholder, rounded(radius))

    @JvmStatic
    fun displayRoundImage(view: ImageView?, url: String?, radius: Int, placeholder: Int) = into(view, url, placeholder, rounded(radius))

    @JvmStatic
    fun loadRounded(view: ImageView?, url: String?, radius: Int, placeholder: Int) = into(view, url, placeholder, rounded(radius))
}

/**
 * Extension shortcuts that call into the same entry points.
 */
fun ImageView.loadImage(url: String?, placeholder: Int = 0) = ImageLoader.loadImage(this, url, placeholder)

fun ImageView.loadRound(url: String?, radius: Int, placeholder: Int = 0) = ImageLoader.loadRoundImage(this, url, radius, placeholder)

/**
 * The default radius of 0 makes rounded return null, so loadCornerImage(url) is a plain load with
 * no placeholder.
 */
fun ImageView.loadCornerImage(url: String?, radius: Int = 0) = ImageLoader.loadRoundImage(this, url, radius)
