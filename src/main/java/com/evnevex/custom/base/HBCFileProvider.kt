/*
 * FileProvider subclass whose helper builds a content URI for a file under the authority "<package
 * name>.fileprovider". It requires ApplicationBase.appContext to be set already.
 */
package com.evnevex.custom.base

import android.net.Uri
import androidx.core.content.FileProvider
import com.evnevex.custom.base.core.ApplicationBase
import java.io.File

class HBCFileProvider : FileProvider() {

    fun getUriForFileImpl(file: File): Uri {
        return getUriForFile(
            ApplicationBase.appContext, ApplicationBase.appContext.applicationInfo.packageName + ".fileprovider",
            file)
    }
}
