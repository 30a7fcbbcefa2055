/*
 * Plays one on-demand video passed in as a VideoBean, fetching a play authorization for its id and
 * handing it to the video view. onCreate reads the bean and derives a screen mode from its width
 * and height. resetVideo then configures the view and starts resetVideoAuth, whose network reply
 * sets the auth, turns on auto-play and reapplies scaling through flushScreen. The view's error
 * and expiry listeners rerun the auth request, and completion replays the video. On destroy the
 * pending request is disposed and an H5VideoBackEvent carrying h5Callback is posted.
 */
package com.evnevex.custom.business.base

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.aliyun.player.IPlayer
import com.aliyun.player.source.VidAuth
import com.garravex.aliyun.widget.AliyunScreenMode
import com.gyf.immersionbar.ImmersionBar
import com.evnevex.custom.composite.event.H5VideoBackEvent
import com.evnevex.custom.core.base.BaseActivity
import com.evnevex.custom.core.data.api.IVersionService
import com.evnevex.custom.core.data.bean.VideoAuthBean
import com.evnevex.custom.core.data.bean.VideoBean
import com.evnevex.custom.core.net.NetManager
import com.evnevex.custom.core.net.Transformer
import com.cyverix.devkit.utils.HLog
import com.evnevex.custom.core.utils.ToastUtils

import com.evnevex.custom.databinding.ActivityAliyunVodPlayerBinding
import io.reactivex.disposables.Disposable

import kotlin.jvm.JvmField
import org.greenrobot.eventbus.EventBus

@Route(path = "/vodplayer/aliyun", name = "阿里云视频播放页")
class AliyunVodPlayerActivity : BaseActivity() {
    /**
     * Set in onCreate before any other use; every later access unwraps it with !!, so each method
     * assumes onCreate has already run.
     */
    private var binding: ActivityAliyunVodPlayerBinding? = null

    /**
     * Filled from the launching extras by ARouter.inject in onCreate and null until then.
     */
    @Autowired(desc = "播放场景")
    @JvmField
    var playSoure: String? = null

    @Autowired(desc = "页面标题")
    @JvmField
    var pageTitle: String? = null

    @Autowired(desc = "页面名称")
    @JvmField
    var pageName: String? = null

