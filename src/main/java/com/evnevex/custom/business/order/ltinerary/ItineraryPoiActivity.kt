/*
 * Collects a departure time and a pickup place for a point of interest passed in through the
 * router, then asks for car prices and either explains why no car is available or opens the car
 * price screen. In onCreate the injected PoiDetailBean is copied into the view model. The time
 * dialog and the hosted search fragment write startData and startPoiInfo there. The next button
 * checks both before requestPrice reads them back through the view model, and setDescData fills
 * the header card from the same bean.
 */
package com.evnevex.custom.business.order.ltinerary

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.evnevex.custom.R
import com.evnevex.custom.business.order.ltinerary.viewmodel.ItineraryPoiViewModel
import com.evnevex.custom.business.order.ltinerary.widget.PriceErrorDialog
import com.evnevex.custom.business.order.poi.PoiSearchFragment
import com.evnevex.custom.business.order.time.TimeSelectDialog
import com.evnevex.custom.core.base.BaseActivity
import com.evnevex.custom.core.data.bean.CarPriceListBean
import com.evnevex.custom.core.data.bean.ChooseDateBean
import com.evnevex.custom.core.data.bean.PlayBean
import com.evnevex.custom.core.data.bean.PoiDetailBean
import com.evnevex.custom.core.utils.HChatWrapper
import com.evnevex.custom.core.utils.ToastUtils
import com.evnevex.custom.core.utils.jar.DateFormatUtils
import com.evnevex.custom.databinding.ActivityItineraryPoiBinding
import kotlin.jvm.JvmField
import tk.syderia.zwebsocket.bean.req.HChatSourceBean

@Route(path = "/order/poi", name = "poi完善行程")
class ItineraryPoiActivity : BaseActivity() {

    private lateinit var binding: ActivityItineraryPoiBinding

    /**
     * Holds the user's choices. It is assigned in onCreate before any click handler can run, which
     * is why the handlers dereference it with !!.
     */
    var poiViewModel: ItineraryPoiViewModel? = null
    @JvmField
    @Autowired(desc = "poi信息")
    var poiDetailBean: PoiDetailBean? = null

    override fun getLoadingLayout(): Int = R.id.top_bar

    private var poiSearchDialog: PoiSearchFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityItineraryPoiBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Injection has to come before the bean is copied into the view model below, otherwise the
        // view model would receive null.
        ARouter.getInstance().inject(this)
        setLoadingBackground(0x33FFFFFF)
        poiViewModel = ViewModelProvider(this)[ItineraryPoiViewModel::class.java]
        poiViewModel!!.poiDetailBean = poiDetailBean

