/*
 * Lets the user edit one day of a charter trip, chosen by index, through a list screen. A header
 * holds the start and end city and the pickup and drop-off points, the rows are stopovers, and a
 * footer adds more stopovers. The trip data lives in a TripSelectViewModel scoped to the activity,
 * so every day fragment reads and writes the same charterConfirm data. Each edit writes into that
 * shared bean, redraws the header and calls upadteServiceDistanceAndTime. That method asks the
 * fragment-scoped SelectItemViewModel for a new range and passes the day's dailyRangeBean to the
 * OnChangeListener.
 */
package com.evnevex.custom.business.order.select

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.evnevex.custom.R
import com.evnevex.custom.business.order.poi.PoiSearchFragment
import com.evnevex.custom.business.order.itpoi.ItPoiFragment
import com.evnevex.custom.business.order.city.CitySearchDialog
import com.evnevex.custom.business.order.endcity.DailyEndCityDialog
import com.evnevex.custom.business.order.trip.TripCacheUtils
import com.evnevex.custom.business.order.trip.TripCommonUtils
import com.evnevex.custom.business.order.trip.widget.TripInfoFooterView
import com.evnevex.custom.business.order.trip.widget.TripInfoHeaderView
import com.evnevex.custom.business.order.trip.widget.TripInfoItemView
import com.evnevex.custom.core.base.BaseFragment
import com.evnevex.custom.core.data.bean.CharterConfirmBean
import com.evnevex.custom.core.data.bean.DailyRangeBean
import com.evnevex.custom.core.data.bean.DailyRangeBeans
import com.evnevex.custom.core.data.bean.PlayBean
import com.evnevex.custom.core.data.db.entity.CityBean
import com.cyverix.devkit.utils.HLog

import adapter.CCExtraData
import adapter.EmptyAwareListAdapter

import com.evnevex.custom.databinding.TripInfoItemBinding

import java.util.ArrayList

/**
 * One instance is made per trip day, and index tells it which day's data it shows and which range
 * slot it updates.
 */
class TripInfoItemFragment : BaseFragment() {
    private var onChangeListener: OnChangeListener? = null
    /**
     * Taken from the activity's ViewModelProvider, so all day fragments share the same
     * charterConfirm, charterConfirmBean list and title LiveData.
     */
    private lateinit var viewModel: TripSelectViewModel

    private lateinit var viewBinding: TripInfoItemBinding
    /**
     * Scoped to this fragment, so each day keeps its own range request state.
     */
    private lateinit var itemViewModel: SelectItemViewModel

    private lateinit var headerView : TripInfoHeaderView
    private lateinit var footerView : TripInfoFooterView
    /**
     * The rows mirror charterConfirm.poiList position for position. Every add or remove changes
     * both lists so that a row position also indexes the model list.
     */
    private lateinit var adpater: EmptyAwareListAdapter<PlayBean>
    /**
     * Day 0 is treated differently: its start city comes from a full city search, changes the
     * screen title and resets the later days.
     */
    private var index = 0

    fun setIndex(index: Int) {
        this.index = index
    }

