package com.cyverix.devkit.data.api

import com.cyverix.devkit.net.RootBean
import com.cyverix.devkit.net.helper.OssTokenBean
import retrofit2.http.GET

interface IVersionService {
    /**
     * The upload credentials for the object store.
     */
    @GET("static-service/oss/p/v1/uploadInfo")
    suspend fun getOssToken(): RootBean<OssTokenBean>
}
