/*
 * Plays one video inside a fragment. The video bean arrives serialized in the arguments, and
 * onCreate reads it and derives a screen model from the video's play size. onActivityCreated then
 * hands the id and cover to resetVideo, which configures the player view and registers listeners.
 * resetVideoAuth fetches a play authorization and loads it into the player, and it runs again
 * whenever playback fails or the authorization expires. Lifecycle callbacks forward start, pause,
 * stop and destroy to the player view, and an optional listener hears when autoplay starts and
 * when playback completes.
 */
package com.evnevex.custom.business.poa

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.aliyun.player.IPlayer
import com.aliyun.player.bean.ErrorInfo
import com.aliyun.player.source.VidAuth
import com.garravex.aliyun.listener.OnAutoPlayListener
import com.garravex.aliyun.listener.VideoErrorListener
import com.garravex.aliyun.widget.AliyunScreenMode
import com.garravex.aliyun.widget.CCPlayerView
import com.evnevex.custom.core.data.api.IVersionService
import com.evnevex.custom.core.data.bean.VideoAuthBean
import com.evnevex.custom.core.data.bean.VideoBean
import com.evnevex.custom.core.net.NetManager
import com.evnevex.custom.core.net.Transformer
import com.cyverix.devkit.utils.HLog
import com.evnevex.custom.core.utils.ToastUtils
import java.io.Serializable
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic
import io.reactivex.functions.Consumer
import io.reactivex.disposables.Disposable
import com.evnevex.custom.databinding.VideoFragmentBinding

class VideoFragment constructor(): Fragment() {
    /**
     * Receives the video id when autoplay begins and when the player reports completion; both
     * calls are skipped while no listener is set.
     */
    interface OnPointListener {
        fun startPlay(videoId: String?)
        fun endVideo(videoId: String?)
    }

    private var binding: VideoFragmentBinding? = null
    private var onPointListener: OnPointListener? = null
    /**
     * Holds the latest authorization request so that a newer request or onDestroy can cancel it.
     */
    private var authDisposable: Disposable? = null

    private var params: Params? = null

    /**
     * 1 when the video is wide enough for fit scaling, 0 otherwise, and -1 when no video was
     * passed; only the value 1 changes behaviour, so -1 acts like 0.
     */
    private var perfectScreenModel = 0