        // After the activity is recreated, the fragment manager has already restored the search
        // fragment in containerLayout, so it is reused rather than added a second time.
        poiSearchDialog = supportFragmentManager.findFragmentById(R.id.containerLayout) as? PoiSearchFragment
        if (poiSearchDialog == null) {
            poiSearchDialog = PoiSearchFragment()
            supportFragmentManager.beginTransaction().apply {
                add(R.id.containerLayout, poiSearchDialog!!)
                show(poiSearchDialog!!)
                commit()
            }
        }
        setTitleCenter(binding.toolbar)
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }

        setDescData()

        binding.departureTimeView.init("出发时间（当地）", "请选择出发时间")
        binding.pickupPoiView.init("上车地点", "请选择上车地点")

        binding.departureTimeView.setOnClickListener {
            val botPickTime = TimeSelectDialog.Params().apply {
                timeType = 4
                title = "出发时间"
            }
            TimeSelectDialog
                .newInstance(botPickTime)
                .show(supportFragmentManager, object : TimeSelectDialog.OnSelectListener {
                    override fun onSelect(bean: ChooseDateBean?) {
                        // The label and startData both come from the same serviceDate. If the bean
                        // or its date is null, both are cleared, and onClicNext will ask for a
                        // date again.
                        binding.departureTimeView.setContent(bean?.serviceDate?.let {
                            DateFormatUtils.transformOfStrideYear("MM月dd日 HH:mm", "yyyy年MM月dd日 HH:mm", it)
                        })
                        poiViewModel!!.startData = bean?.serviceDate?.let {
                            DateFormatUtils.formatDate("yyyy-MM-dd HH:mm:ss", it)
                        }
                    }
                })
        }

        binding.pickupPoiView.setOnClickListener {
            val selectEndPoint = PoiSearchFragment.Params().apply {
                orderType = 3
                // City fields come from the view model's copy of the injected bean, so the search
                // is scoped to that bean's city.
                cityId = poiViewModel!!.poiDetailBean!!.cityId.toString()
                cityLocation = poiViewModel!!.poiDetailBean!!.cityLocation
                cityName = poiViewModel!!.poiDetailBean!!.cityName
                titleStr = "上车地点"
                searchHint = "请输入上车地点"
                customType = 1
                empty_text = getString(R.string.search_poi_empty_pickup_text)
                empty_sub_text = getString(R.string.search_poi_empty_sub_text)
                empty_bt = getString(R.string.search_poi_empty_bt)

                source = "选择poi上车地点"
                endCity = cityName
                startPoi = poiViewModel!!.getPointAddr()
                endPoi = "空"
            }
            poiSearchDialog!!.show(selectEndPoint, object : PoiSearchFragment.OnSelectListener {
                override fun onSelect(poiInfo: PlayBean?) {
                    // A null selection resets startPoiInfo, and then the next button asks for the
                    // pickup place again.
                    poiViewModel!!.startPoiInfo = poiInfo
                    binding.pickupPoiView.setContent(poiInfo?.nameCn)
                }
            })
        }

        binding.nextButton.setOnClickListener {
            onClicNext()
        }
    }

    private fun onClicNext() {
        when {
            // The time is checked before the pickup place, so each tap shows at most one toast.
            poiViewModel!!.startData == null -> {
                ToastUtils.showToast("请选择包车日期")
            }
            poiViewModel!!.startPoiInfo == null -> {
                ToastUtils.showToast("请选择上车地点")
            }
            else -> requestPrice()
        }
    }

    private fun requestPrice() {
        // Every call to requestPoiPrice attaches this observer, owned by the activity, to the
        // LiveData that the call returns.
        poiViewModel!!.requestPoiPrice(this).observe(this, Observer<CarPriceListBean> {
            if (it.isCarsEmpty) {
                // If the result has no cars, the dialog shows noneCarsReason, and its button opens
                // the chat service screen with the default entrance and pre-order group type.
                val priceErrorFragment = PriceErrorDialog.newInstance(it.noneCarsReason)
                priceErrorFragment.setOnClickListener(View.OnClickListener {
                    HChatWrapper.intentServiceActivity(this@ItineraryPoiActivity, HChatSourceBean.HChatEntrance.ENTRANCE_DEFAULT, HChatSourceBean.HChatGroupType.GROUP_TYPE_PRE)
                })
                priceErrorFragment.show(supportFragmentManager)
            } else {
                // Otherwise the confirm bean built by the view model and the received price list
                // are passed as serializable extras to /order/carPrice.
                val postcard = ARouter.getInstance().build("/order/carPrice")
                postcard
                    .withSerializable("orderConfirmBean", poiViewModel!!.getPoiConfirmBean())
                    .withSerializable("carPriceListBean", it)
                    .navigation()
            }
        })
    }

    private fun setDescData() {
        // Uses the u field of the first head picture, or null when the list is null or empty.
        val headImage = poiDetailBean!!.let { item ->
            return@let if (item.headPicsList.isNullOrEmpty()) {
                null
            } else {
                item.headPicsList!![0].u
            }
        }
        // TextUtils.isEmpty treats both null and "" as empty, so a missing caption falls back to
        // the introduction.
        val desc = poiDetailBean!!.caption.let {
            if (TextUtils.isEmpty(it)) poiDetailBean!!.introduction else it
        }
        // The title joins placeName and cityName with a middle dot, for example "Old Town·Lisbon".
        binding.goodsItemView.setData(
            headImage, "${poiDetailBean!!.placeName}·${poiDetailBean!!.cityName}", poiDetailBean!!.poiName,
            desc, poiDetailBean!!.getAddress())
    }
}
