/*
 * Shows one paged list of collected places for a place id and hands taps to the activity-scoped
 * ItPoiViewModel, which keeps the chosen places. onCreate fetches that view model, and
 * onViewCreated wires the load listener and the refresh style. onActivityCreated then builds the
 * adapter and loads the first page at offset 0. Later pages come from onLoadMore, which uses the
 * count of rows already in the adapter as the offset. The fragment passes itself to the adapter as
 * extra data, and isSelect answers from the view model's selection.
 */
package com.evnevex.custom.business.order.itpoi.fg

import adapter.BaseListAdapter
import adapter.CCExtraData
import adapter.EmptyAwareListAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.garravex.mobile.widget.list.CCList
import com.evnevex.custom.business.order.itpoi.ItPoiViewModel
import com.evnevex.custom.business.search.itemview.PlayItemView
import com.evnevex.custom.core.base.BaseFragment
import com.evnevex.custom.core.data.bean.PlayBean
import com.evnevex.custom.core.data.local.UserLocal
import com.evnevex.custom.core.widget.list.CCListHelper
import com.evnevex.custom.databinding.DailyCollectBinding

class DailyCollectFragment : BaseFragment(),CCList.LoadListener,BaseListAdapter.OnItemClickListener {

    private lateinit var binding : DailyCollectBinding
    private var adpater : EmptyAwareListAdapter<PlayBean>? = null
    private var itPoiViewModel: ItPoiViewModel? = null
    private var placeId : String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        this.binding = DailyCollectBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Null when newInstance received a null place id.
        placeId = requireArguments().getString("params_id")
        adpater = EmptyAwareListAdapter<PlayBean>(activity,PlayItemView::class.java)
        val extraData = CCExtraData()
        // The adapter receives this fragment through the extra data object.
        extraData.setExtObject(this)
        adpater!!.setCcExtListener(extraData)
        adpater!!.setOnItemClickListener(this)
        binding.searchResultPlayList.setAdapter(adpater)
        // The first page always starts at offset 0; the login check happens inside loadData.
        loadData(0,placeId)
        // Tied to the view lifecycle. Each selection change redraws rows so the
        // marks stay current.
        itPoiViewModel!!.getSelectPlayLiveData().observe(viewLifecycleOwner, object : Observer<List<PlayBean>?> {
            override fun onChanged(data: List<PlayBean>?) {
                adpater!!.notifyDataSetChanged()
            }
        })
    }

    fun isSelect(data : PlayBean?) : Boolean{
        return itPoiViewModel!!.isSelect(data)
    }

    private fun loadData(offset : Int,id : String?){
        // A logged-out user gets the empty view, and no request is made.
        if (!UserLocal.isLogin()) {
            binding.searchEmpty.visibility = View.VISIBLE
            binding.textView67.text = "没有收藏的景点"
        } else {
            // getInt also returns 0 when the key is absent, so that case also sends no
            // restriction.
            val fenceRestrict = requireArguments().getInt(KEY_FENCE_RESTRICT)
            itPoiViewModel!!.getTagCollect(id, offset,if (fenceRestrict == 0) null else fenceRestrict)
                .observe(viewLifecycleOwner,object : Observer<List<PlayBean>?> {
                    override fun onChanged(data: List<PlayBean>?) {
                        adpater!!.addData(data, false)
                        // A null result or any later page ends load-more. The first page ends refresh.
                        if (data == null || offset > 0) {
                            binding.searchResultPlayList.finishLoadMore()
                        } else {
                            binding.searchResultPlayList.finishRefresh()
                        }
                        // The empty view follows the adapter's total row count, not this page.
                        // Example: an empty second page after 10 rows keeps the list visible.
                        if (adpater!!.listCount > 0) {
                            binding.searchEmpty.visibility = View.GONE
                        } else {
                            binding.searchEmpty.visibility = View.VISIBLE
                            binding.textView67.text = "没有收藏的景点"
                        }
                    }
                })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fetched in onCreate so it is set before onActivityCreated, loadData and onItemClick
        // dereference it.
        this.itPoiViewModel = ViewModelProvider(requireActivity()).get(ItPoiViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.searchResultPlayList.setLoadListener(this)
        CCListHelper.setRefreshStyle(binding.searchResultPlayList)
    }

    override fun onRefresh() {

    }

    override fun onLoadMore() {
        // Example: with 20 rows already loaded, the next request uses offset 20.
        loadData(adpater!!.listCount,placeId)
    }

    /**
     * 点击事件
     *
     * @param view     点击的item视图
     * @param position 点击的视图的索引
     * @param itemData 点击的视图的数据
     */
    override fun onItemClick(view: View, position: Int, itemData: Any) {
        // itemData is cast straight to PlayBean, so another type throws ClassCastException. The
        // full redraw updates the selection marks right away.
        itPoiViewModel!!.addSelectPlayBean(itemData as PlayBean)
        adpater!!.notifyDataSetChanged()
    }

    companion object {

        /**
         * Key for the fence restriction in the arguments bundle, written by newInstance and read
         * by loadData.
         */
        private const val KEY_FENCE_RESTRICT: String = "key_fence_restrict"

        @JvmStatic
        fun newInstance(placeId: String?, fenceRestrict: Int?): DailyCollectFragment {
            val fragment = DailyCollectFragment()
            val args = Bundle()
            args.putString("params_id", placeId)
            // 0 is read back as "no restriction" in loadData
            args.putInt(KEY_FENCE_RESTRICT, fenceRestrict ?: 0)
            fragment.arguments = args
            return fragment
        }
    }

}
