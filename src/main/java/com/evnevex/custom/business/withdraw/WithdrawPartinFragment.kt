/*
 * Shows the user's paged list of WithdrawPartinBean records, taken from the WithdrawViewModel
 * shared across the activity. The fragment lifecycle runs onViewCreated before onActivityCreated,
 * so the adapter and list listeners exist before the first loadData(0). After that,
 * pull-to-refresh reloads from offset 0 and load-more requests from the current item count. Each
 * response updates the adapter and ends the list's refresh or load-more state. It then shows
 * either an empty state or the loaded content.
 */
package com.evnevex.custom.business.withdraw

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import adapter.EmptyAwareListAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.evnevex.custom.R
import com.garravex.mobile.widget.list.CCList
import com.evnevex.custom.core.base.BaseFragment
import com.evnevex.custom.core.data.bean.DataList
import com.evnevex.custom.core.data.bean.WithdrawPartinBean
import com.evnevex.custom.databinding.WithdrawPartinBinding

class WithdrawPartinFragment : BaseFragment() {

    private var binding: WithdrawPartinBinding? = null
    private var adpater: EmptyAwareListAdapter<WithdrawPartinBean>? = null
    private var withdrawViewModel: WithdrawViewModel? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to the activity, so this fragment shares one WithdrawViewModel instance with the
        // other withdraw fragments in the same activity.
        withdrawViewModel = ViewModelProvider(requireActivity()).get(WithdrawViewModel::class.java)
        loadData(0)
    }

    override fun getLoadingLayout(): Int {
        return R.id.withdraw_partin_loading
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = WithdrawPartinBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adpater = EmptyAwareListAdapter(activity, PartinItemView::class.java)
        binding!!.withdrawPartinList.setAdapter(adpater)
        binding!!.withdrawPartinList.setLoadListener(object : CCList.LoadListener {
            override fun onLoadMore() {
                // The offset is the number of items already shown, so with 20 items loaded the
                // next request starts at offset 20.
                loadData(adpater!!.listCount)
            }

            override fun onRefresh() {
                loadData(0)
            }
        })
    }

    private fun loadData(offset: Int) {
        // Each call gets a fresh LiveData tied to the view lifecycle, so a response arriving after
        // the view is destroyed is not delivered.
        withdrawViewModel!!.getPartinList(offset).observe(viewLifecycleOwner, object : Observer<DataList<WithdrawPartinBean>> {
            override fun onChanged(bargainBean: DataList<WithdrawPartinBean>) {
                // The flag is false for the first load and for refresh (offset 0) and true only
                // for load-more pages.
                adpater!!.addData(bargainBean.list, offset != 0)
                binding!!.withdrawPartinList.finishRefresh()
                // Once the shown count reaches the server total, further loading is disabled; with
                // a total of 25, the third page brings the count to 25.
                if (adpater!!.listCount >= bargainBean.total) {
                    binding!!.withdrawPartinList.finishLoadMoreWithNoData()
                } else {
                    binding!!.withdrawPartinList.finishLoadMore()
                }
                if (adpater!!.listCount == 0) {
                    loadingFragment!!.showEmpty(R.drawable.withdraw_empty, "这里很空，你还没给好友助力过哦~")
                } else {
                    closeLoading()
                }
            }
        })
    }

    companion object {
        /**
         * Every read creates a new fragment instance.
         */
        val instance: WithdrawPartinFragment
            get() = WithdrawPartinFragment()
    }
}
