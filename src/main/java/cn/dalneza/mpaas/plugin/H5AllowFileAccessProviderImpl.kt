package cn.dalneza.mpaas.plugin

import android.net.Uri
import com.alipay.mobile.nebula.provider.H5AllowFileAccessProvider
import com.cyverix.devkit.HApp
import java.io.File

/**
 * A page may read files inside the app's own files and cache folders (offline packages, cached
 * resources); any other path, or a url that is not a file, is refused.
 */
class H5AllowFileAccessProviderImpl : H5AllowFileAccessProvider {
    override fun allowFileAccess(path: String): Boolean {
       val uri = Uri.parse(path)
       if (uri.scheme != null && uri.scheme != "file") return false
       val file = File(uri.path ?: return false).canonicalFile
       return listOf(HApp.appContext.filesDir, HApp.appContext.cacheDir).any { file.startsWith(it.canonicalFile) }
    }
}
