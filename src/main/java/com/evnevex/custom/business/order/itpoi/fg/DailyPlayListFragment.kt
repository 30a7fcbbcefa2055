/*
 * Shows a paged list of PlayBean items for one place and tag, always fetched through the
 * activity-scoped ItPoiViewModel and starting at offset 0. newInstance packs the place id, place
 * type, tag and fence value into the arguments, and onActivityCreated reads them, builds the
 * adapter and requests the first page. onLoadMore continues from the adapter's row count. Row taps
 * and selection changes go through the shared view model, and each change redraws the list.
 */
package com.evnevex.custom.business.order.itpoi.fg

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

import com.garravex.mobile.widget.list.CCList
import com.evnevex.custom.business.order.itpoi.ItPoiViewModel
import com.evnevex.custom.business.search.itemview.PlayItemView
import com.evnevex.custom.core.base.BaseFragment
import com.evnevex.custom.core.data.bean.PlayBean
import com.evnevex.custom.core.data.bean.PlayType
import com.evnevex.custom.core.data.bean.SearchPlayListBean
import com.evnevex.custom.core.widget.list.CCListHelper

import adapter.BaseListAdapter
import adapter.CCExtraData
import adapter.EmptyAwareListAdapter

import kotlin.jvm.JvmStatic

import com.evnevex.custom.databinding.DailyCollectBinding

class DailyPlayListFragment : BaseFragment(), CCList.LoadListener,
    BaseListAdapter.OnItemClickListener {

    private var binding: DailyCollectBinding? = null

    private var itPoiViewModel: ItPoiViewModel? = null

    private var placeId: String? = null

    private var placeType: String? = null

    private var adpater: EmptyAwareListAdapter<PlayBean>? = null

    private var tag: PlayType? = null


    /**
     * Null when the caller passed 0, so that no fence value is sent with page requests.
     */
    private var fenceRestrict: Int? = null

    companion object {
        @JvmStatic
        fun newInstance(
            placeId: String?,
            placeType: String?,
            tag: PlayType?,
            fenceRestrict: Int?
        ): DailyPlayListFragment {
            val fragment =
                DailyPlayListFragment()
            val bundle = Bundle()
            bundle.putString("params_id", placeId)
            bundle.putString("params_type", placeType)
            // A null fenceRestrict throws here, so callers pass 0 for no restriction; it is mapped
            // back to null when read.
            bundle.putInt("params_fence", fenceRestrict!!)
            bundle.putSerializable(PARAMS_TAG, tag)
            fragment.arguments = bundle
            return fragment
        }

        private const val PARAMS_TAG = "params_tag"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The selection state lives in this activity-scoped view model, so anything else using
        // this activity's ItPoiViewModel shares it.
        itPoiViewModel = ViewModelProvider(requireActivity()).get(
            ItPoiViewModel::class.java
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DailyCollectBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.searchResultPlayList.setLoadListener(this)
        CCListHelper.setRefreshStyle(binding!!.searchResultPlayList)
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        placeId = requireArguments().getString("params_id")
        placeType = requireArguments().getString("params_type")
        // tag is read before any load because loadData dereferences its poiType.
        tag = requireArguments().getSerializable(PARAMS_TAG) as PlayType?
        // 0 means no fence restriction
        fenceRestrict = requireArguments().getInt("params_fence")
        if (fenceRestrict == 0) {
            fenceRestrict = null
        }
        adpater = EmptyAwareListAdapter<PlayBean>(activity, PlayItemView::class.java)
        val extraData = CCExtraData()
        // Gives the adapter a reference to this fragment, which exposes isSelect.
        extraData.setExtObject(this)
        adpater?.setCcExtListener(extraData)
        adpater?.setOnItemClickListener(this)
        binding!!.searchResultPlayList.setAdapter(adpater)
        // The first page always comes from the view model, because this fragment takes no
        // preloaded list.
        loadData(0, placeId, placeType)
        // A change to the selection from any source redraws every row so selected states stay
        // current.
        itPoiViewModel!!.getSelectPlayLiveData().observe(
            viewLifecycleOwner
        ) {
            adpater?.notifyDataSetChanged()
        }
    }

    fun isSelect(playBean: PlayBean?): Boolean {
        return itPoiViewModel!!.isSelect(playBean)
    }

    override fun onRefresh() {

    }

    private fun loadData(offset: Int, id: String?, placeType: String?) {
        // The response observer's lifecycle owner is the activity, not the fragment's view
        // lifecycle.
        itPoiViewModel!!
            .getTagPlays(
                tag!!.poiType,
                1,
                offset,
                id,
                placeType,
                null,
                fenceRestrict,
                this
            )
            .observe(requireActivity()) { searchPlayListBean: SearchPlayListBean ->
                adpater!!.addData(searchPlayListBean.list, offset != 0)
                checkFinish(searchPlayListBean.total)
            }
    }

    override fun onLoadMore() {
        // The next request starts after the rows already held, so with 20 rows loaded the offset
        // is 20.
        loadData(adpater!!.listCount, placeId, placeType)
    }

    override fun onItemClick(view: View, position: Int, itemData: Any) {
        // The view model decides how the click changes the selection, and the redraw shows the
        // result at once.
        itPoiViewModel!!.addSelectPlayBean(itemData as PlayBean)
        adpater!!.notifyDataSetChanged()
    }

    private fun checkFinish(total: Int) {
        // With 40 of 40 rows loaded, load-more is finished; with fewer, only the refresh state is
        // ended.
        if (adpater!!.listCount >= total) {
            binding!!.searchResultPlayList.finishLoadMore()
        } else {
            binding!!.searchResultPlayList.finishRefresh()
        }
    }

}
