/*
 * Collects the three inputs for an airport drop-off order: the airport, the pickup point and the
 * pickup time. Each value is kept in the activity-scoped ItineraryTransferViewModel. Each picker,
 * whether a dialog or a routed search screen, feeds a setter that writes the view model and
 * refreshes the matching row. Choosing an airport clears the pickup point, and setting a pickup
 * point starts a distance lookup. onNext checks all three values before requestPrice, which either
 * shows an error dialog or routes to the car price page. The host must supply the loading behavior
 * and forward activity results to onCustomActivityResult.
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
import com.evnevex.custom.core.data.bean.PlayBean
import com.evnevex.custom.core.data.bean.PointDistanceBean
import com.evnevex.custom.core.data.db.entity.AirPort
import com.evnevex.custom.core.net.LoadingBehavior
import com.evnevex.custom.core.statistic.StatisticUtils
import com.evnevex.custom.core.statistic.sensors.SensorsUtils
import com.evnevex.custom.core.utils.HChatWrapper
import com.evnevex.custom.core.utils.ToastUtils
import com.evnevex.custom.core.utils.jar.DateFormatUtils
import com.evnevex.custom.databinding.ItinerarySendBinding
import tk.syderia.zwebsocket.bean.req.HChatSourceBean

class SendFragment : TransferBehavior() {

    /**
     * Set in onCreateView and read with !! everywhere, so every use must fall between onCreateView
     * and the destruction of the view.
     */
    private var binding: ItinerarySendBinding? = null

    /**
     * Supplied by the host through setLoadingBehavior and handed to the price request; it stays
     * null if the host never sets it.
     */
    private var loadingBehavior:LoadingBehavior? = null
    /**
     * Scoped to the activity, so the same instance and its selections are shared across the
     * activity; it is assigned in onCreate, before any view callback reads it.
     */
    lateinit var transferViewModel: ItineraryTransferViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transferViewModel = ViewModelProvider(requireActivity())[ItineraryTransferViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ItinerarySendBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.airportView.init("送达机场", null, "请选择送达机场")
        binding!!.poiView.init("上车地点", null, "您从哪里出发")
        binding!!.timeView.init("用车时间", null, "请选择用车时间")

        binding!!.timeView.showBottomLine(false)
        // Restores earlier selections from the view model when the view is recreated; setPoiBean
        // here also starts the distance lookup.
        setAirPort(transferViewModel.airPort)
        setPoiBean(transferViewModel.startPoiInfo)
        setDate(transferViewModel.sendDate)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding!!.airportView.setOnClickListener {
            onClickAirport()
        }
        binding!!.poiView.setOnClickListener {
            onClickPoi()
        }
        binding!!.timeView.setOnClickListener {
            onClickTime()
        }
    }

    /**
     * Checks the airport, then the pickup point, then the time, and stops at the first missing
     * one, so each tap shows at most one toast.
     */
    override fun onNext() {
        if (transferViewModel.airPort == null) {
            ToastUtils.showToast("请选择送达机场")
            return
        }
        if (transferViewModel.startPoiInfo == null) {
            ToastUtils.showToast("请选择上车地点")
            return
        }
        if (transferViewModel.sendDate == null) {
            ToastUtils.showToast("请选择用车时间")
            return
        }
        requestPrice()
    }

    override fun requestPrice() {
        // Each call registers a new observer tied to the fragment lifecycle, not the view
        // lifecycle, and the emitted value is assumed non-null.
        transferViewModel.requestSendPrice(loadingBehavior).observe(this, Observer<CarPriceListBean?> {
            // When no cars are available, the dialog shows the reason, and its button opens the
            // customer service chat.
            if (it!!.isCarsEmpty) {
                val dialog = PriceErrorDialog.newInstance(it.noneCarsReason)
                dialog.setOnClickListener(View.OnClickListener {
                    HChatWrapper.intentServiceActivity(requireActivity(),
                            HChatSourceBean.HChatEntrance.ENTRANCE_DEFAULT,
                            HChatSourceBean.HChatGroupType.GROUP_TYPE_PRE)
                })
                dialog.show(childFragmentManager)
            } else {
                // Otherwise the confirm bean built by the view model and the price list are both
                // passed to the car price page.
                ARouter.getInstance().build("/order/carPrice")
                        .withSerializable("orderConfirmBean", transferViewModel.getSendConfirmBean())
                        .withSerializable("carPriceListBean", it)
                        .withString("pageNameRefer", "中文接送机").withString("pageTitleRefer", "接送机首页")
                        .navigation()
            }
        })
    }

    override fun setLoadingBehavior(loadingBehavior: LoadingBehavior?) {
        this.loadingBehavior = loadingBehavior
    }

    override fun onCustomActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the pickup search result is handled; resultCode is not checked, and data must be
        // non-null with a PlayBean under "params_data".
        if (requestCode == REQUEST_CODE_POI) {
            val playBean = data!!.getSerializableExtra("params_data") as PlayBean?
            setPoiBean(playBean)
        }
    }

    private fun onClickAirport() {
        val params = ChooseAirportDialog.Params()
        // Business type 1 and the title and hint strings configure the dialog for choosing an
        // airport.
        params.mBusinessType = 1
        params.titleStr = "选择机场"
        params.searchHint = "请输入机场名称/所在城市/三字码"
        val dialog = ChooseAirportDialog.newInstance(params)
        dialog.show(childFragmentManager, object : ChooseAirportDialog.OnSelectListener {
            override fun onSelect(airPort: AirPort?) {
                setAirPort(airPort)
                // The pickup point is cleared on every airport change because the pickup search is
                // limited to the airport's city; clearing it also hides the distance row.
                setPoiBean(null)
            }
        })
    }

    private fun onClickPoi() {
        // The pickup search needs the airport's city, so an airport must be chosen first.
        if (transferViewModel.airPort == null) {
            ToastUtils.showToast("请选择送达机场")
            return
        }
        val params = PoiSearchFragment.Params()
        params.orderType = 2
        // The city id becomes a string by concatenation, so 12 becomes "12".
        params.cityId = "" + transferViewModel.airPort!!.cityId
        params.cityLocation = transferViewModel.airPort!!.location
        params.cityName = transferViewModel.airPort!!.cityName
        params.titleStr = "上车地点"
        params.searchHint = "请输入上车地点"
        params.customType = 1
        params.empty_text = getString(R.string.poi_search_empty_text)
        params.empty_sub_text = getString(R.string.poi_search_empty_sub_text)
        params.empty_bt = getString(R.string.poi_search_empty_bt)
        params.source = "选择送机上车地点"
        // The destination side is the airport itself: its city and its name.
        params.endCity = params.cityName
        params.startPoi = "空"
        params.endPoi = transferViewModel.airPort!!.airportName

        // The search is started for a result on the activity with REQUEST_CODE_POI, so the
        // activity receives the result and must forward it to onCustomActivityResult.
        ARouter.getInstance().build("/poi/search")
                .withSerializable("params", params)
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .navigation(activity, REQUEST_CODE_POI)
        StatisticUtils.onAppClick("地点选择", "送机上车地点", "选择地点")
        SensorsUtils.onPageEvent("地点选择", "送机上车地点", "中文接送机", "接送机首页")
    }

    private fun onClickTime() {
        val params = TimeSelectDialog.Params()
        params.timeType = 2
        params.serviceType = 5
        params.title = "用车时间"
        val dialog = TimeSelectDialog.newInstance(params)
        dialog.show(childFragmentManager, object : TimeSelectDialog.OnSelectListener {
            override fun onSelect(bean: ChooseDateBean?) {
                // A null selection or a missing date is ignored; otherwise the date is stored as a
                // "yyyy-MM-dd HH:mm:ss" string.
                if (bean?.serviceDate != null) {
                    setDate(DateFormatUtils.formatDate("yyyy-MM-dd HH:mm:ss", bean.serviceDate!!))
                }
            }
        })
    }

    private fun setAirPort(airPort: AirPort?) {
        transferViewModel.airPort = airPort
        if (airPort != null) {
            // The row joins the city and airport name with a middle dot, so city A and airport B
            // show "A·B".
            binding!!.airportView.setData(airPort.cityName + "·" + airPort.airportName, null)
        } else {
            binding!!.airportView.setData(null, null)
        }
    }

    private fun setDate(date: String?) {
        // A null or empty string clears both the stored time and the row; otherwise the raw string
        // is stored and the row shows the converted display text.
        if (TextUtils.isEmpty(date)) {
            transferViewModel.sendDate = null
            binding!!.timeView.setData(null, null)
        } else {
            transferViewModel.sendDate = date
            val title = DateFormatUtils.transformOfStrideYear(date!!)
            binding!!.timeView.setData(title, "")
        }
    }

    private fun setPoiBean(playBean: PlayBean?) {
        transferViewModel.startPoiInfo = playBean
        if (playBean != null) {
            binding!!.poiView.setData(playBean.nameCn, null)

            // Reports the chosen address to analytics; it reads airPort!!, which relies on
            // onClickPoi requiring an airport before any pickup point can be chosen.
            SensorsUtils.addPointChooseAddress(playBean.nameCn,
                    ""+playBean.lat, ""+playBean.lng,
                    "中文接送机", transferViewModel.airPort!!.airportName, "送机")
        } else {
            binding!!.poiView.setData(null, null)
        }
        // Also runs when the point is cleared, so the distance row hides when the point is
        // removed.
        updatePointDistance()
    }

    private fun updatePointDistance() {
        val startPoi = transferViewModel.startPoiInfo
        val airPort = transferViewModel.airPort
        // Unless both ends are known, the subtitle, the bottom line and the distance text are all
        // hidden.
        if (startPoi == null || airPort == null) {
            binding!!.timeView.setSubtitle(null)
            binding!!.timeView.showBottomLine(false)
            binding!!.sendDistanceTv.visibility = View.GONE
            return
        }
        // Observed with viewLifecycleOwner, so updates stop once the view is destroyed; a null
        // result leaves the rows unchanged.
        transferViewModel.getPointDistance(startPoi.loacation, airPort.location).observe(viewLifecycleOwner, Observer<PointDistanceBean?> {
            if (it == null) {
                return@Observer
            }
            binding!!.sendDistanceTv.visibility = View.VISIBLE
            // For example, a distance of 35 and a duration of 50 produce text ending in "35公里,
            // 50分钟".
            binding!!.sendDistanceTv.text = "预计行驶：" + it.distance + "公里, " + it.duration + "分钟"
            binding!!.timeView.showBottomLine(true)
            // When suggestTime is present, the subtitle advises leaving at least that many hours
            // before the flight departs.
            if (it.suggestTime == null) {
                binding!!.timeView.setSubtitle(null)
            } else {
                binding!!.timeView.setSubtitle("建议至少在航班起飞前" + it.suggestTime + "小时出发")
            }
        })
    }

    companion object {
        /**
         * Identifies the pickup search result in onCustomActivityResult.
         */
        private const val REQUEST_CODE_POI = 400
    }
}
