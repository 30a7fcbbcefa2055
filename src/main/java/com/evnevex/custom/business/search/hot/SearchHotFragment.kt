/*
 * Shows popular destinations from the activity-scoped SearchViewModel and reports a tap on one as
 * a search for its place name. onViewCreated builds the adapter and its click handling.
 * onActivityCreated then starts observing getSearchHot and pushes each emitted list into that
 * adapter. The fragment passes itself to getSearchHot as the LoadingBehavior.
 */
package com.evnevex.custom.business.search.hot

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.evnevex.custom.business.search.SearchViewModel
import com.evnevex.custom.core.data.bean.SearchPlaceInfoBean
import com.evnevex.custom.core.net.LoadingBehavior
import com.evnevex.custom.databinding.FragmentSearchHotBinding
import adapter.BaseListAdapter
import adapter.EmptyAwareListAdapter

class SearchHotFragment : Fragment(), LoadingBehavior {

    private var viewModel: SearchViewModel? = null

    private var onSearchListener: OnSearchListener? = null

    private var binding: FragmentSearchHotBinding? = null

    /**
     * Runs after onCreate and onViewCreated, so viewModel and adpater are both set here. The
     * observer follows the view's lifecycle, not the activity's.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // This fragment is passed as the LoadingBehavior for the request. Each emitted list,
        // including null, is handed to addData unchanged.
        viewModel!!.getSearchHot(this).observe(viewLifecycleOwner, object : Observer<List<SearchPlaceInfoBean?>?> {
            override fun onChanged(list: List<SearchPlaceInfoBean?>?) {
                adpater!!.addData(list)
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(requireActivity()).get(SearchViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSearchHotBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    private var adpater: EmptyAwareListAdapter<SearchPlaceInfoBean>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Rows are built as DestinationItemView instances, so the list holds SearchPlaceInfoBean
        // items.
        adpater = EmptyAwareListAdapter<SearchPlaceInfoBean>(activity, DestinationItemView::class.java)

        binding!!.searchHotList.setAdapter(adpater)

        adpater!!.setOnItemClickListener(object : BaseListAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int, itemData: Any) {
                if (onSearchListener != null) {
                    // The cast holds because this adapter is typed to SearchPlaceInfoBean. Only
                    // placeName is sent, so tapping a row searches by its name.
                    onSearchListener!!.searchKey((itemData as SearchPlaceInfoBean).placeName)
                }
            }
        })
    }

    fun setOnSearchListener(onSearchListener: OnSearchListener?) {
        this.onSearchListener = onSearchListener
    }

    interface OnSearchListener {
        fun searchKey(key: String?)
    }

    override fun showLoading() {
    }

    override fun closeLoading() {
    }
}
