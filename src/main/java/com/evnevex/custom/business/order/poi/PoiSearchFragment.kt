/*
 * Lets the user search points of interest for one city and pick one. When show() runs, it loads
 * the city's stored history and a hot list. Typing is debounced into paged queries on
 * PoiSearchViewModel. Every pick from search, hot, history or collect goes through the hidden
 * child PoiMapFragment, and its result is passed to the select listener and saved to history.
 * Calls must run in order: onViewCreated builds the adapters and child fragments,
 * onActivityCreated creates the view model and fires onCreated, and only then may show() run. The
 * debounce runnable, startQuery and onLoadMore share offset, pageToken and searchAdapter.
 */
package com.evnevex.custom.business.order.poi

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
import androidx.annotation.UiThread
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.garravex.mobile.widget.list.CCList
import com.google.gson.reflect.TypeToken
import com.evnevex.custom.R
import com.evnevex.custom.business.collect.PoiCollectFragment
import com.evnevex.custom.business.order.select.TripSelectActivity
import com.evnevex.custom.business.order.single.ui.dialog.PoiCheckUtils
import com.evnevex.custom.composite.event.LoginEvent
import com.evnevex.custom.composite.fragment.InputCloseListener
import com.evnevex.custom.composite.utils.IntentUtils
import com.evnevex.custom.composite.utils.LoginUtils
import com.evnevex.custom.core.application.MyApplication
import com.evnevex.custom.core.base.BaseFragment
import com.evnevex.custom.core.data.bean.NewPoiBean
import com.evnevex.custom.core.data.bean.PlayBean
import com.evnevex.custom.core.data.bean.PoiBean
import com.evnevex.custom.core.utils.HChatWrapper
import com.evnevex.custom.core.utils.KeyboardTools
import com.evnevex.custom.core.utils.SpUtil
import com.evnevex.custom.core.utils.jar.InputMethodUtils
import com.evnevex.custom.core.widget.list.CCListHelper
import com.evnevex.custom.databinding.FragmentPoiSearchBinding
import adapter.BaseListAdapter
import adapter.CCExtraData
import adapter.EmptyAwareListAdapter
import java.io.Serializable
import java.util.ArrayList
import kotlin.math.abs
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import tk.syderia.zwebsocket.bean.req.HChatSourceBean

/**
 * The fragment is shown and hidden by toggling its root view's visibility, not by fragment
 * transactions, so its state persists between show() calls.
 */
class PoiSearchFragment : BaseFragment(), CCList.LoadListener, BaseListAdapter.OnItemClickListener, TextWatcher, InputCloseListener {
    private lateinit var mViewModel: PoiSearchViewModel
    private lateinit var binding: FragmentPoiSearchBinding
    /**
     * Created and added hidden in onViewCreated; showCollectFragment and the map result handler
     * rely on it being non-null after that.
     */
    private var poiCollectDialog: PoiCollectFragment? = null
    private  var historyAdapter: EmptyAwareListAdapter<PlayBean>? = null
    /**
     * Created and added hidden in onViewCreated; every picked item is handed to it through
     * showPoiMap.
     */
    private  var poiMapDialog: PoiMapFragment? = null
    private var hotAdapter: EmptyAwareListAdapter<PlayBean>? = null
    private var onSelectListener: OnSelectListener? = null
    private var onCreatedListenr: OnCreatedListenr? = null
    private var onClickBackListenr: OnClickBackListenr? = null
    /**
     * Set only by show(); many methods dereference it with !!, so they must not run before the
     * first show().
     */
    private var params: Params? = null
    /**
     * Replaced by reinit at the start of each new search, so earlier results are dropped with the
     * old adapter rather than cleared.
     */
    private lateinit var searchAdapter: EmptyAwareListAdapter<PlayBean>
    /**
     * Main-looper handler used to debounce typing and to run the Enter-key search.
     */
    var handler = Handler(Looper.getMainLooper())
    // Restarts the search from the first page
    var runnable = Runnable {
        // Offset 0 and an empty token make startQuery request the first page, with null as the
        // page token and false as the addData append flag.
        offset = 0
        pageToken = ""
        reinit()
        startQuery()
    }
    /**
     * Next-page token copied from the last item of the latest page; while it is null or empty,
     * onLoadMore only ends the load-more animation.
     */
    private var pageToken:String?=null
    /**
     * Number of items already in searchAdapter when more are requested; 0 means the first page.
     */
    private var offset:Int = 0
    /**
     * Set when collect is tapped while logged out, so that a later LoginEvent opens the collect
     * view; show, dismiss and showCollectFragment clear it.
     */
    private var isClickLogin = false

