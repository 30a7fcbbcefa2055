/*
 * Answers the Nebula container's request for a file's content Uri by creating an HBCFileProvider
 * and delegating to its getUriForFileImpl.
 */
package cn.dalneza.mpaas.plugin

import android.net.Uri

import cn.dalneza.mpaas.HBCFileProvider

import com.alipay.mobile.nebula.provider.H5NebulaFileProvider

import java.io.File

/***
 * nebula核心组件供应。实现是mpass供应的而不是HBCApp供应的，主要就是做个中转
 */
class H5NebulaFileProviderImpl: H5NebulaFileProvider {
    override fun getUriForFile(file: File): Uri? {
        return HBCFileProvider().getUriForFileImpl(file)
    }
}
