/*
 * A place picker for a chartered trip (包车行程). It can list places on category tabs, run a debounced
 * keyword search with paging, or route to a separate search page when single selection is on. The
 * activity-scoped ItPoiViewModel holds the current selection. Its selection LiveData drives the
 * submit button. Search results go into a paged list. Tapping a row opens a hidden child map
 * fragment, and a result from that map is added to the selection and submitted at once. A host
 * calls show() with a listener, receives the chosen PlayBean list through onSelectPlayList, and
 * later removes the fragment with hide().
 */
package com.evnevex.custom.business.order.itpoi

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.MainThread
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.evnevex.custom.R
import com.garravex.mobile.widget.list.CCList
import com.evnevex.custom.business.order.poi.PoiItemView
import com.evnevex.custom.business.order.poi.PoiMapFragment
import com.evnevex.custom.business.order.poi.PoiSearchFragment
import com.evnevex.custom.business.order.single.ui.dialog.PoiCheckUtils
import com.evnevex.custom.composite.utils.IntentUtils
import com.evnevex.custom.core.base.BaseFragment
import com.evnevex.custom.core.data.bean.NewPoiBean
import com.evnevex.custom.core.data.bean.PlayBean
import com.evnevex.custom.core.data.bean.PlayType
import com.evnevex.custom.core.data.bean.SearchBean
import com.evnevex.custom.core.statistic.StatisticUtils
import com.evnevex.custom.core.utils.KeyboardTools
import com.evnevex.custom.core.widget.CCCommonTabItemEntity
import com.evnevex.custom.core.utils.jar.InputMethodUtils
import com.evnevex.custom.databinding.ItPoiFragmentBinding
import adapter.BaseListAdapter
import adapter.CCExtraData
import adapter.EmptyAwareListAdapter
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import java.io.Serializable
import java.util.ArrayList

/**
 * 包车行程地点选择Fragment
 */
class ItPoiFragment : BaseFragment(), OnTabSelectListener, CCList.LoadListener, BaseListAdapter.OnItemClickListener, TextWatcher {
    /**
     * Cursor for the next page of search results. It is taken from the nextPageToken of the last
     * item on each loaded page, and the runnable resets it to an empty string for a new query.
     */
    private var pageToken: String? = null
    /**
     * Number of rows already loaded. When it is nonzero, addData receives true as its second
     * argument, so zero marks the first page of a query.
     */
    private var offset: Int = 0
    private var searchAdapter: EmptyAwareListAdapter<PlayBean>? = null
    private lateinit var mViewModel: ItPoiViewModel
    private lateinit var binding: ItPoiFragmentBinding
    private var onItPoiListener: OnItPoiListener? = null
    private var poiMapDialog: PoiMapFragment? = null
    /**
     * Debounce pair. Both the text watcher and the Enter key remove any pending runnable before
     * posting, so at most one new-query run is waiting at a time.
     */
    var handler = Handler(Looper.getMainLooper())
    var runnable: Runnable = object : Runnable {
        override fun run() {
            offset = 0
            pageToken = ""
            clearList()
            startQuery()
        }
    }

    /**
     * Serializable so that newInstance can put it in the arguments bundle under "params_data".
     */
    class Params : Serializable {
        var requestSearchKey: Int = 0
        var cityId: String? = null
        var cityName: String? = null
        var cityLocation: String? = null
        var isSingleSelect: Boolean = false
        var startPoi: String? = null
        var endPoi: String? = null
        var maxCount: Int = 0
        var params: PoiSearchFragment.Params? = null
        var endCityId: String? = null
        var endCityName: String? = null
        var endCityLocation: String? = null
        var carModelId: String? = null
        var serviceTime: String? = null
    }

    /**
     * True only when the list is non-null and has at least one element.
     */
    private fun checkResult(playBeans: List<PlayBean>?): Boolean {
        return playBeans != null && !playBeans.isEmpty()
    }

