/*
 * Runs the order confirmation screen. It takes the OrderConfirmBean that ARouter injects, hands it
 * to OrderConfirmViewModel and fills the header, contacts and unpaid-bar views, waiting first for
 * the travel info when a serviceType 6 bean lacks it. Confirming goes through the contact check
 * and a login or visitor confirmation into choosePay. choosePay either submits a new order for the
 * current serviceType and then pays, or pays the order already created. PayFragment reports each
 * payment to a hidden PayResultFragment, which is then shown, and onResume re-queries the status
 * for payType 20. The view model holds the shared state: orderCreateBean marks that an order
 * exists, and payNo and payType carry the payment state between calls.
 */
package com.evnevex.custom.business.detail.old

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Menu
import android.view.View
import androidx.core.view.MenuItemCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.evnevex.custom.R
import com.evnevex.custom.business.base.ImBlackActionProvider
import com.evnevex.custom.business.detail.fragment.OrderExplainDialog
import com.evnevex.custom.business.detail.viewModel.OrderConfirmViewModel
import com.evnevex.custom.business.im.viewmodel.ImObserverViewModel
import com.evnevex.custom.business.order.pay.ChoosePayTypeDialog
import com.evnevex.custom.business.order.pay.PayFragment
import com.evnevex.custom.business.order.pay.PayResultFragment
import com.evnevex.custom.business.order.priceinfo.PriceInfoDialog
import com.evnevex.custom.composite.event.LoginEvent
import com.evnevex.custom.composite.utils.LoginUtils
import com.evnevex.custom.composite.utils.NetExceptionHandler
import com.evnevex.custom.core.base.BaseActivity
import com.evnevex.custom.core.data.bean.CouponBean
import com.evnevex.custom.core.data.bean.OrderConfirmBean
import com.evnevex.custom.core.data.bean.PayBean
import com.evnevex.custom.core.data.local.Constants
import com.evnevex.custom.core.data.local.UserLocal
import com.evnevex.custom.core.net.ApiException
import com.evnevex.custom.core.statistic.sensors.SensorsUtils
import com.evnevex.custom.core.utils.HChatWrapper
import com.evnevex.custom.core.utils.ToastUtils
import com.evnevex.custom.core.utils.jar.CommonUtils
import com.evnevex.custom.core.utils.jar.DialogUtil
import com.evnevex.custom.core.utils.jar.InputMethodUtils
import com.evnevex.custom.core.widget.ShSwitchView
import com.evnevex.custom.databinding.ActivityOrderConfirmBinding
import kotlin.jvm.JvmField
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import tk.syderia.zwebsocket.bean.req.HChatSourceBean
import tk.syderia.zwebsocket.data.repository.MessageRepository

/**
 * Reached by its ARouter path. It also acts as the PayResultFragment callback target for going
 * back to main, to the order or to pay again, and as the IM unread-count listener.
 */
@Route(path = "/order/old/confirm", name = "确认订单页")
class OrderConfirmActivity : BaseActivity(), PayResultFragment.OnPayResultListener, ImObserverViewModel.ImMessageCountListener {
    /**
     * Filled by ARouter.inject in onCreate. onCreate and setData dereference it with !!, so the
     * route must always supply it. Some code reads this field and other code reads
     * orderConfirmViewModel.orderConfirmBean.
     */
    @JvmField
    @Autowired(desc = "下单所需要的参数信息")
    var orderConfirmBean: OrderConfirmBean? = null

    var orderConfirmViewModel: OrderConfirmViewModel? = null
    var imObserverViewModel: ImObserverViewModel? = null
    var payResultFragment: PayResultFragment? = null

    /**
     * Set at the start of onCreate; every other method uses it with !!, so they may run only after
     * onCreate.
     */
    private var binding: ActivityOrderConfirmBinding? = null
    /**
     * Found or created in ininPayFragment; onStartPay depends on it being set.
     */
    private var payFragment: PayFragment? = null

