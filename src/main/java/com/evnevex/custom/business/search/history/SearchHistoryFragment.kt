/*
 * Shows saved search keywords from the activity-scoped SearchViewModel as a list, and hides its
 * own view when there are none. onCreate fetches the shared view model and onCreateView inflates
 * the binding. onViewCreated then builds the adapter, routes row taps to the listener and the
 * clear button to clickClear, and fills the list with flushData.
 */
package com.evnevex.custom.business.search.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.evnevex.custom.business.search.SearchViewModel
import com.evnevex.custom.databinding.FragmentSearchHistoryBinding
import adapter.BaseListAdapter
import adapter.EmptyAwareListAdapter

class SearchHistoryFragment: Fragment() {


    private var viewModel: SearchViewModel? = null

    private var onSearchListener: OnSearchListener? = null

    private var binding: FragmentSearchHistoryBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, so fragments that ask for it the same way share one
        // SearchViewModel and its history.
        viewModel = ViewModelProvider(requireActivity()).get(SearchViewModel::class.java)
    }



    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSearchHistoryBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    private var adpater: EmptyAwareListAdapter<String>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adpater = EmptyAwareListAdapter(activity, SearchHistoryItem::class.java)

        binding!!.searchHistoryList.setAdapter(adpater)


        adpater!!.setOnItemClickListener(object : BaseListAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int, itemData: Any?) {
                if (onSearchListener != null) {
                    // The row's string form becomes the search key; with no listener set, the tap
                    // is dropped.
                    onSearchListener!!.searchKey(itemData.toString())
                }
            }
        })

        flushData()

        binding!!.clearButton.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                clickClear()
            }
        })

    }

    fun setOnSearchListener(onSearchListener: OnSearchListener?) {
        this.onSearchListener = onSearchListener
    }

    private fun clickClear(){
        viewModel!!.clearHistory()
        flushData()
    }

    /**
     * Can be called from outside the fragment. It returns before a view exists or after the view
     * is destroyed, where requireView would throw. An empty history hides the view and leaves the
     * adapter's earlier rows in place.
     */
    fun flushData() {
        if (view == null) {
            return
        }
        val datas: List<String> = viewModel!!.getSearchHistory()
        if (datas.isEmpty()) {
            requireView().visibility = View.GONE
            return
        }
        requireView().visibility = View.VISIBLE
        adpater?.addData(datas, false)
    }

    interface OnSearchListener {
        fun searchKey(key: String?)
    }
}
