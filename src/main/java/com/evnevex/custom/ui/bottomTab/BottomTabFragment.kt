/*
 * Shows the bottom tabs as a horizontal RecyclerView driven by a BottomTabAdapter, and keeps the
 * tab list in a BottomTabViewModel so it survives view recreation. The host passes the data and
 * click callbacks through setData, then uses changeTab and showPoint for selection and badge
 * counts, both of which go straight to the adapter.
 */
package com.evnevex.custom.ui.bottomTab

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evnevex.custom.data.bean.BottomTabBean
import com.evnevex.custom.databinding.FragmentBottomTabBinding

class BottomTabFragment : Fragment() {
    private lateinit var binding: FragmentBottomTabBinding


    /**
     * If this runs before onViewCreated, the list kept in the view model is applied again there
     * once the adapter is attached to the RecyclerView.
     */
    fun setData(data: List<BottomTabBean>, listener: (View?, BottomTabBean?) -> Unit, doubleClickListener: (View?, BottomTabBean?) -> Unit) {
        viewModel.tabData = data
        adapter.listener = listener
        adapter.doubleClickListener = doubleClickListener
        adapter.setData(viewModel.tabData)
    }

    fun changeTab(index: Int) {
        adapter.selectIndex(index)
    }

    fun showPoint(tab: Int, count: Int) {
        adapter.showPoint(tab, count)
    }

    private val viewModel: BottomTabViewModel by viewModels()
    private val adapter: BottomTabAdapter by lazy {
        BottomTabAdapter()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentBottomTabBinding.inflate(inflater, container, false)

        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.bottomTabList.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        binding.bottomTabList.adapter = adapter

        // Re-applies the stored list after the view is recreated; it is still null if setData has
        // not run yet.
        adapter.setData(viewModel.tabData)
    }

}
