/*
 * Keeps the "cclx_new.db" database file present and up to date on background threads. checkDB
 * copies it from assets when the airport query fails or returns nothing; checkRemoteDB downloads a
 * newer copy when the server version exceeds the one stored in shared preferences. Both close the
 * open HbcDatabase before overwriting the file.
 */
package com.evnevex.custom.core.utils

import com.cyverix.devkit.utils.HLog
import android.text.TextUtils
import com.evnevex.custom.core.application.MyApplication
import com.evnevex.custom.core.data.db.HbcDatabase
import com.evnevex.custom.core.data.db.entity.AirPort
import com.evnevex.custom.core.net.helper.DownHelper
import preference.SharedPreferenceManager
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object DbUtils {

    @JvmField
    var RESOURCES_DB_VERSION = "resources_db_version"
    /**
     * Version assumed for the bundled database until a download records another one.
     */
    const val RESOURCES_DB_VERSION_DEFAULT = 171
    var DB_TMP = ".tmp"


    @JvmStatic
    fun checkDB() {
        Thread(Runnable {
            try {
                // Any exception, including one from the copy, is only logged.
                if (!checkDataBase()) {
                    HbcDatabase.db.close()
                    copyDataBase()
                }
            } catch (e: java.lang.Exception) {
                HLog.e("checkLocalDB", e)
            }
        }).start()
    }

    /**
     * 检查数据库中是否有AirPort数据
     */
    private fun checkDataBase(): Boolean {
        try {
            val airport: List<AirPort>? = HbcDatabase.db.airportDao().queryAirPort()
            // A query failure counts the same as an empty table, so both lead to a fresh copy from
            // assets.
            return airport != null && airport.size > 0
        } catch (e: Exception) {
        }
        return false
    }

    @JvmStatic
    fun checkRemoteDB(url: String,version: Int) {
        Thread(Runnable {
            // With nothing stored this is 171, so remote version 172 triggers a download while 171
            // does nothing.
            val localVersion = SharedPreferenceManager.getInstance().getValue(RESOURCES_DB_VERSION, RESOURCES_DB_VERSION_DEFAULT)!!
            HLog.d("localVersion=$localVersion remoteVersion=$version url $url")
            if (localVersion < version) {
                if (!TextUtils.isEmpty(url)) {
                    val file = MyApplication.getAppContext().getDatabasePath("cclx_new.db")
                    val destFilePath = file.absolutePath
                    // Downloading into a ".tmp" file first keeps a failed or partial download away
                    // from the live database file.
                    val tmpFilePath = destFilePath + DB_TMP
                    DownHelper.getInstance().download(url, tmpFilePath, object : DownHelper.OnDownloadListener {
                        override fun onDownloadSuccess() {
                            val edFile = File(tmpFilePath)
                            val destFile = File(destFilePath)
                            HbcDatabase.db.close()
                            // The version is saved only after the copy succeeds, so a failed copy
                            // is retried on the next check; download failures are ignored.
                            if (runCatching { edFile.copyTo(destFile, true) }.isSuccess) {
                                edFile.delete()
                                SharedPreferenceManager.getInstance().put(RESOURCES_DB_VERSION, version)
                            }
                        }

                        override fun onDownloading(progress: Int) {}
                        override fun onDownloadFailed() {}
                    })
                }
            }
        }).start()
    }

    /**
     * 拷贝Assets中的DB到应用内数据路径
     */
    @Throws(IOException::class)
    private fun copyDataBase() {
        val mInput = MyApplication.getAppContext().getAssets().open("cclx_new.db")
        val file = MyApplication.getAppContext().getDatabasePath("cclx_new.db")
        val newDBPath = file.absolutePath
        FileOutputStream(newDBPath).use { mOutput ->
            val mBuffer = ByteArray(1024)
            var mLength: Int
            // Copies in 1024-byte chunks until read returns no more bytes.
            while (mInput.read(mBuffer).also { mLength = it } > 0) {
                mOutput.write(mBuffer, 0, mLength)
            }
            mOutput.flush()
            mOutput.close()
            mInput.close()
        }
    }


}
