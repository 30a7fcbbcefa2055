/*
 * Turns a file into a Uri that other apps can open, choosing the form by Android version.
 */
package com.evnevex.custom.core.utils

import android.content.Context
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import java.io.File

object FileProviderUtils {

    /**
     * 根据文件获取Uri
     * @param context 上下文
     * @param authority 在AndroidManifest中 provider的authorities
     * @param file 文件
     */
    @JvmStatic
    fun getProviderUri(context: Context?, authority: String?, file: File?): Uri {
        // A null context or file throws NullPointerException instead of returning a Uri.
        if (context == null || file == null) {
            throw NullPointerException()
        }

        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(context.applicationContext, authority!!, file)
        } else {
            Uri.fromFile(file)
        }
    }

}
