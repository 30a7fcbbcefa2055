/*
 * Plays the default notification sound once through a single shared MediaPlayer, and stops it on
 * request. playRing releases any earlier player before building a new one, so at most one player
 * exists at a time. stopRing stops the player if it is still playing, then releases it.
 */
package com.evnevex.custom.core.utils

import com.cyverix.devkit.utils.HLog
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.RingtoneManager
import com.evnevex.custom.core.application.MyApplication
import kotlin.jvm.JvmStatic

/**
 * 铃声播放
 */
object MediaUtils {

    /**
     * 播放器
     */
    private var mMediaPlayer: MediaPlayer? = null

    @JvmStatic
    fun playRing() {

        try {
            val uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            mMediaPlayer?.release()
            mMediaPlayer = MediaPlayer()
            mMediaPlayer!!.setDataSource(MyApplication.appContext, uri)
            mMediaPlayer!!.setAudioStreamType(AudioManager.STREAM_RING)//设置为铃声音频流
            mMediaPlayer!!.isLooping = false//不循环播放
            mMediaPlayer!!.prepare()//准备开始
            mMediaPlayer!!.start()
        } catch (e: Exception) {
            HLog.e("播放铃声错误", e)
            // If any setup step fails, the partly prepared player is released and cleared, so a
            // later stopRing has nothing to act on.
            mMediaPlayer?.release()
            mMediaPlayer = null
        }

    }

    /**
     * 关闭铃声
     */
    fun stopRing() {
        // The player is stopped if it is still playing, then released and cleared.
        if (mMediaPlayer != null) {
            if (mMediaPlayer!!.isPlaying) {
                mMediaPlayer!!.stop()
            }
            mMediaPlayer!!.release()
            mMediaPlayer = null
        }
    }
}
