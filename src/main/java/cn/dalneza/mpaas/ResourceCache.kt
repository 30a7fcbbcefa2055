/*
 * Answers whether a static web resource is already stored in the appFileCache folder under the app
 * cache directory. initInstance creates the single instance, and getInstance fetches it. contains
 * classifies the key by its extension and looks for a file of that name only for images, scripts,
 * stylesheets and fonts.
 */
package cn.dalneza.mpaas

import android.content.Context
import java.io.File
import java.util.Locale

class ResourceCache private constructor(appContext: Context){
    //图片、js、css等资源文件
    private val fileCacheDir = File(appContext.cacheDir, "appFileCache")

    private enum class FileType{
        IMAGE, JS, CSS, FONT, UNKNOWN
    }

    init {
        if (!fileCacheDir.exists()){
            fileCacheDir.mkdirs()
        }
    }

    companion object {
        private var instance:ResourceCache? = null

        /**
         * Throws until initInstance has run. Later initInstance calls keep the first instance and
         * ignore their context.
         */
        fun getInstance():ResourceCache {
            instance?.let {
                return it
            }
            throw RuntimeException("ResourceCache not initialized. Call initInstance() first.")
        }

        fun initInstance(appContext: Context) {
            if (instance == null){
                instance = ResourceCache(appContext)
            }
        }
    }

    fun contains(key: String):Boolean {
        return when(getFileType(key)){
            FileType.JS,FileType.CSS,FileType.FONT,FileType.IMAGE -> {
                isFileCache(key)
            }
            else -> false
        }
    }

    private fun isFileCache(key: String):Boolean{
        return getFileCacheFile(key).exists()
    }

    private fun getFileCacheFile(key: String):File{
        return File(fileCacheDir, key)
    }

    /**
     * Example: "img/logo.PNG" gives "png" and IMAGE. "readme" has no dot, so it gives an empty
     * extension and UNKNOWN, and contains returns false.
     */
    private fun getFileType(fileName: String):FileType {
        return when(getFileExtension(fileName).lowercase(Locale.getDefault())){
            "jpg","jpeg","png","gif","bmp" -> FileType.IMAGE
            "js" -> FileType.JS
            "css" -> FileType.CSS
            "ttf","otf","woff","eot","woff2" -> FileType.FONT
            else -> FileType.UNKNOWN
        }
    }

    private fun getFileExtension(fileName: String):String {
        val lastIndex = fileName.lastIndexOf('.')
        if (lastIndex == -1) return ""
        return fileName.substring(lastIndex + 1)
    }
}
