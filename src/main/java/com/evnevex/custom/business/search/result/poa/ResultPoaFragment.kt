/*
 * Shows one tab of search results as a paged list of PlayBean items fetched through
 * ResultPoaViewModel. search runs a search at once, or, if called before onActivityCreated has
 * built the view model, keeps the keyword in autoSearchKey and runs it from onActivityCreated.
 * searchData loads from offset 0 for a new search, which clears the list and increments
 * searchGeneration. When the list asks for more, it loads from the current item count. checkFinish
 * then shows the empty state or tells the list whether more rows remain, and tapping an item logs
 * an event and runs that item's action.
 */
package com.evnevex.custom.business.search.result.poa

import adapter.BaseListAdapter
import adapter.CCExtraData
import adapter.EmptyAwareListAdapter
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.garravex.mobile.action.ActionUtils
import com.garravex.mobile.widget.list.CCList
import com.evnevex.custom.R
import com.evnevex.custom.business.search.SearchViewModel
import com.evnevex.custom.business.search.itemview.PlayItemView
import com.evnevex.custom.business.search.result.BaseSearchResultFragment
import com.evnevex.custom.core.data.bean.PlayBean
import com.evnevex.custom.core.data.bean.SearchPlayListBean
import com.evnevex.custom.core.statistic.sensors.SensorsUtils
import com.evnevex.custom.databinding.ResultPoaFragmentBinding

class ResultPoaFragment : BaseSearchResultFragment(), BaseListAdapter.OnItemClickListener {

    private var viewModel: ResultPoaViewModel? = null
    private var searchViewModel: SearchViewModel? = null
    private var adpater: EmptyAwareListAdapter<PlayBean>? = null
    /**
     * Holds a keyword that is waiting for the view model, and afterwards the last key searched,
     * which the no-result event reports.
     */
    private var autoSearchKey: String? = null
    private var binding: ResultPoaFragmentBinding? = null
    /**
     * Incremented for each fresh search; responses that belong to an older value are dropped.
     */
    private var searchGeneration = 0
    override fun getLoadingLayout(): Int {
        return R.id.activity_search_loading_view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        searchViewModel = ViewModelProvider(requireActivity()).get(SearchViewModel::class.java)
        viewModel = ViewModelProvider(this).get(ResultPoaViewModel::class.java)
        adpater = EmptyAwareListAdapter<PlayBean>(activity, PlayItemView::class.java)
        if (adpater != null) {
            adpater!!.setOnItemClickListener(this)
        }
        val extData = CCExtraData()
        extData.setExtObject(this)
        if (adpater != null) {
            adpater!!.ccExtListener = (extData)
        }
        binding!!.searchResultPoaList.setAdapter(adpater)
        // Load-more repeats the keyword the view model last requested, at an offset equal to the
        // rows already shown; with 10 rows shown, the next request starts at offset 10.
        binding!!.searchResultPoaList.setLoadMorePreListener(object : CCList.LoadMorePreListener {
            override fun onLoadMore() {
                searchData(viewModel!!.getKeyword(), adpater!!.itemCount)
            }
        })
        // Runs a search that was requested before the view model existed.
        if(!TextUtils.isEmpty(autoSearchKey)){
            searchData(autoSearchKey, 0)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ResultPoaFragmentBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onItemClick(view: View, position: Int, itemData: Any) {
        val bean = itemData as PlayBean
        SensorsUtils.homeSearchResultClick(
            bean.nameCn,
            "玩乐体验",
            viewModel!!.getKeyword(),
            position
        )
        val action = bean.action
        if(action != null) {
            // Marks where the action came from before dispatching it; an item without an action
            // only logs the click.
            action.source = "首页搜索玩乐商品"
            ActionUtils.doAction(context, action)
        }
    }

    companion object {
        fun newInstance(): ResultPoaFragment {
            return ResultPoaFragment()
        }
    }

    override fun search(keyword: String?) {
        // viewModel is set in onActivityCreated, so a null here means that step has not run yet.
        if (viewModel == null) {
            autoSearchKey = keyword
            return;
        }
        autoSearchKey = null
        searchData(keyword, 0)
    }

    private fun searchData(key: String?, offset: Int) {
        autoSearchKey = key
        // Only a fresh search clears the rows and shows loading; load-more keeps the existing
        // rows.
        if (offset == 0) {
            searchGeneration++
            showLoading()
            adpater!!.clearData()
            adpater!!.notifyDataSetChanged()
        }
        // Captured for each request so the callback can tell whether a newer search started since.
        // For example, search A and then B before A answers: A captured 1, the counter is now 2,
        // so A's result is ignored.
        val generation = searchGeneration
        viewModel!!.getTagPlays(key, offset, searchViewModel!!.getUuid(), searchViewModel!!.path)
            .observe(viewLifecycleOwner, object : Observer<SearchPlayListBean> {
                override fun onChanged(t: SearchPlayListBean) {
                    if (generation != searchGeneration) {
                        return
                    }
                    closeLoading()
                    // The flag is false for the first page and true for load-more pages.
                    adpater!!.addData(t.list, offset != 0)
                    checkFinish(t.total)
                }
            })
    }

    private fun checkFinish(total: Int) {
        try {
            // An empty list after a response shows the empty view and logs the no-result event for
            // autoSearchKey. Any exception in this method, such as from a null loadingFragment, is
            // caught and ignored.
            if (adpater!!.listCount == 0) {
                loadingFragment!!.showEmpty(
                    R.drawable.icon_search_empty,
                    getString(R.string.search_empty_msg)
                )
                //展示无结果，神策埋点
                SensorsUtils.searchNoResultEvent(autoSearchKey, "玩乐商品")
            } else {
                // With total 25, 20 rows shown calls finishRefresh, while 25 rows shown calls
                // finishLoadMore.
                if (adpater!!.listCount >= total) {
                    binding!!.searchResultPoaList.finishLoadMore()
                } else {
                    binding!!.searchResultPoaList.finishRefresh()
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Throws if called before onActivityCreated, because viewModel is still null then.
     */
    fun getKeyword(): String? {
        return viewModel!!.getKeyword()
    }

}
