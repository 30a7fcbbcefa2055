package cn.dalneza.mpaas.plugin

import com.alipay.mobile.nebula.provider.H5AllowFileAccessProvider

class H5AllowFileAccessProviderImpl : H5AllowFileAccessProvider {
    override fun allowFileAccess(path: String): Boolean {
       return true
    }
}
