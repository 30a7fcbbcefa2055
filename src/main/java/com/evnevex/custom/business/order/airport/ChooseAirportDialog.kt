/*
 * Shows a full-height dialog for picking an airport, with a grouped list, a letter sidebar and a
 * debounced keyword search that all draw their data from AirportDialogViewModel. On start the view
 * model is initialised from the arguments and queried with an empty key; the grouped result then
 * passes through flushData, which prepends a location row and hands the list to fixDate to fill
 * the sidebar and adapter on the main thread. Typing swaps the grouped list for a separate search
 * list, and clearing the text swaps it back. Picking a named airport saves it to history,
 * dismisses the dialog and reports it through OnSelectListener.
 */
package com.evnevex.custom.business.order.airport

import android.Manifest
import android.content.pm.PackageManager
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
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.annotation.UiThread
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.gyf.immersionbar.ImmersionBar
import com.evnevex.custom.R
import com.evnevex.custom.composite.fragment.EmptyFragment
import com.evnevex.custom.composite.fragment.InputCloseListener
import com.evnevex.custom.composite.fragment.LoadingFragment
import com.evnevex.custom.core.application.MyApplication
import com.evnevex.custom.core.base.BaseDialog
import com.evnevex.custom.core.data.db.entity.AirPort
import com.evnevex.custom.core.data.repository.AirportRepository
import com.evnevex.custom.core.utils.KeyboardTools
import com.evnevex.custom.core.utils.LocationTools
import com.evnevex.custom.core.utils.ToastUtils
import com.evnevex.custom.core.widget.SideBar
import com.evnevex.custom.databinding.AirportDialogFragmentBinding
import adapter.BaseListAdapter
import adapter.CCExtraData
import adapter.EmptyAwareListAdapter
import com.garravex.mobile.permission.PermissionUtils
import utils.StringUtils
import java.io.Serializable
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * The dialog listens to its own widgets, such as the sidebar, both list adapters and the search
 * box, and passes itself as the input-close listener of the empty fragment.
 */
class ChooseAirportDialog : BaseDialog(), SideBar.OnTouchingLetterChangedListener, BaseListAdapter.OnItemClickListener, TextView.OnEditorActionListener, TextWatcher, View.OnFocusChangeListener, InputCloseListener {

    private lateinit var binding: AirportDialogFragmentBinding

    private lateinit var mViewModel: AirportDialogViewModel
    private lateinit var loadingFragment: LoadingFragment
    private lateinit var mAdapter: EmptyAwareListAdapter<AirPort>
    private lateinit var mSearchAdapter: EmptyAwareListAdapter<AirPort>
    private var emptyFragment: EmptyFragment? = null

    /**
     * Last list handed to the grouped adapter by fixDate; onDelete and openLocationPermission edit
     * it in place and then redraw from it.
     */
    private var mAirPortsData: ArrayList<AirPort>? = null
    private var mIterator: MutableIterator<AirPort>? = null

    private var onSelectListener: OnSelectListener? = null

