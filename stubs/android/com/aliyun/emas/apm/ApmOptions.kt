// Stand-in for Aliyun EMAS APM's options (a remote monitoring service that no registry serves).
package com.aliyun.emas.apm

import android.app.Application

class ApmOptions private constructor(val application: Application?, val appKey: String?) {

    class Builder {
        private var application: Application? = null
        private var appKey: String? = null

        fun setApplication(application: Application) = apply { this.application = application }
        fun setAppKey(appKey: String?) = apply { this.appKey = appKey }
        /**
         * In this stub these four setters ignore their argument, unlike the EMAS APM builder,
         * which keeps them in the options it builds.
         */
        fun setAppSecret(appSecret: String?) = this
        fun setAppRsaSecret(appRsaSecret: String?) = this
        fun addComponent(component: Class<*>) = this
        fun openDebug(debug: Boolean) = this
        fun build() = ApmOptions(application, appKey)
    }
}
