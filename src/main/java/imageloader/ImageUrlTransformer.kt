package imageloader

/** Rewrites an image URL for the size it is shown at (null keeps nothing to load). */
fun interface ImageUrlTransformer {
    fun transform(width: Int, height: Int, url: String?): String?
}
