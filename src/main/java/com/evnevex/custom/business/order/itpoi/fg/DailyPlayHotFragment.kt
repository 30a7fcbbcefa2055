/*
 * Shows a paged list of PlayBean items for one place and tag, starting either from a list passed
 * in at creation or from a first page fetched through the activity-scoped ItPoiViewModel.
 * newInstance packs the place id, place type, tag, fence value and an optional JSON-encoded list
 * into the arguments, and onActivityCreated unpacks them, builds the adapter and fills it.
 * Reaching the end of the list calls onLoadMore, which requests the page that starts at the
 * adapter's current row count. Tapping a row records a selection in the shared view model, and
 * every selection change redraws the rows.
 */
package com.evnevex.custom.business.order.itpoi.fg

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

import com.garravex.mobile.widget.list.CCList
import com.google.gson.reflect.TypeToken
import com.evnevex.custom.business.order.itpoi.ItPoiViewModel
import com.evnevex.custom.business.search.itemview.PlayItemView
import com.evnevex.custom.core.base.BaseFragment
import com.evnevex.custom.core.data.bean.PlayBean
import com.evnevex.custom.core.data.bean.PlayType
import com.evnevex.custom.core.data.bean.SearchPlayListBean
import com.evnevex.custom.core.utils.jar.JsonUtils
import com.evnevex.custom.core.widget.list.CCListHelper

import adapter.BaseListAdapter
import adapter.CCExtraData
import adapter.EmptyAwareListAdapter

import kotlin.jvm.JvmStatic

import com.evnevex.custom.databinding.DailyCollectBinding

class DailyPlayHotFragment : BaseFragment(), CCList.LoadListener,
    BaseListAdapter.OnItemClickListener {

    private var binding: DailyCollectBinding? = null

    private var itPoiViewModel: ItPoiViewModel? = null

    private var placeId: String? = null

    private var placeType: String? = null

    private var adpater: EmptyAwareListAdapter<PlayBean>? = null

    /**
     * Set only when the arguments carry a non-empty JSON list; when it is set, no first page is
     * fetched.
     */
    private var list: List<PlayBean>? = null

    /**
     * Null when the caller passed 0, so that no fence value is sent with page requests.
     */
    private var fenceRestrict: Int? = null


    private var tag: PlayType? = null

    companion object {
        @JvmStatic
        fun newInstance(
            placeId: String?,
            placeType: String?,
            tag: PlayType?,
            list: List<PlayBean>?,
            fenceRestrict: Int?
        ): DailyPlayHotFragment {
            val fragment =
                DailyPlayHotFragment()
            val bundle = Bundle()
            bundle.putString("params_id", placeId)
            bundle.putString("params_type", placeType)
            // A null fenceRestrict throws here, so callers pass 0 for no restriction;
            // onActivityCreated turns 0 back into null.
            bundle.putInt("params_fence", fenceRestrict!!)
            if (list != null) {
                // With a null list the key is left out, and the fragment then fetches its first
                // page from the view model.
                bundle.putString("params_data", JsonUtils.toJson(list))
            }
            bundle.putSerializable("params_tag", tag)
            fragment.arguments = bundle
            return fragment
        }

        private const val PARAMS_TAG = "params_tag"
        private const val PARAMS_FENCE = "params_fence"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is scoped to the activity, so selections live in state shared with
        // anything else that uses this activity's ItPoiViewModel.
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
        // 0 means no fence restriction
        fenceRestrict = requireArguments().getInt(PARAMS_FENCE)
        if (fenceRestrict == 0) {
            fenceRestrict = null
        }
        val dataStr = requireArguments().getString("params_data")
        if (!TextUtils.isEmpty(dataStr)) {
            // The anonymous TypeToken subclass keeps List<PlayBean> available at runtime, which
            // erased generics alone would not give the parser.
            val type = object : TypeToken<List<PlayBean>>() {}.type
            list =
                JsonUtils.fromJson<MutableList<PlayBean>>(dataStr, type)
        }
        tag = requireArguments().getSerializable(PARAMS_TAG) as PlayType?
        adpater = EmptyAwareListAdapter<PlayBean>(activity, PlayItemView::class.java)
        val extraData = CCExtraData()
        // Gives the adapter a reference to this fragment, which exposes isSelect.
        extraData.setExtObject(this)
        adpater?.setCcExtListener(extraData)
        adpater?.setOnItemClickListener(this)
        binding!!.searchResultPlayList.setAdapter(adpater)
        // A passed-in list is shown as it is, and later pages still arrive through onLoadMore with
        // an offset equal to its size.
        if (list != null) {
            adpater?.addData(list)
        } else {
            loadData(0, placeId, placeType)
        }
        // A change to the selection from any source redraws every row, so each row's selected
        // state stays current.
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
        // tag must already be read from the arguments, because its poiType is dereferenced here;
        // onActivityCreated sets it before the first call.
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
            .observe(viewLifecycleOwner) { searchPlayListBean: SearchPlayListBean ->
                adpater!!.addData(searchPlayListBean.list, offset != 0)
                // The adapter is told whether this is a follow-up page (offset not 0) before the
                // loaded count is checked against the server total.
                checkFinish(searchPlayListBean.total)
            }
    }

    override fun onLoadMore() {
        // The next page starts at the number of rows already held, so with 20 rows loaded the
        // request uses offset 20.
        loadData(adpater!!.listCount, placeId, placeType)
    }

    override fun onItemClick(view: View, position: Int, itemData: Any) {
        // The view model decides how the click changes the selection, and the redraw shows the
        // result without waiting for the LiveData observer.
        itPoiViewModel!!.addSelectPlayBean(itemData as PlayBean)
        adpater!!.notifyDataSetChanged()
    }

    private fun checkFinish(total: Int) {
        // Compares loaded rows with the server total: 40 of 40 ends load-more, while 20 of 40 only
        // ends the refresh state.
        if (adpater!!.listCount >= total) {
            binding!!.searchResultPlayList.finishLoadMore()
        } else {
            binding!!.searchResultPlayList.finishRefresh()
        }
    }

}
