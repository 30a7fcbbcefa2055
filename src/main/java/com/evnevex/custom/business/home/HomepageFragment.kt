/*
 * The home screen: a pull-to-refresh layout with a banner, a collapsing app bar, a one-tab pager
 * of ExperFragment pages, and buttons that route to search, charter, transfer, single and
 * custom-trip screens. Banner data flows from HomepageViewModel's LiveData, which loadBanner
 * fills, into the banner view. Pull-to-refresh, login events and reFlush reload both the banner
 * and the selected page. The view model exists only from onActivityCreated on, after onCreateView
 * has built the binding and adapter.
 */
package com.evnevex.custom.business.home

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.evnevex.custom.R
import com.evnevex.custom.business.home.experience.ExperFragment
import com.evnevex.custom.business.search.SearchActivity
import com.evnevex.custom.composite.event.LoginEvent
import com.evnevex.custom.composite.utils.IntentUtils
import com.evnevex.custom.core.base.BaseFragment
import com.evnevex.custom.core.data.bean.HomeBannersBean
import com.evnevex.custom.core.statistic.StatisticUtils
import com.evnevex.custom.core.statistic.bean.AvroBean
import com.evnevex.custom.core.utils.LayoutHelper
import com.evnevex.custom.core.utils.TabLayoutHelper
import com.evnevex.custom.core.utils.UIUtils
import com.evnevex.custom.core.utils.jar.BlurScreenCapture
import com.evnevex.custom.core.widget.list.RefreshHomeHeader
import com.evnevex.custom.databinding.HomepageBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import androidx.fragment.app.FragmentStatePagerAdapter

