/*
 * FileProvider subclass whose helper builds a content Uri for a file under the package's
 * ".fileprovider" authority.
 */
package cn.dalneza.mpaas

import android.net.Uri
import androidx.core.content.FileProvider
import com.cyverix.devkit.HApp
import java.io.File

class HBCFileProvider:FileProvider() {
    fun getUriForFileImpl(file: File): Uri {
        return getUriForFile(
            HApp.appContext,
            HApp.appContext.applicationInfo.packageName + ".fileprovider", file)
    }
}