    /**
     * Full screen always fits the whole frame; the small view fits only for model 1 and otherwise
     * fills and crops.
     */
    private fun flushScreen(screenMode: AliyunScreenMode) {
        if (screenMode == AliyunScreenMode.Full) {
            binding!!.fragmentVideoView.setVideoScalingMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT)
        } else if (screenMode == AliyunScreenMode.Small) {
            //非全屏播放配置
            binding!!.fragmentVideoView.setVideoScalingMode(if (perfectScreenModel == 1) IPlayer.ScaleMode.SCALE_ASPECT_FIT else IPlayer.ScaleMode.SCALE_ASPECT_FILL)
        }
    }

    /**
     * 重置视频播放状态
     *
     * @param videoId 视频id
     * @param coverURL 视频封面
     */
    private fun resetVideo(videoId: String?, coverURL: String) {
        // An empty id shows a toast and returns before any listener is set, so the player is left
        // unconfigured.
        if (videoId == null || TextUtils.isEmpty(videoId)) {
            ToastUtils.makeToast("视频不存在")
            return
        }

        // The request starts before the listeners below are attached; its result arrives
        // asynchronously and reapplies scaling through flushScreen.
        resetVideoAuth(videoId)
        binding!!.fragmentVideoView.keepScreenOn = true
        binding!!.fragmentVideoView.setControlBarSwtichShow(perfectScreenModel == 1)
        binding!!.fragmentVideoView.setScreem()
        binding!!.fragmentVideoView.setCoverScaleType(if (perfectScreenModel == 1) ImageView.ScaleType.FIT_CENTER else ImageView.ScaleType.CENTER_CROP)
        binding!!.fragmentVideoView.setCoverUri(coverURL)

        // 全屏监听
        binding!!.fragmentVideoView.setOnScreenChangeModeListener { screenMode -> flushScreen(screenMode) }
        // 视频播放错误监听
        binding!!.fragmentVideoView.setVideoErrorListener(object : VideoErrorListener {
            // Playback errors and authorization expiry both request a fresh authorization for the
            // same id, which cancels any request still pending.
            override fun onVideoError(info: ErrorInfo?) {
                resetVideoAuth(videoId)
            }
        })
        // 验证时间失效监听
        binding!!.fragmentVideoView.setOnTimeExpiredErrorListener(object : CCPlayerView.OnTimeExpiredErrorListener {
            override fun onTimeExpiredError() {
                resetVideoAuth(videoId)
            }
        })

        // 视频播放完成监听
        binding!!.fragmentVideoView.setOnCompletionListener(object : IPlayer.OnCompletionListener {
            override fun onCompletion() {
                if (null != onPointListener) {
                    onPointListener!!.endVideo(videoId)
                }
            }
        })

        binding!!.fragmentVideoView.setOnAutoPlayListener(object : OnAutoPlayListener {
            override fun onAutoPlayStarted() {
                if (null != onPointListener) {
                    onPointListener!!.startPlay(videoId)
                }
            }
        })
    }

    /**
     * 获取视频播放授权并设置到播放器
     * @param videoId 视频id
     */
    private fun resetVideoAuth(videoId: String?) {
        // Null or empty ids make no request.
        if (TextUtils.isEmpty(videoId))
            return
        // The service declares nullable envelopes; the default pipeline takes the envelope as sent.
        @Suppress("UNCHECKED_CAST")
        val playAuth = NetManager.of(IVersionService::class.java).netVideoPlayAuth(videoId) as io.reactivex.Observable<com.evnevex.custom.core.net.NetRoot<VideoAuthBean>>
        // Disposing first keeps at most one authorization request alive, so a late reply to an
        // earlier request cannot overwrite a newer one.
        authDisposable?.dispose()
        authDisposable = playAuth
            .compose(Transformer.setDefault<VideoAuthBean>())
            .subscribe(object : Consumer<VideoAuthBean> {
                override fun accept(videoAuthBean: VideoAuthBean) {
                    val vidAuth = VidAuth()
                    vidAuth.playAuth = videoAuthBean.playAuth
                    vidAuth.vid = videoId
                    vidAuth.coverPath = videoAuthBean.coverURL
                    binding!!.fragmentVideoView.setAuthInfo(vidAuth, IPlayer.ScaleMode.SCALE_ASPECT_FILL.value)

                    // 默认自动播放
                    binding!!.fragmentVideoView.setAutoPlay(true)
                    // 默认是否循环播放
                    binding!!.fragmentVideoView.setCirclePlay(true)
                    binding!!.fragmentVideoView.setCoverUri(videoAuthBean.coverURL)
                    // Scaling is reapplied for the current mode because setAuthInfo above always
                    // passes the fill mode, whatever the screen model.
                    flushScreen(binding!!.fragmentVideoView.getScreenMode())
                }
            })
    }

    fun getPerfectScreenModel(): Int {
        if (params != null) {
            if (params!!.videoBean != null) {
                val videoBean = params!!.videoBean!!
                val playInfo: VideoBean.PlayInfo? = videoBean.playInfo
                // Example: widthCount 1920 and heightCount 1080 pass every check, so the model is
                // 1; a missing width or height, or a zero count, gives 0.
                return if (playInfo?.width != null && playInfo?.height != null &&
                    playInfo.widthCount > 0 && playInfo.heightCount > 0 && playInfo.widthCount / playInfo.heightCount > 0.75f
                ) {
                    1
                } else {
                    0
                }
            }
        }
        return -1
    }

    /**
     * Runs after onCreateView, so binding is set. A null cover URL skips loading without a
     * message, while a missing bean is only logged.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        if (params != null && params!!.videoBean != null) {
            val videoBean = params!!.videoBean
            if (videoBean!!.coverURL != null) {
                resetVideo(videoBean.videoId, videoBean.coverURL!!)
            }
        } else {
            HLog.e("视频加载错误")
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Requires arguments built by newInstance, since the bundle is force-unwrapped. The screen
        // model is computed only after params is read, because it reads the bean.
        params = arguments!!.getSerializable("params_data") as Params?
        //完美视频播放位置配置
        perfectScreenModel = getPerfectScreenModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = VideoFragmentBinding.inflate(inflater, container, false)

        return binding!!.root
    }

    /**
     * Cancels a pending authorization before the player view is destroyed, so its callback no
     * longer reaches that view.
     */
    override fun onDestroy() {
        authDisposable?.dispose()
        binding!!.fragmentVideoView.onDestroy()
        super.onDestroy()
    }

    override fun onPause() {
        binding!!.fragmentVideoView.pause()
        super.onPause()
    }

    override fun onStart() {
        binding!!.fragmentVideoView.start()
        super.onStart()
    }

    override fun onStop() {
        binding!!.fragmentVideoView.onStop()
        super.onStop()
    }

    fun setOnPointListener(onPointListener: OnPointListener?) {
        this.onPointListener = onPointListener
    }

    /**
     * Serializable so that newInstance can store it in the argument bundle under the key onCreate
     * reads.
     */
    class Params : Serializable {
        @JvmField
        var videoBean: VideoBean? = null
    }

    companion object {
        @JvmStatic
        fun newInstance(params: Params?): VideoFragment {
            val fragment = VideoFragment()

            val args = Bundle()
            args.putSerializable("params_data", params)
            fragment.arguments = args
            return fragment
        }
    }
}