    companion object {
        fun newInstance() = PoiSearchFragment()
    }

    /**
     * Each edit cancels the pending search. Non-empty text reschedules it 1000 ms later, so typing
     * "abc" quickly runs one query for "abc" a second after the last key. Empty text hides the
     * result list, clear button and tips without querying.
     */
    override fun afterTextChanged(s: Editable) {
        handler.removeCallbacks(runnable)
        if (TextUtils.isEmpty(binding.poiSearchEdittext.text.toString())) {
            closeLoading()
            binding.poiSearchList.visibility = View.GONE
            binding.poiSearchDeleteRl.visibility = View.GONE
            binding.poiSearchTopTips.visibility = View.GONE
        } else {
            binding.poiSearchDeleteRl.visibility = View.VISIBLE
            showLoading()
            handler.postDelayed(runnable, 1000)
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    /**
     * When the login check fails, only the flag is set; onLoginEvent opens the collect view once
     * login completes.
     */
    private fun clickCollect() {
        val isLogin = LoginUtils.isLogin("")
        if (isLogin) {
            showCollectFragment()
        } else {
            isClickLogin = true
        }
    }

    /**
     * Clears the visible list, hides the section and, through saveHistory(null), stores an empty
     * list under the current city's key.
     */
    private fun deleteHistpry() {
        historyAdapter!!.clearData()
        binding.poiSearchHistoryRl.visibility = View.GONE
        saveHistory(null)
    }

    /**
     * Registers a new observer on each call. An empty or null listDate hides the hot section and
     * returns early; otherwise the hot adapter's contents are replaced and the search list is
     * hidden.
     */
    private fun initQuery() {
        mViewModel.queryHot(5).observe(this, object : Observer<NewPoiBean?> {
            override fun onChanged(bean: NewPoiBean?) {
                binding.poiSearchScrollView.visibility = View.VISIBLE
                if (null == bean?.listDate || (bean?.listDate?.size ?:0) <= 0) {
                    binding.poiSearchHotRl.visibility = View.GONE
                    return
                }
                binding.poiSearchHotRl.visibility = View.VISIBLE
                closeLoading()
                binding.poiSearchList.visibility = View.GONE
                hotAdapter!!.clearData()
                hotAdapter!!.addData(bean?.listDate)
            }
        })
    }

    override fun getLoadingLayout(): Int {
        // id of the container that hosts the loading view
        return R.id.poi_search_loading_layout
    }

    /**
     * InputCloseListener callback; startQuery registers this fragment with the loading fragment's
     * empty state.
     */
    override fun hideKeyboard() {
        KeyboardTools.hideKeyboard(binding.poiSearchEdittext)
    }

    @UiThread
    private fun reinit() {
        // Builds a fresh adapter and rebinds the item click and load-more listeners; runs once in
        // onViewCreated and again before every new search.
        searchAdapter = EmptyAwareListAdapter(context, PoiItemView::class.java)
        searchAdapter.setOnItemClickListener(this)
        binding.poiSearchList.setAdapter(searchAdapter)
        binding.poiSearchList.setLoadListener(this)
    }

    /**
     * History is stored per city under "locationsearchhistory" plus cityName, newest first. A null
     * bean stores an empty list.
     */
    private fun saveHistory(bean: PlayBean?) {
        if (bean == null) {
            SpUtil.putList(requireContext(), "locationsearchhistory" + params!!.cityName, ArrayList<PlayBean>())
            return
        }
        var mHistory: ArrayList<PlayBean>? = null
        val listType = object : TypeToken<ArrayList<PlayBean>>() {}.type
        mHistory = SpUtil.getList(MyApplication.getAppContext(), "locationsearchhistory" + params!!.cityName, listType)
        if (mHistory != null && mHistory.size > 0) {
            // Only the last entry with the same nameCn is removed, so a repeated pick moves to the
            // front instead of appearing twice.
            var removeIndex = -1
            for (item in 0 until mHistory.size) {
                val historyBean = mHistory[item]
                if (bean.nameCn == historyBean.nameCn) {
                    removeIndex = item
                }
            }
            if (removeIndex != -1) {
                mHistory.removeAt(removeIndex)
            }
        }
        if (mHistory == null) {
            mHistory = ArrayList()
        }
        // Example: stored [A,B,C,D,E] and C picked gives [C,A,B,D,E]; a new F gives [F,A,B,C,D,E],
        // which is cut to [F,A,B,C,D].
        mHistory.add(0, bean)
        val saveList: MutableList<PlayBean> = ArrayList()
        val countItem = if (mHistory.size <= 5) mHistory.size else 5
        saveList.addAll(mHistory.subList(0, countItem))
        SpUtil.putList(requireContext(), "locationsearchhistory" + params!!.cityName, saveList)
    }

    /**
     * Takes city id and name from the view model's params and isTrans from this fragment's params,
     * so show() must have run first.
     */
    private fun showCollectFragment(){
        val params1 = PoiCollectFragment.Params()
        params1.cityId = mViewModel.params?.cityId
        params1.titleStr = "${mViewModel.params?.cityName}的收藏"
        params1.cityName = mViewModel.params?.cityName
        params1.isTrans = params!!.isTrans
        poiCollectDialog!!.setParams(params1)
        isClickLogin = false
    }

    /**
     * For orderType 3, PoiCheckUtils.checkPoiAirport runs first, and a true result stops the map
     * from opening. A null bean is ignored.
     */
    private fun showPoiMap(bean: PlayBean?) {
        KeyboardTools.hideKeyboard(view)
        if(params?.orderType == 3 && PoiCheckUtils().checkPoiAirport(activity, bean, params!!.selectType))
            return
        if (null != bean) {
            poiMapDialog!!.setParams(bean, params!!.isTrans)
        }
    }

    /**
     * Empty text only ends the load-more animation. Otherwise it queries with the trimmed text,
     * the current offset and a page token, sending null in place of an empty token.
     */
    private fun startQuery() {
        if(binding.poiSearchEdittext.text == null || TextUtils.isEmpty(binding.poiSearchEdittext.text.toString())) {
            binding.poiSearchList.finishLoadMore()
            return
        }
        val searchStr = binding.poiSearchEdittext.text.toString().trim()
        val pageStr = if (TextUtils.isEmpty(pageToken)) null else pageToken
        // Each call registers a new observer on the LiveData that querySearch returns.
        mViewModel.querySearch(searchStr, offset, pageStr, null)
                .observe(this, object : Observer<NewPoiBean?> {
                    override fun onChanged(bean: NewPoiBean?) {
                        binding.poiSearchList.visibility = View.VISIBLE
                        KeyboardTools.hideKeyboard(binding.poiSearchEdittext)
                        // A page is added only if it has items, with offset != 0 passed as
                        // addData's second argument.
                        if (null != bean?.poiInfo && bean?.poiInfo?.list?.isEmpty() == false) {
                            searchAdapter.addData(bean!!.poiInfo!!.list, offset != 0)
                            // The token for the next page is read from the last item of this page.
                            pageToken = bean!!.poiInfo!!.list!![bean!!.poiInfo!!.list!!.size - 1].nextPageToken
                            if(params != null){
                                // For orderType 3, the airport check runs over all results so far
                                // and may fill the top tips view.
                                if(params!!.orderType == 3) PoiCheckUtils().checkPoiAirport(activity, searchAdapter.datas, params!!.selectType, binding.poiSearchTopTips)
                            }
                        }
                        // Hands the current search string to the adapter through CCExtraData.
                        val ccExt = CCExtraData()
                        ccExt.setExtObject(searchStr)
                        searchAdapter.setCcExtListener(ccExt)
                        // This tests the whole adapter, not just this page, so an empty later page
                        // after earlier results goes to the else branch.
                        if (searchAdapter.datas.isEmpty()) {
                            // The empty state requires params.empty_text and empty_sub_text to be
                            // non-null. Its button opens customer-service chat when customType is
                            // 1, otherwise IntentUtils.customHome().
                            loadingFragment!!.showEmptyButton(R.drawable.bg_state_empty, params!!.empty_text!!, params!!.empty_sub_text!!, params!!.empty_bt, View.OnClickListener {
                                if(params!!.customType == 1) HChatWrapper.intentServiceActivity(requireContext(), HChatSourceBean.HChatEntrance.ENTRANCE_DEFAULT, HChatSourceBean.HChatGroupType.GROUP_TYPE_PRE) else IntentUtils.customHome()
                            })
                            loadingFragment!!.setInputCloseListener(this@PoiSearchFragment)
                            binding.poiSearchList.visibility = View.GONE
                            mViewModel.addPointPoiNoResult()
                        } else {
                            closeLoading()
                            binding.poiSearchList.finishLoadMore()
                        }
                    }
                })
    }

    /**
     * Hides the view instead of removing the fragment; when hosted in TripSelectActivity, passes
     * View.VISIBLE to resetMap.
     */
    fun dismiss() {
        isClickLogin = false
        KeyboardTools.hideKeyboard(binding.poiSearchEdittext)
        requireView().visibility = View.GONE
        if(activity is TripSelectActivity) (activity as TripSelectActivity).resetMap(View.VISIBLE)
    }

    fun setOnClickBackListenr(onClickBackListenr: OnClickBackListenr?) {
        this.onClickBackListenr = onClickBackListenr
    }

    /**
     * commitAllowingStateLoss lets the removal go through even after the host's state has been
     * saved.
     */
    fun remove(fragmentManager: FragmentManager) {
        fragmentManager.beginTransaction().apply {
            remove(this@PoiSearchFragment)
        }.commitAllowingStateLoss()
    }

    fun setOnCreatedListenr(onCreatedListenr: OnCreatedListenr?) {
        this.onCreatedListenr = onCreatedListenr
    }

    /**
     * Needs mViewModel and historyAdapter, so it must follow onActivityCreated. Clearing the text
     * goes through afterTextChanged, which cancels any pending search and hides old results.
     */
    fun show(params: Params, onSelectListener: OnSelectListener?) {
        isClickLogin = false
        this.params = params
        this.onSelectListener = onSelectListener
        showLoading()
        requireView().visibility = View.VISIBLE
        mViewModel.init(params)
        binding.poiSearchEdittext.setText("")
        pageToken = ""
        // The margin view is shown only when isTrans is true.
        binding.tollbarMarginView.visibility = if(params.isTrans) View.VISIBLE else View.GONE
        var mHistory: ArrayList<PlayBean>? = null
        val listType = object : TypeToken<ArrayList<PlayBean>>() {}.type
        // Shows the stored history for this city, or hides the section when none is stored.
        mHistory = SpUtil.getList(requireContext(), "locationsearchhistory" + params.cityName, listType)
        if (mHistory != null && mHistory.size > 0) {
            binding.poiSearchHistoryRl.visibility = View.VISIBLE
            historyAdapter!!.clearData()
            historyAdapter!!.addData(mHistory)
        } else {
            binding.poiSearchHistoryRl.visibility = View.GONE
        }
        initQuery()
        if(activity is TripSelectActivity)
            // After 200 ms, passes View.GONE to TripSelectActivity.resetMap.
            Handler(Looper.getMainLooper()).postDelayed({
                (activity as TripSelectActivity).resetMap(View.GONE)
            }, 200)
    }

    interface OnCreatedListenr{
        fun onCreated()
    }

    interface OnClickBackListenr{
        fun onClickBack()
    }

    interface OnSelectListener {
        fun onSelect(poiInfo: PlayBean?)
    }

    /**
     * onCreated fires after the view model exists, so a listener may call show() from it. Title
     * and hint are observed with viewLifecycleOwner.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mViewModel = ViewModelProvider(this).get(PoiSearchViewModel::class.java)
        mViewModel.getTitleStr().observe(viewLifecycleOwner, object : Observer<String?>{
            override fun onChanged(value: String?) {
                binding.searchTitleTv.text = value
            }
        })
        mViewModel.getSearchHint().observe(viewLifecycleOwner, object : Observer<String?>{
            override fun onChanged(value: String?) {
                binding.poiSearchEdittext.hint = value
            }
        })

        onCreatedListenr?.onCreated()
        binding.poiSearchCollect.setOnClickListener{
            clickCollect()
        }
        binding.poiSearchDeleteRl.setOnClickListener {
            // Clearing the text routes through afterTextChanged, which hides the list and cancels
            // the debounce.
            binding.poiSearchEdittext.setText("")
        }
        binding.poiSearchHistoryDelete.setOnClickListener {
            deleteHistpry()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration lasts for the fragment, not its view; onDestroy unregisters.
        EventBus.getDefault().register(this)
    }

    override fun onRefresh() {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentPoiSearchBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        // Drops a pending debounced search so it cannot reach the binding after destroy.
        handler.removeCallbacks(runnable)
        super.onDestroy()
    }

    override fun onItemClick(view: View, position: Int, itemData: Any) {
        showPoiMap(itemData as PlayBean)
    }

    /**
     * Example: with 20 results loaded, the next query uses offset 20, so addData appends. A
     * missing token ends paging.
     */
    override fun onLoadMore() {
        offset = searchAdapter.listCount
        if(TextUtils.isEmpty(pageToken)) binding.poiSearchList.finishLoadMore()
        else startQuery()
    }

    /**
     * Delivered on the main thread; it acts only if collect was tapped while logged out.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(event: LoginEvent?) {
        if (isClickLogin) {
            showCollectFragment()
        }
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back hides this fragment first, then notifies the listener.
        binding.toolbar.setNavigationOnClickListener {
            dismiss()
            onClickBackListenr?.onClickBack()
        }
        poiCollectDialog = PoiCollectFragment()
        // Added and hidden in one transaction, so the child exists from the start but stays
        // invisible until used.
        childFragmentManager.beginTransaction().apply {
            add(R.id.poi_collect_id, poiCollectDialog!!)
            hide(poiCollectDialog!!)
            commit()
        }
        poiCollectDialog!!.setOnSelectListener(object : PoiCollectFragment.OnSelectListener{
            override fun onSelect(playBean: PlayBean?) {
                showPoiMap(playBean)
            }
        })

        poiMapDialog = PoiMapFragment()
        childFragmentManager.beginTransaction().apply {
            add(R.id.poi_map_id, poiMapDialog!!)
            hide(poiMapDialog!!)
            commit()
        }
        // A confirmed place is reported to the select listener, saved to history for this city,
        // and then the collect view and this fragment are hidden.
        poiMapDialog!!.setOnResultListener(object : PoiMapFragment.OnResultListener{
            override fun onResult(bean: PlayBean?) {
                onSelectListener?.onSelect(bean)
                saveHistory(bean)
                poiCollectDialog!!.hide()
                dismiss()
            }
        })

        hotAdapter = EmptyAwareListAdapter(context, PoiRecommendItemView::class.java)
        binding.poiSearchHot.setAdapter(hotAdapter)
        hotAdapter!!.setOnItemClickListener(object : BaseListAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int, itemData: Any) {
                showPoiMap(itemData as PlayBean)
            }
        })

        historyAdapter = EmptyAwareListAdapter(context, PoiRecommendItemView::class.java)
        binding.poiSearchHistory.setAdapter(historyAdapter)
        historyAdapter!!.setOnItemClickListener(object : BaseListAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int, itemData: Any) {
                showPoiMap(itemData as PlayBean)
            }
        })

        reinit()
        CCListHelper.setRefreshStyle(binding.poiSearchList)
        // Any vertical scroll of the results hides the keyboard.
        binding.poiSearchList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if(abs(dy) > 0) KeyboardTools.hideKeyboard(binding.poiSearchList)
                super.onScrolled(recyclerView, dx, dy)
            }
        })
        binding.poiSearchEdittext.setOnKeyListener { v, keyCode, event ->
            when (keyCode) {
                KeyEvent.KEYCODE_ENTER-> {
                    // Key-up for Enter is consumed without action, so the search runs once per
                    // press, on key-down.
                    if (event.action != KeyEvent.ACTION_DOWN) return@setOnKeyListener true
                    KeyboardTools.hideKeyboard(binding.poiSearchEdittext)
                    // Enter skips the 1000 ms debounce by cancelling it and posting the search
                    // right away.
                    handler.removeCallbacks(runnable)
                    handler.post(runnable)
                    showLoading()
                    true
                }
                else -> {
                    false
                }
            }
        }
        binding.poiSearchEdittext.addTextChangedListener(this)
        // Posting defers hiding the soft input until the edit text has been laid out.
        binding.poiSearchEdittext.post { InputMethodUtils.hideSoftInputByEditText(binding.poiSearchEdittext) }
    }

    /**
     * Serializable so it can be passed as a whole.
     */
    class Params: Serializable{
        var poiBean: PoiBean? = null
        var searchHint: String? = null
        /**
         * empty_text and empty_sub_text are dereferenced with !! when a search finds nothing.
         */
        var empty_text: String? = null
        var empty_sub_text: String? = null
        var titleStr: String? = null
        var selectType = 0
        var isTrans = false
        var source: String? = null
        var empty_bt: String? = null
        /**
         * 业务类型，3为接送机
         */
        var orderType = 0
        var customType = 1//1联系客服，其他返回主页
        var startPoi: String? = null //出发地
        var endPoi:String? = null   //目的地
        /**
         * Also forms the history storage key, so each city keeps its own list.
         */
        var cityName: String? = null
        var cityId: String? = null
        var cityLocation: String? = null
        var fenceRestrict: Int? = null
        var endCity: String? = null
    }

}
