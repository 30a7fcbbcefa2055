/*
 * Collects the details of a one-off pickup or dropoff and an optional return trip, then asks for a
 * price. Every choice is stored in SingleViewModel and shown in one of two SingleFieldView rows:
 * the outbound row and the return row. City and time choices come from dialogs whose callbacks
 * write the result straight back. Point choices go through the hosting SingleActivity, and mType
 * records which of four slots the chosen point fills. Changing an outbound city wipes the return
 * trip. Submitting checks the outbound fields, then the return fields if the return trip is on,
 * and then either shows a no-cars dialog or routes to the car price page.
 */
package com.evnevex.custom.business.order.single.ui.main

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
import com.evnevex.custom.business.order.city.CitySearchDialog
import com.evnevex.custom.business.order.itpoi.ItPoiFragment
import com.evnevex.custom.business.order.ltinerary.widget.PriceErrorDialog
import com.evnevex.custom.business.order.poi.PoiSearchFragment
import com.evnevex.custom.business.order.single.SingleActivity
import com.evnevex.custom.business.order.time.TimeSelectDialog
import com.evnevex.custom.core.base.BaseFragment
import com.evnevex.custom.core.data.bean.CarPriceListBean
import com.evnevex.custom.core.data.bean.ChooseDateBean
import com.evnevex.custom.core.data.bean.OrderConfirmBean
import com.evnevex.custom.core.data.bean.PlayBean
import com.evnevex.custom.core.data.db.entity.CityBean
import com.evnevex.custom.core.utils.HChatWrapper
import com.evnevex.custom.core.utils.ToastUtils
import com.evnevex.custom.core.utils.jar.DateFormatUtils

import kotlin.jvm.JvmStatic

import tk.syderia.zwebsocket.bean.req.HChatSourceBean

import com.evnevex.custom.databinding.SingleBinding

/**
 * Apart from mType, no trip data is kept here. The screen is always redrawn from mViewModel, which
 * is why resetView can rebuild both rows from it.
 */
class SingleFragment : BaseFragment() {

    /**
     * Assigned in onCreateView. As a lateinit property, reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: SingleBinding
    /**
     * Assigned in onActivityCreated. The listeners set in onViewCreated only read it when the user
     * taps, which happens after this assignment.
     */
    private lateinit var mViewModel: SingleViewModel

    // request
    private val REQUEST_CODE_SINGLE_START_POI = 50001
    /**
     * Together with the start code above, these four codes name the slot a picked point fills.
     * Each is used as the onActivityResult request code, as mType and as requestSearchKey.
     * Dispatch compares them for equality, so they must stay distinct.
     */
    private val REQUEST_CODE_SINGLE_END_POI = 50002
    private val REQUEST_CODE_SINGLE_BACK_START_POI = 50003
    private val REQUEST_CODE_SINGLE_BACK_END_POI = 50004

    /**
     * Gives BaseFragment the id of this screen's loading container through its override point.
     */
    override fun getLoadingLayout(): Int {
        return R.id.single_loading_layout
    }

