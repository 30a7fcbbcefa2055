package com.evnevex.custom.core.utils

import com.evnevex.custom.core.application.MyApplication
import java.io.File

/** Files the app ships in its assets and hands to viewers from its files folder. */
object FileUtil {

    /** Copies the asset [name] to filesDir/[name] once; a copy already there is kept. */
    @JvmStatic
    fun writeNativeFile(name: String) {
        val context = MyApplication.getAppContext()
        val file = File(context.filesDir, name)
        if (file.exists()) return
        context.assets.open(name).use { input -> file.outputStream().use { input.copyTo(it) } }
    }
}
