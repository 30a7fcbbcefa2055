/*
 * Shows a swipeable header with an optional video page followed by image pages, and hides itself
 * when the bean has neither. setPoaDetailBean and setPoiDetailBean turn a bean into a call to
 * setData. setData computes one display height per page, builds the adapter and indicator, and
 * registers a page listener. That listener reads the shared itemHeightList, hasVideo and adapter
 * fields to resize the pager while swiping, keep the indicator in step, and start or pause the
 * video. The view's context must be a FragmentActivity.
 */
package com.evnevex.custom.business.poa.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.evnevex.custom.business.poa.VideoFragment
import com.evnevex.custom.business.poa.adapter.PoaDetailHeaderAdapter
import com.evnevex.custom.core.data.bean.ImageBean
import com.evnevex.custom.core.data.bean.PoaDetailBean
import com.evnevex.custom.core.data.bean.PoiDetailBean
import com.evnevex.custom.core.data.bean.VideoBean
import com.evnevex.custom.core.statistic.sensors.SensorsUtils
import com.evnevex.custom.core.utils.UIUtils
import com.evnevex.custom.databinding.PoaDetailHeaderBinding

class PoaDetailHeaderView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

    private val binding: PoaDetailHeaderBinding =
        PoaDetailHeaderBinding.inflate(LayoutInflater.from(context), this, false)

    /**
     * One height per pager page, in page order, with the video first when present. Rebuilt on
     * every setData call.
     */
    private var itemHeightList: ArrayList<Int> = ArrayList()
    private var adapter: PoaDetailHeaderAdapter? = null
    private var urlList: ArrayList<String> = ArrayList()
    private var hasVideo: Boolean = false
    /**
     * Kept so that the next setData call can detach this listener before adding a new one.
     */
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null

    init {
        addView(binding.root)
    }

    /**
     * 高度限制在屏幕宽度与屏幕宽度的4/3之间
     */
    private fun getDisplayHeight(height: Int): Int {
        // Example: with a 1080 px screen width, heights are clamped to 1080..1440, so 2000 gives
        // 1440 and 900 gives 1080.
        val maxHeight = (UIUtils.getScreenWidth() * (4.0 / 3)).toInt()
        val minHeight = UIUtils.getScreenWidth()
        return when {
            height > maxHeight -> maxHeight
            height < minHeight -> minHeight
            else -> height
        }
    }

    /**
     * 比例大于1时取屏幕宽度的4/3,否则取屏幕宽度
     */
    private fun getDisplayHeightV(playInfo: VideoBean.PlayInfo?): Int {
        return if (playInfo != null && playInfo.ratio > 1) {
            (UIUtils.getScreenWidth() * (4.0 / 3)).toInt()
        } else {
            UIUtils.getScreenWidth()
        }
    }

    /**
     * 设置数据
     */
    private fun setData(
        hasVideo: Boolean,
        hasImg: Boolean,
        videoDetails: VideoBean?,
        bannerList: List<ImageBean>?,
        pageName: String,
        pageTitle: String?
    ) {
        this.hasVideo = hasVideo
        //若视频和图片都无,则隐藏
        if (!hasVideo && !hasImg) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        itemHeightList = ArrayList()
        urlList = ArrayList()
        //视频在前面且有数据
        if (hasVideo && videoDetails != null) {
            // A video page adds a height entry only when its details are non-null.
            itemHeightList.add(getDisplayHeightV(videoDetails.playInfo))
        }
        //处理图片
        if (hasImg) {
            // Both public callers pass a non-null, non-empty list whenever hasImg is true. An
            // image whose u is null still adds a height entry but no URL.
            bannerList!!.forEach {
                // Example: ratio 1.5 on a 1080 px screen gives 1620, which getDisplayHeight clamps
                // to 1440.
                val height = (it.getRatio() * UIUtils.getScreenWidth()).toInt()
                itemHeightList.add(getDisplayHeight(height))
                it.u?.let { item ->
                    urlList.add(item)
                }
            }
        }
        //指示器
        binding.poaDetailIndicatorView.init(hasVideo, hasImg, itemHeightList.size)
        binding.poaDetailIndicatorView.setOnClickVideoListener(OnClickListener {
            binding.poaDetailHeaderVp.setCurrentItem(0, true)
        })
        binding.poaDetailIndicatorView.setOnClickPicListener(OnClickListener {
            // The first image sits at page 1 when the video occupies page 0.
            binding.poaDetailHeaderVp.setCurrentItem(if (hasVideo) 1 else 0, true)
        })

        val supportFragmentManager = (context as FragmentActivity).supportFragmentManager
        adapter = PoaDetailHeaderAdapter(
            supportFragmentManager,
            hasVideo,
            urlList,
            videoDetails,
            object : VideoFragment.OnPointListener {
                override fun startPlay(videoId: String?) {
                    SensorsUtils.playVideo(videoId, pageName, pageTitle, pageName)
                }

                override fun endVideo(videoId: String?) {
                    SensorsUtils.endVideo(videoId, pageName, pageTitle, pageName)
                }
            }
        )
        binding.poaDetailHeaderVp.adapter = adapter
        // Uses a limit equal to the page count, so no page, including the video fragment, is
        // destroyed while swiping.
        binding.poaDetailHeaderVp.offscreenPageLimit = itemHeightList.size
        val layoutParams = binding.poaDetailHeaderVp.layoutParams
        // Before any scroll, the pager takes the first page's height.
        layoutParams.height = itemHeightList[0]
        // Without this removal, each repeated setData call would stack another listener on the
        // same pager.
        pageChangeListener?.let { binding.poaDetailHeaderVp.removeOnPageChangeListener(it) }
        pageChangeListener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, pixels: Int) {
                // The last page has no next page to blend toward.
                if (position == itemHeightList.size - 1) {
                    return
                }
                // Linear blend between the current page's height and the next page's height.
                // Example: heights 1440 and 1080 at offset 0.25 give 1440×0.75 + 1080×0.25 = 1350.
                val height =
                    itemHeightList[position] * (1 - positionOffset) + itemHeightList[position + 1] * positionOffset
                val layoutParams1 = binding.poaDetailHeaderVp.layoutParams
                layoutParams1.height = height.toInt()
                binding.poaDetailHeaderVp.layoutParams = layoutParams1
            }

            override fun onPageSelected(position: Int) {
                binding.poaDetailIndicatorView.onPageSelected(position)
                // The fragment's lifecycle methods are called directly, so the video resumes on
                // page 0 and pauses on every other page.
                if (hasVideo) {
                    val videoFragment = adapter!!.videoFragment
                    if (videoFragment != null) {
                        if (position == 0) {
                            videoFragment.onStart()
                        } else {
                            videoFragment.onPause()
                        }
                    }
                }
            }
        }
        binding.poaDetailHeaderVp.addOnPageChangeListener(pageChangeListener!!)
    }


    val videoFragment: VideoFragment?
        get() = adapter?.videoFragment

    /**
     * True only when a video page exists and the pager is showing it.
     */
    val isShowVideo: Boolean
        get() = hasVideo && binding.poaDetailHeaderVp.currentItem == 0

    fun setPoaDetailBean(poaDetailBean: PoaDetailBean) {
        val imageVos = poaDetailBean.imageVos
        val hasImage = imageVos != null && imageVos.isNotEmpty()
        setData(poaDetailBean.isHaveVideo, hasImage, poaDetailBean.videoUrlObject, imageVos, "玩乐商品详情页", poaDetailBean.goodsName)
    }

    fun setPoiDetailBean(poiDetailBean: PoiDetailBean) {
        val headPicsList = poiDetailBean.headPicsList
        val haveVideo = poiDetailBean.isHaveVideo
        val hasImage = headPicsList != null && headPicsList.isNotEmpty()
        if (haveVideo) {
            // Requires videoDetails to be non-null when isHaveVideo is true, and uses only its
            // first entry.
            setData(haveVideo, hasImage, poiDetailBean.videoDetails!![0], headPicsList, "Poi详情页", poiDetailBean.nameCn)
        } else {
            // The address, not the name, is passed as the page title when there is no video.
            setData(haveVideo, hasImage, null, headPicsList, "Poi详情页", poiDetailBean.addressCn)
        }
    }
}
