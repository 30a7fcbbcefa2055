/*
 * Shows the car quotes for an order and passes the chosen car on to order confirmation. The screen
 * has a header that sums up the trip, a list of car groups and a list of car items. ARouter fills
 * the order and price beans from the intent, and OrderCarViewModel is initialised with them. Both
 * lists then read their data from the view model. The two lists stay in step both ways: tapping a
 * group scrolls the item list, and scrolling the item list selects the group of the first visible
 * item. Logging in or receiving a coupon fetches the prices again and reloads both lists.
 */
package com.evnevex.custom.business.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.MenuItemCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar
import com.evnevex.custom.R
import com.evnevex.custom.business.base.ImBlackActionProvider
import com.evnevex.custom.business.detail.fragment.OrderSingleTripDialog
import com.evnevex.custom.business.detail.fragment.OrderTransferTripDialog
import com.evnevex.custom.business.detail.fragment.OrderTripDialog
import com.evnevex.custom.business.detail.utils.OrderUtils
import com.evnevex.custom.business.detail.viewModel.OrderCarViewModel
import com.evnevex.custom.business.detail.widget.OrderCarGroupView
import com.evnevex.custom.business.detail.widget.OrderCarItem
import com.evnevex.custom.business.detail.widget.OrderCarItemBehavior
import com.evnevex.custom.business.detail.widget.OrderNewRoutesView
import com.evnevex.custom.business.order.coupon.widget.ReceiveCouponDialog
import com.evnevex.custom.composite.event.LoginEvent
import com.evnevex.custom.composite.utils.LoginUtils
import com.evnevex.custom.core.base.BaseActivity
import com.evnevex.custom.core.data.bean.CarPriceBean
import com.evnevex.custom.core.data.bean.CarPriceListBean
import com.evnevex.custom.core.data.bean.CouponBean
import com.evnevex.custom.core.data.bean.OrderConfirmBean
import com.evnevex.custom.core.data.local.UserLocal
import com.evnevex.custom.core.statistic.IStatistic
import com.evnevex.custom.core.statistic.sensors.SensorsUtils
import com.evnevex.custom.core.utils.UIUtils
import com.evnevex.custom.core.utils.jar.SpaceItemDecoration
import com.evnevex.custom.core.widget.HbcRecyclerSingleTypeAdpater
import com.evnevex.custom.core.widget.HbcRecyclerTypeBaseAdpater
import com.evnevex.custom.core.widget.SmoothScrollLinearLayoutManager

import com.evnevex.custom.databinding.OrderCarBinding

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.SelectableAdapter
import eu.davidea.flexibleadapter.items.IFlexible

import kotlin.jvm.JvmField

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/order/carPrice", name = "车辆报价页")
class OrderCarActivity : BaseActivity(), IStatistic, OrderCarItem.OnSubmitClickListener {

    /**
     * Stays null if the caller passed no such extra. After onCreate most code reads the view
     * model's copy, but onClickGetCoupon also reads this field for serviceType 3333.
     */
    @Autowired(desc = "下单所需要的参数信息")
    @JvmField
    var orderConfirmBean: OrderConfirmBean? = null

    @Autowired(desc = "车辆报价信息")
    @JvmField
    var carPriceListBean: CarPriceListBean? = null

    /**
     * The empty-string default is replaced at injection by getStringExtra's result, which is null
     * when the extra is absent.
     */
    @Autowired(desc = "来源页面名称")
    @JvmField
    var pageNameRefer: String? = ""
    @Autowired(desc = "来源页面标题")
    @JvmField
    var pageTitleRefer: String? = ""

    /**
     * The referrer name and title are reported to the statistics interface exactly as they were
     * injected.
     */
    override fun getPageNameRefer(): String? {
        return pageNameRefer
    }

    override fun getPageTitleRefer(): String? {
        return pageTitleRefer
    }

    /**
     * Set first in onCreate; every later !! access depends on that.
     */
    private var binding: OrderCarBinding? = null

    var orderCarViewModel: OrderCarViewModel? = null

