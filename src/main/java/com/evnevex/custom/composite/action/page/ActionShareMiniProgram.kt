/*
 * Handles the "share_mini_program" event by mapping the payload onto an ActionWechatShareSmallBean
 * and passing it to WXShareUtils.shareMiniProgram. Both path and webPageUrl pass through
 * ShareDialog.buildNewUri before they are set. Title, hdImage and desc are copied unchanged.
 */
package com.evnevex.custom.composite.action.page

import android.content.Context

import com.garravex.mobile.action.ActionBase
import com.garravex.mobile.action.ActionBean
import com.garravex.mobile.action.annotation.BindEvent
import com.garravex.wxshare.ActionWechatShareSmallBean
import com.garravex.wxshare.WXShareUtils
import com.evnevex.custom.business.base.ShareDialog
import com.evnevex.custom.composite.action.bean.ActionShareMiniProgramBean
import com.evnevex.custom.core.utils.jar.CommonUtils

@BindEvent("share_mini_program")
class ActionShareMiniProgram : ActionBase<ActionShareMiniProgramBean>() {

    override fun execute(context: Context, actionBean: ActionBean<*>?, actionShareMiniProgramBean: ActionShareMiniProgramBean) {
        val wxShareSmallBean = ActionWechatShareSmallBean()
        wxShareSmallBean.title = actionShareMiniProgramBean.title
        wxShareSmallBean.path = ShareDialog.buildNewUri(actionShareMiniProgramBean.path)
        wxShareSmallBean.hdImage = actionShareMiniProgramBean.hdImage
        wxShareSmallBean.desc = actionShareMiniProgramBean.desc
        wxShareSmallBean.webPageUrl = ShareDialog.buildNewUri(actionShareMiniProgramBean.webPageUrl)
        // miniprogramType arrives as a string and is converted to the integer shareType by
        // CommonUtils.getCountInteger.
        wxShareSmallBean.shareType = CommonUtils.getCountInteger(actionShareMiniProgramBean.miniprogramType)
        WXShareUtils.getOrCreate(getContext(), "YOUR_WECHAT_APP_ID")!!.shareMiniProgram(wxShareSmallBean)
    }

}