    /**
     * Sent back unchanged in the H5VideoBackEvent posted from onDestroy.
     */
    @Autowired(desc = "h5通过协议的回调")
    @JvmField
    var h5Callback: String? = null
    private var videoBean: VideoBean? = null
    /**
     * Result of getPerfectScreenModel; only the value 1 switches to fit scaling and the control
     * bar switch, so -1 and 0 behave alike.
     */
    private var perfectScreenModel = 0
    /**
     * Holds the latest auth subscription so that a new request or onDestroy can dispose the
     * previous one.
     */
    private var authRequest: Disposable? = null
    /**
     * Full screen always fits the whole frame; small screen fits only for a perfect-screen video
     * and otherwise crops to fill, and any other mode leaves scaling unchanged.
     */
    private fun flushScreen(screenMode: AliyunScreenMode) {
        if (screenMode == AliyunScreenMode.Full) {
            binding!!.videoView.setVideoScalingMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT)
        } else if (screenMode == AliyunScreenMode.Small) {
            binding!!.videoView.setVideoScalingMode(
                    if (perfectScreenModel == 1) IPlayer.ScaleMode.SCALE_ASPECT_FIT else IPlayer.ScaleMode.SCALE_ASPECT_FILL
            )
        }
    }

    /**
     * -1没有视频
     * 0非完美屏 1完美屏
     */
    private fun getPerfectScreenModel(): Int {
        // This local variable shadows the field; onCreate stores the returned value into the
        // field.
        var perfectScreenModel = -1
        if (videoBean != null) {
            val playInfo = videoBean!!.playInfo
            perfectScreenModel = 0
            if (playInfo != null) {
                if (playInfo.widthCount > 0 && playInfo.heightCount > 0) {
                    // Example: 1920 by 1080 gives about 1.78, above 0.75, so 1; 1080 by 1920 falls
                    // below 0.75, so 0. A missing playInfo or a zero side leaves 0.
                    if (playInfo.widthCount / playInfo.heightCount > 0.75) {
                        perfectScreenModel = 1//完美屏
                    }
                }
            }
        }
        return perfectScreenModel
    }

    private fun resetVideo(videoId: String, coverURL: String) {
        // An empty id shows a toast and skips all view setup, so no listeners get attached.
        if (TextUtils.isEmpty(videoId)) {
            ToastUtils.makeToast("视频不存在")
            return
        }
        // Starts the asynchronous auth request first; its reply later sets the cover again from
        // the auth response.
        resetVideoAuth(videoId)
        binding!!.videoView.setKeepScreenOn(true)
        // Reads the field computed in onCreate, so getPerfectScreenModel must run before this
        // method.
        binding!!.videoView.setControlBarSwtichShow(perfectScreenModel == 1)
        binding!!.videoView.setScreem()
        binding!!.videoView.setCoverScaleType(
                if (perfectScreenModel == 1) ImageView.ScaleType.FIT_CENTER else ImageView.ScaleType.CENTER_CROP
        )
        binding!!.videoView.setCoverUri(coverURL)
        binding!!.videoView.setOnScreenChangeModeListener { screenMode -> flushScreen(screenMode) }
        // Playback errors and expired auth both fetch a fresh auth for the same id.
        binding!!.videoView.setVideoErrorListener { resetVideoAuth(videoId) }
        binding!!.videoView.setOnTimeExpiredErrorListener { resetVideoAuth(videoId) }
        // Replaying on completion makes the video loop until the page closes.
        binding!!.videoView.setOnCompletionListener { binding!!.videoView.rePlay() }
        binding!!.videoView.setOnAutoPlayListener(AliyunAutoPlayListener)
    }

    private fun resetVideoAuth(videoId: String) {
        if (!TextUtils.isEmpty(videoId)) {
            // Dropping the earlier subscription keeps a late reply from an older request from
            // overwriting newer auth.
            authRequest?.dispose()
            authRequest = NetManager.of(IVersionService::class.java).netVideoPlayAuth(videoId)
                    .compose(Transformer.setDefault<VideoAuthBean>())
                    .subscribe { videoAuthBean ->
                        val vidAuth = VidAuth()
                        vidAuth.playAuth = videoAuthBean.playAuth
                        vidAuth.vid = videoId // Vid
                        vidAuth.coverPath = videoAuthBean.coverURL // 封面图
                        // Auth is applied with fill scaling, so the flushScreen call below
                        // corrects it for the current screen mode.
                        binding!!.videoView.setAuthInfo(vidAuth, IPlayer.ScaleMode.SCALE_ASPECT_FILL.value)
                        //设置自播放
                        binding!!.videoView.setAutoPlay(true)
                        binding!!.videoView.setCoverUri(videoAuthBean.coverURL)
                        val screenMode = binding!!.videoView.screenMode
                        flushScreen(screenMode)
                    }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAliyunVodPlayerBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        // Injection runs after the layout is set, so the @Autowired fields hold their values only
        // from here on.
        ARouter.getInstance().inject(this)
        binding!!.toolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                finish()
            }
        })
        if (intent != null && intent.getSerializableExtra("params_data") != null) {
            videoBean = intent.getSerializableExtra("params_data") as VideoBean
            // The mode must be computed before resetVideo, because resetVideo reads the field for
            // the control bar and the cover scale type.
            perfectScreenModel = getPerfectScreenModel()
            if (videoBean != null) {
                resetVideo(
                        videoBean!!.videoId.toString() + "",
                        videoBean!!.coverURL.toString() + ""
                )
            }
        } else {
            HLog.e("视频加载错误")
        }
        // Light status-bar text over a transparent bar; setStatusBar applies dark text with auto
        // dark mode separately.
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(false).init()
    }

    override fun onDestroy() {
        // Disposed first so a pending auth reply cannot reach the view once it is destroyed.
        authRequest?.dispose()
        binding!!.videoView.onDestroy()
        // Posted on every destroy with the fixed value "1" and the injected h5Callback, which may
        // be null.
        EventBus.getDefault().post(H5VideoBackEvent(h5Callback, "1"))
        super.onDestroy()
    }

    override fun onPause() {
        binding!!.videoView.pause()
        super.onPause()
    }

    override fun setStatusBar() {
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).autoDarkModeEnable(true).init()
    }
}
