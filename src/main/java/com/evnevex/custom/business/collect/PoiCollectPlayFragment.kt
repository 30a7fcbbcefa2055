/*
 * Shows one tab's list of saved plays, built by newInstance from an id, type, keyword, PlayType
 * tag and an initial list. onCreate gets the activity-scoped view model, onCreateView inflates the
 * binding, and onActivityCreated reads the arguments, creates the adapter and fills it. A tag with
 * poiType 0 shows the list passed in; any other tag loads a page from the view model. Load-more
 * asks for the next page at the current item count. Item clicks go to OnPlayListListener.
 */
package com.evnevex.custom.business.collect

import adapter.BaseListAdapter
import adapter.EmptyAwareListAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.garravex.mobile.widget.list.CCList
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.evnevex.custom.business.search.itemview.PlayItemView
import com.evnevex.custom.core.base.BaseFragment
import com.evnevex.custom.core.data.bean.PlayBean
import com.evnevex.custom.core.data.bean.PlayType
import com.evnevex.custom.core.widget.list.CCListHelper
import com.evnevex.custom.databinding.DailyCollectBinding

class PoiCollectPlayFragment : BaseFragment(), CCList.LoadListener,
    BaseListAdapter.OnItemClickListener {

    private var placeId: String? = null // 地点id
    private var placeType: String? = null // 地点type
    private var keyWord: String? = null // 关键字搜索时，关键字
    private var tag: PlayType? = null
    /**
     * Items from the arguments; shown only when the tag's poiType is 0.
     */
    private var list: List<PlayBean>? = null

    private var viewModel: CollectViewModel? = null

    interface OnPlayListListener {
        fun onResult(playBean: PlayBean?)
    }

    private var onPlayListListener: OnPlayListListener? = null

    fun setOnPlayListListener(onPlayListListener: OnPlayListListener?) {
        this.onPlayListListener = onPlayListListener
    }

    private var binding: DailyCollectBinding? = null

    private var adpater: EmptyAwareListAdapter<PlayBean>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(requireActivity()).get(CollectViewModel::class.java)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        placeId = requireArguments().getString("params_id")
        placeType = requireArguments().getString("params_type")
        keyWord = requireArguments().getString("params_word")
        // The list was stored as JSON, and the TypeToken keeps its generic element type so Gson
        // builds PlayBean items; a missing string gives null.
        list = Gson().fromJson<List<PlayBean>>(requireArguments().getString(
            PARAMS_DATA) ,object : TypeToken<List<PlayBean>>(){}.type)
        tag = requireArguments().getSerializable(PARAMS_TAG) as PlayType?
        adpater = EmptyAwareListAdapter<PlayBean>(activity, PlayItemView::class.java)
        adpater?.setOnItemClickListener(this)
        binding!!.searchResultPlayList.setAdapter(adpater)
        // Needs tag to be set in the arguments; a null tag throws here.
        if (tag!!.poiType == 0) {
            adpater?.addData(list)
        } else {
            loadData(0)
        }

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
        // Registered after the view is created, so load-more callbacks can reach the adapter set
        // up in onActivityCreated.
        binding!!.searchResultPlayList.setLoadListener(this)
        CCListHelper.setRefreshStyle(binding!!.searchResultPlayList)
    }

    /**
     * Pull-to-refresh reloads nothing.
     */
    override fun onRefresh() {}

    override fun onLoadMore() {
        // The offset is the number of items shown: with 20 items the next request starts at 20.
        loadData(adpater!!.listCount)
    }

    private fun loadData(offset: Int) {
        // poiType 0 is sent as null. Each call observes whatever LiveData the view model returns,
        // for the life of the view.
        viewModel!!.getTagPlaysOfCollect(offset,
            placeId,
            if (tag!!.poiType == 0) null else tag!!.poiType,
            this@PoiCollectPlayFragment).observe(
            viewLifecycleOwner,
            object : Observer<List<PlayBean?>?> {
                override fun onChanged(searchPlayListBean: List<PlayBean?>?) {
                    // Null items are dropped, and the flag is false only for the first page, at
                    // offset 0.
                    adpater!!.addData(searchPlayListBean?.filterNotNull(), offset != 0)
                    checkFinish(searchPlayListBean)
                }
            })
    }

    private fun checkFinish(playBeans: List<PlayBean?>?) {
        // An empty or null page ends load-more; otherwise the refresh indicator is finished.
        if (playBeans.isNullOrEmpty()) {
            binding!!.searchResultPlayList.finishLoadMore()
        } else {
            binding!!.searchResultPlayList.finishRefresh()
        }
    }

    override fun onItemClick(view: View, position: Int, itemData: Any) {
        if (onPlayListListener != null) {
            // The adapter holds only PlayBean items, so the cast matches; with no listener the
            // click is ignored.
            onPlayListListener!!.onResult(itemData as PlayBean)
        }
    }

    companion object {
        private const val PARAMS_DATA = "params_data"
        private const val PARAMS_TAG = "params_tag" // tag

        /**
         * The list is turned into a JSON string for the bundle, and the tag is stored as a
         * Serializable.
         */
        @JvmStatic
        fun newInstance(
            placeId: String?,
            placeType: String?,
            keyWord: String?,
            tag: PlayType?,
            list: List<PlayBean>?
        ): PoiCollectPlayFragment {
            val fragment = PoiCollectPlayFragment()
            val bundle = Bundle()
            bundle.putString("params_id", placeId)
            bundle.putString("params_type", placeType)
            bundle.putString("params_word", keyWord)
            bundle.putString(PARAMS_DATA, Gson().toJson(list))
            bundle.putSerializable(PARAMS_TAG, tag)
            fragment.arguments = bundle
            return fragment
        }
    }
}