    companion object {
        @JvmStatic
        fun newInstance(): SingleFragment {
            return SingleFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        binding = SingleBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // ViewModelProvider(this) scopes the ViewModel to this fragment, so the stored choices
        // outlive a configuration change and resetView can redraw from them.
        mViewModel = ViewModelProvider(this).get(SingleViewModel::class.java)
        // Observing with viewLifecycleOwner removes these observers when the view is destroyed, so
        // a hint never reaches a binding whose view is gone.
        mViewModel.distanceHintLiveData.observe(viewLifecycleOwner, object : Observer<String> {
            override fun onChanged(hint: String) {
                setHintDistance(hint)
            }
        })
        mViewModel.distanceBackHint.observe(viewLifecycleOwner, object : Observer<String> {
            override fun onChanged(hint: String) {
                setHintBackDistance(hint)
            }
        })
        // Both the icon and its label toggle the return trip through the same handler.
        binding.singleChooseBackTrackingIv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onClickChooseBackTracking()
            }
        })
        binding.singleChooseBackTrackingTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onClickChooseBackTracking()
            }
        })
        binding.singleSubmitBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onClickSubmit()
            }
        })
        // Runs after both observers are registered, so any hint that updateDistanceHint produces
        // during the redraw can reach the distance text views.
        resetView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sets an ARGB colour on the loading overlay: alpha 0x33 (51 of 255, about 20%) over
        // white.
        loadingFragment!!.setBackground(0x33FFFFFF)
        // Outbound row: each of its five callbacks goes to the matching outbound selector.
        binding.singleFieldView.setOnSelectListener(object : SingleFieldView.OnSelectListener {
            override fun onSelectStartCity() {
                selectStartCity()
            }
            override fun onSelectStartPoi() {
                selectStartPoi()
            }
            override fun onSelectEndCity() {
                selectEndCity()
            }
            override fun onSelectEndPoi() {
                selectEndPoi()
            }
            override fun onSelectTime() {
                selectTime()
            }
        })
        // Return row: the same five callbacks go to the Back variants, which read and write only
        // the return-trip fields.
        binding.singleBackFieldView.setOnSelectListener(object : SingleFieldView.OnSelectListener {
            override fun onSelectStartCity() {
                selectStartCityBack()
            }
            override fun onSelectStartPoi() {
                selectStartPoiBack()
            }
            override fun onSelectEndCity() {
                selectEndCityBack()
            }
            override fun onSelectEndPoi() {
                selectEndPoiBack()
            }
            override fun onSelectTime() {
                selectTimeBack()
            }
        })
    }

    /**
     * Hands a returned PlayBean from the "params_data" extra to the same result handlers the
     * addPoi callback uses. Both paths therefore update the ViewModel and the row in the same way.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE_SINGLE_START_POI) {
            resultStartPoi(data!!.getSerializableExtra("params_data") as PlayBean?)
        } else if (requestCode == REQUEST_CODE_SINGLE_END_POI) {
            resultEndPoi(data!!.getSerializableExtra("params_data") as PlayBean?)
        } else if (requestCode == REQUEST_CODE_SINGLE_BACK_START_POI) {
            resultBackStartPoi(data!!.getSerializableExtra("params_data") as PlayBean?)
        } else if (requestCode == REQUEST_CODE_SINGLE_BACK_END_POI) {
            resultBackEndPoi(data!!.getSerializableExtra("params_data") as PlayBean?)
        }
    }

    /**
     * Redraws the outbound row from the ViewModel and refreshes the outbound hint (1). Only when
     * the return trip is on does it also refresh the return hint (2); 2 is the value
     * onClickChooseBackTracking passes for the return leg.
     */
    private fun resetView() {
        binding.singleFieldView.resetView(
            mViewModel.getStartCity(),
            mViewModel.getStartPoi(),
            mViewModel.getEndCity(),
            mViewModel.getEndPoi(),
            mViewModel.getTime()
        )
        // The argument picks which leg's distance hint to update: 1 here for the outbound row, 2
        // below and in onClickChooseBackTracking for the return row.
        mViewModel.updateDistanceHint(1)
        if(mViewModel.isHaveBack) {
            resetBackTrackingView(true)
            mViewModel.updateDistanceHint(2)
        } else {
            resetBackTrackingView(false)
        }
    }

    /**
     * TextUtils.isEmpty is true for null or zero length. So an empty hint hides the text view
     * entirely, and any other text shows it with that text.
     */
    private fun setHintDistance(hint: String) {
        if (TextUtils.isEmpty(hint)) {
            binding.singleDistanceTv.visibility = View.GONE
        } else {
            binding.singleDistanceTv.visibility = View.VISIBLE
            binding.singleDistanceTv.text = hint
        }
    }

    private fun setHintBackDistance(hint: String) {
        if (TextUtils.isEmpty(hint)) {
            binding.singleBackDistanceTv.visibility = View.GONE
        } else {
            binding.singleBackDistanceTv.visibility = View.VISIBLE
            binding.singleBackDistanceTv.text = hint
        }
    }

    // 选择出发城市
    private fun selectStartCity() {
        // Opens the city search for the outbound start. Picking the same cityId again returns
        // early, so the current point and time survive. Picking a different city clears the start
        // point, the time and the whole return trip. For example, with city 10 stored, choosing 10
        // changes nothing, while choosing 20 blanks those fields.
        val params = CitySearchDialog.Params()
        params.titleStr = "出发城市"
        params.searchHint = "搜索城市或国家"
        params.isOpen = true
        params.isOut = true
        params.customType = 2
        params.type = 5
        val fragment = CitySearchDialog.newInstance(params)
        fragment.show(this.childFragmentManager, object : CitySearchDialog.OnSelectListener {
            override fun onSelect(city: CityBean?) {
                if (city != null && mViewModel.getStartCity() != null && city.cityId == mViewModel.getStartCity()!!.cityId) {
                    return
                }
                mViewModel.setStartCity(city)
                mViewModel.setStartPoi(null)
                // The time is cleared only when the start city changes; the end-city handler below
                // leaves it alone.
                mViewModel.setTime("")
                binding.singleFieldView.setStartCity(city!!.name)
                binding.singleFieldView.setStartPoi("")
                binding.singleFieldView.setTime("")
                clearBackInfo()
            }
        })
    }

    // 选择送达城市
    private fun selectEndCity() {
        // Same dialog settings as the start city. A new end city clears only the end point and the
        // return trip, and keeps the chosen time.
        val params = CitySearchDialog.Params()
        params.titleStr = "送达城市"
        params.searchHint = "搜索城市或国家"
        params.isOpen = true
        params.isOut = true
        params.customType = 2
        params.type = 5
        val fragment = CitySearchDialog.newInstance(params)
        fragment.show(this.childFragmentManager, object : CitySearchDialog.OnSelectListener {
            override fun onSelect(city: CityBean?) {
                if (city != null && mViewModel.getEndCity() != null && city.cityId == mViewModel.getEndCity()!!.cityId) {
                    return
                }
                mViewModel.setEndCity(city)
                mViewModel.setEndPoi(null)
                binding.singleFieldView.setEndCity(city!!.name)
                binding.singleFieldView.setEndPoi("")
                clearBackInfo()
            }
        })
    }

    // 选择上车地点
    private fun selectStartPoi() {
        // A pickup point can only be searched once a start city exists, because the search is
        // scoped to that city's id, location and name.
        val startCity = mViewModel.getStartCity()
        if (startCity == null) {
            ToastUtils.makeToast("请选择出发城市")
            return
        }
        val params = PoiSearchFragment.Params()
        params.orderType = 3
        params.selectType = 1
        params.cityId = "" + startCity.cityId
        params.cityLocation = startCity.location
        params.cityName = startCity.name
        params.fenceRestrict = 1
        params.customType = 2
        params.empty_text = getString(R.string.empty_title)
        params.empty_sub_text = getString(R.string.empty_subtitle1)
        params.empty_bt = getString(R.string.empty_button_text1)
        params.titleStr = "选择上车地点"
        params.searchHint = "请选择上车地点"
        params.source = "选择单次接送上车地点"
        // endCity is filled with the same name as cityName, so the search sees one city for both
        // ends.
        params.endCity = params.cityName
        // The ViewModel's outbound sensor values are passed on as startPoi and endPoi for the
        // picker.
        params.startPoi = mViewModel.startPoiSensor
        params.endPoi = mViewModel.endPoiSensor
        selectPoint(REQUEST_CODE_SINGLE_START_POI, startCity, params)
    }

    // 选择下车地点
    private fun selectEndPoi() {
        // Mirrors selectStartPoi for the dropoff. It is scoped to the end city and tagged with
        // selectType 2 and the end-point request code.
        val endCity = mViewModel.getEndCity()
        if (endCity == null) {
            ToastUtils.makeToast("请选择送达城市")
            return
        }
        val params = PoiSearchFragment.Params()
        params.orderType = 3
        params.selectType = 2
        params.cityId = "" + endCity.cityId
        params.cityLocation = endCity.location
        params.cityName = endCity.name
        params.fenceRestrict = 1
        params.customType = 2
        params.empty_text = getString(R.string.empty_title)
        params.empty_sub_text = getString(R.string.empty_subtitle1)
        params.empty_bt = getString(R.string.empty_button_text1)
        params.titleStr = "选择送达地点"
        params.searchHint = "请选择下车地点"
        params.source = "选择单次接送下车地点"
        params.endCity = params.cityName
        params.startPoi = mViewModel.startPoiSensor
        params.endPoi = mViewModel.endPoiSensor
        selectPoint(REQUEST_CODE_SINGLE_END_POI, endCity, params)
    }

    /**
     * Stores type in mType before opening the picker; the listener reads mType when a result
     * arrives. The picker is limited to one single-select point in the given city and carries the
     * search params. If the host activity is not a SingleActivity, nothing opens.
     */
    private fun selectPoint(type: Int, city: CityBean, params: PoiSearchFragment.Params) {
        mType = type
        val itPoiFragmentParams = ItPoiFragment.Params()
        itPoiFragmentParams.cityId = city.cityId.toString()
        itPoiFragmentParams.cityName = city.name
        itPoiFragmentParams.cityLocation = city.location
        itPoiFragmentParams.maxCount = 1
        itPoiFragmentParams.requestSearchKey = type
        itPoiFragmentParams.isSingleSelect = true
        itPoiFragmentParams.params = params
        if(activity is SingleActivity) {
            var activity: SingleActivity = activity as SingleActivity
            activity.addPoi(itPoiFragmentParams, object : ItPoiFragment.OnItPoiListener{
                override fun onSelectPlayList(datas: ArrayList<PlayBean>?) {
                    // A null or empty list is ignored. Otherwise only the first point is used,
                    // which matches maxCount 1.
                    if (datas != null && !datas.isEmpty()) {
                        if (mType == REQUEST_CODE_SINGLE_START_POI) {
                            resultStartPoi(datas.get(0))
                        } else if (mType == REQUEST_CODE_SINGLE_END_POI) {
                            resultEndPoi(datas.get(0))
                        } else if (mType == REQUEST_CODE_SINGLE_BACK_START_POI) {
                            resultBackStartPoi(datas.get(0))
                        } else if (mType == REQUEST_CODE_SINGLE_BACK_END_POI) {
                            resultBackEndPoi(datas.get(0))
                        }
                    }
                }
            })
        }
    }

    /**
     * The default 0 matches none of the four codes, so a result arriving before any selectPoint
     * call fills nothing.
     */
    private var mType: Int = 0

    /**
     * Stores the chosen point in the ViewModel first, then shows its nameCn in the outbound row.
     */
    private fun resultStartPoi(startPoiInfo: PlayBean?) {
        mViewModel.setStartPoi(startPoiInfo)
        binding.singleFieldView.setStartPoi(startPoiInfo!!.nameCn)
    }

    private fun resultEndPoi(endPoiInfo: PlayBean?) {
        mViewModel.setEndPoi(endPoiInfo)
        binding.singleFieldView.setEndPoi(endPoiInfo!!.nameCn)
    }

    /**
     * Return-trip counterpart: stores the point as the return start and shows its name in the
     * return row.
     */
    private fun resultBackStartPoi(bacStartPoiInfo: PlayBean?) {
        mViewModel.setBackStartPoi(bacStartPoiInfo)
        binding.singleBackFieldView.setStartPoi(bacStartPoiInfo!!.nameCn)
    }

    private fun resultBackEndPoi(bacEndPoiInfo: PlayBean?) {
        mViewModel.setBackEndPoi(bacEndPoiInfo)
        binding.singleBackFieldView.setEndPoi(bacEndPoiInfo!!.nameCn)
    }

    /**
     * Time selection needs a start city. The calendar limits come from the ViewModel's
     * startCalendar and endCalendar.
     */
    private fun selectTime() {
        if (mViewModel.getStartCity() == null) {
            ToastUtils.makeToast("请选择出发城市")
            return
        }
        val params = TimeSelectDialog.Params()
        params.timeType = 2
        params.calendarType = 2
        params.serviceType = 3
        params.title = "用车时间"
        params.startCalendar = mViewModel.startCalendar
        params.endCalendar = mViewModel.endCalendar
        val fragment = TimeSelectDialog.newInstance(params)
        fragment.show(this.childFragmentManager, object : TimeSelectDialog.OnSelectListener {
            override fun onSelect(data: ChooseDateBean?) {
                if (data != null) {
                    // Formats serviceDate as "yyyy-MM-dd HH:mm:ss". If serviceDate is null, the
                    // string is null and that null is stored and shown. Only a null data object is
                    // skipped.
                    val serviceTimeString = data.serviceDate?.let { DateFormatUtils.formatDate("yyyy-MM-dd HH:mm:ss", it) }
                    mViewModel.setTime(serviceTimeString)
                    binding.singleFieldView.setTime(serviceTimeString)
                }
            }
        })
    }

    /**
     * Flips the flag first, because setBackTrackingView reads isHaveBack. The return row is
     * redrawn next, then the return hint (2) is refreshed, and finally the "添加返程" click event is
     * reported.
     */
    private fun onClickChooseBackTracking() {
        mViewModel.setHaveBack(!mViewModel.isHaveBack)
        setBackTrackingView(mViewModel.isHaveBack)
        mViewModel.updateDistanceHint(2)
        mViewModel.onClickEvent("添加返程")
    }

    /**
     * Turning the return trip on seeds it with the outbound city and point values in the same
     * order and a blank time. Turning it off clears all five values. Either way the return row is
     * then redrawn from the ViewModel.
     */
    private fun setBackTrackingView(isHaveBack: Boolean) {
        binding.singleChooseBackTrackingIv.isSelected = (isHaveBack)
        binding.singleBackFieldView.visibility = if(isHaveBack) View.VISIBLE else View.GONE
        if (!isHaveBack) {
            // 无返程,清空返程信息
            mViewModel.resetBackData(null, null, null, null, "")
        } else {
            // 有返程,赋值去程信息
            mViewModel.resetBackData(mViewModel.getStartCity(), mViewModel.getStartPoi(), mViewModel.getEndCity(), mViewModel.getEndPoi(), "")
        }
        binding.singleBackFieldView.resetView(
            mViewModel.getBackStartCity(),
            mViewModel.getBackStartPoi(),
            mViewModel.getBackEndCity(),
            mViewModel.getBackEndPoi(),
            ""
        )
    }

    // 选择返程出发城市
    private fun selectStartCityBack() {
        // Same-city guard as the outbound picker. A new return start city clears only the return
        // start point; the return time and the outbound fields stay as they are.
        val params = CitySearchDialog.Params()
        params.titleStr = "出发城市"
        params.searchHint = "搜索城市或国家"
        params.isOpen = true
        params.isOut = true
        params.customType = 2
        params.type = 5
        val fragment = CitySearchDialog.newInstance(params)
        fragment.show(this.childFragmentManager, object : CitySearchDialog.OnSelectListener {
            override fun onSelect(city: CityBean?) {
                if (city != null && mViewModel.getBackStartCity() != null && city.cityId == mViewModel.getBackStartCity()!!.cityId) {
                    return
                }
                mViewModel.setBackStartCity(city)
                mViewModel.setBackStartPoi(null)
                binding.singleBackFieldView.setStartCity(city!!.name)
                binding.singleBackFieldView.setStartPoi("")
            }
        })
    }

    // 选择返程送达城市
    private fun selectEndCityBack() {
        // A new return end city clears only the return end point.
        val params = CitySearchDialog.Params()
        params.titleStr = "送达城市"
        params.searchHint = "搜索城市或国家"
        params.isOpen = true
        params.isOut = true
        params.customType = 2
        params.type = 5
        val fragment = CitySearchDialog.newInstance(params)
        fragment.show(this.childFragmentManager, object : CitySearchDialog.OnSelectListener {
            override fun onSelect(city: CityBean?) {
                if (city != null && mViewModel.getBackEndCity() != null && city.cityId == mViewModel.getBackEndCity()!!.cityId) {
                    return
                }
                mViewModel.setBackEndCity(city)
                mViewModel.setBackEndPoi(null)
                binding.singleBackFieldView.setEndCity(city!!.name)
                binding.singleBackFieldView.setEndPoi("")
            }
        })
    }

    // 选择返程上车地点
    private fun selectStartPoiBack() {
        // Scoped to the return start city, with the return sensor values passed as startPoi and
        // endPoi.
        val startCity = mViewModel.getBackStartCity()
        if (startCity == null) {
            ToastUtils.makeToast("请选择出发城市")
            return
        }
        val params = PoiSearchFragment.Params()
        params.orderType = 3
        params.selectType = 1
        params.cityId = "" + startCity.cityId
        params.cityLocation = startCity.location
        params.cityName = startCity.name
        params.fenceRestrict = 1
        params.customType = 2
        params.empty_text = getString(R.string.empty_title)
        params.empty_sub_text = getString(R.string.empty_subtitle1)
        params.empty_bt = getString(R.string.empty_button_text1)
        params.titleStr = "选择上车地点"
        params.searchHint = "请选择返程上车地点"
        params.source = "选择单次接送返程上车地点"
        params.endCity = params.cityName
        params.startPoi = mViewModel.backStartPoiSensor
        params.endPoi = mViewModel.backEndPoiSensor
        selectPoint(REQUEST_CODE_SINGLE_BACK_START_POI, startCity, params)
    }

    // 选择返程下车地点
    private fun selectEndPoiBack() {
        // Scoped to the return end city, with the same return sensor values and the return
        // end-point request code.
        val endCity = mViewModel.getBackEndCity()
        if (endCity == null) {
            ToastUtils.makeToast("请选择送达城市")
            return
        }
        val params = PoiSearchFragment.Params()
        params.orderType = 3
        params.selectType = 2
        params.cityId = "" + endCity.cityId
        params.cityLocation = endCity.location
        params.cityName = endCity.name
        params.fenceRestrict = 1
        params.customType = 2
        params.empty_text = getString(R.string.empty_title)
        params.empty_sub_text = getString(R.string.empty_subtitle1)
        params.empty_bt = getString(R.string.empty_button_text1)
        params.titleStr = "选择送达地点"
        params.searchHint = "请选择下车地点"
        params.source = "选择单次接送下车地点"
        params.endCity = params.cityName
        params.startPoi = mViewModel.backStartPoiSensor
        params.endPoi = mViewModel.backEndPoiSensor
        selectPoint(REQUEST_CODE_SINGLE_BACK_END_POI, endCity, params)
    }

    // 选择返程用车时间
    private fun selectTimeBack() {
        // The return time only requires a return start city. Its limits come from
        // backStartCalendar and backEndCalendar.
        if (mViewModel.getBackStartCity() == null) {
            ToastUtils.makeToast("请选择出发城市")
            return
        }
        val params = TimeSelectDialog.Params()
        params.timeType = 2
        params.calendarType = 2
        params.serviceType = 3
        params.title = "用车时间"
        params.startCalendar = mViewModel.backStartCalendar
        params.endCalendar = mViewModel.backEndCalendar
        val fragment = TimeSelectDialog.newInstance(params)
        fragment.show(this.childFragmentManager, object : TimeSelectDialog.OnSelectListener {
            override fun onSelect(data: ChooseDateBean?) {
                if (data != null) {
                    // Uses the same format as the outbound time. A null serviceDate stores and
                    // shows null.
                    var backServiceTimeString = data.serviceDate?.let { DateFormatUtils.formatDate("yyyy-MM-dd HH:mm:ss", it) }
                    mViewModel.setBackTime(backServiceTimeString)
                    binding.singleBackFieldView.setTime(backServiceTimeString)
                }
            }
        })
    }

    /**
     * 点击价格查询
     */
    private fun onClickSubmit() {
        // Reports the click, shows the loading overlay and validates the fields. If validation
        // fails, the overlay is hidden and nothing is requested.
        mViewModel.onClickEvent("查询价格")
        showLoading()
        if (!checkData()) {
            closeLoading()
            return
        }
        showLoading()
        // requestSinglePrice returns LiveData that is observed for the view's lifetime. Each
        // emission hides the overlay and then chooses between the no-cars dialog and the price
        // page.
        mViewModel.requestSinglePrice(this).observe(viewLifecycleOwner, object : Observer<CarPriceListBean> {
            override fun onChanged(carPriceListBean: CarPriceListBean) {
                closeLoading()
                if(carPriceListBean.isCarsEmpty) {
                    // When no cars are available, the dialog shows noneCarsReason. Its button
                    // opens the customer chat with the default entrance and the pre-sale group
                    // type.
                    var priceErrorDialog = PriceErrorDialog.newInstance(carPriceListBean.noneCarsReason)
                    priceErrorDialog.setOnClickListener(object: View.OnClickListener{
                        override fun onClick(v: View?) {
                            HChatWrapper.intentServiceActivity(
                                requireContext(),
                                HChatSourceBean.HChatEntrance.ENTRANCE_DEFAULT,
                                HChatSourceBean.HChatGroupType.GROUP_TYPE_PRE,
                            )
                        }
                    })
                    priceErrorDialog.show(childFragmentManager)
                } else {
                    // Otherwise the ViewModel's singleParams and the price list are passed to the
                    // "/order/carPrice" route as serializable extras.
                    val orderConfirmBean = OrderConfirmBean(3333)
                    orderConfirmBean.singleParams = mViewModel.singleParams
                    ARouter.getInstance().build("/order/carPrice")
                        .withSerializable("orderConfirmBean", orderConfirmBean)
                        .withSerializable("carPriceListBean", carPriceListBean)
                        .navigation()
                }

            }
        })
    }

    /**
     * 检查下单数据
     */
    private fun checkData(): Boolean {
        // Checks fields in a fixed order and stops at the first one missing, showing one toast for
        // it. For example, with a start city set but no pickup point, the pickup-point toast
        // appears and the method returns false. A time of null or "" counts as missing.
        if (mViewModel.getStartCity() == null) {
            ToastUtils.makeToast("请选择出发城市")
            return false
        } else if (mViewModel.getStartPoi() == null) {
            ToastUtils.makeToast("请选择上车地点")
            return false
        } else if (mViewModel.getEndCity() == null) {
            ToastUtils.makeToast("请选择送达城市")
            return false
        } else if (mViewModel.getEndPoi() == null) {
            ToastUtils.makeToast("请选择送达地点")
            return false
        } else if (TextUtils.isEmpty(mViewModel.getTime())) {
            ToastUtils.makeToast("请选择用车时间")
            return false
        }
        // The return fields are checked only when the return trip is on, using the same toast
        // texts as the outbound checks.
        if (mViewModel.isHaveBack) {
            if (mViewModel.getBackStartCity() == null) {
                ToastUtils.makeToast("请选择出发城市")
                return false
            } else if (mViewModel.getBackStartPoi() == null) {
                ToastUtils.makeToast("请选择上车地点")
                return false
            } else if (mViewModel.getBackEndCity() == null) {
                ToastUtils.makeToast("请选择送达城市")
                return false
            } else if (mViewModel.getBackEndPoi() == null) {
                ToastUtils.makeToast("请选择送达地点")
                return false
            } else if (TextUtils.isEmpty(mViewModel.getBackTime())) {
                ToastUtils.makeToast("请选择用车时间")
                return false
            }
        }
        return true
    }

    /**
     * Clears the five return values in the ViewModel and blanks the return row. The isHaveBack
     * flag and the row's visibility are left unchanged, so an open return row stays visible but
     * empty.
     */
    private fun clearBackInfo() {
        mViewModel.setBackStartCity(null)
        mViewModel.setBackStartPoi(null)
        mViewModel.setBackEndCity(null)
        mViewModel.setBackEndPoi(null)
        mViewModel.setBackTime("")
        binding.singleBackFieldView.setStartCity("")
        binding.singleBackFieldView.setStartPoi("")
        binding.singleBackFieldView.setEndCity("")
        binding.singleBackFieldView.setEndPoi("")
        binding.singleBackFieldView.setTime("")
    }

    /**
     * Used by the initial redraw. Unlike setBackTrackingView, it keeps the stored return data,
     * hands it to resetHistroyData and redraws the row including the stored return time.
     */
    private fun resetBackTrackingView(isHaveBack: Boolean) {
        binding.singleChooseBackTrackingIv.isSelected = (isHaveBack)
        binding.singleBackFieldView.visibility = if(isHaveBack) View.VISIBLE else View.GONE
        mViewModel.resetHistroyData(mViewModel.getBackStartCity(), mViewModel.getBackStartPoi(), mViewModel.getBackEndCity(), mViewModel.getBackEndPoi(), mViewModel.getBackTime())
        binding.singleBackFieldView.resetView(
            mViewModel.getBackStartCity(),
            mViewModel.getBackStartPoi(),
            mViewModel.getBackEndCity(),
            mViewModel.getBackEndPoi(),
            mViewModel.getBackTime()
        )
    }
}
