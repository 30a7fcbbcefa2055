/*
 * A full-screen dialog for picking a city or country by typed search, from saved history, from a
 * recommended grid, or from the device location. Setup is split in two: onViewCreated creates the
 * result adapter and the input listeners, and onActivityCreated builds the view model from the
 * arguments that newInstance stores, loads history and registers the LiveData observers. Typing is
 * debounced through handler and runnable, which clear the list and start a query whose results
 * come back through citySearch. Every selection path ends in allItemClick, which dismisses the
 * dialog, notifies onSelectListener and saves history.
 */
package com.evnevex.custom.business.order.city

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
import android.view.WindowManager

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.reflect.TypeToken
import com.gyf.immersionbar.ImmersionBar
import com.evnevex.custom.composite.fragment.LoadingFragment
import com.evnevex.custom.composite.utils.IntentUtils
import com.evnevex.custom.core.application.MyApplication
import com.evnevex.custom.core.base.BaseDialog
import com.evnevex.custom.core.data.bean.LocationCitybean
import com.evnevex.custom.core.data.db.entity.CityBean
import com.evnevex.custom.core.utils.HChatWrapper
import com.evnevex.custom.core.utils.KeyboardTools
import com.evnevex.custom.core.utils.LocationTools
import com.evnevex.custom.core.utils.SpUtil
import com.evnevex.custom.core.utils.jar.InputMethodUtils
import com.evnevex.im.R

import adapter.BaseListAdapter
import adapter.CCExtraData
import adapter.EmptyAwareListAdapter

import utils.StringUtils

import java.io.Serializable
import java.util.ArrayList

import kotlin.jvm.JvmStatic

import tk.syderia.zwebsocket.bean.req.HChatSourceBean

import com.evnevex.custom.databinding.CitySearchDialogLayoutBinding

import com.garravex.mobile.permission.OnPermissionAllowed
import com.garravex.mobile.permission.OnPermissionDenied
import com.garravex.mobile.permission.PermissionUtils

/**
 * Acts as its own list item listener and TextWatcher for the search field; it is open so
 * subclasses can override clickBtn.
 */
open class CitySearchDialog: BaseDialog(), BaseListAdapter.OnItemClickListener, TextWatcher {

    private lateinit var mViewModel: CitySearchViewModel
    protected lateinit var binding: CitySearchDialogLayoutBinding

    /**
     * Created in onViewCreated, which runs before onActivityCreated, so the citySearch observer
     * can use it with !!.
     */
    private var cityAdapter: EmptyAwareListAdapter<CityBean>? = null
    /**
     * Set only after a location lookup returns a non-empty city name; until then onCLick does
     * nothing.
     */
    private var mLocationCitybean: LocationCitybean? = null
    /**
     * Set through show or the setter; when it is null a selection still dismisses but no history
     * is saved.
     */
    private var onSelectListener: OnSelectListener? = null
    /**
     * Created lazily in onActivityCreated unless one was injected beforehand; later !! uses assume
     * onActivityCreated has run.
     */
    private var loadingFragment: LoadingFragment? = null
    var tuiJianAdapter: CitySearchHotAdapter? = null
    private var mHistoryAdapter: CitySearchHistoryAdapter? = null
    /**
     * Main-thread handler for the debounced search; every post first removes runnable, so at most
     * one query is pending.
     */
    var handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Clears the old results before querying, so the citySearch observer's addData appends to an
     * empty list.
     */
    var runnable: Runnable = object : Runnable {
        override fun run() {
            clearList()
            startQuery()
        }
    }

    override fun getDialogHeight(): Int {
        return WindowManager.LayoutParams.MATCH_PARENT
    }

    override fun getTheme(): Int {
        return R.style.FullScreenDialogFragmentTheme
    }

    override fun getRootView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CitySearchDialogLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to this dialog, so the view model lives as long as the dialog does.
        mViewModel = ViewModelProvider(this).get(CitySearchViewModel::class.java)

