/*
 * Returns the shared userAgent for every URL and ignores the url argument.
 */
package cn.dalneza.mpaas.plugin

import com.alipay.mobile.nebula.provider.H5UaProvider

open class HBCH5UaPrivider : H5UaProvider {

    override fun getUa(url: String?): String? = userAgent

}
