/*
 * Subclasses JPush's JCommonService without adding or overriding any behaviour.
 */
package com.evnevex.custom.base

import cn.jpush.android.service.JCommonService

class CclxCommonService:JCommonService() {
}