        mViewModel.titleStr.observe(viewLifecycleOwner,object : Observer<String?> {
            override fun onChanged(t: String?) {
                binding.searchTitleTv.text = t
            }
        })
        mViewModel.searchHint.observe(viewLifecycleOwner,object : Observer<String?> {
            override fun onChanged(t: String?) {
                binding.citySearchEdittext.hint = t
            }
        })
        // Must run before any getParams()!! call below; requireArguments throws if the dialog was
        // not built with arguments.
        mViewModel.init(requireArguments())
        if (this.loadingFragment == null) {
            this.loadingFragment = LoadingFragment.newInstance()
        }
        val fragment = loadingFragment
        // Adds the loading fragment into loading_layout only when it is not already attached, so
        // the same instance is not added twice.
        if (fragment!!.isAdded!!.not()) {
            childFragmentManager.beginTransaction().add(R.id.loading_layout, fragment!!).commit()
        }
        // History is stored per type: type 1 reads the key "citySearchHistory1"; a null or empty
        // list hides the history section.
        val citySearchHistory = SpUtil.getList<CityBean>(requireContext(),"citySearchHistory"+mViewModel.getParams()!!.type,object : TypeToken<ArrayList<CityBean>>() {}.type)
        if (citySearchHistory != null && citySearchHistory.isNotEmpty()) {
            binding.citySearchHistoryRl.visibility = View.VISIBLE
            mHistoryAdapter = CitySearchHistoryAdapter(citySearchHistory)
            binding.citySearchHistoryRv.layoutManager = LinearLayoutManager(context)
            binding.citySearchHistoryRv.adapter = mHistoryAdapter
            mHistoryAdapter!!.setOnItemClickListener(object:CitySearchHistoryAdapter.MyItemClickListener {
                override fun onItemClick(v: View?, pos: Int, data: CityBean?) {
                    if (data != null) {
                        allItemClick(data)
                    }
                }
            })
        } else {
            binding.citySearchHistoryRl.visibility = View.GONE
        }

