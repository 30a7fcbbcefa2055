package cn.dalneza.mpaas.plugin

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A page in the H5 container may read the app's own files and cache folders, and no other path. */
@RunWith(RobolectricTestRunner::class)
class H5AllowFileAccessProviderImplTest {

    @Test
    fun aPageReadsTheAppsOwnFoldersOnly() {
        val app = RuntimeEnvironment.getApplication()
        val files = H5AllowFileAccessProviderImpl()
        assertTrue(files.allowFileAccess("file://${app.filesDir}/nebulaInstallApps/10000005/index.html"))
        assertTrue(files.allowFileAccess("${app.cacheDir}/appFileCache/app.js"))
        assertFalse(files.allowFileAccess("file:///sdcard/Download/notes.txt"))
        assertFalse(files.allowFileAccess("https://h5.example/order.html"))
    }
}