    /**
     * Overrides the base class hook with this screen's loading layout id.
     */
    override fun getLoadingLayout(): Int {
        return R.id.order_confirm_old_loading_layout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOrderConfirmBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        // Injection must come before orderConfirmViewModel.init, or init would receive a null
        // bean.
        ARouter.getInstance().inject(this)
        // Registered here and unregistered in onDestroy, so onLoginEvent is delivered only while
        // the activity exists.
        EventBus.getDefault().register(this)

        orderConfirmViewModel = ViewModelProvider(this).get(OrderConfirmViewModel::class.java)
        // init must run before any other view model call below reads orderConfirmBean from it.
        orderConfirmViewModel!!.init(orderConfirmBean)

        imObserverViewModel = ViewModelProvider(this).get(ImObserverViewModel::class.java)
        // Count changes reported by this view model go to onUnreadCountChanged, which calls
        // flushUnRead.
        imObserverViewModel!!.imMessageCountListener = this

        // Every error the view model posts is handled by doError, which shows a toast and may
        // reload coupons.
        orderConfirmViewModel!!.errorLiveData.observe(this, Observer {
            doError(it)
        })

        setTitleCenter(binding!!.toolbar)
        setSupportActionBar(binding!!.toolbar)
        binding!!.toolbar.setNavigationOnClickListener(View.OnClickListener {
            finish()
        })
        // The repository count is kept in Constants.hchatCount and summed with Constants.imCount
        // in flushUnRead; a null emission would throw at it!!.
        MessageRepository.getInstance().getUnReadCount().observe(this, Observer {
            Constants.hchatCount = it!!
            flushUnRead()
        })
        // Touching the scroll area hides the keyboard; returning false leaves the touch to the
        // scroll view so scrolling still works.
        binding!!.scrollView.setOnTouchListener { _, _ ->
            InputMethodUtils.hideSoftInput(this)
            false
        }
        // A nickname made only of digits is not used as the default name, so "12345" gives an
        // empty name while the area code and phone are still filled.
        binding!!.contactsView.setDefaultData(if (CommonUtils.isNumeric(UserLocal.getNickname())) "" else UserLocal.getNickname(), UserLocal.getAreaCode(), UserLocal.getPhone())
        // For all types except 6, setData runs at once and the cancel rule is fetched separately,
        // then added to the unpaid bar's hint.
        if (orderConfirmBean!!.serviceType != 6) {
            setData()
            // 取消规则
            orderConfirmViewModel!!.getOrderRule(null).observe(this, Observer { bean ->
                if (bean != null) {
                    var ruleTitle: String? = bean.ruleTitle
                    // When the car price needs reconfirming and has a non-empty reconfirmTip, that
                    // tip replaces the server's rule title in the hint.
                    if (orderConfirmViewModel!!.orderConfirmBean!!.carPriceBean != null &&
                            orderConfirmViewModel!!.orderConfirmBean!!.carPriceBean!!.isReconfirm &&
                            !TextUtils.isEmpty(orderConfirmViewModel!!.orderConfirmBean!!.carPriceBean!!.reconfirmTip)) {
                        // 前端替换 取消规则title
                        ruleTitle = orderConfirmViewModel!!.orderConfirmBean!!.carPriceBean!!.reconfirmTip
                    }

                    val hint = ruleTitle + " 查看取消规则 >"
                    binding!!.orderConfirmUnpaidView.setHintText(hint, View.OnClickListener {
                        // Clicking the hint opens the rule description from the same rule bean in
                        // a dialog.
                        val orderExplainDialog = OrderExplainDialog.newInstance(bean.ruleDescription)
                        orderExplainDialog.show(supportFragmentManager)
                    })
                }
            })
        } else {
            // setData dereferences customTravelBean for type 6, so when it is missing the travel
            // info is loaded first and setData runs in its observer.
            if (orderConfirmViewModel!!.orderConfirmBean!!.customTravelBean != null) {
                setData()
            } else {
                orderConfirmViewModel!!.getOrderGuideTrvelInfo(this).observe(this, Observer {
                    setData()
                })
            }
        }
        // The switch writes its state straight into the bean that the view model submits.
        binding!!.insuranceSwitch.onSwitchStateChangeListener = ShSwitchView.OnSwitchStateChangeListener { isOn ->
            orderConfirmViewModel!!.orderConfirmBean!!.insuranceStatus = isOn
        }
        // Runs last in onCreate; onResume then calls checkPayState, which needs payResultFragment,
        // and it is set by then.
        ininPayFragment()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_business_bar, menu)
        // imActionProvider is set only here; flushUnRead skips while it is null, so counts stored
        // earlier appear on the next flush.
        imActionProvider = MenuItemCompat.getActionProvider(menu.findItem(R.id.business_menu_message)) as ImBlackActionProvider
        imActionProvider!!.onClickIm(View.OnClickListener {
            ARouter.getInstance().build("/message/list").navigation()
        })
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        // Unregisters before super so no event arrives while the activity is being torn down.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(loginEvent: LoginEvent?) {
        // Once an order exists, logging in moves the user home with CLEAR_TOP and opens the order
        // list when home arrives. Otherwise coupons are reloaded and the order is no longer
        // treated as a visitor order.
        if (orderConfirmViewModel?.orderCreateBean != null) {
            ARouter.getInstance().build("/home/main").withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation(this, object : NavCallback() {
                override fun onArrival(postcard: Postcard) {
                    ARouter.getInstance().build("/order/list").navigation()
                }
            })
        } else {
            loadCoupon()
            orderConfirmViewModel?.isVisitorOrder = false
        }
    }

    override fun onResume() {
        super.onResume()
        // Checks the payment state each time the screen returns, for example after an external
        // payment flow.
        checkPayState()
    }

    override fun onBackMain() {
        // Called from PayResultFragment; CLEAR_TOP returns to the existing home screen.
        ARouter.getInstance().build("/home/main").withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation(this)
    }

    override fun onBackOrder() {
        // A logged-in user goes to the order detail; a visitor goes to login with loginType 2,
        // prefilled with the area code and phone entered in the contacts view.
        if (UserLocal.isLogin()) {
            intentOrderDetail(orderConfirmViewModel!!.orderNo)
        } else {
            ARouter.getInstance().build("/login/activity").withInt("loginType", 2)
                    .withString("areaCode", binding!!.contactsView.areaCode)
                    .withString("phone", binding!!.contactsView.getPhone())
                    .navigation()
        }
    }

    override fun onBackPay() {
        // Lets the result screen start payment again; choosePay reuses the created order instead
        // of submitting a new one.
        choosePay()
    }

    /**
     * Fills the views from the bean. The bar first shows totalPriceOfYuan, and loadCoupon at the
     * end then sets shouldPriceOfYuan through updateCouponBean. The header's price listener
     * re-reads shouldPriceOfYuan whenever the header reports a change.
     */
    fun setData() {
        binding!!.headerView.setData(orderConfirmViewModel!!.orderConfirmBean!!)
        binding!!.headerView.setOnUpdatePriceListener {
            binding!!.orderConfirmUnpaidView.setActualPrice(orderConfirmBean!!.shouldPriceOfYuan)
        }
        // Makes the loading overlay partly transparent, and the main layout and unpaid bar become
        // visible only now that data is ready.
        setLoadingBackground(0x33FFFFFF)
        binding!!.confirmParentLayout.visibility = View.VISIBLE
        binding!!.orderConfirmUnpaidView.visibility = View.VISIBLE
        // The price breakdown can be opened only for types other than 6; for type 6 the listener
        // is null.
        binding!!.orderConfirmUnpaidView.setOnClickPriceInfoListener(if (orderConfirmBean!!.serviceType == 6) null else View.OnClickListener { onClickPriceInfo() })
        binding!!.orderConfirmUnpaidView.setActualPrice(orderConfirmBean!!.totalPriceOfYuan)
        if (orderConfirmBean!!.serviceType != 6) { // 普通订单的客服信息处理
            binding!!.orderConfirmUnpaidView.setOnClickConfirmListener(View.OnClickListener { onClickConfirm() })
            // The customer-service info feeds the header with the default entrance and the current
            // serviceType.
            orderConfirmViewModel!!.customServiceInfo.observe(this, Observer {
                binding!!.headerView.setCustomServiceBean(it!!, HChatSourceBean.HChatEntrance.ENTRANCE_DEFAULT, orderConfirmBean!!.serviceType)
            })
        } else { // 定制游订单的客服信息处理
            val customTravelBean = orderConfirmViewModel!!.orderConfirmBean!!.customTravelBean
            orderConfirmViewModel!!.customServiceInfo.observe(this, Observer {
                // The chat entrance depends on the travel status: status 1 uses one entrance and
                // every other status uses the other.
                val entrance = if (customTravelBean!!.status == 1) HChatSourceBean.HChatEntrance.SERVICE_CHARTERED_PAY_PIRE else HChatSourceBean.HChatEntrance.ENTRANCE_CUSTOMER_PAY_EXPIRE
                binding!!.headerView.setCustomServiceBean(it!!, entrance, orderConfirmBean!!.serviceType)
            })
            // Status 1 shows the cancel-rule hint and a pay button that goes through
            // onClickConfirm. Any other status shows only the tip and a button that opens the
            // custom-group service chat, with no way to pay.
            if (customTravelBean!!.status == 1) {
                val hint = customTravelBean.customizeTip + " 查看取消规则 >"
                binding!!.orderConfirmUnpaidView.setHintText(hint, View.OnClickListener {
                    val orderExplainDialog = OrderExplainDialog.newInstance(customTravelBean.retreatRule)
                    orderExplainDialog.show(supportFragmentManager)
                })
                binding!!.orderConfirmUnpaidView.setConfirmData("立即支付",View.OnClickListener { onClickConfirm() })
            } else {
                binding!!.orderConfirmUnpaidView.setHintText(customTravelBean.customizeTip,null)
                binding!!.orderConfirmUnpaidView.setConfirmData("联系定制师",View.OnClickListener {
                    HChatWrapper.intentServiceActivity(this,HChatSourceBean.HChatEntrance.ENTRANCE_CUSTOMER_PAY_EXPIRE,
                            HChatSourceBean.HChatGroupType.GROUP_TYPE_CUSTOM)
                })
            }
        }
        // Called last so the coupon, and with it the price, is applied after the views are set up.
        loadCoupon()
    }

    /**
     * Stops if the contact check fails. A logged-in user goes straight to choosePay. A visitor
     * first confirms the phone number in a dialog and then either pays as a visitor or logs in,
     * and onActivityResult continues that path with REQUEST_CODE_LOGIN. Cancelling the dialog does
     * nothing.
     */
    private fun onClickConfirm() {
        if (!binding!!.contactsView.checkContactsInfo()) {
            return
        }
        if (!UserLocal.isLogin()) {
            val areaCode = binding!!.contactsView.areaCode
            val contactsPhone = binding!!.contactsView.getPhone()
            val tips = "您此次订单所填写的联系方式：\n+$areaCode  $contactsPhone" + "请进行确认后下单"
            val dialogUtil = DialogUtil.getInstance(this)
            dialogUtil?.showAlertDialog(this@OrderConfirmActivity, "确认联系人手机号", tips, "确认", "取消", { dialog, which ->
                if (orderConfirmViewModel!!.isVisitorOrder) {
                    choosePay()
                } else {
                    LoginUtils.isLoginWithNoLoginResult(this, REQUEST_CODE_LOGIN)
                }
            }, null)
        } else {
            choosePay()
        }
    }

    private fun onClickPriceInfo() {
        // Shows the price breakdown from the bean's getPriceInfoBean; the first argument is passed
        // as null.
        val priceInfoDialog = PriceInfoDialog.newInstance(null, orderConfirmViewModel!!.orderConfirmBean!!.getPriceInfoBean())
        priceInfoDialog.show(supportFragmentManager)
    }

    private fun checkPayState() {
        // 下单后回到页面时查询支付状态并展示支付结果
        if (orderConfirmViewModel!!.orderCreateBean == null) {
            return
        }
        // A result already on screen is not shown again.
        if (payResultFragment!!.isVisible) {
            return
        }
        // Only payType 20 is re-queried here; other types report through the PayFragment listener.
        // Loading is closed first because onStartPay leaves it open for payType 20.
        if (orderConfirmViewModel!!.payType == 20) {

            closeLoading()
            // payNo comes from OnRequestPayBeanListener; without it there is nothing to query.
            if (TextUtils.isEmpty(orderConfirmViewModel!!.payNo)) {
                return
            }
            orderConfirmViewModel!!.getPayStatus(orderConfirmViewModel!!.payNo).observe(this@OrderConfirmActivity, Observer {
                if (it != null) {
                    // Shows the queried outcome with an empty payExt, while the listener in
                    // ininPayFragment passes the payExt it receives.
                    payResultFragment!!.init(it.isPaySucceed(), orderConfirmViewModel!!.payNo, orderConfirmViewModel!!.orderNo!!, "", orderConfirmViewModel!!.orderType, orderConfirmViewModel!!.cityId)
                    val fp = supportFragmentManager.beginTransaction()
                    fp.show(payResultFragment!!)
                    fp.commit()
                }
            })
        }
    }

    private fun choosePay() {
        // When the amount due in pennies is zero or less, no pay-type dialog appears and payType 0
        // is used. The view model's payType is not updated on this path.
        if (orderConfirmBean!!.shouldPriceOfPenny <= 0) {
            if (orderConfirmViewModel!!.orderCreateBean != null) {
                onStartPay(0)
            } else {
                createOrder(0)
            }
        } else {
            // Passes 10 and the amount due in pennies to the dialog; the chosen type is stored in
            // the view model before paying.
            val chooseDialog = ChoosePayTypeDialog.newInstance(10, orderConfirmViewModel!!.orderConfirmBean!!.shouldPriceOfPenny)
            chooseDialog.show(supportFragmentManager, object : ChoosePayTypeDialog.OnChooseListener {
                override fun onClose() {}

                override fun onChoose(payType: Int) {
                    orderConfirmViewModel!!.payType = payType
                    // An existing orderCreateBean means the order was already submitted, so a
                    // retry pays it instead of creating a second order.
                    if (orderConfirmViewModel!!.orderCreateBean != null) {
                        onStartPay(payType)
                    } else {
                        createOrder(payType)
                    }
                }

            })
        }
    }

    private fun createOrder(payType: Int) {
        // Copies the contacts into the view model before submitting, so the submit call sends the
        // entered contacts.
        orderConfirmViewModel!!.setContactsInfo(binding!!.contactsView.getContactsInfo())
        // serviceType selects the submit call, and each observer starts payment with the chosen
        // payType when its LiveData emits. Any serviceType outside 1..6 submits nothing.
        when (orderConfirmViewModel!!.orderConfirmBean!!.serviceType) {
            1 -> orderConfirmViewModel!!.pickupSubmitOrder(this).observe(this, Observer {
                onStartPay(payType)
            })
            2 -> orderConfirmViewModel!!.sendSubmitOrder(this).observe(this, Observer {
                onStartPay(payType)
            })
            3 -> orderConfirmViewModel!!.poiSubmitOrder(this).observe(this, Observer {
                onStartPay(payType)
            })
            4 -> orderConfirmViewModel!!.charterSubmitOrder(this).observe(this, Observer {
                onStartPay(payType)
            })
            5 -> orderConfirmViewModel!!.poaSubmitOrder(this).observe(this,Observer {  onStartPay(payType) })
            6 -> orderConfirmViewModel!!.travelSubmitOrder(this).observe(this,Observer {
                onStartPay(payType)
            })

        }
    }

    private fun doError(throwable: Throwable) {
        // API failures show their message as a toast; with a null apiException the message is null
        // and no error code is set.
        NetExceptionHandler.handleException(throwable, null, object : NetExceptionHandler.OnApiExceptionListener {
            override fun onApiException(apiException: ApiException?) {
                var errorCode: Int? = null
                if (apiException != null) {
                    errorCode = apiException.status
                }
                ToastUtils.showToast(apiException?.message)
                // 指定错误码时重新加载优惠券
                if (errorCode != null && (errorCode == 1100017
                                || errorCode == 1100020
                                || errorCode == 2000001)) {
                    loadCoupon()
                }
            }
        })
    }

    private fun loadCoupon() {
        //如果没有登录，不需要获取OrderCouponListBean
        if (!UserLocal.isLogin()) {
            binding!!.headerView.setCouponNotLoginHint()
            binding!!.headerView.setCouponClickListener(View.OnClickListener { LoginUtils.isLoginWithNoLoginResult(this@OrderConfirmActivity, REQUEST_CODE_COUPON_LOGIN) })
        } else {
            // Clears the old listener so the row cannot be tapped while the new list loads.
            binding!!.headerView.setCouponClickListener(null)
            orderConfirmViewModel!!.getOrderCouponList(this@OrderConfirmActivity).observe(this@OrderConfirmActivity, Observer { couponListBean ->
                val isEmpty = couponListBean?.list?.isEmpty() ?: true
                if (!isEmpty) {
                    // The first coupon is preselected and applied below; for example, a list of
                    // three makes coupon 0 the current one.
                    couponListBean!!.list?.get(0)?.isSelected = true
                }
                binding!!.headerView.setCouponClickListener(View.OnClickListener {
                    // Before opening the chooser, the selection flags are synced with the coupon
                    // now in the bean, which may have been changed by the chooser; with no coupon
                    // in the bean, all are unselected.
                    if (!isEmpty) {
                        for (couponBean in couponListBean!!.list!!) {
                            if (orderConfirmViewModel!!.orderConfirmBean!!.couponBean == null) {
                                couponBean.isSelected = false
                            } else {
                                couponBean.isSelected = TextUtils.equals(couponBean.couponId, orderConfirmViewModel!!.orderConfirmBean!!.couponBean!!.couponId)
                            }
                        }
                    }
                    // The chooser returns its pick under "params_data" to onActivityResult with
                    // REQUEST_CODE_COUPON.
                    ARouter.getInstance().build("/order/coupon/choose")
                            .withSerializable("couponListBean", couponListBean)
                            .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .navigation(this@OrderConfirmActivity, REQUEST_CODE_COUPON)
                    SensorsUtils.addPointCouponClick("订单确认页查看优惠券", orderConfirmViewModel!!.orderConfirmBean!!.serviceCity,
                            orderConfirmViewModel!!.orderConfirmBean!!.orderTypeName,
                            orderConfirmViewModel!!.orderConfirmBean!!.orderClass)
                })
                // Applies the first coupon, or null when the list is empty, so the price is
                // recalculated either way.
                updateCouponBean(if (isEmpty) null else couponListBean!!.list?.get(0))
            })
        }
    }

    override fun onUnreadCountChanged(count: Int) {
        // Called through ImObserverViewModel when the IM count changes; it refreshes the badge
        // from the stored counts.
        flushUnRead()
    }

    private fun intentOrderDetail(orderNo: String?) {
        // An empty or null orderNo leaves the screen as it is; otherwise home is opened with
        // CLEAR_TOP, then the order detail on arrival.
        if (!TextUtils.isEmpty(orderNo)) {
            ARouter.getInstance().build("/home/main").withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation(this, object : NavCallback() {
                override fun onArrival(postcard: Postcard) {
                    ARouter.getInstance().build("/order/detail").withString("orderNo", orderNo).navigation()
                }
            })
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored, so a cancelled login leaves the order unpaid.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            // Assumes a result intent is present for RESULT_OK; a null coupon extra clears the
            // coupon.
            REQUEST_CODE_COUPON -> updateCouponBean(data!!.getSerializableExtra("params_data") as CouponBean?)
            REQUEST_CODE_LOGIN -> {
                // After login, the visitor flag follows the login state and the pay flow continues
                // from where onClickConfirm stopped.
                orderConfirmViewModel?.isVisitorOrder = !UserLocal.isLogin()
                choosePay()
            }
            REQUEST_CODE_COUPON_LOGIN -> orderConfirmViewModel?.isVisitorOrder = !UserLocal.isLogin()
        }
    }

    /**
     * Updates the header, then the view model, and reads shouldPriceOfYuan only after the view
     * model update.
     */
    private fun updateCouponBean(couponBean: CouponBean?) {
        binding!!.headerView.setCouponData(couponBean)
        orderConfirmViewModel!!.updateCouponBean(couponBean)
        binding!!.orderConfirmUnpaidView.setActualPrice(orderConfirmBean!!.shouldPriceOfYuan)
    }

    private fun onStartPay(payType: Int) {
        // Loading stays open for payType 20 until checkPayState or the pay listener closes it. The
        // check reads the view model's payType, not the argument, so onStartPay(0) follows
        // whatever type was stored before.
        showLoading()
        payFragment!!.gotoPay(orderConfirmViewModel!!.getPayInfo(payType))
        if (orderConfirmViewModel!!.payType != 20) {
            closeLoading()
        }
    }

    override fun onBackPressed() {
        // While the result fragment is showing, Back does nothing, so the user must leave through
        // the result screen's own actions.
        if (payResultFragment!!.isHidden) {
            super.onBackPressed()
        }
    }

    private fun flushUnRead() {
        // No badge update before onCreateOptionsMenu has set the provider.
        if (imActionProvider != null) {
            imActionProvider!!.setUnReadCount(ImObserverViewModel.getSumCount(Constants.imCount, Constants.hchatCount))
        }
    }

    private fun ininPayFragment() {

        // Reuses a fragment the manager already holds in the container, for example after
        // recreation, and creates one only when none exists. The listeners are set either way.
        payFragment = supportFragmentManager.findFragmentById(R.id.op_fl_pay) as? PayFragment
        if (payFragment == null) {
            payFragment = PayFragment()
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            fragmentTransaction.add(R.id.op_fl_pay, payFragment!!)
            fragmentTransaction.commit()
        }
        payFragment!!.setOnPayListener(object : PayFragment.OnPayListener {
            override fun onResult(payType: Int, result: Boolean, payExt: String?, payBean: PayBean?) {
                // Results that arrive while the activity is finishing are dropped.
                if (isFinishing) {//activity 被杀掉后，获取不要支付结果
                    return
                }
                // Posts to the main looper so the fragment transaction and view updates run on the
                // main thread whichever thread calls back. orderNo must be set by then because of
                // the !!.
                Handler(Looper.getMainLooper()).post(Runnable {
                    orderConfirmViewModel!!.trackPayResultEvent(payType, result, payBean?.payNo)
                    closeLoading()
                    payResultFragment!!.init(result, payBean?.payNo, orderConfirmViewModel!!.orderNo!!, payExt, orderConfirmViewModel!!.orderType, orderConfirmViewModel!!.cityId)
                    val fp = supportFragmentManager.beginTransaction()
                    fp.show(payResultFragment!!)
                    fp.commit()
                })
            }

        })

        payFragment!!.setOnRequestPayBeanListener(object : PayFragment.OnRequestPayBeanListener {
            override fun onResult(payBean: PayBean?) {
                // Stores the pay number that checkPayState later queries for payType 20.
                orderConfirmViewModel!!.payNo = payBean?.payNo
            }

        })

        // The result fragment is added hidden. It is shown only after a result, and onBackPressed
        // relies on its hidden state.
        payResultFragment = supportFragmentManager.findFragmentById(R.id.op_fl_pay_result) as? PayResultFragment
        if (payResultFragment == null) {
            payResultFragment = PayResultFragment()
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            fragmentTransaction.add(R.id.op_fl_pay_result, payResultFragment!!)
            fragmentTransaction.hide(payResultFragment!!)
            fragmentTransaction.commit()
        }

    }

    /**
     * Distinct request codes let onActivityResult tell the coupon pick, the pay-flow login and the
     * coupon-row login apart.
     */
    companion object {

        private val REQUEST_CODE_COUPON = 100
        private val REQUEST_CODE_LOGIN = 200
        private val REQUEST_CODE_COUPON_LOGIN = 300
    }

}