class HomepageFragment : BaseFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so every later binding!! use must run
     * while the view exists.
     */
    private var binding: HomepageBinding? = null
    private var homepageViewModel: HomepageViewModel? = null

    /**
     * Built in initViews and used by the refresh and scroll-to-top paths to reach the selected
     * page.
     */
    private var adapter : ExperAdapter? = null

    /**
     * Search-box click: one Avro event with an empty JSON payload plus a page-level click event.
     */
    private fun addPointClick() {
        StatisticUtils.trackAvro(
            JSONObject(),
            AvroBean(
                "click",
                "Search",
                "Component",
                "首页点搜索组件",
                "用户在首页点击搜索组件"
            )
        )
        StatisticUtils.onAppClick("首页", "首页", "点击搜索框")
    }
    /**
     * Sent by the transfer button.
     */
    private fun addPointClickPer() {
        StatisticUtils.trackAvro(
            JSONObject(),
            AvroBean(
                "click",
                "Flight",
                "Component",
                "首页中文接送机按钮",
                "用户在首页点击中文接送机按钮"
            )
        )
        StatisticUtils.onAppClick("首页", "首页", "点击中文接送机")
    }
    /**
     * Sent by the charter button.
     */
    private fun addPointClickPer1() {
        StatisticUtils.trackAvro(
            JSONObject(),
            AvroBean(
                "click",
                "Car",
                "Component",
                "首页中文包车按钮",
                "用户在首页点击中文包车按钮"
            )
        )
        StatisticUtils.onAppClick("首页", "首页", "点击中文包车")
    }
    /**
     * Sent by the custom-trip button.
     */
    private fun addPointClickPer2() {
        StatisticUtils.trackAvro(
            JSONObject(),
            AvroBean(
                "click",
                "Customization",
                "Component",
                "首页当地华人定制游按钮",
                "用户在首页点击当地华人定制游按钮"
            )
        )
        StatisticUtils.onAppClick("首页", "首页", "点击当地人定制")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = HomepageBinding.inflate(inflater, container, false).apply {
            refreshLayout.apply {
                setRefreshHeader(RefreshHomeHeader(requireContext()))
                // The spinner is stopped by the banner observer's finishRefresh, so it ends when
                // the banner request succeeds or fails, not when the page reloads.
                setOnRefreshListener { flushBannerAndContent() }
            }
        }
        initViews()
        return binding!!.root
    }

    /**
     * The banner reloads through the view model, and the content reloads through the adapter's
     * currently selected page.
     */
    private fun flushBannerAndContent() {
        flushData()
        adapter?.flushData()
    }

    private fun flushData() {
        homepageViewModel!!.loadBanner()
    }

    private fun initViews() {
        val titles = listOf("推荐")
        // Behavior 1 is FragmentStatePagerAdapter's BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only
        // the visible page is resumed.
        adapter = ExperAdapter(childFragmentManager, 1, titles)
        binding!!.homeContentShell.adapter = adapter
        // Keeps every page alive; with one title the limit is 1.
        binding!!.homeContentShell.offscreenPageLimit = titles.size
        for (item in titles) {
            binding!!.homeContentTab.addTab(binding!!.homeContentTab.newTab())
        }
        // Tab labels come from the adapter's getPageTitle.
        binding!!.homeContentTab.setupWithViewPager(binding!!.homeContentShell)
        // The 18dp indicator width is converted to pixels first.
        TabLayoutHelper.setIndicatorWidth(binding!!.homeContentTab, UIUtils.dip2px(18f))
        // The selected tab's title is shown in bold
        binding!!.homeContentTab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Walks TabLayout's view tree: child 0 is taken as the tab strip, and child 1 of each
            // tab view as its title TextView.
            override fun onTabSelected(tab: TabLayout.Tab) {
                (binding!!.homeContentTab.getChildAt(0) as LinearLayout)
                    .getChildAt(tab.position).let {
                        (it as LinearLayout).getChildAt(1).let {
                            (it as TextView).typeface = Typeface.DEFAULT_BOLD
                        }
                    }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                (binding!!.homeContentTab.getChildAt(0) as LinearLayout)
                    .getChildAt(tab.position).let {
                        (it as LinearLayout).getChildAt(1).let {
                            (it as TextView).typeface = Typeface.DEFAULT
                        }
                    }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
    }

    /**
     * Shows or hides the pinned search bar and switches MainActivity's status bar mode. The cast
     * requires the host to be MainActivity. Because scrolling calls this repeatedly, the animation
     * runs only when visibility actually flips.
     */
    fun flushSearchView(isShow: Boolean) {
        if (activity == null) return
        if (isShow) {
            (activity as MainActivity).resetStatusBar(true)
            if (binding!!.homeSearchLayout.visibility == View.GONE) {
                binding!!.homeSearchLayout.startAnimation(
                    AnimationUtils.loadAnimation(
                        context,
                        R.anim.anim_alpha_100_0_up
                    )
                )
            }
            binding!!.homeSearchLayout.visibility = View.VISIBLE
        } else {
            (activity as MainActivity).resetStatusBar(false)
            if (binding!!.homeSearchLayout.visibility == View.VISIBLE) {
                binding!!.homeSearchLayout.startAnimation(
                    AnimationUtils.loadAnimation(
                        context,
                        R.anim.anim_alpha_100_0
                    )
                )
            }
            binding!!.homeSearchLayout.visibility = View.GONE
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to this fragment, so the banner LiveData survives configuration changes with it.
        homepageViewModel = ViewModelProvider(this).get(HomepageViewModel::class.java)

        // The search bar starts hidden with the app bar expanded.
        flushSearchView(false)
        // Tied to the view lifecycle so no update reaches a nulled binding. A failed load delivers
        // null here, which still ends the refresh.
        homepageViewModel!!.getHomeVideoList().observe(viewLifecycleOwner, object :
            Observer<HomeBannersBean?> {
            override fun onChanged(bean: HomeBannersBean?) {
                binding!!.homeBanner.setData(bean)
                binding!!.refreshLayout.finishRefresh()
            }
        })
        // The search bar shows once the header is scrolled up to the tabs
        binding!!.appBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                // Example: with totalScrollRange 600 and tab height 120, the bar shows once
                // |verticalOffset| reaches 480.
                flushSearchView(Math.abs(verticalOffset) >= appBarLayout.totalScrollRange - binding!!.homeContentTab.height)
            }
        })
        binding!!.searchBox.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                startActivity(Intent(context, SearchActivity::class.java))
                addPointClick()
            }

        })
        binding!!.charterButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                ARouter.getInstance().build("/trip/charter").navigation()
                addPointClickPer1()
            }

        })
        binding!!.transferButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Captures the current screen before routing to the transfer page.
                BlurScreenCapture.capture(activity)
                ARouter.getInstance().build("/order/transfer").navigation()
                addPointClickPer()
            }

        })
        binding!!.singleButton.setOnClickListener {
                ARouter.getInstance().build("/order/single").navigation()

        }
        binding!!.customHomeButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                IntentUtils.customHome()
                addPointClickPer2()
            }
        })
        // First banner load, made after the observer is attached.
        flushData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered for the fragment's whole life, not just the view's. The login handler touches
        // only the view model.
        EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        // Drops the view reference while the fragment itself may live on.
        binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * A login reloads the banner on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(loginEvent: LoginEvent?) {
        homepageViewModel!!.loadBanner()
    }

    /**
     * When LayoutHelper.scrollTop reports false for the app bar, this shows the refresh header,
     * hides the search bar and reloads everything. Otherwise it only asks the selected page to
     * scroll to its top.
     */
    fun reFlush() {
        if (!LayoutHelper.scrollTop(binding!!.appBarLayout)) {
            binding!!.refreshLayout.autoRefresh()
            flushSearchView(false)
            flushBannerAndContent()
        } else {
            adapter?.scrollTop()
        }
    }

    /**
     * An inner class so it can read the fragment's binding to find the selected tab.
     */
    inner class ExperAdapter(
        fragmentManager: FragmentManager,
        behavior: Int,
        private val titles: List<String>
    ) : FragmentStatePagerAdapter(fragmentManager, behavior) {

        /**
         * One page per title, created eagerly and returned by getItem, so reFlush and scrollTop
         * reach the same instances the pager shows.
         */
        private val fragments : MutableList<ExperFragment> = arrayListOf()

        init {
            for (item in titles) {
                fragments.add(ExperFragment.newInstance())
            }
        }

        /**
         * Reloads only the selected page. Any exception, such as an out-of-range index when
         * selectedTabPosition is -1, is swallowed and nothing reloads.
         */
        fun flushData() {
            try {
                fragments[binding!!.homeContentTab.selectedTabPosition].reFlush()
            }catch (e : Exception) {

            }
        }

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return titles[position]
        }

        /**
         * Same lookup and error handling as flushData, but scrolls the page instead of reloading
         * it.
         */
        fun scrollTop() {
            try {
                fragments[binding!!.homeContentTab.selectedTabPosition].scrollTop()
            }catch (e : Exception) {

            }
        }
    }


    companion object {
        fun newInstance(): HomepageFragment {
            return HomepageFragment()
        }
    }
}
