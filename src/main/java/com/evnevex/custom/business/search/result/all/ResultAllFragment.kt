/*
 * Shows the combined search results: a header of guides and services above a child fragment that
 * lists plays. The lifecycle order matters: onCreateView inflates the binding, onViewCreated
 * attaches the ResultPlayFragment, onActivityCreated fetches the view models and wires the
 * observers, and onStart runs any keyword that search() had to hold back. searchData shows the
 * loading view, resets the result count, hides the keyboard, asks ResultAllViewModel for guides
 * with the uuid and path from SearchViewModel, and starts the child fragment's search. The
 * LiveData observers then close the loading view and fill the header or show the empty page.
 */
package com.evnevex.custom.business.search.result.all

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.evnevex.custom.R
import com.evnevex.custom.business.search.SearchViewModel
import com.evnevex.custom.business.search.result.BaseSearchResultFragment
import com.evnevex.custom.core.data.bean.GuideBeans
import com.evnevex.custom.core.data.bean.SearchServiceBeans
import com.evnevex.custom.core.statistic.sensors.SensorsUtils
import com.evnevex.custom.core.utils.LayoutHelper
import com.evnevex.custom.core.utils.jar.InputMethodUtils
import com.evnevex.custom.databinding.FragmentSearchResultAllBinding

class ResultAllFragment : BaseSearchResultFragment() {

    private var binding: FragmentSearchResultAllBinding? = null

    private var viewModel: ResultAllViewModel? = null
    private var searchViewModel: SearchViewModel? = null
    private var resultPlayFragment: ResultPlayFragment? = null

    private var autoSearchKey: String? = null

    /**
     * Requires viewModel, searchViewModel and resultPlayFragment to be set, which holds once
     * onActivityCreated has run, because it comes after onViewCreated.
     */
    private fun searchData(keyword: String?) {
        showLoading()
        viewModel!!.setResultCount(0)
        InputMethodUtils.hideSoftInput(activity)
        viewModel!!.loadAllGuide(
            keyword,
            searchViewModel!!.getUuid(),
            searchViewModel!!.path
        )
        // When the child list finishes loading, the app bar is scrolled back to the top so the new
        // results start from the header.
        resultPlayFragment!!.startSearch(keyword, object : ResultPlayFragment.OnLoadListener {
            override fun onLoadFinish() {
                LayoutHelper.scrollTop(binding!!.searchResultAllAppbar)
            }
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Both view models are taken from the activity's provider, so other fragments in the same
        // activity share the same instances and their data.
        searchViewModel = ViewModelProvider(requireActivity()).get(SearchViewModel::class.java)
        viewModel = ViewModelProvider(requireActivity()).get(ResultAllViewModel::class.java)
        // These observers are tied to this fragment's view lifecycle.
        viewModel!!.guides.observe(viewLifecycleOwner, object : Observer<GuideBeans?> {
            override fun onChanged(bean: GuideBeans?) {
                closeLoading()
                binding!!.searchResultAllHeader.loadData(viewModel!!.keyword, bean)
            }
        })
        viewModel!!.service
            .observe(viewLifecycleOwner, object : Observer<List<SearchServiceBeans>?> {
                override fun onChanged(list: List<SearchServiceBeans>?) {
                    binding!!.searchResultAllHeader.loadServices(viewModel!!.keyword, list)
                }
            })
        // The header's "more" action asks SearchViewModel to switch the tab layout to the position
        // the header passes, which is 1.
        binding!!.searchResultAllHeader.setOnShowListener(object : ResultAllHeaderView.OnShowListener {
            override fun showAll(position: Int) {
                searchViewModel!!.resetTabLayout(position)
            }
        })
        // Only a true value shows the empty page and logs a no-result event with the keyword and
        // this tab's label; false just closes the loading view.
        viewModel!!.getShowEmptyView().observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(show: Boolean) {
                closeLoading()
                if (show) {
                    loadingFragment!!.showEmpty(R.drawable.ic_search_result_empty, getString(R.string.search_result_404))
                    SensorsUtils.searchNoResultEvent(viewModel!!.keyword, "全部")
                }
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater, parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSearchResultAllBinding.inflate(inflater, parent, false)
        return binding!!.root
    }

    override fun getLoadingLayout(): Int = R.id.search_result_loading_root

    /**
     * The pending key is cleared before searching, so a later onStart, for example after returning
     * from another screen, does not repeat the search.
     */
    override fun onStart() {
        super.onStart()
        if (!TextUtils.isEmpty(autoSearchKey)) {
            val key = autoSearchKey
            autoSearchKey = null
            searchData(key)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new ResultPlayFragment is made each time the view is created; replace swaps it into
        // the container in place of any earlier one.
        resultPlayFragment = ResultPlayFragment()
        val fragmentTransaction = childFragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.frame_play_container, resultPlayFragment!!)
        fragmentTransaction.commit()
    }

    override fun search(keyword: String?) {
        // Until the view models exist, keep the keyword and search in onStart
        if (viewModel == null) {
            autoSearchKey = keyword
        } else {
            // Any older pending key is dropped so onStart cannot rerun a stale keyword after this
            // direct search.
            autoSearchKey = null
            searchData(keyword)
        }
    }

    companion object {
        fun newInstance(): ResultAllFragment {
            return ResultAllFragment()
        }
    }
}
