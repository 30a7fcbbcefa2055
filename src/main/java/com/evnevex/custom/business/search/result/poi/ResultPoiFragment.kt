/*
 * Shows paged place search results in a list backed by ResultPoiViewModel, taking the device id
 * and path from the activity-wide SearchViewModel. A search that arrives before onActivityCreated
 * is parked in autoSearchKey and run once the view models exist. Offset 0 starts a new search: it
 * bumps searchGeneration, clears the adapter and shows loading, and responses to older searches
 * are dropped by comparing generations. Scrolling near the end asks for the next page at the
 * current item count. checkFinish then picks the empty state, the end of the data or more loading.
 */
package com.evnevex.custom.business.search.result.poi

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import adapter.BaseListAdapter
import adapter.CCExtraData
import adapter.EmptyAwareListAdapter

import com.evnevex.custom.R
import com.garravex.mobile.action.ActionBean
import com.garravex.mobile.action.ActionUtils
import com.evnevex.custom.business.search.SearchViewModel
import com.evnevex.custom.business.search.itemview.PlayItemView
import com.evnevex.custom.business.search.result.BaseSearchResultFragment
import com.evnevex.custom.core.data.bean.PlayBean
import com.evnevex.custom.core.data.bean.SearchPlayListBean
import com.evnevex.custom.core.statistic.sensors.SensorsUtils

import com.evnevex.custom.databinding.ResultPoiBinding

class ResultPoiFragment : BaseSearchResultFragment(), BaseListAdapter.OnItemClickListener {

    companion object {
        fun newInstance() = ResultPoiFragment()
    }

    private lateinit var binding: ResultPoiBinding
    private var searchViewModel: SearchViewModel? = null
    private var viewModel: ResultPoiViewModel? = null
    private var autoSearchKey: String? = null
    private var adpater: EmptyAwareListAdapter<PlayBean>? = null
    /**
     * Counts searches started at offset 0. Each response observer captures the value current when
     * it was created, so only the latest search can fill the list.
     */
    private var searchGeneration = 0
    /**
     * Keyword of the most recent request. It throws before onActivityCreated because viewModel is
     * still null then.
     */
    val keyword: String?
        get() = viewModel!!.keyword

    override fun getLoadingLayout(): Int {
        return R.id.search_result_poi_loading
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        searchViewModel = ViewModelProvider(requireActivity()).get(SearchViewModel::class.java)
        viewModel = ViewModelProvider(this).get(ResultPoiViewModel::class.java)
        adpater = EmptyAwareListAdapter<PlayBean>(
            activity,
            PlayItemView::class.java
        ).apply {
            setOnItemClickListener(this@ResultPoiFragment as BaseListAdapter.OnItemClickListener)
        }
        adpater?.setCcExtListener(CCExtraData().apply {
            setExtObject(this@ResultPoiFragment)
        })
        binding.searchResultPoiList.setAdapter(adpater)
        // The next page starts at the number of items already shown, e.g. 10 items loaded gives
        // offset 10.
        binding.searchResultPoiList.setLoadMorePreListener { searchData(keyword, adpater!!.itemCount) }
        // A search requested before the view models existed runs now
        if (TextUtils.isEmpty(autoSearchKey) == false) {
            searchData(autoSearchKey, 0)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ResultPoiBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun search(keyword: String?) {
        // Before onActivityCreated there is no view model, so the keyword waits there to be
        // replayed.
        if(viewModel == null) {
            autoSearchKey = keyword
            return
        }
        autoSearchKey = null
        searchData(keyword, 0)
    }

    private fun searchData(keyword: String?, offset: Int) {
        // Kept so checkFinish can report the keyword of a search with no results.
        autoSearchKey = keyword
        if (offset == 0) {
            searchGeneration++
            showLoading()
            adpater!!.clearData()
            adpater!!.notifyDataSetChanged()
        }
        val generation = searchGeneration
        // Each call gets a new LiveData observed with the view lifecycle, so the observers end
        // when the view is destroyed.
        viewModel!!.getTagPlays(keyword, offset, searchViewModel!!.getUuid(), searchViewModel!!.path)
            .observe(viewLifecycleOwner, object : Observer<SearchPlayListBean> {
                override fun onChanged(searchPlayListBean: SearchPlayListBean) {
                    if (generation != searchGeneration) {
                        return
                    }
                    closeLoading()
                    // Passes offset != 0, which is true for every page after the first.
                    adpater!!.addData(searchPlayListBean.list, offset != 0)
                    checkFinish(searchPlayListBean.total)
                }
            })
    }

    /**
     * With total 25: an empty list shows the empty state and logs a no-result event; 25 items
     * loaded calls finishLoadMore; 20 items loaded calls finishRefresh instead.
     */
    private fun checkFinish(total: Int) {
        if (adpater!!.listCount == 0) {
            loadingFragment!!.showEmpty(R.drawable.withdraw_empty, getString(R.string.fragment_empty_poi_text))
            SensorsUtils.searchNoResultEvent(autoSearchKey, "地点")
        } else if (adpater!!.listCount >= total) {
            binding.searchResultPoiList.finishLoadMore()
        } else {
            binding.searchResultPoiList.finishRefresh()
        }
    }

    override fun onItemClick(view: View, position: Int, itemData: Any) {
        val playBean = itemData as PlayBean
        SensorsUtils.homeSearchResultClick(playBean.nameCn, "Poi", keyword, position)
        var action: ActionBean<*>? = playBean.action
        if (action != null) {
            // Tags the action with this screen as its source before running it.
            action.source = "首页搜索地点"
            ActionUtils.doAction(context, action)
        }
    }
}