        // The location row is shown only for types 1 and 5; with permission already granted the
        // location is resolved now, otherwise only the name view is shown and no permission is
        // requested until the user taps citySearchLocation.
        if (1 == mViewModel.getParams()!!.type || 5 == mViewModel.getParams()!!.type) {
            binding.citySearchLocationRl.visibility = View.VISIBLE
            //先检查权限
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat
                    .checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                showLocation()
            } else {
                binding.citySearchLocationName.visibility = View.VISIBLE
            }
        }else{
            binding.citySearchLocationRl.visibility = View.GONE
        }
        // A non-empty result fills the list, passes the trimmed query text to the adapter as extra
        // data and hides the hot and recommendation views; a null or empty result brings those
        // views back and shows the empty state with a button.
        mViewModel.citySearch.observe(viewLifecycleOwner,object : Observer<List<CityBean>?> {
            override fun onChanged(t: List<CityBean>?) {
                if (t != null && t!!.isNotEmpty()) {
                    cityAdapter!!.addData(t)
                    val ccExtraData = CCExtraData()
                    ccExtraData.setExtObject(StringUtils.trimSpaces(binding.citySearchEdittext.text.toString()))
                    cityAdapter!!.setCcExtListener(ccExtraData)
                    binding.citySearchHotLayout.visibility = View.GONE
                    binding.citySearchTuijianSv.visibility = View.GONE
                    binding.citySearchList.visibility = View.VISIBLE
                    loadingFragment!!.closeLoading()
                }else{
                    binding.citySearchHotLayout.visibility = View.VISIBLE
                    binding.citySearchTuijianSv.visibility = View.VISIBLE
                    binding.citySearchList.visibility = View.GONE
                    loadingFragment!!.showEmptyButton(R.mipmap.cp_no_search, mViewModel.title, mViewModel.subTitle, mViewModel.buttonText, View.OnClickListener {
                        // When the subtitle equals this fixed literal the button skips navigation,
                        // but clickBtn still runs in every case.
                        if(!StringUtils.isEqual(mViewModel.subTitle,"搜了一个没有的东西"))
                        {
                            //客服
                            if (mViewModel.isCustomer) {
                                // Customers open the service chat; anyone else is sent to the
                                // custom home screen.
                                HChatWrapper.intentServiceActivity(requireActivity(),HChatSourceBean.HChatEntrance.ENTRANCE_DEFAULT,HChatSourceBean.HChatGroupType.GROUP_TYPE_PRE)
                            }else{
                                IntentUtils.customHome()
                            }
                        }
                        clickBtn()
                    })
                    // Records the empty search through the view model.
                    mViewModel.addPointSearchEmpty()
                }
            }
        })
        // The adapter is rebuilt on each emission and shown as a 3-column grid; a null or empty
        // list hides the hot section.
        mViewModel.getCityTuiJianLiveData().observe(viewLifecycleOwner,object : Observer<List<CityBean>?> {
            override fun onChanged(t: List<CityBean>?) {
                if (t != null && t!!.isNotEmpty()) {
                    binding.citySearchHotLayout.visibility = View.VISIBLE
                    binding.citySearchTuijianSv.visibility = View.VISIBLE
                    tuiJianAdapter = CitySearchHotAdapter(t)
                    tuiJianAdapter!!.setOnItemClickListener(object : CitySearchHotAdapter.MyItemClickListener {
                        override fun onItemClick(v: View?, pos: Int, data: CityBean?) {
                            if (data != null) {
                                allItemClick(data)
                            }
                        }
                    })
                    binding.citySearchHotRv.adapter = tuiJianAdapter
                    binding.citySearchHotRv.layoutManager = GridLayoutManager(context, 3)

                }else{
                    binding.citySearchHotLayout.visibility = View.GONE
                }

            }
        })
        binding.citySearchHistoryDelete.setOnClickListener {
            deleteHistory()
        }
        binding.citySearchDeleteRl.setOnClickListener {
            binding.citySearchEdittext.setText("")
        }
        binding.citySearchLocation.setOnClickListener {
            getLocationPermission()
        }
        binding.citySearchLocationName.setOnClickListener {
            onCLick()
        }
        binding.citySearchLocationCountry.setOnClickListener {
            onCLick()
        }
        // Passes 6 to queryTuiJian after the observer above is attached.
        mViewModel.queryTuiJian(6)
    }


    /**
     * Assumes mHistoryAdapter exists, which is only true when stored history was non-empty; saving
     * null for the current type clears the stored history.
     */
    private fun deleteHistory() {
        mHistoryAdapter!!.deleteAllDates()
        binding.citySearchHistoryRl.visibility = View.GONE
        mViewModel.saveHistory(null,mViewModel.getParams()!!.type)
    }

    /**
     * With either location permission granted it goes straight to showLocation; otherwise it
     * requests both, and only an allow result continues, because the deny callback is empty.
     */
    private fun getLocationPermission() {
        //先检查权限
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat
                .checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            showLocation()
        } else {
            binding.citySearchLocationName.visibility = View.VISIBLE
            PermissionUtils.request(activity,
                OnPermissionAllowed { permission, uri ->
                    //权限通过
                    showLocation()

                }, object : OnPermissionDenied {

                    override fun onDeny(permission: String?, uri: String?) {

                    }

                }, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        }
    }

    /**
     * Turns the located result into a CityBean (cityNameEn goes to enName) so that it takes the
     * same path as a list selection.
     */
    private fun onCLick() {
        if(mLocationCitybean==null) return
        val cityBean = CityBean()
        cityBean.name = mLocationCitybean!!.cityName
        cityBean.countryName = mLocationCitybean!!.countryName
        cityBean.cityId = mLocationCitybean!!.cityId
        cityBean.countryId = mLocationCitybean!!.countryId
        cityBean.enName = mLocationCitybean!!.cityNameEn
        allItemClick(cityBean)
    }

    /**
     * Reads the location last held by LocationTools; when it is null nothing more happens and no
     * loading is shown.
     */
    private fun showLocation() {
        binding.citySearchLocation.text = "重新定位"
        val locationTools = LocationTools.getInstance(MyApplication.getAppContext())
        val mLocation = locationTools!!.location
        if (mLocation != null) {
            // The coordinates are joined as "lat,lng", for example 31.2 and 121.5 give
            // "31.2,121.5".
            val latLng = mLocation!!.latitude.toString() + "," + mLocation!!.longitude.toString()
            loadingFragment!!.showLoading()
            // Each call observes the LiveData returned for this lookup, so the observer runs once
            // per result it delivers.
            mViewModel.getLocationCity(latLng).observe(viewLifecycleOwner,object : Observer<LocationCitybean?> {
                override fun onChanged(locationCitybean: LocationCitybean?) {
                    if (locationCitybean != null && !TextUtils.isEmpty(locationCitybean!!.cityName)) {
                        mLocationCitybean = locationCitybean
                        binding.citySearchLocationName.text=locationCitybean!!.cityName
                        binding.citySearchLocationName.visibility = View.VISIBLE
                        val drawable = ContextCompat.getDrawable(MyApplication.getAppContext(),R.mipmap.icon_city_location)
                        binding.citySearchLocationName.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
                        binding.citySearchLocationCountry.text=locationCitybean!!.countryName
                        binding.citySearchLocationCountry.visibility = View.VISIBLE
                    }else{
                        // A null result or an empty city name hides the whole location row.
                        binding.citySearchLocationRl.visibility = View.GONE
                    }
                    // Loading is closed whichever branch ran.
                    loadingFragment!!.closeLoading()
                }
            })
        }
    }

    /**
     * Notifies the adapter after clearing, so the list is empty before new results arrive.
     */
    private fun clearList() {
        if (cityAdapter != null) {
            cityAdapter!!.clearData()
            cityAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Empty text sends no query; whitespace-only text passes this check and is queried after
     * trimming. isCountry chooses country search over city search.
     */
    private fun startQuery() {
        if (binding.citySearchEdittext.text != null && !TextUtils.isEmpty(binding.citySearchEdittext.text.toString())) {
            val content = StringUtils.trimSpaces(binding.citySearchEdittext.text.toString())
            if (mViewModel.getParams()!!.isCountry) {
                mViewModel.querySearchCountry(content)
            } else {
                mViewModel.querySearch(content)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.citySearchTitleBar.setNavigationOnClickListener(View.OnClickListener { dismiss() })
        // The adapter is created here so it exists before onActivityCreated registers the
        // citySearch observer.
        cityAdapter = EmptyAwareListAdapter(context, CitySearchItemView::class.java)
        binding.citySearchList.setAdapter(cityAdapter)
        cityAdapter!!.setOnItemClickListener(this)
        ImmersionBar.with(this)
            .titleBar(binding.citySearchTitleBar).statusBarDarkFont(true).init()

        // Enter runs the search at once instead of waiting for the one-second delay; it acts on
        // ACTION_DOWN, or on a null event, and returns true for both key down and key up so
        // default Enter handling is skipped.
        binding.citySearchEdittext.setOnKeyListener(object :View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (event == null || event.action == KeyEvent.ACTION_DOWN) {
                        KeyboardTools.hideKeyboard(binding.citySearchEdittext)
                        handler.removeCallbacks(runnable)
                        handler.post(runnable)
                    }
                    return true
                }
                return false;
            }
        })
        binding.citySearchEdittext.addTextChangedListener(this)
        // Posted so that the soft input is hidden after the view is attached.
        binding.citySearchEdittext.post(object : Runnable{
            override fun run() {
                InputMethodUtils.hideSoftInputByEditText(binding.citySearchEdittext)
            }
        })

    }

    /**
     * For type 1 the trimmed query, city name and id are saved first; the dialog is then dismissed
     * before the listener is called, and history is saved only when a listener is set.
     */
    fun allItemClick(data: CityBean) {
        if (1 == mViewModel.getParams()!!.type) {
            mViewModel.saveCityResearchData(StringUtils.trimAllSpaces(binding.citySearchEdittext.text.toString()), data.name, data.cityId.toString())
        }
        dismiss()
        if (onSelectListener != null) {
            onSelectListener!!.onSelect(data)
            mViewModel.saveHistory(data,mViewModel.getParams()!!.type)
        }
    }

    /**
     * Empty by default; the empty-state button calls it after its own navigation, so subclasses
     * can add behaviour.
     */
    open fun clickBtn(){

    }


    //更新文字变化时
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }


    /**
     * Non-blank text shows the clear button; blank text brings back the hot section, hides the
     * list and closes loading.
     */
    override fun afterTextChanged(s: Editable) {
        if (!(TextUtils.isEmpty(s) || TextUtils.isEmpty(StringUtils.trimSpaces(s.toString())))) {
            binding.citySearchDeleteRl.visibility = View.VISIBLE
        } else {
            binding.citySearchHotLayout.visibility = View.VISIBLE
            binding.citySearchList.visibility = View.GONE
            loadingFragment!!.closeLoading()
            binding.citySearchDeleteRl.visibility = View.GONE
        }
        // Every edit restarts the one-second delay, so typing "abc" quickly sends one query one
        // second after the last key; blank text still fires runnable, which clears the list.
        handler.removeCallbacks(runnable)
        handler.postDelayed(runnable, 1000)
    }

    interface OnSelectListener {
        public fun onSelect(poiBean: CityBean?)
    }

    /**
     * Stores the listener that allItemClick will call.
     */
    fun show(manager: FragmentManager, onSelectListener: OnSelectListener?) {
        super.show(manager)
        this.onSelectListener = onSelectListener
    }

    fun getOnSelectListener(): OnSelectListener? {
        return onSelectListener
    }

    fun setOnSelectListener(onSelectListener: OnSelectListener?) {
        this.onSelectListener = onSelectListener
    }

    fun getLoadingFragment(): LoadingFragment? {
        return loadingFragment
    }

    /**
     * Only takes effect if it is called before onActivityCreated; after that the existing instance
     * has already been added.
     */
    fun setLoadingFragment(loadingFragment: LoadingFragment?) {
        this.loadingFragment = loadingFragment
    }

    /**
     * Drops any pending query so that runnable does not touch the binding after the view is gone.
     */
    override fun onDestroyView() {
        handler.removeCallbacks(runnable)
        super.onDestroyView()
    }

    /**
     * Hides the keyboard before the dialog closes.
     */
    override fun dismiss() {
        KeyboardTools.hideKeyboard(binding.citySearchEdittext)
        super.dismiss()
    }

    /**
     * Casts to CityBean, which is the item type of cityAdapter.
     */
    override fun onItemClick(view: View, pos: Int, data: Any) {
        allItemClick(data as CityBean)
    }

    /**
     * Serializable so it can travel in the arguments bundle. type selects the history key, whether
     * the location row shows (types 1 and 5) and whether type 1 search data is saved; isCountry
     * switches to country search.
     */
    class Params : Serializable {
        @JvmField
        var empty_bt: String? = null
        @JvmField
        var empty_sub_text: String? = null
        @JvmField
        var empty_text: String? = null
        @JvmField
        var searchHint: String? = null
        @JvmField
        var titleStr: String? = null
        @JvmField
        var isOut  = false
        @JvmField
        var isOpen = false
        @JvmField
        var isCountry = false
        @JvmField
        var type =0
        @JvmField
        var customType = 1
    }

    companion object {
        @JvmStatic
        fun newInstance(params: Params)= CitySearchDialog().apply {
            val args = Bundle()
            args.putSerializable("params_data", params)
            arguments = args
        }
    }
}
