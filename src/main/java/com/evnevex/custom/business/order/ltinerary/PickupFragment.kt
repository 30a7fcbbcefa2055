/*
 * Runs the airport pickup form of the transfer order flow, with an optional return trip to an
 * airport. User choices arrive through click handlers, dialogs and screens started for a result.
 * They are stored on an ItineraryTransferViewModel scoped to the host activity, and the set…
 * methods copy them into the bound rows. Those setters cascade: a new flight clears the
 * destination and the return trip, a new return airport clears its boarding point, and each place
 * change recomputes a distance through the view model. onNext validates the trips, requestPrice
 * fetches car prices, and onViewCreated replays stored state into freshly inflated views.
 */
package com.evnevex.custom.business.order.ltinerary

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.evnevex.custom.R
import com.evnevex.custom.business.order.airport.ChooseAirportDialog
import com.evnevex.custom.business.order.ltinerary.viewmodel.ItineraryTransferViewModel
import com.evnevex.custom.business.order.ltinerary.widget.PriceErrorDialog
import com.evnevex.custom.business.order.poi.PoiSearchFragment
import com.evnevex.custom.business.order.time.TimeSelectDialog
import com.evnevex.custom.core.data.bean.CarPriceListBean
import com.evnevex.custom.core.data.bean.ChooseDateBean
import com.evnevex.custom.core.data.bean.FlightBean
import com.evnevex.custom.core.data.bean.PlayBean
import com.evnevex.custom.core.data.bean.PointDistanceBean
import com.evnevex.custom.core.data.db.entity.AirPort
import com.evnevex.custom.core.net.LoadingBehavior
import com.evnevex.custom.core.statistic.StatisticUtils
import com.evnevex.custom.core.statistic.sensors.SensorsUtils
import com.evnevex.custom.core.utils.HChatWrapper
import com.evnevex.custom.core.utils.ToastUtils
import com.evnevex.custom.core.utils.jar.DateFormatUtils
import com.evnevex.custom.databinding.FragmentPickupBinding
import tk.syderia.zwebsocket.bean.req.HChatSourceBean

class PickupFragment: TransferBehavior() {
    
    /**
     * Assigned in onCreateView, so any access before the view exists throws.
     */
    private lateinit var binding: FragmentPickupBinding
    /**
     * Obtained from the activity's ViewModelProvider, so selections outlive this fragment's view
     * and are shared with anything else using the same activity scope.
     */
    private lateinit var transferViewModel: ItineraryTransferViewModel
    /**
     * May stay null; it is only handed to the view model's price requests.
     */
    private var loadingBehavior: LoadingBehavior? = null

    companion object {
        /**
         * Each request code selects a branch in onCustomActivityResult, so the three values must
         * stay distinct.
         */
        private const val REQUEST_CODE_FLIGHTNO = 100
        private const val REQUEST_CODE_PICKUP_POI = 200
        private const val REQUEST_CODE_SEND_POI = 300
    }

    override fun setLoadingBehavior(loadingBehavior: LoadingBehavior?) {
        this.loadingBehavior = loadingBehavior
    }

