/*
 * Hosts the four search-result tabs in a ViewPager and sends the current keyword to whichever
 * result page is showing. search stores the keyword, logs a page event and passes the keyword to
 * the current page's BaseSearchResultFragment. Selecting another page repeats the stored keyword
 * there. The activity-scoped SearchViewModel can switch tabs by posting an index on
 * resetTabLayout. A tab's label is bold while it is selected and returns to the default typeface
 * when another tab is chosen.
 */
package com.evnevex.custom.business.search.result.main

import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.evnevex.custom.business.search.SearchViewModel
import com.evnevex.custom.business.search.result.BaseSearchResultFragment
import com.evnevex.custom.business.search.result.all.ResultAllFragment
import com.evnevex.custom.business.search.result.local.ResultLocalFragment
import com.evnevex.custom.business.search.result.poa.ResultPoaFragment
import com.evnevex.custom.business.search.result.poi.ResultPoiFragment
import com.evnevex.custom.core.base.BaseFragment
import com.evnevex.custom.core.statistic.sensors.SensorsUtils
import com.evnevex.custom.databinding.ResultFragmentBinding
import androidx.fragment.app.FragmentStatePagerAdapter

class ResultFragment : BaseFragment() {

    /**
     * Tab titles in pager order; their count drives getCount, and getItem maps indexes 0 to 3 to
     * the result pages.
     */
    private val tabs = arrayOf(
        "全部",
        "当地人",
        "玩乐商品",
        "地点"
    )
    /**
     * Stays null until onViewCreated, so search does not forward anything before the view exists.
     */
    private var adapter: SearchResultPagerAdapter? = null
    private var viewModel: SearchViewModel? = null
    /**
     * Last keyword passed to search, kept so a page switch can replay it; it may be null or empty.
     */
    private var keyword: String? = null
    private var binding: ResultFragmentBinding? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to the activity, so this is the same SearchViewModel instance that
        // ResultPoaFragment gets from the activity's provider.
        viewModel = ViewModelProvider(requireActivity()).get(SearchViewModel::class.java)
        // Runs after onViewCreated, so binding is already set. A posted index must be 0 to 3,
        // because getTabAt returns null otherwise and the !! throws. Selecting the tab moves the
        // pager, which then fires onPageSelected.
        viewModel!!.resetTabLayout.observe(viewLifecycleOwner, object : Observer<Int> {
            override fun onChanged(t: Int) {
                val tabAt = binding!!.tabLayout.getTabAt(t)
                tabAt!!.select()
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ResultFragmentBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 1 is the pager adapter's behavior flag
        adapter = SearchResultPagerAdapter(childFragmentManager, 1, tabs)
        binding!!.searchResultViewpager.adapter = adapter
        // Links tabs and pager both ways, taking titles from getPageTitle: tapping a tab changes
        // the page, and swiping changes the selected tab.
        binding!!.tabLayout.setupWithViewPager(binding!!.searchResultViewpager)
        binding!!.searchResultViewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Replays the stored keyword on the page that just became current, and logs another
            // page event each time. For example, after searching cafe on tab 0 and swiping to tab
            // 3, the tab 3 page also receives cafe.
            override fun onPageSelected(position: Int) {
                search(keyword)
            }
        })
        binding!!.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                // Relies on TabLayout's first child being the strip of tab views, with each tab
                // view holding its title TextView at child index 1; with any other layout these
                // casts throw.
                val layout = binding!!.tabLayout.getChildAt(0) as LinearLayout
                val tabLayout = layout.getChildAt(tab.position) as LinearLayout
                val textviweTab = tabLayout.getChildAt(1) as TextView
                textviweTab.typeface = Typeface.DEFAULT
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                val layout = binding!!.tabLayout.getChildAt(0) as LinearLayout
                val tabLayout = layout.getChildAt(tab.position) as LinearLayout
                val textviweTab = tabLayout.getChildAt(1) as TextView
                textviweTab.typeface = Typeface.DEFAULT_BOLD
            }
        })

    }

    /**
     * Can be called from outside this fragment at any time; the keyword is always stored, even
     * when nothing can be forwarded yet.
     */
    fun search(keyword: String?) {
        this.keyword = keyword
        // Logged on every call, even when the keyword is empty or the view is not ready.
        SensorsUtils.onPageEvent("搜索结果页", keyword, "搜索", "搜索")
        // Forwarding needs the adapter, which onViewCreated sets, and a non-empty keyword. A null
        // or empty keyword is stored but never sent to a page.
        if (adapter != null && !TextUtils.isEmpty(keyword)) {
            // instantiateItem returns the fragment the pager already holds for this position, so
            // this reaches the fragment actually displayed.
            val pager = binding!!.searchResultViewpager
            val item = adapter!!.instantiateItem(pager, pager.currentItem) as BaseSearchResultFragment
            item.search(keyword)
        }
    }

    /**
     * Creates one fragment per tab up front and returns those same instances from getItem.
     */
    inner class SearchResultPagerAdapter(
        fm: FragmentManager, behavior: Int, private val tabs: Array<String>,
    ) : FragmentStatePagerAdapter(fm, behavior) {

        private val resultAllFragment = ResultAllFragment.newInstance()
        private val resultLocalFragment = ResultLocalFragment.newInstance()
        private val resultPoaFragment = ResultPoaFragment.newInstance()
        private val resultPoiFragment = ResultPoiFragment.newInstance()

        override fun getCount(): Int {
            return tabs.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return tabs[position]
        }

        /**
         * Positions 1, 2 and 3 give ResultLocalFragment, ResultPoaFragment and ResultPoiFragment;
         * any other position falls back to ResultAllFragment.
         */
        override fun getItem(position: Int): BaseSearchResultFragment {
            return if (position == 1) {
                resultLocalFragment
            } else if (position == 2) {
                resultPoaFragment
            } else if (position == 3) {
                resultPoiFragment
            } else {
                resultAllFragment
            }
        }

    }
}