    /**
     * Drops footers and rows and redraws. It does nothing until onViewCreated has created the
     * adapter.
     */
    private fun clearList() {
        if (searchAdapter != null) {
            searchAdapter!!.cleanAllFooterView(true)
            searchAdapter!!.clearData()
            searchAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * In single-select mode, any non-empty selection is submitted immediately and the button is
     * left unchanged. Otherwise the button shows the count, so 3 selected places put 3 into the
     * label, and an empty selection hides it.
     */
    @MainThread
    private fun flushBtn(playBeans: List<PlayBean>) {
        if (mViewModel.isSingleSelect) {
            if (checkResult(playBeans)) {
                clickSubmit()
            }
            return
        }
        if (checkResult(playBeans)) {
            binding.button13.visibility = View.VISIBLE
            binding.button13.text = "添加" + playBeans.size + "个到途经景点"
        } else {
            binding.button13.visibility = View.GONE
        }
    }

    /**
     * Builds one tab entity per PlayType from its tabTitle, in order. An empty list gives an empty
     * result.
     */
    fun getTabData(tags: List<PlayType>): ArrayList<CustomTabEntity> {
        val titles = ArrayList<CustomTabEntity>()
        if (!tags.isEmpty()) {
            tags.mapTo(titles) { CCCommonTabItemEntity(it.tabTitle) }
        }
        return titles
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireActivity().let {
            // The ViewModel is tied to the activity, so it outlives this fragment's hide and show
            // cycles. These observers are tied to the fragment's view.
            mViewModel = ViewModelProvider(it)[ItPoiViewModel::class.java]
            // init must run before initView, because initView reads isSingleSelect and the hint
            // and title from the ViewModel.
            mViewModel.init(arguments)
            mViewModel.getSelectPlayLiveData().observe(viewLifecycleOwner, object : Observer<List<PlayBean>> {
                override fun onChanged(playBeans: List<PlayBean>) {
                    flushBtn(playBeans)
                }
            })
            initView()
            mViewModel.getSearchKey(this).observe(viewLifecycleOwner, object : Observer<SearchBean?> {
                override fun onChanged(bean: SearchBean?) {
                    // Emissions that arrive while the fragment is hidden or leaving are dropped,
                    // so a stale result does not rebuild the tabs.
                    if (isHidden || isDetached || isRemoving) {
                        return
                    }
                    // Tabs and pager are rebuilt only when the result carries at least one tag. A
                    // null or empty tag list leaves the current pages untouched.
                    bean?.tags?.takeIf { it.isNotEmpty() }?.let {
                        binding.tabLayout.setTabData(getTabData(it))
                        binding.searchResultViewpager.setAdapter(DailyPoiPagerAdapter(
                                (context as AppCompatActivity?)!!.getSupportFragmentManager(), mViewModel.placeId, mViewModel.placeName,
                                mViewModel.placeType, mViewModel.endCityId, mViewModel.endCityName, bean.tags, if (bean.playList == null) null else bean.playList!!.list?.toMutableList(), mViewModel.fenceRestrict))
                        // The offscreen limit equals the tag count, so every tab page stays alive
                        // once built.
                        binding.searchResultViewpager.setOffscreenPageLimit(bean.tags!!.size)
                        binding.tabLayout.setOnTabSelectListener(this@ItPoiFragment)

                        // The first tab is selected 500 ms after the adapter is set.
                        Handler(Looper.getMainLooper()).postDelayed({
                            onTabSelect(0)
                        }, 500)
                    }
                }
            })
            binding.button13.setOnClickListener {
                clickSubmit()
            }
        }
    }

    /**
     * For a single POI, the airport check can veto the submit; in that case the selection is kept
     * and nothing is sent. Otherwise the listener receives selectPlay first, and only then is the
     * selection cleared and the click logged.
     */
    private fun clickSubmit() {
        if (mViewModel.isSinglePoi) {
            val poiCheckUtils = PoiCheckUtils()
            if (poiCheckUtils.checkPoiAirport(activity, mViewModel.selectSinlgePlay, mViewModel.selectSingleType)) {
                return
            }
        }
        onItPoiListener?.onSelectPlayList(mViewModel.selectPlay)
        mViewModel.clearSelected()
        StatisticUtils.onAppClick("地点选择", "添加包车旅程地点", "选择地点")
    }

    /**
     * Single-select swaps the inline edit box for a button that opens the separate search page and
     * shows the ViewModel's hint and title. Multi-select keeps the inline keyword search.
     */
    private fun initView() {
        if (mViewModel.isSingleSelect) {
            binding.poiSearchEdittext.visibility = View.GONE
            binding.poiSearchGo.visibility = View.VISIBLE
            binding.poiSearchGo.setOnClickListener { goSearchPoi() }
            binding.poiSearchGo.text = mViewModel.searchHint
            binding.searchTitleTv.text = mViewModel.title
        } else {
            binding.poiSearchEdittext.visibility = View.VISIBLE
            binding.poiSearchGo.visibility = View.GONE
        }
    }

    /**
     * Opens the search route with the search params, clearing activities above it. The request
     * code comes from getSearchKey(), so the result is delivered to the activity for that code.
     */
    private fun goSearchPoi() {
        ARouter.getInstance().build("/poi/search")
                .withSerializable("params", mViewModel.searchParams)
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation(activity, mViewModel.getSearchKey())
    }

    /**
     * Rows come from searchAdapter, so the item data is expected to be a PlayBean.
     */
    override fun onItemClick(view: View, position: Int, itemData: Any) {
        showPoiMap(itemData as PlayBean)
    }

    override fun getLoadingLayout(): Int {
        return R.id.it_poi_loading_layout
    }

    /**
     * Depends on poiMapDialog having been created in onViewCreated.
     */
    private fun showPoiMap(playBean: PlayBean) {
        KeyboardTools.hideKeyboard(view)
        poiMapDialog!!.setParams(playBean, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The toolbar back action removes this fragment from the activity's manager instead of
        // popping a back stack.
        binding.toolbar.setNavigationOnClickListener { _-> requireActivity().supportFragmentManager.let { hide(it) } }
        // The map is added hidden into this fragment's own content container and reused for every
        // row tap.
        poiMapDialog = PoiMapFragment()
        childFragmentManager.beginTransaction().run {
            add(com.evnevex.custom.R.id.content, poiMapDialog!!)
            hide(poiMapDialog!!)
            commit()
        }
        poiMapDialog!!.setOnResultListener(object : PoiMapFragment.OnResultListener {
            override fun onResult(playBean: PlayBean?) {
                // A map result joins the selection and is submitted straight away, without waiting
                // for the button.
                mViewModel.addSelectPlayBean(playBean!!)
                clickSubmit()
            }
        })
        searchAdapter = EmptyAwareListAdapter(context, PoiItemView::class.java)
        binding.poiSearchList.setAdapter(searchAdapter)
        binding.poiSearchList.setLoadListener(this)
        searchAdapter!!.setOnItemClickListener(this)
        binding.poiSearchEdittext.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(view: View?, keyCode: Int, keyEvent: KeyEvent?): Boolean {
                // Enter is consumed on both down and up, but only the down event triggers the
                // search. It cancels any pending debounce and runs the query immediately.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (keyEvent?.action != KeyEvent.ACTION_DOWN) {
                        return true
                    }
                    KeyboardTools.hideKeyboard(binding.poiSearchEdittext)
                    handler.removeCallbacks(runnable)
                    handler.post(runnable)
                    return true
                }
                return false
            }
        })
        binding.poiSearchEdittext.addTextChangedListener(this)
        // Posted so that the soft keyboard is hidden after the view is attached.
        binding.poiSearchEdittext.post { InputMethodUtils.hideSoftInputByEditText(binding.poiSearchEdittext) }
    }

    /**
     * Queries with the current text, offset and pageToken. Each call observes the returned
     * LiveData with this fragment as owner.
     */
    private fun startQuery() {
        val queryStr = binding.poiSearchEdittext.text.toString()
        showLoading()
        mViewModel.querySearch(queryStr, offset, pageToken, null).observe(this, object : Observer<NewPoiBean?> {
            override fun onChanged(bean: NewPoiBean?) {
                binding.poiSearchList.visibility = View.VISIBLE
                closeLoading()
                if (bean?.poiInfo != null && !bean.poiInfo!!.list!!.isEmpty()) {
                    // The page is appended when offset is nonzero and replaces the list when it is
                    // zero.
                    searchAdapter!!.addData(bean.poiInfo!!.list, offset != 0)
                    pageToken = bean.poiInfo!!.list!![bean.poiInfo!!.list!!.size - 1].nextPageToken
                }
                val dataInfo = CCExtraData()
                dataInfo.extObject = queryStr
                searchAdapter!!.setCcExtListener(dataInfo)
                // An empty adapter shows the empty state with a custom-trip link and records a
                // no-result event.
                if (searchAdapter!!.datas.isEmpty()) {
                    loadingFragment!!.showEmptyButton(R.drawable.withdraw_empty, "没有找到您要搜索的结果", "想去的地方太小众？试试我们当地人定制旅行", "找当地华人定制旅行") { IntentUtils.customHome() }
                    mViewModel.addPointPoiNoResult()
                } else {
                    // Paging stops once loaded rows reach the total. For example, 25 loaded of a
                    // total of 25 ends load-more. A missing total counts as 0, so any non-empty
                    // list ends paging.
                    if (searchAdapter!!.listCount >= (bean?.poiInfo?.total ?: 0)) {
                        binding.poiSearchList.finishLoadMore()
                    }
                    binding.poiSearchList.finishRefresh()
                }
            }
        })
    }

    override fun onTabSelect(position: Int) {
        binding.searchResultViewpager.setCurrentItem(position)
    }

    override fun onTabReselect(position: Int) {

    }

    /**
     * Pull-to-refresh does nothing; a new query only comes from typing or Enter.
     */
    override fun onRefresh() {

    }

    override fun onLoadMore() {
        // The next page starts after the rows already shown. With 20 loaded, offset becomes 20 and
        // the results are appended.
        offset = searchAdapter!!.listCount
        startQuery()
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

    }

    override  fun afterTextChanged(s: Editable) {
        // Every edit cancels the pending query. Cleared text hides the list. Otherwise the query
        // runs 1000 ms after the last change, so typing three characters quickly gives a single
        // query.
        handler.removeCallbacks(runnable)
        if (TextUtils.isEmpty(binding.poiSearchEdittext.text.toString())) {
            binding.poiSearchList.visibility = View.GONE
            closeLoading()
        } else {
            handler.postDelayed(runnable, 1000)
        }
    }

    /**
     * Only hides the root view; the fragment stays added.
     */
    fun dismiss() {
        KeyboardTools.hideKeyboard(binding.poiSearchEdittext)
        requireView().visibility = View.GONE
    }


    /**
     * Does nothing if the fragment is not added. Committing with state loss lets removal happen
     * even after the host has saved its state.
     */
    fun hide(fragmentManager: FragmentManager) {
        if (!this.isAdded()) {
            return
        }
        KeyboardTools.hideKeyboard(binding.poiSearchEdittext)
        fragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }


    /**
     * The replace is committed asynchronously, so the listener is stored before the transaction
     * runs.
     */
    fun show(fragmentManager: FragmentManager, @IdRes containerViewId: Int, onItPoiListener: OnItPoiListener?) {
        fragmentManager.beginTransaction().replace(containerViewId, this).commitAllowingStateLoss()
        this.onItPoiListener = onItPoiListener
    }

    override fun onDestroyView() {
        // Clears any pending debounce so the runnable cannot touch the binding after the view is
        // gone.
        handler.removeCallbacks(runnable)
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // binding is lateinit and assigned only here; every other use of it needs this to have run
        // first.
        binding = ItPoiFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    interface OnItPoiListener {

        /**
         * Receives the ViewModel's selection when a submit passes the airport check.
         */
        fun onSelectPlayList(playBeans: ArrayList<PlayBean>?)
    }

    companion object {
        @JvmStatic
        fun newInstance(params: Params?): ItPoiFragment {
            return ItPoiFragment().apply { arguments = Bundle().apply { putSerializable("params_data", params) } }
        }
    }
}
