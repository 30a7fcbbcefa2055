/*
 * Shows the header of an experience detail page: the creator's avatar, badge and certification
 * text, the title and description, and an embedded video player. init stores the bean and binds
 * the views. If the bean has a video id, init wires the player, and the player fetches a play auth
 * over the network before it autoplays. Player callbacks re-fetch the auth on errors, adjust
 * scaling when the screen mode changes, hide the info block while controls are showing and loop
 * playback. The host forwards onStart, onPause and onDestroy to the player.
 */
package com.evnevex.custom.business.experience.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.aliyun.player.IPlayer
import com.aliyun.player.source.VidAuth
import com.garravex.aliyun.widget.AliyunScreenMode
import com.evnevex.custom.R
import com.evnevex.custom.composite.utils.IntentUtils
import com.evnevex.custom.core.data.api.IVersionService
import com.evnevex.custom.core.data.bean.ExperInfoBean
import com.evnevex.custom.core.data.bean.VideoAuthBean
import com.evnevex.custom.core.net.NetManager
import com.evnevex.custom.core.net.Transformer
import com.evnevex.custom.core.statistic.StatisticUtils
import com.evnevex.custom.core.utils.ToastUtils
import com.evnevex.custom.databinding.ExperTopLayoutBinding
import image.ImageLoader
import io.reactivex.functions.Consumer

