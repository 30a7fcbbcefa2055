// Stand-in for the NetEase NIM UIKit's set-up entry (com.netease.nim.uikit.api.NimUIKit, a source
// module that is not served): the app hands it what a tap on a custom (card) message does.
package com.netease.nim.uikit.api

import com.netease.nimlib.sdk.msg.model.IMMessage

object NimUIKit {
    @JvmStatic
    var customMessageClickListener: ((IMMessage) -> Unit)? = null
}