    /**
     * Shows the carPriceInfoList of the current CarPriceListBean. It is fully redrawn after every
     * change of the selected group.
     */
    var groupAdpater: HbcRecyclerSingleTypeAdpater<CarPriceListBean.CarPriceGroupBean>? = null
    /**
     * Built from the view model's getShowCarList. Rows that are OrderCarItemBehavior carry a
     * groupIndex, which links an item back to its group.
     */
    var infoAdpater: FlexibleAdapter<IFlexible<*>>? = null

    /**
     * True from a group tap until the user next touches the item list. While it is true, scroll
     * callbacks leave the selected group alone, so the tap-driven smooth scroll can pass other
     * groups without moving the highlight.
     */
    var isClickGroup = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = OrderCarBinding.inflate(getLayoutInflater())
        setContentView(binding!!.root)

        // Injection must come before the view model init below, because init reads the injected
        // beans.
        ARouter.getInstance().inject(this)
        // Paired with the unregister in onDestroy, so onLoginEvent only fires while the activity
        // exists.
        EventBus.getDefault().register(this)

        // init runs on every onCreate, so a recreated activity fills the view model again with the
        // intent's beans.
        orderCarViewModel = ViewModelProvider(this).get(OrderCarViewModel::class.java)
        orderCarViewModel!!.init(orderConfirmBean, carPriceListBean)