    /**
     * Listeners are attached here because onCreateView has already assigned binding by this point.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        binding.pickupFlightNoView.setOnClickListener { onClickFlightNo() }
        binding.pickupEndPoiView.setOnClickListener { onClickEndPoi() }

        // The checkbox icon and the whole row toggle the return trip in the same way.
        binding.pickupChooseBackTrackingIv.setOnClickListener { onClickChooseBackTracking() }
        binding.pickupBackTrackingView.setOnClickListener { onClickChooseBackTracking() }

        binding.pickupAirportView.setOnClickListener { onClickAirport() }
        binding.pickupSendPoiView.setOnClickListener { onClickSendPoi() }
        binding.pickupSendDateView.setOnClickListener { onClickTime() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before onCreateView, so onViewCreated can read previously stored state.
        transferViewModel = ViewModelProvider(requireActivity()).get(ItineraryTransferViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        binding = FragmentPickupBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The branch depends on the request code alone; the result code is not consulted. A null extra
     * leaves the flight unchanged but clears the chosen place in the two POI branches.
     */
    override fun onCustomActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when(requestCode) {
            REQUEST_CODE_FLIGHTNO -> {
                val flightBean = data!!.getSerializableExtra("params_data") as FlightBean?
                setFlightBean(flightBean)
            }
            REQUEST_CODE_PICKUP_POI -> {
                val playBean = data!!.getSerializableExtra("params_data") as PlayBean?
                setPickUpPoiBean(playBean)
            }
            REQUEST_CODE_SEND_POI -> {
                val playBean = data!!.getSerializableExtra("params_data") as PlayBean?
                setSendPoiBean(playBean)
            }
        }
    }

    /**
     * The return trip is checked first, so when both trips are incomplete the toast refers to the
     * return trip. The pickup trip is checked every time.
     */
    override fun onNext() {
        StatisticUtils.onAppClick("中文接送机", "接送机首页", "输入航班号后继续")
        if (transferViewModel.isBackTracking) {
            if (!checkSendData()) return
        }
        if (!checkPickupData()) return
        requestPrice()
    }

    private fun onClickFlightNo() {
        // The chosen flight comes back through onCustomActivityResult under REQUEST_CODE_FLIGHTNO.
        ARouter.getInstance().build("/flight/choose")
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .navigation(activity, REQUEST_CODE_FLIGHTNO)
    }

    /**
     * A flight is required because the search city, its location and the start point all come from
     * the flight's arrival data.
     */
    private fun onClickEndPoi() {
        if (transferViewModel.flightBean == null) {
            ToastUtils.showToast("请选择航班号")
            return
        }
        // The search is limited to the arrival city, with the arrival airport as the start point;
        // the result returns under REQUEST_CODE_PICKUP_POI.
        var params = PoiSearchFragment.Params()
        params.orderType = 1
        params.cityId = "" + transferViewModel.flightBean!!.arrCityId
        params.cityLocation = transferViewModel.flightBean!!.arrLocation
        params.cityName = transferViewModel.flightBean!!.arrCityName
        params.titleStr = "选择送达地点"
        params.searchHint = "请输入送达地点"
        params.customType = 1
        params.empty_text = getString(R.string.poi_empty_text)
        params.empty_sub_text = getString(R.string.poi_empty_sub_text_pickup)
        params.empty_bt = getString(R.string.poi_empty_bt)
        params.source = "选择接机送达地点"
        params.endCity = params.cityName
        params.startPoi = transferViewModel.flightBean!!.arrAirportName
        params.endPoi = "空"
        ARouter.getInstance().build("/poi/search")
                .withSerializable("params", params)
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .navigation(activity, REQUEST_CODE_PICKUP_POI)

        StatisticUtils.onAppClick("地点选择", "接机送达地点", "选择地点")

        SensorsUtils.onPageEvent("地点选择", "接机送达地点", "中文接送机", "接送机首页")
    }

    /**
     * takeData runs after the toggle so that switching the return trip on pre-fills it when it is
     * still empty.
     */
    private fun onClickChooseBackTracking() {
        setBackTracking(transferViewModel.isBackTracking.not())
        takeData()
    }

    private fun onClickAirport() {
        val params = ChooseAirportDialog.Params()
        params.mBusinessType = 1
        params.titleStr = "选择机场"
        params.searchHint = "请输入机场名称/所在城市/三字码"
        val dialog = ChooseAirportDialog.newInstance(params)
        // The chosen airport goes through setAirPort with its default isCleanPoi of true, so any
        // earlier boarding point is dropped.
        dialog.show(childFragmentManager, object : ChooseAirportDialog.OnSelectListener {
            override fun onSelect(airPort: AirPort?) {
                setAirPort(airPort)
            }
        })
    }

    /**
     * Mirrors onClickEndPoi for the return trip: the city comes from the return airport, and the
     * airport name is the end point.
     */
    private fun onClickSendPoi() {
        if (transferViewModel.backAirPort == null) {
            ToastUtils.showToast("请选择送达机场")
            return
        }
        var params = PoiSearchFragment.Params()
        params.orderType = 2
        params.cityId = "" + transferViewModel.backAirPort!!.cityId
        params.cityLocation = transferViewModel.backAirPort!!.location
        params.cityName = transferViewModel.backAirPort!!.cityName
        params.titleStr = "上车地点"
        params.searchHint = "请输入上车地点"
        params.customType = 1
        params.empty_text = getString(R.string.poi_empty_text)
        params.empty_sub_text = getString(R.string.poi_empty_sub_text_pickup)
        params.empty_bt = getString(R.string.poi_empty_bt)
        params.source = "选择送机上车地点"
        params.endCity = params.cityName
        params.startPoi = "空"
        params.endPoi = transferViewModel.backAirPort!!.airportName
        ARouter.getInstance().build("/poi/search")
                .withSerializable("params", params)
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .navigation(activity, REQUEST_CODE_SEND_POI)
    }

    private fun onClickTime() {
        var params = TimeSelectDialog.Params()
        params.timeType = 2
        params.title = "用车时间"
        params.calendarType = 2
        val dialog = TimeSelectDialog.newInstance(params)
        dialog.show(childFragmentManager, object : TimeSelectDialog.OnSelectListener {
            // A null bean or a missing serviceDate leaves the current date unchanged. Otherwise
            // the date is formatted as "yyyy-MM-dd HH:mm:ss" before it is stored.
            override fun onSelect(bean: ChooseDateBean?) {
                if (bean?.serviceDate != null) {
                    setSendDate(DateFormatUtils.formatDate("yyyy-MM-dd HH:mm:ss", bean.serviceDate!!))
                }
            }
        })
    }

    /**
     * A round trip uses requestTransferPrice and a pickup-only order uses requestPickupPrice. Both
     * results are observed on the fragment's own lifecycle, not the view's.
     */
    override fun requestPrice() {
        if (transferViewModel.isBackTracking) {
            transferViewModel.requestTransferPrice(loadingBehavior)
                    .observe(this, object : Observer<CarPriceListBean?> {
                        override fun onChanged(carPriceListBean: CarPriceListBean?) {
                            setCarPriceListBean(carPriceListBean!!)
                        }
                    })
        } else {
            transferViewModel.requestPickupPrice(loadingBehavior)
                    .observe(this, object : Observer<CarPriceListBean?> {
                        override fun onChanged(carPriceListBean: CarPriceListBean?) {
                            setCarPriceListBean(carPriceListBean!!)
                        }
                    })
        }
    }

    /**
     * Checks the flight, then the destination. The first missing one shows a toast and makes the
     * method return false.
     */
    private fun checkPickupData(): Boolean {
        if (transferViewModel.flightBean == null) {
            ToastUtils.showToast("请选择航班号")
            return false
        }
        if (transferViewModel.endPoiInfo == null) {
            ToastUtils.showToast("请选择送达地点")
            return false
        }
        return true
    }

    /**
     * Checks the return airport, then the boarding point, then the time, stopping at the first one
     * missing.
     */
    private fun checkSendData(): Boolean {
        return if (transferViewModel.backAirPort == null) {
            ToastUtils.showToast("请选择送达机场")
            false
        } else if (transferViewModel.backStartPoiInfo == null) {
            ToastUtils.showToast("请选择上车地点")
            false
        } else if (transferViewModel.backSendDate == null) {
            ToastUtils.showToast("请选择用车时间")
            false
        } else true
    }

    /**
     * A null flight returns early and keeps the previous flight and row text. isCleanData is false
     * only when restoring in onViewCreated. For example, picking a new flight clears the
     * destination, the return airport (and with it the boarding point) and the return date, then
     * tries to pre-fill the return trip.
     */
    private fun setFlightBean(flightBean: FlightBean?, isCleanData: Boolean = true) {
        if (flightBean == null) return
        transferViewModel.flightBean = flightBean
        val endCityStr = "" + flightBean!!.arrCityName + "·" + flightBean!!.arrAirportName
        val timeStr = "" + flightBean!!.flightNo + " 当地时间" + flightBean!!.arrDate + " " + flightBean!!.arrivalTime + "抵达"
        binding.pickupFlightNoView.setData(endCityStr, timeStr)
        if (isCleanData) {
            setPickUpPoiBean(null)
            cleanBackTrackingData()
            takeData()
        }
    }

    /**
     * Null clears both the stored place and the row. The analytics call reads flightBean!!. A
     * non-null place arrives only after a flight is set, because onClickEndPoi requires one and
     * setFlightBean clears the place on every new flight.
     */
    private fun setPickUpPoiBean(playBean: PlayBean?) {
        transferViewModel.endPoiInfo = playBean
        if (playBean != null) {
            binding.pickupEndPoiView.setData(playBean!!.nameCn, null)

            SensorsUtils.addPointChooseAddress(playBean!!.nameCn,
                    "" + playBean!!.lat,
                    "" + playBean!!.lng,
                    "中文接送机",
                    transferViewModel.flightBean!!.arrAirportName,
                    "接机")

        } else {
            binding.pickupEndPoiView.setData(null, null)
        }

        // Runs on both set and clear, so the pickup distance never refers to a stale place.
        updatePointDistance(true)
    }

    /**
     * isCleanPoi is false only during restore, so the stored boarding point survives re-creation
     * of the view.
     */
    private fun setAirPort(airPort: AirPort?, isCleanPoi: Boolean = true) {
        transferViewModel!!.backAirPort = airPort
        if (airPort != null) {
            binding.pickupAirportView.setData("" + airPort.cityName + "·" + airPort.airportName, null)
        } else {
            binding.pickupAirportView.setData(null, null)
        }
        if (isCleanPoi) {
            setSendPoiBean(null)
        }
    }

    private fun setSendPoiBean(playBean: PlayBean?) {
        transferViewModel.backStartPoiInfo = playBean
        if (playBean != null) {
            binding.pickupSendPoiView.setData(playBean.nameCn, null)
        } else {
            binding.pickupSendPoiView.setData(null, null)
        }

        // Recomputes the return-trip distance, which also resets it when either end is null.
        updatePointDistance(false)
    }

    /**
     * Null or empty input clears the date. Otherwise the raw string is stored and only the row
     * shows the text from DateFormatUtils.transformOfStrideYear.
     */
    private fun setSendDate(date: String?) {
        if (TextUtils.isEmpty(date)) {
            transferViewModel.backSendDate = null
            binding.pickupSendDateView.setData(null, null)
        } else {
            transferViewModel.backSendDate = date
            var timeStr = DateFormatUtils.transformOfStrideYear(date!!)
            binding.pickupSendDateView.setData(timeStr, "")
        }
    }

    /**
     * isPickUp selects the trip. Pickup measures from the flight's arrival location to the
     * destination, and the return trip from the boarding point to the airport. If either end is
     * missing, that trip's distance is set to null and no request is made.
     */
    private fun updatePointDistance(isPickUp: Boolean) {
        if (isPickUp) {
            val flightBean = transferViewModel.flightBean
            val endPoiInfo = transferViewModel.endPoiInfo
            if (flightBean == null || endPoiInfo == null) {
                transferViewModel.setPickupPointDistanceBean(null)
                return
            }

            transferViewModel.getPointDistance(flightBean.arrLocation, endPoiInfo.loacation)
                    .observe(viewLifecycleOwner, object : Observer<PointDistanceBean?> {
                        override fun onChanged(pointDistanceBean: PointDistanceBean?) {
                            transferViewModel.setPickupPointDistanceBean(pointDistanceBean)
                        }
                    })

        } else {
            val startPoiInfo = transferViewModel.backStartPoiInfo
            val airport = transferViewModel.backAirPort

            if (startPoiInfo == null || airport == null) {
                transferViewModel.setSendPointDistanceBean(null)
                return
            }

            transferViewModel.getPointDistance(startPoiInfo.loacation, airport.location)
                    .observe(viewLifecycleOwner, object : Observer<PointDistanceBean?> {
                        override fun onChanged(pointDistanceBean: PointDistanceBean?) {
                            transferViewModel.setSendPointDistanceBean(pointDistanceBean)
                        }
                    })
        }
    }

    /**
     * Writes the flag first, because the checkbox, the panel visibility and updateDistanceHint all
     * read the view model.
     */
    private fun setBackTracking(isBackTracking: Boolean) {
        transferViewModel.isBackTracking = isBackTracking
        binding.pickupChooseBackTrackingIv.isSelected = transferViewModel.isBackTracking
        binding.pickupBackTrackingLayout.visibility = if (transferViewModel.isBackTracking) View.VISIBLE else View.GONE

        transferViewModel.updateDistanceHint()
    }

    // Pre-fills the return trip with the arrival airport of the pickup flight
    private fun takeData() {
        if (transferViewModel.isBackTracking &&
                transferViewModel.backAirPort == null &&
                transferViewModel.backStartPoiInfo == null &&
                transferViewModel.flightBean != null) {

            // The lookup is asynchronous. setAirPort must run before setSendPoiBean, because its
            // default isCleanPoi clears the boarding point; the pickup destination is then copied
            // in as the return boarding point.
            transferViewModel.queryAirPortByCode(transferViewModel.flightBean!!.arrAirportCode) { port ->
                setAirPort(port)
                setSendPoiBean(transferViewModel.endPoiInfo)
            }
        }
    }

    /**
     * setAirPort(null) also clears the boarding point through isCleanPoi, so all three return-trip
     * fields end up empty.
     */
    private fun cleanBackTrackingData() {
        setAirPort(null)
        setSendDate(null)
    }

    private fun setCarPriceListBean(carPriceListBean: CarPriceListBean) {
        // With no cars, a dialog shows the reason and its button opens the chat service. Otherwise
        // the price page opens with the pickup confirm bean and this price list.
        if (carPriceListBean.isCarsEmpty) {
            var dialog = PriceErrorDialog.newInstance(carPriceListBean!!.noneCarsReason)
            dialog.setOnClickListener(View.OnClickListener {
                HChatWrapper.intentServiceActivity(requireContext(), HChatSourceBean.HChatEntrance.ENTRANCE_DEFAULT, HChatSourceBean.HChatGroupType.GROUP_TYPE_PRE)
            })
            dialog.show(childFragmentManager)
        } else {
            ARouter.getInstance().build("/order/carPrice")
                    .withSerializable("orderConfirmBean", transferViewModel.getPickupConfirmBean())
                    .withSerializable("carPriceListBean", carPriceListBean)
                    .withString("pageNameRefer","中文接送机")
                    .withString("pageTitleRefer","接送机首页")
                    .navigation()

        }
    }

    /**
     * Rows get their labels first, then the LiveData observers are attached, then stored state is
     * replayed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.pickupFlightNoView.init("机场", null, "请选择航班号")
        binding.pickupEndPoiView.init("送达", null, "请选择送达地点")

        binding.pickupAirportView.init("送达机场", null, "请选择送达机场")
        binding.pickupSendPoiView.init("上车地点", null, "请选择上车地点")
        binding.pickupSendDateView.init("用车时间", null, "请选择用车时间")

        binding.pickupAirportView.showTopLine(true)
        binding.pickupSendDateView.showBottomLine(false)

        transferViewModel.distanceLiveData.observe(viewLifecycleOwner, object: Observer<String?> {
            override fun onChanged(distance: String?) {
                // A null distance hides both the divider and the text; any value shows both with
                // that text.
                if (distance == null) {
                    binding.pickupDistanceLineView.visibility = View.GONE
                    binding.pickupDistanceTv.visibility = View.GONE
                } else {
                    binding.pickupDistanceLineView.visibility = View.VISIBLE
                    binding.pickupDistanceTv.visibility = View.VISIBLE
                    binding.pickupDistanceTv.text = distance
                }
            }
        })

        transferViewModel.dateHintLiveData.observe(viewLifecycleOwner, object : Observer<String?> {
            override fun onChanged(dateHint: String?) {
                binding.pickupSendDateView.setSubtitle(dateHint)
            }
        })

        // Replay passes false for isCleanData and isCleanPoi so that restoring one field does not
        // wipe the others. The return-trip flag is applied before the return fields so the panel's
        // visibility matches.
        setFlightBean(transferViewModel.flightBean, false)
        setPickUpPoiBean(transferViewModel.endPoiInfo)

        setBackTracking(transferViewModel.isBackTracking)
        setAirPort(transferViewModel.backAirPort, false)
        setSendPoiBean(transferViewModel.backStartPoiInfo)
        setSendDate(transferViewModel.backSendDate)
    }
}
