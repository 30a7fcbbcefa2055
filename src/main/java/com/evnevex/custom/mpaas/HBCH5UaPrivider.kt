/*
 * Returns a fixed user-agent string for H5 pages, whatever type is requested.
 */
package com.evnevex.custom.mpaas

import com.alipay.mobile.nebula.provider.H5UaProvider

open class HBCH5UaPrivider: H5UaProvider  {
    override fun getUa(type: String?): String {
        return "DLGAPP/9.1.1"
    }
}
