/*
 * Shows a paged list of BargainStartBean items from the activity-shared WithdrawViewModel, and
 * opens an order's detail page when an item is tapped. The view is set up in onViewCreated, which
 * runs before onActivityCreated triggers the first loadData(0). Refresh and load-more both call
 * loadData, with offset 0 or the current item count. Each response updates the adapter, ends the
 * list's loading state, and shows the empty state or the content. The class is open and its
 * adapter is publicly readable and writable.
 */
package com.evnevex.custom.business.withdraw

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import adapter.BaseListAdapter
import adapter.EmptyAwareListAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.evnevex.custom.R
import com.garravex.mobile.widget.list.CCList
import com.evnevex.custom.core.base.BaseFragment
import com.evnevex.custom.core.data.bean.BargainBean
import com.evnevex.custom.core.data.bean.BargainStartBean
import com.evnevex.custom.databinding.WithdrawStartBinding
import kotlin.jvm.JvmStatic

open class WithdrawStartFragment : BaseFragment() {

    private var binding: WithdrawStartBinding? = null
    var adpater: EmptyAwareListAdapter<BargainStartBean>? = null
    private var withdrawViewModel: WithdrawViewModel? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The ViewModel comes from the activity, so sibling withdraw fragments in the same
        // activity use the same instance.
        withdrawViewModel = ViewModelProvider(requireActivity()).get(WithdrawViewModel::class.java)
        loadData(0)
    }

    override fun getLoadingLayout(): Int {
        return R.id.withdraw_start_loading
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = WithdrawStartBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adpater = EmptyAwareListAdapter(activity, BargainStartItemView::class.java)
        binding!!.withdrawStartList.setAdapter(adpater)
        binding!!.withdrawStartList.setLoadListener(object : CCList.LoadListener {
            override fun onLoadMore() {
                // Paging uses the count of items already in the adapter as the next offset; the
                // ViewModel's page size is 10.
                loadData(adpater!!.listCount)
            }

            override fun onRefresh() {
                loadData(0)
            }
        })
        // Taps are routed to the "/order/detail" route, passing the tapped item's orderNo as the
        // "orderNo" extra.
        adpater!!.setOnItemClickListener(object : BaseListAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int, itemData: Any) {
                ARouter.getInstance()
                        .build("/order/detail")
                        .withString("orderNo", (itemData as BargainStartBean).orderNo)
                        .navigation()
            }

        })
    }

    private fun loadData(offset: Int) {
        withdrawViewModel!!.getBargainStartList(offset).observe(viewLifecycleOwner, object : Observer<BargainBean> {
            override fun onChanged(bargainBean: BargainBean) {
                // The flag is false for offset 0 (first load or refresh) and true only for later
                // pages.
                adpater!!.addData(bargainBean.list, offset != 0)
                binding!!.withdrawStartList.finishRefresh()
                // When the loaded count reaches bargainBean.total, load-more is closed; with a
                // total of 12, the second page of 2 items ends it.
                if (adpater!!.listCount >= bargainBean.total) {
                    binding!!.withdrawStartList.finishLoadMoreWithNoData()
                } else {
                    binding!!.withdrawStartList.finishLoadMore()
                }
                // An empty result after refresh shows the empty drawable and message instead of
                // closing the loading layout.
                if (adpater!!.listCount == 0) {
                    loadingFragment!!.showEmpty(R.drawable.withdraw_empty, "这里很空，你还没有发起过助力哦~")
                } else {
                    closeLoading()
                }
            }
        })
    }

    companion object {
        val instance: WithdrawStartFragment
            /**
             * Every read creates a new instance, and Java callers see it as a static getter.
             */
            @JvmStatic get() = WithdrawStartFragment()
    }
}