    fun setOnChangeListener(onChangeListener: OnChangeListener?) {
        this.onChangeListener = onChangeListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // The saved value replaces whatever setIndex stored, so a recreated fragment keeps its
            // day.
            index = savedInstanceState.getInt("params_data", index)
        }
        // requireActivity() is the scope here, so this line needs an attached activity and returns
        // the instance shared with the other days.
        viewModel = ViewModelProvider(requireActivity()).get(TripSelectViewModel::class.java)
        itemViewModel = ViewModelProvider(this).get(SelectItemViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = TripInfoItemBinding.inflate(layoutInflater, container, false)
        initHederView()

        initFooterView()

        adpater = EmptyAwareListAdapter(context, TripInfoItemView::class.java)
        // The row views reach the remove callback through the adapter's extra data. Only the row
        // position is passed on, and the PlayBean is ignored.
        adpater.ccExtListener = CCListExtraData(object : OnClickRemovePoiListener {
            override fun onClickRemovePoi(playBean: PlayBean?, position: Int) {
                this@TripInfoItemFragment.onClickRemovePoi(position)
            }
        })
        adpater.addHeaderView(headerView)
        adpater.addFooterView(footerView)
        viewBinding.tripInfoListView.adapter = adpater

        // Needs charterConfirm to be set before the view is built, or the !! throws.
        adpater.addData(viewModel.charterConfirm!!.poiList)

        // Only day 0 fills its header at once. Other days wait for setUserVisibleHint or flush.
        if (index == 0) {
            setCharterConfirmBean(viewModel.charterConfirm)
        }
        return viewBinding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("params_data", index)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isVisibleToUser) {
            return
        }
        // Each time the page becomes visible, the header is redrawn and a new range request is
        // sent for the current data.
        setCharterConfirmBean(viewModel.charterConfirm)
    }

    private fun initHederView() {
        headerView = TripInfoHeaderView(context)
        headerView.setBackgroundResource(R.drawable.bg_trip_info_item_header_view)
        headerView.onChooseStartCity(object : View.OnClickListener {
            override fun onClick(view: View) {
                viewModel.onAppClick("上车城市")
                // Day 0 opens the open city search. Later days open DailyEndCityDialog around that
                // day's start city.
                if (index == 0) {
                    CitySearchDialog.newInstance(CitySearchDialog.Params().apply {
                        titleStr = "选择包车城市"
                        searchHint = "搜索城市或国家"
                        isOpen = true
                        isOut = true
                        customType = 2
                        type = 4
                    }).show(childFragmentManager, object : CitySearchDialog.OnSelectListener {
                        override fun onSelect(poiBean: CityBean?) {
                            // Choosing the city that is already the start city does nothing, so
                            // stopovers and points are not cleared for nothing.
                            if (poiBean != null && viewModel.charterConfirm!!.startCityBean != null && (poiBean.cityId == viewModel.charterConfirm!!.startCityBean!!.cityId)) {
                                return
                            }
                            // The city change waits until the server returns the offer limit for
                            // the new city.
                            viewModel.requestLastOfferLimit(poiBean!!.cityId, this@TripInfoItemFragment).observe(viewLifecycleOwner,
                                object : Observer<String> {
                                    override fun onChanged(offerLimit: String) {
                                        (requireActivity().let { activity ->
                                            TripCommonUtils.checkSelectedDate(activity, viewModel.getCharterConfirm(index)!!.startDate, offerLimit)
                                        }).let{
                                            // When checkSelectedDate rejects the current start
                                            // date against the offer limit, the handler stops and
                                            // the old city stays.
                                            if (!it) return
                                        }
                                        updateStartCityBean(poiBean)
                                        viewModel.charterConfirm!!.expectedDate = offerLimit
                                        // Starts at 1 so that only the days after day 0 are reset
                                        // against the new charterConfirm. A null charterConfirm
                                        // skips the reset by way of continue.
                                        for (i in 1 until viewModel.charterConfirmBean!!.size) {
                                            viewModel.charterConfirmBean!![i]!!.reset(viewModel.charterConfirm ?: continue)
                                        }
                                        TripCacheUtils.cleanCache()
                                    }
                                }
                            )
                        }
                    })
                } else {
                    val startCity = viewModel.getStartCityBean(index)
                    val params = DailyEndCityDialog.Params()
                    params.destinationId = startCity!!.cityId.toString()
                    params.destinationName = startCity.name
                    DailyEndCityDialog.newInstance(params).show(childFragmentManager, object : DailyEndCityDialog.OnSelectListener {
                        override fun onSelect(city: CityBean?) {
                            if (city != null && viewModel.charterConfirm!!.startCityBean != null && (city.cityId == viewModel.charterConfirm!!.startCityBean!!.cityId)) {
                                return
                            }
                            updateStartCityBean(city)
                        }
                    })
                }
            }
        })
        headerView.onChooseEndCity(object : View.OnClickListener {
            override fun onClick(view: View) {
                viewModel.onAppClick("下车城市")
                // The end city dialog searches around the start city, so without one the click is
                // only logged.
                if (viewModel.charterConfirm!!.startCityBean == null) {
                    HLog.d("需要先选择开始城市，才能搜索周边城市")
                    return
                }
                val startCity = viewModel.getStartCityBean(index)
                val params = DailyEndCityDialog.Params()
                params.destinationId = startCity!!.cityId.toString()
                params.destinationName = startCity.name
                DailyEndCityDialog.newInstance(params).show(childFragmentManager, object : DailyEndCityDialog.OnSelectListener {
                    override fun onSelect(city: CityBean?) {
                        // A new end city clears the drop-off point, because that point belonged to
                        // the old city.
                        if (city != null && viewModel.charterConfirm!!.endCityBean != null && (city.cityId == viewModel.charterConfirm!!.endCityBean!!.cityId)) {
                            return
                        }
                        setEndCityBean(city)
                        setEndPoiInfo(null)
                        checkPoiSameVisibility()
                        upadteServiceDistanceAndTime()
                    }
                })
            }
        })
        headerView.onChooseStartPoi(object : View.OnClickListener {
            override fun onClick(view: View) {
                viewModel.onAppClick("上车地点")
                // The search is limited to the start city. With no start city, the string joins
                // below turn the missing id into the text "null".
                val startCity = viewModel.charterConfirm!!.startCityBean
                val params = PoiSearchFragment.Params()
                params.orderType = 4
                params.cityId = "" + startCity?.cityId + ""
                params.cityLocation = startCity?.location
                params.titleStr = "上车地点"
                params.searchHint = "请选择上车地点"
                params.cityName = startCity?.name
                params.fenceRestrict = 1
                params.customType = 2
                params.empty_text = getString(R.string.poi_empty_text)
                params.empty_sub_text = getString(R.string.poi_empty_subtext)
                params.empty_bt = getString(R.string.poi_empty_btn_return)
                params.isTrans = true
                params.source = "选择包车上车地点"
                params.endCity = params.cityName
                params.startPoi = viewModel.getPointStartPoi()
                params.endPoi = viewModel.getPointEndPoi()
                getPoiSearchFragment()!!.show(params, object : PoiSearchFragment.OnSelectListener {
                    override fun onSelect(poiInfo: PlayBean?) {
                        // Search results without a city take the searched city's id and name, so
                        // that the saved point always carries a city.
                        if (poiInfo?.cityId == null) {
                            poiInfo?.cityId = params.cityId
                            poiInfo?.cityName = params.cityName
                        }
                        setStartPoiInfo(poiInfo)
                        checkPoiSameVisibility()
                        upadteServiceDistanceAndTime()
                        // The search fragment is held by the activity, and it is removed there
                        // once a point is chosen.
                        getPoiSearchFragment()!!.remove(requireActivity().supportFragmentManager)
                    }
                })
            }
        })
        headerView.onChooseEndPoi(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (viewModel.charterConfirm == null) {
                    return
                }
                val endCity = viewModel.charterConfirm!!.endCityBean
                val params = PoiSearchFragment.Params()
                params.orderType = 4
                params.cityId = "" + endCity?.cityId + ""
                params.cityLocation = endCity?.location
                params.titleStr = "下车地点"
                params.searchHint = "请选择下车地点"
                params.cityName = endCity?.name
                params.fenceRestrict = 1
                params.customType = 2
                params.empty_text = getString(R.string.poi_empty_text)
                params.empty_sub_text = getString(R.string.poi_empty_subtext)
                params.empty_bt = getString(R.string.poi_empty_btn_return)
                params.isTrans = true
                params.source = "选择包车下车地点"
                params.endCity = params.cityName
                params.startPoi = viewModel.getPointStartPoi()
                params.endPoi = viewModel.getPointEndPoi()
                getPoiSearchFragment()!!.show(params, object : PoiSearchFragment.OnSelectListener {
                    override fun onSelect(poiInfo: PlayBean?) {
                        if (poiInfo?.cityId == null) {
                            poiInfo?.cityId = params.cityId
                            poiInfo?.cityName = params.cityName
                        }
                        setEndPoiInfo(poiInfo)
                        checkPoiSameVisibility()
                        upadteServiceDistanceAndTime()
                        getPoiSearchFragment()!!.remove(requireActivity().supportFragmentManager)
                    }
                })
            }
        })
        // Copies the pickup point into the drop-off point and hides the button, because the two
        // are now set.
        headerView.onClickPoiSame(object : View.OnClickListener{
            override fun onClick(view : View){
                setEndPoiInfo(viewModel.charterConfirm!!.startPoiInfo)

                headerView.setPoiSameVisibility(View.GONE)
                upadteServiceDistanceAndTime()
                viewModel.onAppClick("同上车地点")
            }
        })
    }

    private fun initFooterView(){
        footerView = TripInfoFooterView(context)
        footerView.onClickAddPoi(object : View.OnClickListener{
            override fun onClick(v : View){
                // Stopover search starts in the start city. The end city, date and both points are
                // passed on only when they are present.
                val startCity = viewModel.charterConfirm!!.startCityBean
                val params = ItPoiFragment.Params()
                params.cityId = "" + startCity?.cityId + ""
                params.cityName = startCity?.name
                params.cityLocation = startCity?.location
                if (viewModel.charterConfirm != null) {
                    if (viewModel.charterConfirm!!.endCityBean != null) {
                        params.endCityId = viewModel.charterConfirm!!.endCityBean?.cityId.toString()
                        params.endCityName = viewModel.charterConfirm!!.endCityBean?.name
                        params.endCityLocation = viewModel.charterConfirm!!.endCityBean?.location
                    }
                    params.serviceTime = viewModel.charterConfirm!!.startDate
                    if (viewModel.charterConfirm!!.startPoiInfo != null) {
                        params.startPoi = viewModel.charterConfirm!!.startPoiInfo?.nameCn
                    }
                    if (viewModel.charterConfirm!!.endPoiInfo != null) {
                        params.endPoi = viewModel.charterConfirm!!.endPoiInfo?.nameCn
                    }
                }
                // At most 20 stopovers per day. For example, with 5 already listed, the picker
                // allows 15 more.
                params.maxCount = 20 - viewModel.charterConfirm!!.poiList.size
                params.params = PoiSearchFragment.Params().apply { fenceRestrict = 1 }
                (this@TripInfoItemFragment.activity as TripSelectActivity?)!!.addPoi(params, object : ItPoiFragment.OnItPoiListener{
                    override fun onSelectPlayList(datas: ArrayList<PlayBean>?) {
                        datas?.let {
                            // Appends to the model and the adapter in the same order, so positions
                            // stay aligned for later removal.
                            viewModel.charterConfirm!!.addPois(it)
                            adpater.datas.addAll(it)
                            adpater.notifyDataSetChanged()
                            upadteServiceDistanceAndTime()
                        }
                    }
                })
                viewModel.onAppClick("添加途经景点")
            }
        })
    }

    private fun onClickRemovePoi(position : Int) {
        // The model entry is removed before the row. Both lists use the same position, as set up
        // when the rows were added.
        viewModel.charterConfirm!!.removePoi(position)
        adpater.datas.removeAt(position)
        adpater.notifyDataSetChanged()
        upadteServiceDistanceAndTime()
    }

    /**
     * Redraws the whole header from one bean. The bean and both of its cities must be non-null,
     * because the setters use !! on them.
     */
    private fun setCharterConfirmBean(bean: CharterConfirmBean?) {
        setStartCityBean(bean!!.startCityBean)
        setEndCityBean(bean.endCityBean)
        setStartPoiInfo(bean.startPoiInfo)
        setEndPoiInfo(bean.endPoiInfo)
        checkPoiSameVisibility()
        // An empty stopover list also clears the adapter rows, so rows left from an earlier bean
        // disappear.
        if (bean.poiList.size == 0) {
            cleanPoiList()
        }
        upadteServiceDistanceAndTime()
    }

    fun flush() {
        // Reads the bean for this fragment's own day through getCharterConfirm(index).
        setCharterConfirmBean(viewModel.getCharterConfirm(index))
    }

    interface OnChangeListener {
        fun onChange(dailyRangeBean: DailyRangeBean?)
    }

    interface OnClickRemovePoiListener {
        fun onClickRemovePoi(playBean: PlayBean?, position: Int)
    }

    class CCListExtraData(l: OnClickRemovePoiListener) : CCExtraData() {
        var listener: OnClickRemovePoiListener = l
    }

    // The "same as pickup" option is shown only when no drop-off point is set,
    // a pickup point exists and both ends are in the same city.
    internal fun checkPoiSameVisibility() {
        // Missing city ids both fall back to "", so two missing cities count as the same city. For
        // example, start city 10 and end city 10, with a pickup point and no drop-off point, shows
        // the button.
        if (viewModel.charterConfirm!!.endPoiInfo == null && viewModel.charterConfirm!!.startPoiInfo != null
                && (viewModel.charterConfirm!!.startCityBean?.cityId ?: "") == (viewModel.charterConfirm!!.endCityBean?.cityId ?: "")) {
            headerView.setPoiSameVisibility(View.VISIBLE)
        } else {
            headerView.setPoiSameVisibility(View.GONE)
        }
    }

    internal fun setEndCityBean(endCityBean: CityBean?) {
        // The end city is stored through setNextPageCity, not written directly into this day's
        // bean.
        headerView.setEndCity(endCityBean!!.name)
        viewModel.setNextPageCity(endCityBean)
    }

    internal fun setEndPoiInfo(endPoiInfo: PlayBean?) {
        viewModel.charterConfirm!!.endPoiInfo = endPoiInfo
        headerView.setEndPoi(if (endPoiInfo != null) endPoiInfo.nameCn else "")
    }

    private fun setStartCityBean(startCityBean: CityBean?) {
        viewModel.charterConfirm!!.startCityBean = startCityBean
        headerView.setStartCity(startCityBean!!.name)
        if (index == 0) {
            // Only day 0 drives the page title. Later days change only their own header.
            viewModel.titleLiveData.setValue(viewModel.getTitle(startCityBean))
        }
    }

    /**
     * A new start city also becomes the end city. Both points and all stopovers are cleared,
     * because they belonged to the old city.
     */
    internal fun updateStartCityBean(cityBean : CityBean?) {
        setStartCityBean(cityBean)
        setEndCityBean(cityBean)
        setStartPoiInfo(null)
        setEndPoiInfo(null)
        cleanPoiList()
        checkPoiSameVisibility()
        upadteServiceDistanceAndTime()
    }

    private fun cleanPoiList() {
        // Clears the model list first and then the adapter rows, so the two stay the same length.
        viewModel.charterConfirm!!.poiList.clear()
        adpater.datas.clear()
        adpater.notifyDataSetChanged()
    }

    internal fun setStartPoiInfo(startPoiInfo: PlayBean?) {
        viewModel.charterConfirm!!.startPoiInfo = startPoiInfo
        headerView.setStartPoi(if (startPoiInfo != null) startPoiInfo.nameCn else "")
    }

    internal fun getPoiSearchFragment() : PoiSearchFragment? {
        // The search fragment is held by the activity. The cast and !! need a TripSelectActivity
        // host.
        return (this.activity as TripSelectActivity?)!!.getPoiSearchFragment()
    }

    internal fun upadteServiceDistanceAndTime() {
        // Stores the range for the current data right away, without refreshing the map text,
        // before the network result arrives.
        updateRange(false)
        // Each call makes a new request and adds a new observer tied to the view lifecycle. The
        // result then stores the range again with map refresh, updates the distance text and
        // reports this day's dailyRangeBean to the listener.
        itemViewModel.requestCharterRange(viewModel.getRangeParams(index), this).observe(viewLifecycleOwner, object : Observer<DailyRangeBeans?> {
            override fun onChanged(dailyRangeBeans: DailyRangeBeans?) {
                updateRange(true)
                headerView?.setDistanceStr(viewModel.getTips(index))
                onChangeListener?.onChange(viewModel.getCharterConfirm(index)!!.dailyRangeBean)
            }
        })
    }

    private fun updateRange(isFlushMapTv: Boolean) {
        // resetThisRange builds the request parameters from this day's bean. getRange turns them
        // into the range, and setResultRange stores it in slot index.
        val currentRequestParameter = itemViewModel.resetThisRange(viewModel.getCharterConfirm(index))
        viewModel.setResultRange(index, itemViewModel.getRange(currentRequestParameter), isFlushMapTv)
    }
}
