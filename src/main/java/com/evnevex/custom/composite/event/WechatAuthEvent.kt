/*
 * Pairs a WeChat SDK error code with its BaseResp and treats code zero as success.
 */
package com.evnevex.custom.composite.event

import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth

class WechatAuthEvent(private val errCode: Int, private val resp: BaseResp) {
    val authResp: SendAuth.Resp?
        get() = if (isSucceed) resp as SendAuth.Resp else null

    val isSucceed: Boolean
        get() = errCode == 0
}
