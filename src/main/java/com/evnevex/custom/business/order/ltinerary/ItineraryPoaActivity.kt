/*
 * Shows a screen where the user completes a booking for a product and package by choosing a pickup
 * point, then moves on to an order confirmation route. The three beans arrive as router extras,
 * are injected into fields and handed to ItineraryPoaViewModel, which then holds the state read by
 * the click handlers and the description card. One PoiSearchFragment is hosted in a container and
 * reused for every search. Its selection callback writes startPoiInfo into the view model, and the
 * next button only proceeds once that value is set.
 */
package com.evnevex.custom.business.order.ltinerary

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.evnevex.custom.R
import com.evnevex.custom.business.detail.utils.OrderUtils
import com.evnevex.custom.business.order.ltinerary.viewmodel.ItineraryPoaViewModel
import com.evnevex.custom.business.order.poi.PoiSearchFragment
import com.evnevex.custom.core.base.BaseActivity
import com.evnevex.custom.core.data.bean.PlayBean
import com.evnevex.custom.core.data.bean.PoaCalendarBean
import com.evnevex.custom.core.data.bean.PoaDetailBean
import com.evnevex.custom.core.data.bean.PoaSetmealBean
import com.evnevex.custom.core.statistic.sensors.SensorsUtils
import com.evnevex.custom.core.utils.ToastUtils
import com.evnevex.custom.databinding.ActivityItineraryPoaBinding

@Route(path = "/order/poa", name = "poa完善行程")
class ItineraryPoaActivity : BaseActivity() {

    /**
     * Set at the start of onCreate and unwrapped with !! everywhere after, so nothing may read it
     * before onCreate runs.
     */
    private var binding: ActivityItineraryPoaBinding? = null

    @Autowired(desc = "poa商品信息")
    @JvmField
    var poaDetailBean: PoaDetailBean? = null

    @Autowired(desc = "套餐信息")
    @JvmField
    var setmealBean: PoaSetmealBean? = null

    @Autowired(desc = "价格及库存")
    @JvmField
    var poaCalendarBean: PoaCalendarBean? = null

    var poaViewModel: ItineraryPoaViewModel? = null
    private var poaSearchDialog: PoiSearchFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityItineraryPoaBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        // Must run before init below, because injection fills the three bean fields from the
        // intent; calling init first would pass nulls.
        ARouter.getInstance().inject(this)
        poaViewModel = ViewModelProvider(this).get(ItineraryPoaViewModel::class.java)

        poaViewModel!!.init(poaDetailBean, setmealBean, poaCalendarBean)

        setLoadingBackground(0x33FFFFFF)

        // After the activity is recreated, the fragment manager already holds the search fragment
        // in this container, so it is reused and only added when absent, which avoids stacking a
        // second copy.
        val restoredSearch = supportFragmentManager.findFragmentById(R.id.poi_search_container) as? PoiSearchFragment
        poaSearchDialog = restoredSearch ?: PoiSearchFragment()
        supportFragmentManager.run {
            beginTransaction().run {
                if (restoredSearch == null) add(R.id.poi_search_container, poaSearchDialog!!)
                show(poaSearchDialog!!)
                commit()
            }
        }

        setTitleCenter(binding!!.toolbar)
        setSupportActionBar(binding!!.toolbar)
        binding!!.toolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                finish()
            }
        })

        setDescData()

        binding!!.startPointView.init("上车地点", "请选择上车地点")
        binding!!.startPointView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Each tap builds fresh parameters from the detail bean stored in the view model,
                // so the city shown follows what init received.
                var params = PoiSearchFragment.Params().apply {
                    orderType = 5
                    cityId = "${poaViewModel!!.poaDetailBean!!.departCityId}"
                    cityLocation = poaViewModel!!.poaDetailBean!!.departCityLocation
                    cityName = poaViewModel!!.poaDetailBean!!.departCityName
                    titleStr = "上车地点"
                    searchHint = "请输入上车地点"
                    fenceRestrict = 1
                    customType = 1
                    empty_text = getString(R.string.fragment_empty_poi_text)
                    empty_sub_text = getString(R.string.fragment_empty_poi_sub_text)
                    empty_bt = getString(R.string.fragment_empty_poi_bt)
                    source = "选择poa上车地点"
                    // Inside apply this reads the Params cityName assigned above, so endCity
                    // equals the departure city name; moving this line above that assignment would
                    // change the value.
                    endCity = cityName
                    startPoi = poaViewModel!!.getPointAddr()
                    endPoi = "空"
                }
                poaSearchDialog!!.show(params, object : PoiSearchFragment.OnSelectListener {
                    override fun onSelect(poiInfo: PlayBean?) {
                        // Storing the selection here is what lets onClicNext proceed; a null
                        // poiInfo clears both the stored point and the shown text.
                        poaViewModel!!.startPoiInfo = poiInfo
                        binding!!.startPointView.setContent(poiInfo?.nameCn)
                    }
                })
            }
        })

        binding!!.nextButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                onClicNext()
            }
        })
    }

    private fun onClicNext() {
        // The pickup point is the only value checked before confirmation; without it a toast
        // appears and nothing navigates.
        when (poaViewModel!!.startPoiInfo) {
            null -> {
                ToastUtils.showToast("请选择上车地点")
            }
            else -> {
                ARouter.getInstance().build("/order/old/confirm").run {
                    withSerializable("orderConfirmBean", poaViewModel!!.getOrderConfirmBean())
                    navigation()
                }
                // The analytics event is sent only on the path that navigates.
                SensorsUtils.hbcAppGoodsOrderInfo()
            }
        }
    }

    /**
     * Tells the base activity which view hosts the loading state whose background onCreate sets.
     */
    override fun getLoadingLayout(): Int = R.id.itinerary_poa_loading_layout

    //描述
    private fun setDescData() {
        // Requires the poaDetailBean and setmealBean extras; if either is missing, the !! here or
        // below throws.
        var poaDetail = poaDetailBean!!
        // Uses the first image as the cover, or null when the list is null or empty.
        var coverUrl = if (poaDetail.imageVos.isNullOrEmpty()) {
            null
        } else {
            poaDetail.imageVos!![0].u
        }
        // The location line joins country and city with a middle dot, so country A and city B give
        // "A·B".
        binding!!.goodsView.setData(
            coverUrl,
            poaDetail.departCountryName + "·" + poaDetail.departCityName,
            poaDetail.goodsName,
            setmealBean!!.vehicleTypeName,
            OrderUtils.getServiceTime(poaViewModel!!.getServiceTime())
        )
    }


}
