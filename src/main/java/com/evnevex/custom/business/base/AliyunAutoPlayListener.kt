/*
 * Stateless singleton auto-play listener whose start callback does nothing.
 */
package com.evnevex.custom.business.base

import com.garravex.aliyun.listener.OnAutoPlayListener

object AliyunAutoPlayListener : OnAutoPlayListener {
    override fun onAutoPlayStarted() {
    }
}
