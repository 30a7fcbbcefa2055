package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.core.LogisticsCenter
import org.robolectric.RuntimeEnvironment

/**
 * Loads the route tables into ARouter as its build plugin does on a device build (the host's dex
 * scan finds nothing under Robolectric), then runs ARouter's post-start step, which starts the
 * interceptor service over the loaded interceptors. ARouter keeps the application it was first set up with, an
 * earlier test's in a shared JVM: pages that navigate without a context start from this one's instead.
 */
object AppRoutes {
    fun load() {
        val router = Class.forName("com.alibaba.android.arouter.launcher._ARouter")
        router.getDeclaredField("mContext").apply { isAccessible = true }.set(null, RuntimeEnvironment.getApplication())
        val register = LogisticsCenter::class.java.getDeclaredMethod("register", String::class.java)
        register.isAccessible = true
        for (table in listOf("Root\$\$app", "Interceptors\$\$app", "Root\$\$arouterapi", "Providers\$\$arouterapi")) {
            register.invoke(null, "com.alibaba.android.arouter.routes.ARouter\$\$$table")
        }
        val afterInit = router.getDeclaredMethod("afterInit")
        afterInit.isAccessible = true
        afterInit.invoke(null)
    }
}
