/*
 * Builds a shareable Uri for a file using this app's FileProvider authority, the package name
 * followed by ".fileprovider", which has to match the provider declared in the manifest.
 */
package com.evnevex.custom.core.utils

import android.net.Uri
import com.evnevex.custom.core.application.MyApplication
import java.io.File

object FileProviderTools {
    private const val PROVIDER_AUTHORITY = ".fileprovider"

    @JvmStatic
    fun getProviderUri(file: File?): Uri {
        val authority = MyApplication.getAppContext().getPackageName() + PROVIDER_AUTHORITY
        return FileProviderUtils.getProviderUri(MyApplication.getAppContext(), authority, file)
    }

}
