/*
 * Handles the "play_video" event by building a VideoBean from the payload and routing to
 * "/vodplayer/aliyun". The bean goes as the params_data extra and the payload's callback as
 * h5Callback. A missing payload or an empty videoId is logged, and nothing is opened.
 */
package com.evnevex.custom.composite.action.page

import android.content.Context
import android.text.TextUtils

import com.alibaba.android.arouter.launcher.ARouter
import com.garravex.mobile.action.ActionBase
import com.garravex.mobile.action.ActionBean
import com.garravex.mobile.action.annotation.BindEvent
import com.evnevex.custom.composite.action.bean.ActionVideoBean
import com.evnevex.custom.core.data.bean.VideoBean
import com.cyverix.devkit.utils.HLog

import java.util.ArrayList

@BindEvent("play_video")
class ActionVideo : ActionBase<ActionVideoBean>() {

    override fun execute(context: Context, actionBean: ActionBean<*>?, actionVideoBean: ActionVideoBean?) {
        if (actionVideoBean == null || TextUtils.isEmpty(actionVideoBean.videoId)) {
            HLog.e("呼起播放器参数错误")
            return
        }

        val videoBean = VideoBean()
        videoBean.videoId = actionVideoBean.videoId
        videoBean.coverURL = actionVideoBean.coverURL
        // The play list holds exactly one PlayInfo, and only its width and height are set here
        // from the payload.
        val playInfs = ArrayList<VideoBean.PlayInfo>()

        val videoInfo = VideoBean.PlayInfo()
        videoInfo.width = actionVideoBean.videoWidth
        videoInfo.height = actionVideoBean.videoHeight
        playInfs.add(videoInfo)
        videoBean.playInfos = playInfs

        val path = "/vodplayer/aliyun"
        ARouter.getInstance().build(path).withSerializable("params_data", videoBean).withString("h5Callback", actionVideoBean.callback).navigation()
    }
}
