/*
 * Shows the local-people tab of the search results as a paged list of guides. A keyword arrives
 * through search. If it arrives before onActivityCreated has built the view models and adapter, it
 * is parked in autoSearchKey and run there. searchData clears the list and increments
 * searchGeneration for offset zero, so a late response from an older search is ignored; later
 * pages use the current item count as their offset. checkFinish then uses the loaded count and the
 * server total to choose between the empty state, the end of paging and a plain refresh finish.
 */
package com.evnevex.custom.business.search.result.local

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.evnevex.custom.R
import com.garravex.mobile.widget.list.CCList
import com.evnevex.custom.business.search.SearchViewModel
import com.evnevex.custom.business.search.result.BaseSearchResultFragment
import com.evnevex.custom.composite.utils.IntentUtils
import com.evnevex.custom.core.data.bean.GuideBean
import com.evnevex.custom.core.data.bean.GuideBeans
import com.evnevex.custom.core.net.LoadingBehavior
import com.evnevex.custom.core.statistic.sensors.SensorsUtils

import adapter.BaseListAdapter
import adapter.CCExtraData
import adapter.EmptyAwareListAdapter

import com.evnevex.custom.databinding.FragmentResultLocalBinding

class ResultLocalFragment : BaseSearchResultFragment(), BaseListAdapter.OnItemClickListener {
    private lateinit var binding: FragmentResultLocalBinding
    private lateinit var searchViewModel: SearchViewModel
    private lateinit var viewModel: ResultLocalViewModel
    private lateinit var adpater: EmptyAwareListAdapter<GuideBean>
    private var autoSearchKey: String? = null
    /**
     * Incremented for every search that starts at offset 0. Each result observer keeps the value
     * it was created with and drops its data once a newer search has started.
     */
    private var searchGeneration = 0

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Activity-scoped, so the uuid and path read here are those of the activity's shared
        // SearchViewModel.
        searchViewModel = ViewModelProvider(requireActivity())[SearchViewModel::class.java]
        viewModel = ViewModelProvider(this)[ResultLocalViewModel::class.java]
        adpater = EmptyAwareListAdapter<GuideBean>(activity, LocalPeopleView::class.java)
        adpater.setOnItemClickListener(this)
        // Item views get this behavior for their chat request. While it loads, the loading layer
        // uses a different background from the fragment's own searches, and it returns to white
        // when loading closes.
        adpater.ccExtListener = CCListExtraData(object : LoadingBehavior {
            override fun showLoading() {
                setLoadingBackground(0x33FFFFFF)
                this@ResultLocalFragment.showLoading()
            }

            override fun closeLoading() {
                setLoadingBackground(Color.WHITE)
                this@ResultLocalFragment.closeLoading()
            }
        })
        binding.searchResultLocalList.adapter = adpater
        binding.searchResultLocalList.setLoadMorePreListener(object :
            CCList.LoadMorePreListener {
            override fun onLoadMore() {
                // Continues from the number of items already loaded, with the keyword that
                // getGuides last recorded.
                searchData(viewModel.keyword, adpater.itemCount)
            }
        })
        if (!TextUtils.isEmpty(autoSearchKey)) {
            searchData(autoSearchKey, 0)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentResultLocalBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun getLoadingLayout(): Int {
        return R.id.search_result_local_loading
    }

    override fun onItemClick(view: View, position: Int, itemData: Any) {
        itemData as GuideBean
        IntentUtils.webview(itemData.providerPageUrl)
        // A null or empty nickName falls back to providerName for the statistics event.
        val text = if (!TextUtils.isEmpty(itemData.nickName)) {
            itemData.nickName
        } else {
            itemData.providerName
        }
        SensorsUtils.homeSearchResultClick(
            text,
            "当地人",
            viewModel.keyword,
            position
        )
    }

    override fun search(keyword: String?) {
        // Before the view models exist, keep the keyword for onActivityCreated
        if (!this::viewModel.isInitialized) {
            autoSearchKey = keyword;
        } else {
            autoSearchKey = null
            searchData(keyword, 0)
        }
    }

    private fun searchData(keyword: String?, offset: Int) {
        // Stored so that checkFinish can report a search with no results together with its
        // keyword.
        autoSearchKey = keyword
        // Offset 0 means a new search: the list is emptied and redrawn before the request goes
        // out, and the loading view is shown.
        if (offset == 0) {
            searchGeneration++
            showLoading()
            adpater.clearData()
            adpater.notifyDataSetChanged()
        }
        val generation = searchGeneration
        viewModel.getGuides(
            keyword, offset, searchViewModel.getUuid(),
            searchViewModel.path
        ).observe(viewLifecycleOwner, object : Observer<GuideBeans?> {
            override fun onChanged(guideBeans: GuideBeans?) {
                // A response for an older search generation is dropped, so it cannot add rows to
                // the current list or close its loading view.
                if (generation != searchGeneration) {
                    return
                }
                closeLoading()
                // The second argument is true only for later pages, so the first page is added to
                // the empty list rather than appended.
                adpater.addData(guideBeans?.list, offset != 0)
                // A null response still closes the loading view but leaves the paging state
                // unchanged.
                if (guideBeans != null) {
                    checkFinish(guideBeans.total)
                }
            }
        })
    }

    private fun checkFinish(total: Int) {
        // With a total of 25 and pages of 10, counts of 10 and 20 end in finishRefresh. After the
        // third page the count is 25, so 25 >= 25 calls finishLoadMore. A count of 0 shows the
        // empty view regardless of the total.
        if (adpater.listCount == 0) {
            loadingFragment!!.showEmpty(
                R.drawable.withdraw_empty,
                getString(R.string.fragment_empty_poi_text)
            )
            SensorsUtils.searchNoResultEvent(autoSearchKey, "当地人")
        } else if (adpater.listCount >= total) {
            binding.searchResultLocalList.finishLoadMore()
        } else {
            binding.searchResultLocalList.finishRefresh()
        }
    }

    companion object {
        fun newInstance(): ResultLocalFragment {
            return ResultLocalFragment()
        }
    }

    // Passes the fragment's loading behavior to the list item views
    class CCListExtraData(var listener: LoadingBehavior) : CCExtraData()
}
