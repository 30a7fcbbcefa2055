/*
 * Turns JSON parameter objects into actions on live streaming and calling kits: starting or
 * joining a live room, opening the live list, and launching an audio group call. liveJoin and
 * callLaunch return a JSONObject whose code is "1" when the call was passed on, or "-1" with a
 * message when the required id is absent or empty. liveStart instead falls back to the current
 * user's imId when roomId is absent or empty.
 */
package com.evnevex.custom.util

import android.app.Activity
import android.content.Intent
import com.alibaba.fastjson.JSONObject
import com.evnevex.custom.data.UserLocal
import com.tencent.cloud.tuikit.engine.call.TUICallDefine
import com.tencent.qcloud.tuikit.tuicallkit.TUICallKit
import com.callanex.uikit.livekit.livestream.VideoLiveKit
import com.callanex.uikit.livekit.livestream.VideoLiveListActivity

object HLiveKitHelper {

    fun liveStart(activity: Activity?, params: JSONObject) {
        if (params.containsKey("roomId")) {
            val roomId = params.getString("roomId")
            if (roomId.isNullOrEmpty()) {
                liveStartDefault(activity, params)
            } else {
                // Works through the application context, so a null activity starts nothing and
                // reports no error.
                activity?.applicationContext?.let {
                    VideoLiveKit.createInstance(it).startLive(roomId)
                }
            }
        } else {
            liveStartDefault(activity, params)
        }
    }

    // 未指定roomId时，以当前用户的imId作为直播间号
    private fun liveStartDefault(activity: Activity?, params: JSONObject) {
        // With no stored user, nothing is started.
        val user = UserLocal.getUser() ?: return

        activity?.applicationContext?.let {
            VideoLiveKit.createInstance(it).startLive(user.imId.toString())
        }
    }

    fun liveList(activity: Activity?, params: JSONObject) {
        activity?.let {
            it.startActivity(Intent(it, VideoLiveListActivity::class.java))
        }
    }

    fun liveJoin(activity: Activity?, params: JSONObject): JSONObject {
        if (params.containsKey("roomId")) {
            val roomId = params.getString("roomId")
            if (roomId.isNullOrEmpty()) {
                return JSONObject().apply {
                    put("code", "-1")
                    put("message", "roomId不可为空")
                }
            }
            // Code "1" is still returned when activity is null and no join happened.
            activity?.applicationContext?.let {
                VideoLiveKit.createInstance(it).joinLive(roomId)
            }
            return JSONObject().apply {
                put("code", "1")
            }
        } else {
            return JSONObject().apply {
                put("code", "-1")
                put("message", "roomId是必传参数")
            }
        }
    }

    fun callLaunch(activity: Activity?, params: JSONObject): JSONObject {
        if (params.containsKey("groupId")) {
            val groupId = params.getString("groupId")
            if (groupId.isNullOrEmpty()) {
                return JSONObject().apply {
                    put("code", "-1")
                    put("message", "groupId不可为空")
                }
            }
            // The call kit is given the activity itself, not the application context.
            activity?.let {
                TUICallKit.createInstance(it).callLaunch(it, groupId, TUICallDefine.MediaType.Audio)
            }
            return JSONObject().apply {
                put("code", "1")
            }
        } else {
            return JSONObject().apply {
                put("code", "-1")
                put("message", "groupId是必传参数")
            }
        }
    }
}
