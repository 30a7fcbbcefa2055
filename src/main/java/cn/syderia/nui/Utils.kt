package cn.syderia.nui

import android.util.Log
import java.io.File

object Utils {
    private const val TAG = "NuiUtils"

    /** Creates [path] and its parents; true when the directory exists afterwards. */
    fun createDir(path: String): Boolean {
        val dir = File(path)
        return dir.isDirectory || dir.mkdirs()
    }

    /** Logs and returns the message for a recogniser return code reported during [step]. */
    fun getMsgWithErrorCode(code: Int, step: String): String {
        val msg = "$step failed, error code $code"
        Log.e(TAG, msg)
        return msg
    }
}
