/*
 * Shows the home recommendation feed as a two-column staggered list that pages through
 * ExperViewModel. Once the view exists, onActivityCreated gets the view model, observes its
 * recommendList and requests offset 0. Scrolling near the end requests more, using the adapter's
 * current item count as the offset. Every result lands in one observer that feeds the adapter and
 * ends the list's refresh or load-more state. Item clicks are reported to the view model before
 * the item's action runs, and reFlush and scrollTop let a host restart or rewind the feed.
 */
package com.evnevex.custom.business.home.experience

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.garravex.mobile.action.ActionUtils
import com.garravex.mobile.widget.list.CCList
import com.evnevex.custom.core.base.BaseFragment
import com.evnevex.custom.core.data.bean.PlayBean
import com.evnevex.custom.core.data.bean.SearchPlayListBean
import com.evnevex.custom.core.widget.list.CStaggeredGridLayoutManager
import com.evnevex.custom.core.widget.list.RefreshHomeHeader
import com.evnevex.custom.databinding.FragmentExperBinding

class ExperFragment : BaseFragment(), RecommendAdapter.OnItemClickListener {
    private var binding: FragmentExperBinding? = null

    var viewModel: ExperViewModel? = null

    companion object {
        @JvmStatic
        fun newInstance(): ExperFragment {
            return ExperFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentExperBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    /**
     * The binding and the adapter are dropped along with the view; onViewCreated builds a new
     * adapter next time.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        mAdapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val layoutManager = CStaggeredGridLayoutManager(2, RecyclerView.VERTICAL)
        // No gap handling, so the staggered columns are not re-laid out to close gaps.
        layoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        binding!!.homeExperienceList.setLayoutManager(layoutManager)
        mAdapter = RecommendAdapter()
        mAdapter!!.setOnItemClickListener(this)
        binding!!.homeExperienceList.setAdapter(mAdapter)
        binding!!.homeExperienceList.recyclerView.setHasFixedSize(true)
        binding!!.homeExperienceList.recyclerView.itemAnimator = null
        com.evnevex.custom.core.widget.list.CCListHelper.setRefreshStyle(binding!!.homeExperienceList)
        binding!!.homeExperienceList.setRefreshHeader(RefreshHomeHeader(requireActivity()))
        binding!!.homeExperienceList.setLoadMorePreListener(object : CCList.LoadMorePreListener {
            override fun onLoadMore() {
                // The current item count is the next offset; for example, 20 loaded items request
                // items from offset 20.
                viewModel!!.loadRecommendData(mAdapter!!.itemCount)
            }
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProvider(this).get(ExperViewModel::class.java)
        viewModel!!.setFirstRefresh("1")
        // Observed with the view's lifecycle owner, so updates stop when the view is destroyed.
        viewModel!!.recommendList.observe(viewLifecycleOwner, object : Observer<SearchPlayListBean?> {
            override fun onChanged(result: SearchPlayListBean?) {
                homeRecommendListBean = result
                binding!!.homeExperienceList.finishLoadMoreWithNoData()
                binding!!.homeExperienceList.setProLoading(false)
                if (result != null){
                    result.list!!.let {
                        if (it.isNotEmpty()) {
                            // New items are inserted at the offset recorded for the latest
                            // request.
                            mAdapter!!.addData(viewModel!!.offset, result.list)
                            binding!!.homeExperienceList.finishRefresh()
                        }else{
                            // An empty page only ends the load-more state and leaves the adapter
                            // unchanged.
                            binding!!.homeExperienceList.finishLoadMore()
                        }
                    }
                }else{
                    binding!!.homeExperienceList.finishLoadMore()
                }

            }
        })
        // Must follow the recommendList access above, because the view model's callbacks post into
        // the LiveData that the getter creates.
        viewModel!!.loadRecommendData(0)
    }

    private var mAdapter: RecommendAdapter? = null
    private var homeRecommendListBean: SearchPlayListBean? = null
    fun reFlush() {
        viewModel!!.setFirstRefresh(null)
        viewModel!!.loadRecommendData(0)
    }

    fun scrollTop(){
        binding?.homeExperienceList?.scrollToPosition(0)
    }

    /**
     * The click is recorded with its position before the action's source is tagged and the action
     * runs.
     */
    override fun onItemClick(bean: PlayBean?, position: Int) {
        bean?.let {
            viewModel!!.addPointClickPlay(bean, position)
            bean.action!!.source = "首页"
            ActionUtils.doAction(activity, it.action)
        }
    }
}