        setTitleCenter(binding!!.toolbar, 10, 0)
        setSupportActionBar(binding!!.toolbar)
        binding!!.toolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })

        initMsgListener()
        // Must follow init, since both lists and the header read the view model's beans.
        setData()

        SensorsUtils.onPageEvent(this)

        orderCarViewModel!!.pointChooseCar()
    }

    /**
     * The message action opens the message list route and records a customer-service event. The
     * action label is the order type string from SensorsUtils plus a fixed suffix. The provider is
     * kept in imActionProvider.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_action_im, menu)
        val item = menu.findItem(R.id.action_im)
        val im = MenuItemCompat.getActionProvider(item) as ImBlackActionProvider
        im.onClickIm(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val action = "${orderCarViewModel!!.orderConfirmBean?.let { SensorsUtils.getOrderTypeStr(it.serviceType) }}选择车型页右上角消息"
                SensorsUtils.customerService(
                    "旅行顾问",
                    action,
                    orderCarViewModel!!.orderConfirmBean?.serviceCity
                )
                ARouter.getInstance().build("/message/list").navigation()
            }
        })
        imActionProvider = im
        return super.onCreateOptionsMenu(menu)
    }

    override fun getPageName(): String? {
        return "选择车辆"
    }

    override fun getPageTitle(): String? {
        return "选择车辆"
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun setStatusBar() {
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init()
    }

    override fun getLoadingLayout(): Int {
        return R.id.car_detail_loading_layout
    }

    private fun setData() {
        setLoadingBackground(0x33FFFFFF)
        // The status bar is made transparent in setStatusBar. Padding the header by the status bar
        // height keeps it from being drawn underneath.
        binding!!.orderCarHeaderLayout.setPadding(0, getStatusBarHeight(), 0, 0)
        // 头部信息
        setHeaderDate()
        // 选车组
        binding!!.orderCarGroupRv.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        val spaceItemDecoration = SpaceItemDecoration()
        spaceItemDecoration.setItemOffsets(0, 0, 0, 0, 1)
        binding!!.orderCarGroupRv.addItemDecoration(spaceItemDecoration)
        groupAdpater = HbcRecyclerSingleTypeAdpater(this, OrderCarGroupView::class.java)
        binding!!.orderCarGroupRv.adapter = groupAdpater
        groupAdpater!!.setOnItemClickListener(object : HbcRecyclerTypeBaseAdpater.OnItemClickListener<CarPriceListBean.CarPriceGroupBean> {
            override fun onItemClick(view: View?, position: Int, itemData: CarPriceListBean.CarPriceGroupBean) {
                // selectedCarGroup returns the tapped group or null, and the group list is redrawn
                // either way. For a real group, isClickGroup is set before scrolling so scroll
                // callbacks don't overwrite the choice. The group's firstIndex finds its first car
                // item, and the list scrolls to that item's position in the flexible adapter.
                val groupItem = orderCarViewModel!!.selectedCarGroup(position)
                groupAdpater!!.notifyDataSetChanged()
                if (groupItem != null) {
                    isClickGroup = true
                    val item = orderCarViewModel!!.getSelectedItem(groupItem.firstIndex)
                    (binding!!.orderCarInfoRv.layoutManager as SmoothScrollLinearLayoutManager).startSmoothScroll(infoAdpater!!.getGlobalPositionOf(item))
                }
            }
        })
        // Fills the group list from the view model's copy. upadtePrice calls addData again with
        // the refreshed list.
        groupAdpater!!.addData(orderCarViewModel!!.carPriceListBean?.carPriceInfoList)

        // 选车
        binding!!.orderCarInfoRv.layoutManager = SmoothScrollLinearLayoutManager(this, UIUtils.dip2px(40f))
        val spaceItemDecoration1 = SpaceItemDecoration()
        spaceItemDecoration1.setItemOffsets(0, 0, 0, 0, 1)
        binding!!.orderCarInfoRv.addItemDecoration(spaceItemDecoration1)
        SelectableAdapter.useTag("OrderCarActivity")
        binding!!.orderCarInfoRv.setHasFixedSize(true)
        binding!!.orderCarInfoRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Runs on each scroll step and again when scrolling settles. The highlighted group
            // therefore follows the first visible item both during a fling and after it stops.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                updateSelectedCarGroup()
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> updateSelectedCarGroup()
                }
            }
        })
        // Any touch on the item list clears isClickGroup, which hands group selection back to
        // scroll tracking. Returning false leaves the touch for the RecyclerView to handle.
        binding!!.orderCarInfoRv.setOnTouchListener(object : View.OnTouchListener{
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                isClickGroup = false
                return false
            }
        })
        // Passing the activity as the listener object routes item submit clicks to onSubmitClick.
        // The coupon listener is given to the items. The final true is FlexibleAdapter's
        // stable-ids flag.
        infoAdpater = FlexibleAdapter(orderCarViewModel!!.getShowCarList(this, onClickCouponListener), this, true)
        infoAdpater?.setAnimationOnForwardScrolling(true)?.setAnimationOnReverseScrolling(true)
        binding!!.orderCarInfoRv.adapter = infoAdpater
    }

    /**
     * Fills the header from orderConfirmBean according to serviceType. Each branch sets only the
     * texts it needs. The defaults left in the others (empty back date, null start or end) later
     * hide the second date row or the route view. With no bean, or a serviceType not listed, no
     * branch runs: the title is just the service type name, and the route and second date row stay
     * hidden.
     */
    private fun setHeaderDate() {
        val orderConfirmBean: OrderConfirmBean? = orderCarViewModel!!.orderConfirmBean
        val headTitle = findViewById<TextView>(R.id.custom_head_title)
        val headSubTitle = findViewById<TextView>(R.id.custom_head_subtitle)
        val orderNewRoutesView = findViewById<OrderNewRoutesView>(R.id.order_car_info_airport_info)

        val orderDateTv = findViewById<TextView>(R.id.order_car_info_service_time)
        val orderBackDateLayout = findViewById<LinearLayout>(R.id.order_car_trip_layout)
        val orderBackDateTv = findViewById<TextView>(R.id.order_car_trip_service_time)
        val orderTripBtn = findViewById<TextView>(R.id.order_car_info_trip_details)

        var headTitleText: String? = orderConfirmBean?.serviceTypeName
        var headSubTitleText: String? = ""
        var orderDateText = ""
        var orderBackDateText: String? = ""
        var startText: String? = null
        var endText: String? = null
        when (orderConfirmBean?.serviceType) {
            // Airport pickup: the flight number becomes the subtitle, and the route runs from
            // arrival airport and terminal to the pickup POI. The date comes from the flight's
            // serviceDate.
            1 -> {
                val flightNo = orderConfirmBean.pickUpFlightBean
                headTitleText += " · "
                headSubTitleText = flightNo?.flightNo
                startText = flightNo?.arrAirportName + flightNo?.arrTerminal + "航站楼"
                endText = orderConfirmBean.pickUpEndPoiInfo?.nameCn
                orderDateText = "预计" + OrderUtils.getServiceTime(flightNo?.serviceDate) + "抵达"
            }
            2 -> {
                startText = orderConfirmBean.sendStartPoiInfo?.nameCn
                endText = orderConfirmBean.sendAirPort?.airportName
                orderDateText = OrderUtils.getServiceTime(orderConfirmBean.sendDate) + "用车"
            }
            3 -> {
                startText = orderConfirmBean.poiStartPoiInfo?.nameCn
                endText = orderConfirmBean.poiDetailBean?.nameCn
                orderDateText = OrderUtils.getServiceTime(orderConfirmBean.poiStartDate) + "用车"
            }
            4 -> {
                // The title adds the day count from charterList; three entries give the service
                // name followed by 3天 ·. The subtitle and date come from the first day only, and
                // the trip button opens the full itinerary.
                headTitleText += (orderConfirmBean.charterList?.size.toString() + "天 · ")
                headSubTitleText = OrderUtils.getTitleByCityName(orderConfirmBean.charterList?.get(0)?.startCityBean)
                orderDateText = OrderUtils.getServiceTime(orderConfirmBean.charterList?.get(0)?.startDate) + "用车"
                orderTripBtn.visibility = View.VISIBLE
                orderTripBtn.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        val orderConfirmBean = orderCarViewModel!!.orderConfirmBean
                        if (orderConfirmBean != null) {
                            val dialog = OrderTripDialog.newInstance(orderConfirmBean)
                            dialog.show(supportFragmentManager)
                        }
                    }
                })
            }
            // Pickup plus drop-off: two date rows and no route, since startText and endText stay
            // null.
            1122 -> {
                orderDateText = "接机 ${OrderUtils.getServiceTime(orderConfirmBean.pickUpFlightBean?.serviceDate)}"
                orderBackDateText = "送机 ${OrderUtils.getServiceTime(orderConfirmBean.sendDate)}"
                orderTripBtn.visibility = View.VISIBLE
                orderTripBtn.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        val dialog = OrderTransferTripDialog.newInstance(orderCarViewModel!!.orderConfirmBean)
                        dialog.show(supportFragmentManager)
                    }
                })
            }
            3333 -> {
                // A round trip shows an outbound and a return date plus a trip-details button. A
                // one-way trip instead shows a city · POI route and a single date.
                if (orderConfirmBean.singleParams?.isBack!!) {
                    orderDateText = "${OrderUtils.getServiceTime(orderConfirmBean.singleParams?.time)} 前往"
                    orderBackDateText = "${OrderUtils.getServiceTime(orderConfirmBean.singleParams?.backTime)} 返回"
                    orderTripBtn.visibility = View.VISIBLE
                    orderTripBtn.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            val dialog = OrderSingleTripDialog.newInstance(orderCarViewModel!!.orderConfirmBean)
                            dialog.show(supportFragmentManager)
                        }
                    })
                } else {
                    startText = "${orderConfirmBean.singleParams?.startCity?.name} · ${orderConfirmBean.singleParams?.startPoi?.nameCn}"
                    endText = "${orderConfirmBean.singleParams?.endCity?.name} · ${orderConfirmBean.singleParams?.endPoi?.nameCn}"
                    orderDateText = "${OrderUtils.getServiceTime(orderConfirmBean.singleParams?.time)} 用车"
                }
            }
        }

        headTitle.text = headTitleText
        headSubTitle.text = headSubTitleText
        orderDateTv.text = orderDateText
        // The second date row appears only for branches that set orderBackDateText, which are 1122
        // and round-trip 3333.
        if (TextUtils.isEmpty(orderBackDateText)) {
            orderBackDateLayout.visibility = View.GONE
        } else {
            orderBackDateLayout.visibility = View.VISIBLE
            orderBackDateTv.text = orderBackDateText
        }
        // The route needs both ends. Types 4 and 1122 and round-trip 3333 never set them, so the
        // route view is hidden for those.
        if (startText == null || endText == null) {
            orderNewRoutesView.setVisibility(View.GONE)
        } else {
            orderNewRoutesView.setVisibility(View.VISIBLE)
            orderNewRoutesView.setData(startText, endText)
        }

        // The coupon banner is made visible only when the LiveData it observes emits a value.
        updateReceiveCoupon()
    }

    /**
     * Given to car items. It only starts the login check with REQUEST_CODE_UPDATE_COUPON_LOGIN;
     * onActivityResult then records the visitor state. Because it is initialised as a property, it
     * already exists when setData passes it on.
     */
    var onClickCouponListener : View.OnClickListener = object : View.OnClickListener {
        override fun onClick(v: View?) {
            LoginUtils.isLoginWithNoLoginResult(this@OrderCarActivity, REQUEST_CODE_UPDATE_COUPON_LOGIN)
        }
    }

    /**
     * Each emission shows the banner with the coupon's displayText and re-binds its click, even
     * when the emitted coupon is null.
     */
    private fun updateReceiveCoupon() {
        orderCarViewModel!!.getBestReceiveCoupon().observe(this, object : Observer<CouponBean?> {
            override fun onChanged(couponBean: CouponBean?) {
                val couponLayout = findViewById<View>(R.id.custom_head_coupon_layout)
                couponLayout.visibility = View.VISIBLE
                var couponText = findViewById<TextView>(R.id.custom_head_couopn_title)
                couponText!!.setText(couponBean?.displayText)
                couponLayout.setOnClickListener(object: View.OnClickListener{
                    override fun onClick(v : View?) {
                        // If the check returns true, the coupon dialog opens at once. Otherwise
                        // the flow continues in onActivityResult under
                        // REQUEST_CODE_GET_COUPON_LOGIN.
                        if (LoginUtils.isLoginWithNoLoginResult(this@OrderCarActivity, REQUEST_CODE_GET_COUPON_LOGIN)) {
                            onClickGetCoupon()
                        }
                    }
                })
            }
        })
    }

    /**
     * Maps serviceType to the dialog's coupon type: 1–4 pass through, 1122 becomes 5, and 3333
     * becomes 5 for a round trip or 3 for one way. Anything else gives null. For example, a
     * one-way 3333 order gives type 3, with poiType taken from its start POI.
     */
    fun onClickGetCoupon() {
        val type: Int? = when (orderCarViewModel!!.orderConfirmBean?.serviceType) {
            1 -> 1
            2 -> 2
            3 -> 3
            4 -> 4
            1122 -> 5
            3333 -> {
                if (orderConfirmBean != null) {
                    if (orderConfirmBean!!.singleParams?.isBack!!) 5 else 3
                } else {
                    null
                }
            }
            else -> null
        }
        // Only types 3 and 3333 send a POI type. Type 3 uses the destination POI and 3333 uses the
        // start POI.
        val poiType : Int? = when (orderCarViewModel!!.orderConfirmBean?.serviceType) {
            3 -> orderCarViewModel!!.orderConfirmBean?.poiDetailBean?.type
            3333 -> orderConfirmBean?.singleParams?.startPoi?.itemTypeInt
            else -> null
        }

        // The city id is formatted with %s, so a null id is sent as the text null.
        ReceiveCouponDialog.newInstanceOfCar(String.format("%s", orderCarViewModel!!.orderConfirmBean?.serviceCityId) + "",
                type, poiType, "选车页领券", orderCarViewModel!!.orderConfirmBean?.serviceCity, orderCarViewModel!!.orderConfirmBean?.orderTypeName, orderCarViewModel!!.orderConfirmBean?.orderClass)
        .show(getSupportFragmentManager(), object : ReceiveCouponDialog.OnDismissCouponListener {
            // Prices are fetched again only when the dialog reports that a coupon was received.
            override fun onDismiss(isReceivedCoupon: Boolean) {
                if (isReceivedCoupon) {
                    upadtePrice()
                }
            }
        })

        SensorsUtils.addPointCouponClick("选车页领券", orderCarViewModel!!.orderConfirmBean?.serviceCity, orderCarViewModel!!.orderConfirmBean?.orderTypeName, orderCarViewModel!!.orderConfirmBean?.orderClass)
    }

    /**
     * Selects the group of the first visible car item. It does nothing before the item adapter
     * exists or while a group tap's scroll is running. Rows that aren't OrderCarItemBehavior leave
     * the selection as it is.
     */
    private fun updateSelectedCarGroup() {
        if (infoAdpater == null) return
        if (isClickGroup) return
        val linearLayoutManager = binding!!.orderCarInfoRv.layoutManager as LinearLayoutManager
        val position = linearLayoutManager.findFirstVisibleItemPosition()
        if (infoAdpater!!.getItem(position) is OrderCarItemBehavior) {
            val behavior = infoAdpater!!.getItem(position) as OrderCarItemBehavior
            orderCarViewModel!!.selectedCarGroup(behavior.groupIndex)
            groupAdpater!!.notifyDataSetChanged()
        }
    }

    /**
     * Fetches prices again. When the result has cars, it stores the new bean in both the activity
     * and the view model, applies the stored group index to the new data, and reloads both lists.
     */
    private fun upadtePrice() {
        orderCarViewModel!!.upadtePrice(this).observe(this, object : Observer<CarPriceListBean?> {
            override fun onChanged(carPriceListBean: CarPriceListBean?) {
                if (carPriceListBean?.isCarsEmpty == true) {
                    // 券改变联动车型价格，车辆为空不处理
                    return
                }
                this@OrderCarActivity.carPriceListBean = carPriceListBean
                orderCarViewModel!!.carPriceListBean = carPriceListBean
                // Re-selecting by the stored index keeps the highlight on the same group position
                // after the refresh.
                orderCarViewModel!!.selectedCarGroup(orderCarViewModel!!.selectedCarGroup)
                groupAdpater!!.addData(orderCarViewModel!!.carPriceListBean?.carPriceInfoList)
                infoAdpater!!.updateDataSet(orderCarViewModel!!.getShowCarList(this@OrderCarActivity, onClickCouponListener))
            }
        })
    }

    /**
     * Delivered on the main thread because the handler touches views. After login the order is no
     * longer a visitor order, so the prices and the coupon banner are fetched again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(event: LoginEvent?) {
        orderCarViewModel!!.setIsVisitorOrder(false)
        upadtePrice()
        updateReceiveCoupon()
    }

    /**
     * Only successful results are handled, and only for the two login request codes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        when(requestCode) {
            REQUEST_CODE_GET_COUPON_LOGIN -> {
                // After logging in from the coupon banner, the dialog opens at once. In both
                // branches the visitor flag follows the current login state.
                if (UserLocal.isLogin()) {
                    // 更新游客订单状态
                    onClickGetCoupon()
                    orderCarViewModel!!.setIsVisitorOrder(false)
                } else {
                    orderCarViewModel!!.setIsVisitorOrder(true)
                }
            }
            REQUEST_CODE_UPDATE_COUPON_LOGIN -> {
                orderCarViewModel!!.setIsVisitorOrder(!UserLocal.isLogin())
            }
        }
    }

    /**
     * 100 marks a login started from the header coupon banner; 200 marks one started by a car
     * item's coupon listener.
     */
    companion object {
        private val TAG = "OrderCarActivity"
        private val REQUEST_CODE_GET_COUPON_LOGIN = 100
        private val REQUEST_CODE_UPDATE_COUPON_LOGIN = 200
    }

    /**
     * Car items call this through OrderCarItem.OnSubmitClickListener. The view model completes the
     * chosen car, which is stored on the shared orderConfirmBean, and that bean is sent whole to
     * the confirm route. A null car still navigates, with carPriceBean set to null, but
     * supplementing and tracking are skipped.
     */
    override fun onSubmitClick(carPriceBean: CarPriceBean?) {
        // 数据补充
        if (carPriceBean != null) {
            orderCarViewModel!!.supplementCarItem(carPriceBean)
        }
        // 设置数据
        orderCarViewModel!!.orderConfirmBean?.carPriceBean = carPriceBean
        // 到下一页
        ARouter.getInstance().build("/order/confirm")
            .withSerializable("orderConfirmBean", orderCarViewModel!!.orderConfirmBean)
            .navigation()
        // 埋点
        if (carPriceBean != null) {
            orderCarViewModel!!.trackPickcarEvent(carPriceBean)
        }
    }
}