    override fun getRootView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = AirportDialogFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Removes every row in the recent-search group from the cached list, redraws the grouped
     * adapter from what remains, then asks the view model to delete the stored history.
     */
    fun onDelete() {
        mIterator = mAirPortsData!!.iterator()
        while (mIterator!!.hasNext()) {
            val next: AirPort = mIterator!!.next()
            if ("最近搜索" == next.cityFirstLetter) {
                mIterator!!.remove()
            }
        }
        mAdapter.clearData()
        mAdapter.addData(mAirPortsData)
        mAdapter.notifyDataSetChanged()

        mViewModel.deleteHistory()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setNavigationOnClickListener { dismiss() }
        ImmersionBar.with(this).titleBar(binding.toolbar).statusBarDarkFont(true).init()
        binding.chooseAirportSidebar.setTextView(binding.sidebarLetterTv)
        binding.chooseAirportSidebar.setOnTouchingLetterChangedListener(this)
        binding.chooseAirportSidebar.visibility = View.VISIBLE

        // The grouped adapter also gets this dialog as its extra object, so its item views can
        // reach the dialog's public methods.
        mAdapter = EmptyAwareListAdapter(activity, AirportItemView::class.java)
        binding.chooseAirportListview.setAdapter(mAdapter)
        mAdapter.setOnItemClickListener(this)
        mAdapter.setCcExtListener(CCExtraData().also { it.setExtObject(this) })

        mSearchAdapter = EmptyAwareListAdapter(activity, AirportSearchItemView::class.java)
        binding.chooseAirportSearch.setAdapter(mSearchAdapter)
        mSearchAdapter.setOnItemClickListener(this)

        binding.airportSearch.setOnEditorActionListener(this)
        binding.airportSearch.addTextChangedListener(this)
        binding.airportSearch.onFocusChangeListener = this

        // The loading fragment is added once here and removed in onDestroyView, so showLoading and
        // closeLoading always act on an attached fragment.
        loadingFragment = LoadingFragment.newInstance()
        childFragmentManager.beginTransaction().also {
            it.add(R.id.errorFragment, loadingFragment)
            it.commitAllowingStateLoss()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        loadingFragment.setBottom()
        // Title and hint observers are registered before init, so values published during init
        // reach the views.
        mViewModel = ViewModelProvider(this).get(AirportDialogViewModel::class.java)

        mViewModel.getTitleStr().observe(viewLifecycleOwner, Observer {
            binding.searchTitleTv.text =  it
        })
        mViewModel.getSearchHint().observe(viewLifecycleOwner, Observer {
            binding.airportSearch.hint = it
        })

        val bundle = requireArguments()
        mViewModel.init(bundle)

        // Grouped results: show the list and sidebar, hide the search list, rebuild the rows and
        // clear the empty view; the keyboard is hidden only while isfirst is still true, that is,
        // before the user has typed.
        mViewModel.searchDataOfKey().observe(viewLifecycleOwner, Observer<ArrayList<AirPort>> { data ->
            binding.chooseAirportListview.visibility = View.VISIBLE
            binding.chooseAirportSidebar.visibility = View.VISIBLE
            binding.chooseAirportSearch.visibility = View.GONE
            flushData(data)
            loadingFragment.closeLoading()
            flushEmpty(false)
            if (isfirst) {
                KeyboardTools.hideKeyboard(binding.airportSearch)
            }
        })

        // Keyword results replace the search list contents, and the empty view is shown only when
        // the search list ends up with zero rows.
        mViewModel.searchData.observe(viewLifecycleOwner, Observer { data ->
            binding.chooseAirportSearch.visibility = View.VISIBLE
            binding.chooseAirportSidebar.visibility = View.GONE
            binding.chooseAirportListview.visibility = View.GONE
            mSearchAdapter.clearData()
            mSearchAdapter.addData(data)
            loadingFragment.closeLoading()
            flushEmpty(mSearchAdapter.getListCount() == 0)
            KeyboardTools.hideKeyboard(binding.airportSearch)
        })

        binding.airportSearchDeleteRl.setOnClickListener {
            binding.airportSearch.setText("")
        }

        // An empty key loads the full grouped list for the first screen.
        mViewModel.queryDB("")
    }

    /**
     * Cleared by the first text change, after which grouped results no longer hide the keyboard.
     */
    private var isfirst = true
    override fun afterTextChanged(s: Editable?) {
        isfirst = false
        // An empty box reloads the grouped list at once; otherwise the search is debounced, so
        // typing "PEK" quickly cancels and reposts the runnable on each key and sends a single
        // query one second after the last key.
        if (TextUtils.isEmpty(s)) {
            mViewModel.queryDB("")
            binding.airportSearchDeleteRl.visibility = View.GONE
        } else {
            handler.removeCallbacks(runnable)
            handler.postDelayed(runnable, 1000)
            binding.airportSearchDeleteRl.visibility = View.VISIBLE
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    /**
     * Only the search IME action is handled and consumed; input that is blank after trimming shows
     * a prompt toast instead of querying, and the keyboard is hidden either way.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (!TextUtils.isEmpty(binding.airportSearch.text) && !TextUtils.isEmpty(binding.airportSearch.text.toString())) {
                if (!TextUtils.isEmpty(StringUtils.trimmed(binding.airportSearch.text.toString()))) {
                    loadingFragment.showLoading()
                    mViewModel.queryDB(StringUtils.normalized(binding.airportSearch.text.toString()))
                } else {
                    ToastUtils.showToast("请输入搜索内容")
                }
            } else {
                ToastUtils.showToast("请输入搜索内容")
            }
            KeyboardTools.hideKeyboard(binding.airportSearch)
            return true
        }
        return false
    }

    /**
     * With neither fine nor coarse location granted, a placeholder row in the current-airport
     * group is put at index 0 and the list is shown as is; otherwise showLocation tries to fill
     * that group with real airports.
     */
    private fun flushData(data: ArrayList<AirPort>?) {
        data ?: return
        val localOneItem = AirPort()
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            localOneItem.locationName = "定位未开启"
            localOneItem.cityName = "定位服务未开启"
            localOneItem.cityFirstLetter = "当前机场"
            data.add(0, localOneItem)
            fixDate(data)
        } else {
            showLocation(data)
        }
    }

    /**
     * On grant, the current-airport rows are dropped from the cached list before showLocation adds
     * the located ones, so the group is not shown twice; a denial changes nothing.
     */
    fun openLocationPermission() {
        PermissionUtils.request(activity, { permission, module ->
            mIterator = mAirPortsData!!.iterator()
            while (mIterator!!.hasNext()) {
                val next: AirPort = mIterator!!.next()
                if ("当前机场" == next.cityFirstLetter) {
                    mIterator!!.remove()
                }
            }
            showLocation(mAirPortsData)
        }, { permission, module -> }, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    /**
     * Debounce pair used by afterTextChanged; the runnable checks the text again because it may
     * have been cleared during the delay.
     */
    var handler: Handler = Handler(Looper.getMainLooper())
    var runnable: Runnable = Runnable {
        if (!TextUtils.isEmpty(binding.airportSearch.text)) {
            mViewModel.queryDB(StringUtils.normalized(binding.airportSearch.text.toString()))
        }
    }

    /**
     * The list is drawn first without location rows, so it appears even when no fix is available
     * and the method returns early.
     */
    private fun showLocation(data: ArrayList<AirPort>?) {
        fixDate(data)
        val instance = LocationTools.getInstance(MyApplication.appContext)!!
        val location = instance.location
        location ?: return
        // Coordinates are joined as "latitude,longitude", for example "39.9,116.4".
        val latlng = "${location.latitude},${location.longitude}"
        mViewModel.getLocationCity(latlng).observe(viewLifecycleOwner, Observer { locationCitybean ->
            if (locationCitybean == null || TextUtils.isEmpty(locationCitybean.cityName)) {
                fixDate(data)
            } else {
                // Airports of the located city are moved into the current-airport group and put
                // ahead of a copy of the incoming list; when the city or its airports are missing,
                // the list is drawn again unchanged.
                AirportRepository().getDataOfCityId(locationCitybean.cityId, object : AirportRepository.OnDataListener {
                    override fun onData(date: ArrayList<AirPort>?) {
                        if (date === null || date.isEmpty()) {
                            fixDate(data)
                        } else {
                            for (i in date.indices) {
                                date[i]?.locationName = "定位已开启"
                                date[i]?.cityFirstLetter = "当前机场"
                                if (i == 0) {
                                    // Only the first located row is flagged as a group header.
                                    date[i]?.first = true;
                                }
                            }
                            val newdata = ArrayList<AirPort>()
                            if (data != null) {
                                newdata.addAll(data)
                            }
                            newdata.addAll(0, date)
                            fixDate(newdata)
                        }
                    }
                })
            }
        })
    }

    /**
     * All updates are posted to the main looper, so the sidebar, adapter and mAirPortsData change
     * on the main thread whichever thread calls this; mAirPortsData takes the new list only once
     * the post runs.
     */
    private fun fixDate(dataTemp: ArrayList<AirPort>?) {
        Handler(Looper.getMainLooper()).post {
            initSideBar(dataTemp)
            setFirstWord(dataTemp)
            mAdapter.clearData()
            mAdapter.addData(dataTemp)
            mAirPortsData = dataTemp
        }
    }

    /**
     * Builds one sidebar label per run of equal group values, skipping null items and shortening
     * the hot, recent-search and current-airport groups; for example groups [current, hot, hot, A,
     * A, B] become [定位, 热门, A, B]. An empty or null list hides the sidebar.
     */
    private fun initSideBar(sourceDateList: List<AirPort?>?) {
        if (sourceDateList.isNullOrEmpty()) {
            binding.chooseAirportSidebar.visibility = View.GONE
            return
        }
        binding.chooseAirportSidebar.visibility = View.VISIBLE
        val userList = arrayListOf<String>()
        var firstWord: String? = null
        for (item in sourceDateList) {
            if (item == null || TextUtils.equals(firstWord, item.cityFirstLetter)) {
                continue
            }
            val userCase = item.cityFirstLetter.let {
                when (it) {
                    "热门机场" -> {
                        "热门"
                    }
                    "最近搜索" -> {
                        "历史"
                    }
                    "当前机场" -> {
                        "定位"
                    }
                    else -> {
                        it
                    }
                }
            }
            // A null group value adds no label, but it still becomes the value compared against
            // the next item.
            userCase?.let { userList.add(it) }
            firstWord = item.cityFirstLetter
        }
        val tempUserList = Array(userList.size) { userList[it] }
        binding.chooseAirportSidebar.isHeightWrapContent = true
        binding.chooseAirportSidebar.letter = tempUserList
    }

    /**
     * Marks the first item of each run of equal group values as a header and clears the flag on
     * the rest, so group titles follow the current order.
     */
    private fun setFirstWord(sourceDateList: List<AirPort>?) {
        sourceDateList ?: return
        var preFirstWords = ""
        for (item in sourceDateList) {
            if (preFirstWords == item.cityFirstLetter) {
                item.first = false
            } else {
                item.first = true
                preFirstWords = "${item.cityFirstLetter}"
            }
        }
    }

    /**
     * Pending debounced searches are removed first, so the runnable cannot reach the binding after
     * the view is gone.
     */
    override fun onDestroyView() {
        handler.removeCallbacks(runnable)
        super.onDestroyView()
        childFragmentManager.beginTransaction()
                .remove(loadingFragment)
                .commitAllowingStateLoss()
    }

    /**
     * The view model maps a sidebar letter to a list position; -1 means no match, and the list
     * then scrolls to the top.
     */
    override fun onTouchingLetterChanged(s: String?) {
        val position = mViewModel.getPositionForSection(s)
        if (position != -1) {
            binding.chooseAirportListview.scrollToPosition(position)
        } else {
            binding.chooseAirportListview.scrollToPosition(0)
        }
        KeyboardTools.hideKeyboard(binding.airportSearch)
    }

    /**
     * Rows with an empty airport name do nothing; otherwise the pick is saved to history, the
     * dialog is dismissed and the listener is called last with the item.
     */
    override fun onItemClick(view: View, position: Int, itemData: Any) {
        val item = itemData as AirPort
        item?.let {
            if (TextUtils.isEmpty(it.airportName)) {
                return
            } else {
                mViewModel.saveHistory(it)
                KeyboardTools.hideKeyboard(binding.airportSearch)
                dismiss()
                onSelectListener?.onSelect(it)
            }
        }
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {

    }

    /**
     * Creates the empty fragment lazily on first need, shows it if already added or adds it into
     * the empty layout otherwise, and removes it when asked to hide.
     */
    @UiThread
    private fun flushEmpty(isShow: Boolean) {
        if (isShow) {
            if (emptyFragment == null) {
                emptyFragment = EmptyFragment.newInstance()
                emptyFragment!!.setInputCloseListener(this)
            }

            if (emptyFragment!!.isAdded) {
                childFragmentManager.beginTransaction().also {
                    it.show(emptyFragment!!)
                    it.commit()
                }
            } else {
                childFragmentManager.beginTransaction().also {
                    it.add(R.id.empty_layout, emptyFragment!!)
                    it.commit()
                }
            }
        } else {
            if (emptyFragment != null && emptyFragment!!.isAdded) {
                childFragmentManager.beginTransaction().also {
                    it.remove(emptyFragment!!)
                    it.commit()
                }
            }
        }
    }

    override fun hideKeyboard() {
        KeyboardTools.hideKeyboard(binding.airportSearch)
    }

    /**
     * The selection listener is kept only when the dialog is opened through this overload.
     */
    fun show(child: FragmentManager, onSelectListener: OnSelectListener?) {
        super.show(child)
        this.onSelectListener = onSelectListener
    }

    /**
     * Serialized into the arguments by newInstance and passed as a whole bundle to the view
     * model's init.
     */
    class Params : Serializable {
        @JvmField var mBusinessType = 0

        /**
         * 标题文字
         */
        @JvmField var titleStr: String? = null
        /**
         * 搜索框提示文字
         */
        @JvmField var searchHint: String? = null
    }

    interface OnSelectListener {
        fun onSelect(airPort: AirPort?)
    }

    /**
     * Stores Params under "params_data", the bundle that onActivityCreated reads back with
     * requireArguments.
     */
    companion object {
        @JvmStatic
        fun newInstance(params: Params): ChooseAirportDialog {
            val bundle = Bundle()
            bundle.putSerializable("params_data", params)
            val newInstance = ChooseAirportDialog()
            newInstance.arguments = bundle
            return newInstance
        }
    }

    override fun getTheme(): Int {
        return R.style.BottomPage
    }

    /**
     * The dialog is sized to the full height of its parent.
     */
    override fun getDialogHeight(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }
}
