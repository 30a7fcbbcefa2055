/*
 * Fetches an access key through IAccessKeyService and stores it in UserLocal, and wipes app
 * storage on background threads before logging out through IMRepository.
 */
package com.evnevex.custom.data.repository

import android.app.Activity
import android.os.Build

import com.garravex.mobile.uuid.CCUid
import com.evnevex.custom.data.UserLocal
import com.evnevex.custom.data.api.IAccessKeyService
import com.cyverix.devkit.HApp
import com.cyverix.devkit.net.Net

import java.io.File
import java.util.concurrent.Executors

class AppRepository {

    /**
     * Fixed pool of 10 threads, so the three deletions in clearCache can run in parallel.
     */
    private val executors = Executors.newFixedThreadPool(10)

    suspend fun requestAccessKey() {
        val response = Net.of(IAccessKeyService::class.java)
            .loadAccessKey(
                "com.evnevex.custom", "10.1.20", CCUid.getInstance().uid,
                Build.MODEL, 1
        )
        // If the response is null, response?.data is null and that null is what reaches
        // setAccessKey.
        UserLocal.setAccessKey(response?.data)
    }

    fun clearCache(activity: Activity?) {
        executors.execute { deleteFile(HApp.appContext.dataDir) }
        executors.execute { deleteFile(HApp.appContext.externalCacheDir) }
        executors.execute {
            deleteFile(HApp.appContext.getExternalFilesDir(""))
        }
        // Called as soon as the three tasks are queued, so logout does not wait for any deletion
        // to finish.
        IMRepository().doLogout()
    }

    // Deletes the file, or the directory together with everything below it.
    private fun deleteFile(file: File?) {
        file?.let {
            // Children are removed first because File.delete fails on a non-empty directory; a
            // null listFiles result is skipped.
            if (it.isDirectory())
                it.listFiles()?.forEach {
                    deleteFile(it)
                }
            it.delete()
        }
    }
}
