/*
 * Gson target for WeChat requests that keeps only message; argument checks always pass.
 */
package com.evnevex.custom.wxapi

import com.tencent.mm.opensdk.modelbase.BaseReq
import java.io.Serializable

class WXRequestBean : BaseReq(), Serializable {
    var message: Message? = null

    override fun checkArgs(): Boolean {
        return true
    }

    override fun getType(): Int {
        return 0
    }

}
