/*
 * Feeds a header pager that shows an optional video page followed by one image page per URL. When
 * video is present it takes position 0, and each later position is shifted down by one before
 * being passed to the image fragment.
 */
package com.evnevex.custom.business.poa.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.evnevex.custom.business.poa.VideoFragment
import com.evnevex.custom.business.poa.widget.PoaHeaderImgFragment
import com.evnevex.custom.core.data.bean.VideoBean
import java.util.ArrayList
import androidx.fragment.app.FragmentStatePagerAdapter

class PoaDetailHeaderAdapter(
    fm: FragmentManager?,
    private val hasVideo: Boolean,
    var urlList: ArrayList<String>?,
    private val videoBean: VideoBean?,
    private var onPointListener: VideoFragment.OnPointListener) : FragmentStatePagerAdapter(fm!!) {

    /**
     * Keeps the last video page created by getItem so that callers can reach it.
     */
    var videoFragment: VideoFragment? = null

    /**
     * A null list counts as empty, so the pager shows only the video page, or no page at all when
     * there is no video.
     */
    override fun getCount(): Int {
        return urlList?.let {
            if (hasVideo) urlList!!.size + 1 else urlList!!.size
        } ?: if (hasVideo) 1 else 0
    }

    override fun getItem(position: Int): Fragment {
        return if (hasVideo && position == 0) {
            val params = VideoFragment.Params()
            params.videoBean = videoBean
            videoFragment = VideoFragment.newInstance(params)
            videoFragment!!.setOnPointListener(onPointListener)
            videoFragment!!
        } else {
            // Example: with video and three URLs the count is 4, and position 2 opens the image at
            // index 1.
            PoaHeaderImgFragment.newInstance(urlList, if (hasVideo) position - 1 else position)
        }
    }
}
