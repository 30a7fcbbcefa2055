/*
 * Shows the play/experience part of the "all" search results in a two-column staggered list with
 * paging. startSearch may arrive before or after the view exists, so both onActivityCreated and
 * startSearch can send the first request through loadData. loadData asks the activity-scoped
 * ResultAllViewModel for a one-shot LiveData and uses a generation counter to drop replies from a
 * superseded search. Each search's first page also reports to the view model whether experiences
 * are empty.
 */
package com.evnevex.custom.business.search.result.all

import adapter.BaseListAdapter
import adapter.CCExtraData
import adapter.EmptyAwareListAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.garravex.mobile.action.ActionBean
import com.garravex.mobile.action.ActionUtils
import com.garravex.mobile.widget.list.CCList
import com.evnevex.custom.business.search.SearchViewModel
import com.evnevex.custom.core.base.BaseFragment
import com.evnevex.custom.core.data.bean.PlayBean
import com.evnevex.custom.core.data.bean.SearchPlayListBean
import com.evnevex.custom.core.statistic.sensors.SensorsUtils
import com.evnevex.custom.core.widget.list.CCListHelper
import com.evnevex.custom.core.widget.list.CStaggeredGridLayoutManager
import com.evnevex.custom.databinding.FragmentResultPlayBinding
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.Observer

class ResultPlayFragment : BaseFragment(), CCList.LoadListener, BaseListAdapter.OnItemClickListener {
    private var binding: FragmentResultPlayBinding? = null
    private var adpater: EmptyAwareListAdapter<PlayBean>? = null
    private var viewModel: ResultAllViewModel? = null
    private var searchViewModel: SearchViewModel? = null
    private var keyword: String? = null
    private var onLoadListener: OnLoadListener? = null
    /**
     * Bumped by every first-page load; a reply whose captured generation no longer matches is
     * ignored, so a slow reply for an old keyword cannot overwrite a newer one.
     */
    private var searchGeneration = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentResultPlayBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val layoutManger: StaggeredGridLayoutManager = CStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        layoutManger.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        binding!!.searchResultPlayList.setLayoutManager(layoutManger)
        binding!!.searchResultPlayList.setLoadListener(this)
        CCListHelper.setRefreshStyle(binding!!.searchResultPlayList)
        adpater = EmptyAwareListAdapter(activity, ResultAllPlayItemView::class.java)
        binding!!.searchResultPlayList.adapter = adpater
        adpater!!.setOnItemClickListener(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both view models come from the activity, so other fragments of that activity get the
        // same instances, which is where guide and experience results meet.
        searchViewModel = ViewModelProvider(requireActivity()).get(SearchViewModel::class.java)
        viewModel = ViewModelProvider(requireActivity()).get(ResultAllViewModel::class.java)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A search started before the list exists is loaded here; a later one loads in startSearch.
        binding!!.searchResultPlayList.autoRefresh()
        // keyword stays null until startSearch has run, so no request is sent for a fragment that
        // was never given a search.
        if (keyword != null) loadData(0, onLoadListener)
    }

    /**
     * Stores the arguments and, once the list exists, sends the first request.
     */
    fun startSearch(keyword: String?, onLoadListener: OnLoadListener?) {
        this.keyword = keyword
        this.onLoadListener = onLoadListener
        if (binding != null) loadData(0, onLoadListener)
    }

    private fun loadData(offset: Int, onLoadListener: OnLoadListener?) {
        // Load-more pages keep the current generation and are accepted unless a new search started
        // meanwhile.
        if (offset == 0) searchGeneration++
        val generation = searchGeneration
        val liveData = viewModel!!.startSearch(keyword, searchViewModel!!.getUuid(), searchViewModel!!.path, offset)
        liveData.observe(this, object : Observer<SearchPlayListBean> {
                override fun onChanged(searchPlayListBean: SearchPlayListBean) {
                    // Removing itself on the first value stops this observer from reacting to the
                    // same LiveData again; it is also bound to the fragment's lifecycle.
                    liveData.removeObserver(this)
                    if (generation != searchGeneration) return
                    // Only first-page loads carry a listener; onLoadMore passes null.
                    onLoadListener?.onLoadFinish()
                    val extListener = CCExtraData()
                    extListener.extObject = keyword
                    adpater!!.setCcExtListener(extListener)
                    adpater!!.addDataRangeChanged(searchPlayListBean.list, offset != 0)
                    checkFinish(searchPlayListBean.total)
                    if (offset == 0) {
                        // Runs once per search because the view model counts this call toward its
                        // two completions.
                        viewModel!!.setEmptyExperience(adpater!!.listCount == 0)
                        binding!!.searchResultPlayList.scrollToPosition(0)
                    }
                    binding!!.searchResultPlayList.postInvalidate()
                }
            })
    }

    private fun checkFinish(total: Int) {
        // Example: with total 25 and 20 items loaded, the refresh is finished and paging stays
        // open; at 25 or more, load-more is finished instead.
        if (adpater!!.listCount >= total) {
            binding!!.searchResultPlayList.finishLoadMore()
        } else {
            binding!!.searchResultPlayList.finishRefresh()
        }
    }

    override fun onRefresh() {
    }

    override fun onLoadMore() {
        // The current item count becomes the next offset; for example, with 10 items loaded the
        // next request starts at offset 10.
        loadData(adpater!!.listCount, null)
    }

    override fun onItemClick(view: View, position: Int, itemData: Any) {
        var ab: ActionBean<*>? = null
        val pb = itemData as PlayBean
        // 神策上报
        SensorsUtils.homeSearchResultClick(pb.nameCn, "体验", keyword, position)
        ab = pb.action
        if (ab != null) {
            ab.source = "搜索"
            ActionUtils.doAction(context, ab)
        }
    }

    interface OnLoadListener {
        fun onLoadFinish()
    }

}