class ExperTopView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * This is set by init before resetVideo runs, which is what lets flushScreen and resetVideo
     * dereference it with !!.
     */
    private var experInfoBean: ExperInfoBean? = null

    private val binding: ExperTopLayoutBinding

    init {
        binding = ExperTopLayoutBinding.inflate(LayoutInflater.from(context), this, false)
        addView(binding.root)
    }

    fun init(experInfoBean: ExperInfoBean) {
        this.experInfoBean = experInfoBean
        ImageLoader.displayImage(binding.avatarImageView, experInfoBean.createAvatar, R.drawable.placeholder_rect)
        // The badge is shown only when certificationType equals exactly 1.
        binding.imageView52.visibility = if (experInfoBean.certificationType == 1) View.VISIBLE else View.GONE

        binding.textView86.text = experInfoBean.createUname
        if (!TextUtils.isEmpty(experInfoBean.certificationDesc)) {
            binding.textView87.visibility = View.VISIBLE
            binding.textView87.text = experInfoBean.certificationDesc
        } else {
            binding.textView87.visibility = View.GONE
        }

        binding.avatarLayout.setOnClickListener {
            // The click is reported with the title, or the description when the title is empty,
            // before opening the provider page in a web view.
            StatisticUtils.onAppClick(
                "体验详情页", if (!TextUtils.isEmpty(experInfoBean.title)) experInfoBean.title else experInfoBean.description,
                "当地人头像"
            )
            IntentUtils.webview(experInfoBean.providerInfoUrl)
        }

        if (!TextUtils.isEmpty(experInfoBean.title)) {
            binding.textView85.visibility = View.VISIBLE
            binding.textView85.text = experInfoBean.title
        } else {
            binding.textView85.visibility = View.GONE
        }
        if (!TextUtils.isEmpty(experInfoBean.description)) {
            binding.textView84.visibility = View.VISIBLE
            binding.textView84.text = experInfoBean.description
        } else {
            binding.textView84.visibility = View.GONE
        }
        // When videoId is null, no player setup happens at all. An empty but non-null id still
        // reaches resetVideo, which rejects it.
        experInfoBean.videoId?.also {
            resetVideo(it)
        }
    }

    /**
     * In full screen the video always fits inside the frame. In small mode it fits only when
     * perfectScreenModel is 1; any other value crops the video to fill. Other modes leave the
     * scaling unchanged.
     */
    private fun flushScreen(screenMode: AliyunScreenMode) {
        if (screenMode == AliyunScreenMode.Full) {
            binding.experInfoPlayerview.setVideoScalingMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT)
        } else if (screenMode == AliyunScreenMode.Small) {
            binding.experInfoPlayerview.setVideoScalingMode(
                if (experInfoBean!!.perfectScreenModel == 1) {
                    IPlayer.ScaleMode.SCALE_ASPECT_FIT
                } else {
                    IPlayer.ScaleMode.SCALE_ASPECT_FILL
                }
            )
        }
    }

    private fun resetInfoView(isShowControl: Boolean) {
        // The info block and the player controls alternate: when the controls appear the block is
        // hidden, and when they hide it comes back.
        binding.experTopInfoLayout.visibility = if (isShowControl) View.GONE else View.VISIBLE
    }

    private fun resetVideo(videoId: String) {
        if (TextUtils.isEmpty(videoId)) {
            ToastUtils.makeToast("视频不存在")
            return
        }
        // The auth request is only started here. Playback begins later in its callback, while the
        // lines below configure the player synchronously.
        resetVideoAuth(videoId)
        binding.experInfoPlayerview.keepScreenOn = true
        binding.experInfoPlayerview.setControlBarSwtichShow(experInfoBean != null && experInfoBean!!.perfectScreenModel == 1)
        // perfectScreenModel 1 gives a whole, letterboxed cover; any other value gives a cropped,
        // filled cover. This matches the small-screen video scaling in flushScreen.
        binding.experInfoPlayerview.setCoverScaleType(if (experInfoBean != null && experInfoBean!!.perfectScreenModel == 1) {
            ImageView.ScaleType.FIT_CENTER
        } else {
            ImageView.ScaleType.CENTER_CROP
        })
        binding.experInfoPlayerview.setCoverUri(experInfoBean!!.coverImage)
        binding.experInfoPlayerview.setScreem()
        binding.experInfoPlayerview.setOnScreenChangeModeListener { mode: AliyunScreenMode ->
            flushScreen(mode)
        }
        //视频地址异常
        binding.experInfoPlayerview.setVideoErrorListener {
            // Both the error listener and the expiry listener recover by requesting a fresh play
            // auth for the same id, which then autoplays again.
            resetVideoAuth(videoId)
        }
        //sts过期
        binding.experInfoPlayerview.setOnTimeExpiredErrorListener {
            resetVideoAuth(videoId)
        }
        binding.experInfoPlayerview.setOnShowControlListener { isShow ->
            resetInfoView(isShow)
        }
        binding.experInfoPlayerview.setOnCompletionListener {
            // Replaying on completion makes the video loop without end.
            binding.experInfoPlayerview.rePlay()
        }
    }

    private fun resetVideoAuth(videoId: String) {
        // Only a success handler is passed to subscribe.
        NetManager.of(IVersionService::class.java).netVideoPlayAuth(videoId)
            .compose(Transformer.setDefault())
            .subscribe(Consumer { videoAuthBean: VideoAuthBean ->
                val vidAuth = VidAuth()
                vidAuth.playAuth = videoAuthBean.playAuth
                vidAuth.vid = videoId
                vidAuth.coverPath = videoAuthBean.coverURL
                // The auth passes aspect-fill as the initial scale mode. The flushScreen call
                // below then replaces it according to the current screen mode and
                // perfectScreenModel.
                binding.experInfoPlayerview.setAuthInfo(vidAuth, IPlayer.ScaleMode.SCALE_ASPECT_FILL.value)
                binding.experInfoPlayerview.setAutoPlay(true)
                // The cover is overwritten with the URL from the auth response, which replaces the
                // bean's coverImage set earlier.
                binding.experInfoPlayerview.setCoverUri(videoAuthBean.coverURL)
                flushScreen(binding.experInfoPlayerview.screenMode)
            })
    }

    fun onDestroy() {
        binding.experInfoPlayerview.onDestroy()
    }

    fun onPause() {
        binding.experInfoPlayerview.pause()
    }

    fun onStart() {
        binding.experInfoPlayerview.start()
    }

}
