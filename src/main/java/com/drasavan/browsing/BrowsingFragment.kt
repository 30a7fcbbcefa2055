/*
 * Builds a pager in code, with no layout, whose pages are plain image views that the adapter
 * creates and removes on demand. Taps and index reports go to the listener set through
 * setOnBrowsingListener. The first index is reported while the view is being built, so a listener
 * set after that misses it. The arguments must carry Params under the private key, so instances
 * come from newInstance.
 */
package com.drasavan.browsing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.evnevex.custom.core.widget.HackyViewPager
import image.ImageLoader
import java.io.File

/**
 * Pages through the pictures of Params, starting at Params.position: a tap on a picture closes
 * the browser, each page change reports the index shown.
 */
class BrowsingFragment : Fragment() {

    private var listener: OnBrowsingListener? = null

    fun setOnBrowsingListener(listener: OnBrowsingListener?) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // requireArguments throws when the fragment was not built with newInstance's bundle.
        val params = requireArguments().getSerializable(PARAMS) as Params
        val urls = params.imageUrlList.orEmpty()
        val pager = HackyViewPager(requireContext())
        pager.adapter = object : PagerAdapter() {
            override fun getCount(): Int = urls.size

            // instantiateItem returns the image view itself as the page key, so an identity check
            // is enough.
            override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val image = ImageView(container.context)
                image.scaleType = ImageView.ScaleType.FIT_CENTER
                val url = urls[position]
                // Local pictures are file paths turned into file URIs for the loader; other
                // entries are passed on as given.
                ImageLoader.load(image, if (params.isLocalPic) File(url).toURI().toString() else url)
                image.setOnClickListener { listener?.onFinish() }
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                return image
            }

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                container.removeView(obj as View)
            }
        }
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                listener?.onIndex(position, urls.size)
            }
        })
        // Clamps the start into range: position 7 with 3 urls shows index 2, and an empty list
        // clamps to 0.
        val start = params.position.coerceIn(0, (urls.size - 1).coerceAtLeast(0))
        pager.currentItem = start
        // The start page is reported here so the count is known before any swipe; an empty list
        // reports (0, 0).
        listener?.onIndex(start, urls.size)
        return pager
    }

    interface OnBrowsingListener {
        fun onFinish()
        fun onIndex(index: Int, count: Int)
    }

    companion object {
        /**
         * newInstance writes the bundle under this key and onCreateView reads it back.
         */
        private const val PARAMS = "params_data"

        @JvmStatic
        fun newInstance(params: Params): BrowsingFragment = BrowsingFragment().apply {
            arguments = Bundle().apply { putSerializable(PARAMS, params) }
        }
    }
}
