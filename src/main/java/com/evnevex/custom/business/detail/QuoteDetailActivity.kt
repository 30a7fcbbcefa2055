/*
 * Shows a quote as an order form and takes it through coupon choice, order creation and payment.
 * The routed CustomDetailBean is injected and handed to QuoteDetailViewModel. The view model then
 * holds the shared state that the views read and the callbacks write: contacts, insurance switch,
 * chosen coupon, created order, pay type and pay number. Paying runs from the confirm button
 * through onClickConfirm, choosePay and, when no order exists yet, createOrder, into onStartPay,
 * which passes pay info to a PayFragment. Its result, or a status check made in onResume, fills
 * and shows a hidden PayResultFragment, while view model errors go to doError.
 */
package com.evnevex.custom.business.detail

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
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
import com.google.android.material.appbar.AppBarLayout
import com.gyf.immersionbar.ImmersionBar
import com.evnevex.custom.R
import com.evnevex.custom.business.base.ImBlackActionProvider
import com.evnevex.custom.business.detail.fragment.OrderPriceFrament
import com.evnevex.custom.business.detail.viewModel.QuoteDetailViewModel
import com.evnevex.custom.business.detail.widget.OrderAdditionalPricesView
import com.evnevex.custom.business.im.NIMChatActivity
import com.evnevex.custom.business.order.pay.ChoosePayTypeDialog
import com.evnevex.custom.business.order.pay.PayFragment
import com.evnevex.custom.business.order.pay.PayResultFragment
import com.evnevex.custom.composite.utils.NetExceptionHandler
import com.evnevex.custom.core.base.BaseActivity
import com.evnevex.custom.core.data.bean.CouponBean
import com.evnevex.custom.core.data.bean.CouponListBean
import com.evnevex.custom.core.data.bean.CustomDetailBean
import com.evnevex.custom.core.data.bean.OrderCreateBean
import com.evnevex.custom.core.data.bean.OrderRuleBean
import com.evnevex.custom.core.data.bean.PayBean
import com.evnevex.custom.core.data.bean.PayStatusBean
import com.evnevex.custom.core.data.local.UserLocal
import com.evnevex.custom.core.net.ApiException
import com.evnevex.custom.core.utils.AppBarStateChangeListener
import com.evnevex.custom.core.utils.ToastUtils
import com.evnevex.custom.core.utils.UIUtils
import com.evnevex.custom.core.utils.jar.DialogUtil
import com.evnevex.custom.core.utils.jar.InputMethodUtils
import com.evnevex.custom.core.widget.ShSwitchView
import com.evnevex.custom.databinding.ActivityQuoteDetailBinding

/**
 * Reached through the router path /order/quote; callers must supply customDetailBean, because
 * setData dereferences it with !! and crashes without it.
 */
@Route(path = "/order/quote", name = "报价单详情页")
class QuoteDetailActivity : BaseActivity(), PayResultFragment.OnPayResultListener {

    companion object {
        /**
         * Starts the coupon chooser and matches its answer in onActivityResult.
         */
        private const val REQUEST_CODE_COUPON = 100
    }

    @JvmField
    @Autowired(desc = "报价单详情数据")
    var customDetailBean: CustomDetailBean? = null

    private lateinit var binding: ActivityQuoteDetailBinding

    /**
     * Created in onCreate before any other method runs; every later access asserts it is non-null.
     */
    var quoteDetailViewModel: QuoteDetailViewModel? = null

    /**
     * Found or added in ininPayFragment; it receives pay info from onStartPay and reports back
     * through the two listeners set there.
     */
    private var payFragment: PayFragment? = null
    /**
     * Stays added but hidden until a payment finishes; checkPayState and onBackPressed both read
     * its visibility.
     */
    var payResultFragment: PayResultFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityQuoteDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Injection must come before init, otherwise customDetailBean is still null when it is
        // passed to the view model.
        ARouter.getInstance().inject(this)

        quoteDetailViewModel = ViewModelProvider(this).get(QuoteDetailViewModel::class.java)
        quoteDetailViewModel!!.init(customDetailBean)
        initToolbar()
        quoteDetailViewModel!!.errorLiveData.observe(this, object : Observer<Throwable> {
            override fun onChanged(t: Throwable) {
                doError(t)
            }
        })
        // Any touch on the content hides the keyboard; returning false lets the touch still reach
        // the touched view.
        binding.contentView.setOnTouchListener { _, _ ->
            InputMethodUtils.hideSoftInput(this@QuoteDetailActivity)
            false
        }
        ininPayFragment()
        setData()
    }

    private fun initToolbar() {
        setTitleCenter(binding.toolbar, 10, 0)
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }
        // The top padding equals the status bar height because setStatusBar makes the status bar
        // transparent and the toolbar draws beneath it.
        binding.toolbar.setPadding(0, getStatusBarHeight(), UIUtils.dip2px(10f), 0)
        initMsgListener()
        binding.confirmHeaderView.setPadding(0, getStatusBarHeight(), 0, UIUtils.dip2px(30f))

        // Until the bar is fully collapsed the title is the bold label at size 18; once |offset|
        // reaches totalScrollRange it becomes size 12 with subTitle appended and trimmed. With a
        // range of 300, offset -150 keeps the large title and offset -300 switches to the small
        // one.
        binding.appBarLayout.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout?, state: State?) {}
            override fun onAppBarOffsetChanged(appBarLayout: AppBarLayout?, offset: Int) {
                val totalScrollRange = appBarLayout!!.totalScrollRange
                if (offset == 0 || Math.abs(offset) < totalScrollRange) {
                    setTitle("填写订单", 18, Typeface.DEFAULT_BOLD)
                } else {
                    setTitle(("填写订单" + quoteDetailViewModel!!.subTitle).trim(), 12, Typeface.DEFAULT)
                }
            }
        })
    }

    override fun setStatusBar() {
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init()
    }

    /**
     * Gives the base class the view id of the loading overlay used by showLoading and
     * closeLoading.
     */
    override fun getLoadingLayout(): Int {
        return R.id.quote_detail_loading_view
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_order_detail, menu)
        val menuItem = menu.findItem(R.id.action_provider)
        val actionProvider = MenuItemCompat.getActionProvider(menuItem)
        // The cast throws if the menu's action provider is of another type; its click opens the
        // message list.
        imActionProvider = actionProvider as ImBlackActionProvider
        val imActionProvider = imActionProvider
        imActionProvider?.onClickIm(View.OnClickListener {
            ARouter.getInstance().build("/message/list").navigation()
        })
        return super.onCreateOptionsMenu(menu)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so a payment of type 20 started before the user left is resolved
        // when they come back.
        checkPayState()
    }

    private fun checkPayState() {
        // Status is only queried when an order exists, the result screen is not already showing,
        // pay type is 20 and a pay number was stored by the request listener set in
        // ininPayFragment.
        if (quoteDetailViewModel!!.orderCreateBean == null || payResultFragment!!.isVisible) {
            return
        }
        if (quoteDetailViewModel!!.payType != 20) {
            return
        }

        // For type 20 the loading view left open by onStartPay is closed here, before the pay
        // number check, so it closes even when there is nothing to query.
        closeLoading()
        if (TextUtils.isEmpty(quoteDetailViewModel!!.payNo)) {
            return
        }

        val liveData = quoteDetailViewModel!!.getPayStatus(quoteDetailViewModel!!.payNo)
        liveData.observe(this, object : Observer<PayStatusBean?> {
            override fun onChanged(t: PayStatusBean?) {
                if (t == null) {
                    return
                }

                // Quote types below 3 pass through unchanged and 3 or above are sent as 0; for
                // example 2 stays 2 and 4 becomes 0.
                val quoteType = if (quoteDetailViewModel!!.customDetailBean!!.quoteType!! < 3) {
                    quoteDetailViewModel!!.customDetailBean!!.quoteType!!
                } else {
                    0
                }

                // A status check has no pay extension data, so an empty string is passed where the
                // pay callback passes payExt.
                payResultFragment!!.init(
                    t.isPaySucceed(),
                    quoteDetailViewModel!!.payNo,
                    quoteDetailViewModel!!.orderNo!!,
                    "",
                    quoteType,
                    quoteDetailViewModel!!.customDetailBean!!.startCityId!!
                )
                val transaction = supportFragmentManager.beginTransaction()
                transaction.show(payResultFragment!!)
                transaction.commit()
            }
        })
    }

    fun setData() {
        // Translucent white: alpha 0x33 over FFFFFF.
        setLoadingBackground(0x33FFFFFF)
        binding.confirmHeaderView.setDataByCustom(quoteDetailViewModel!!.customDetailBean)
        binding.confirmHeaderView.setOnClickPriceInfoListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                onClickPriceInfo()
            }
        })

        // For quote types 3 and 4 with a non-empty trip plan, the plan is shown in the explain
        // view and the contacts view gets a white background.
        if ((customDetailBean!!.quoteType == 3 || customDetailBean!!.quoteType == 4) && !TextUtils.isEmpty(quoteDetailViewModel!!.customDetailBean!!.tripPlan)) {
            binding.confirmContactsEditView.setBackgroundColor(Color.WHITE)
            binding.confirmCustomExplainView.visibility = View.VISIBLE
            binding.confirmCustomExplainView.setCustomDesc(quoteDetailViewModel!!.customDetailBean!!.tripPlan)
        }
        binding.confirmContactsEditView.setDefaultData(
            quoteDetailViewModel!!.nickname,
            quoteDetailViewModel!!.areaCode,
            quoteDetailViewModel!!.phone
        )

        // A no-car order without additional prices hides the extras section and forces insurance
        // off, so no earlier switch state reaches the order; otherwise the switch writes straight
        // into the view model and price edits redraw the unpaid total.
        if (quoteDetailViewModel!!.customDetailBean!!.isNoCarOrder() && !quoteDetailViewModel!!.customDetailBean!!.isHaveAdditionalPrices()) {
            binding.confirmAdditionalPricesView.visibility = View.GONE
            binding.confirmAdditionalPricesSpaceView.visibility = View.GONE
            quoteDetailViewModel!!.insuranceStatus = false
        } else {
            binding.confirmAdditionalPricesView.initInsuranceView(object : ShSwitchView.OnSwitchStateChangeListener{
                override fun onSwitchStateChange(state: Boolean) {
                    quoteDetailViewModel!!.insuranceStatus = state
                }
            })
            binding.confirmAdditionalPricesView.setAdditionalPrices(
                false,
                quoteDetailViewModel!!.customDetailBean!!.additionalPrices,
                object : OrderAdditionalPricesView.OnUpdatePriceListener {
                    override fun onUpdatePrice() {
                        updateUnpaidPriceView()
                    }
                })
        }

        binding.confirmCustomServiceView.setCustomDetailBean(quoteDetailViewModel!!.customDetailBean, object : View.OnClickListener {
            override fun onClick(v: View?) {
                intentImActivity()
            }
        })
        binding.confirmServiceSpaceView.visibility = View.VISIBLE

        binding.confirmPriceView.setData(false, quoteDetailViewModel!!.customDetailBean!!.priceDescriptionList)
        binding.confirmPriceView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onClickPriceInfo()
            }
        })

        // Both requests answer later through LiveData; the coupon answer goes through
        // updateCouponBean, which redraws the unpaid price again.
        loadCoupon()
        loadOrderRule()

        binding.confirmUnpaidView.setVisibility(View.VISIBLE)
        binding.confirmUnpaidView.setHintText(quoteDetailViewModel!!.customDetailBean!!.quoteTip)
        binding.confirmUnpaidView.setOnClickPriceInfoListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onClickPriceInfo()
            }
        })
        // Drawn at once with no coupon applied; redrawn when the coupon list arrives.
        updateUnpaidPriceView()
        // Status 1 makes the footer button start payment; any other status turns it into a link to
        // the chat.
        if (quoteDetailViewModel!!.customDetailBean!!.status == 1) {
            binding.confirmUnpaidView.setConfirmData("立即支付", object : View.OnClickListener {
                override fun onClick(v: View?) {
                    onClickConfirm()
                }
            })
        } else {
            binding.confirmUnpaidView.setConfirmData("联系定制师", object : View.OnClickListener {
                override fun onClick(v: View?) {
                    intentImActivity()
                }
            })
        }
    }

    /**
     * Types 3 and 4 carry their cancel rules on the quote itself, types 1 and 2 fetch them, and
     * any other type leaves the rules view unset.
     */
    private fun loadOrderRule() {
        if (quoteDetailViewModel!!.customDetailBean!!.quoteType == 3 || quoteDetailViewModel!!.customDetailBean!!.quoteType == 4) {
            binding.confirmExplainView.setCancelRules(quoteDetailViewModel!!.customDetailBean!!.retreatRule)
        } else if (quoteDetailViewModel!!.customDetailBean!!.quoteType == 1 || quoteDetailViewModel!!.customDetailBean!!.quoteType == 2) {
            quoteDetailViewModel!!.getOrderRule(null)
                .observe(this, object : Observer<OrderRuleBean?> {
                    override fun onChanged(t: OrderRuleBean?) {
                        if (t == null) {
                            return
                        }
                        binding.confirmExplainView.setCancelRules(t.ruleDescription)
                    }
                })
        }
    }

    private fun loadCoupon() {
        // The listener is cleared first so that, while a reload triggered from doError is pending,
        // a click cannot open the previous list.
        binding.confirmCouponView.setOnClickListener(null)
        val couponType = this.quoteDetailViewModel!!.customDetailBean!!.quoteType

        // Quote type 4 has no coupons: both coupon views are hidden and no list is requested.
        if (couponType == 4) {
            binding.confirmCouponView.visibility = View.GONE
            binding.confirmCouponSpaceView.visibility = View.GONE
            return
        }

        val couponListBeanLiveData = quoteDetailViewModel!!.getOrderCouponList(this)
        couponListBeanLiveData.observe(this, object : Observer<CouponListBean?> {
            override fun onChanged(couponListBean: CouponListBean?) {
                // A non-empty list prefers the quote's own couponId and falls back to the first
                // entry; the pick is marked selected. With couponId "B" and list [A, B], B is
                // chosen; if the id is missing from the list, A is chosen.
                var isBeanEmpty = true
                var selectedCoupon: CouponBean? = null
                if (couponListBean?.list != null && !couponListBean.list.isNullOrEmpty()) {
                    isBeanEmpty = false
                    // 优先选择报价单指定的优惠券
                    if (!TextUtils.isEmpty(quoteDetailViewModel!!.customDetailBean!!.couponId)) {
                        selectedCoupon =
                            couponListBean.list!!.firstOrNull { TextUtils.equals(it.couponId, "" + quoteDetailViewModel!!.customDetailBean!!.couponId) }
                    }
                    // 否则默认选中第一张
                    if (selectedCoupon == null) {
                        selectedCoupon = couponListBean.list?.get(0)
                    }
                    selectedCoupon!!.isSelected = true
                }

                // The coupon views are shown even for an empty list, and a click still opens the
                // chooser.
                binding.confirmCouponView.setVisibility(View.VISIBLE)
                binding.confirmCouponSpaceView.setVisibility(View.VISIBLE)
                val finalIsBeanEmpty: Boolean = isBeanEmpty
                // Selection flags are reset before each opening to match the view model's current
                // coupon, since an earlier chooser result may have replaced the initial pick.
                binding.confirmCouponView.setOnClickListener {
                    if (!finalIsBeanEmpty) {
                        val coupons: List<CouponBean>? = couponListBean!!.list
                        for (i in coupons!!.indices) {
                            coupons[i].isSelected = (
                                quoteDetailViewModel!!.couponBean != null && TextUtils.equals(
                                    coupons[i].couponId,
                                    quoteDetailViewModel!!.couponBean!!.couponId
                                )
                            )
                        }
                    }

                    // The chosen coupon comes back through onActivityResult under
                    // REQUEST_CODE_COUPON.
                    ARouter.getInstance().build("/order/coupon/choose")
                        .withSerializable("couponListBean", couponListBean)
                        .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .navigation(this@QuoteDetailActivity, REQUEST_CODE_COUPON)
                }
                // An empty or missing list passes null, which clears any applied coupon.
                updateCouponBean(selectedCoupon)
            }
        })
    }

    private fun createOrder(payType: Int) {
        // Contacts are copied into the view model first because the submit calls are made on the
        // view model after this point.
        quoteDetailViewModel!!.setContactsInfo(binding.confirmContactsEditView.getContactsInfo())
        // The quote type picks the submit call; any type outside 1 to 4 returns without creating
        // an order or paying.
        val liveData = when (quoteDetailViewModel!!.customDetailBean!!.quoteType) {
            1 -> quoteDetailViewModel!!.pickupSubmitOrder(this)
            2 -> quoteDetailViewModel!!.sendSubmitOrder(this)
            3, 4 -> quoteDetailViewModel!!.customSubmitOrder(this)
            else -> return
        }
        // Each emission starts payment with the pay type chosen before submitting.
        liveData.observe(this, object : Observer<OrderCreateBean?> {
            override fun onChanged(orderCreateBean: OrderCreateBean?) {
                onStartPay(payType)
            }
        })
    }

    /**
     * Shows the price breakdown in its container and keeps the footer's price-info indicator in
     * step with whether it is visible.
     */
    private fun onClickPriceInfo() {
        val params = OrderPriceFrament.Params()
        params.priceInfoBean = quoteDetailViewModel!!.priceInfoBeanNew
        params.priceDescriptionList = quoteDetailViewModel!!.customDetailBean!!.priceDescriptionList
        OrderPriceFrament.show(
            supportFragmentManager,
            R.id.quote_detail_price_fragment_container,
            params,
            object : OrderPriceFrament.OnVisibilityChangeListener {
                override fun onVisibilityChange(isShow: Boolean) {
                    binding.confirmUnpaidView.isShowPriceInfo(isShow)
                }
            })
    }

    /**
     * Every coupon change goes through here: the coupon view, the view model and then the footer
     * price, so the footer is redrawn after the view model holds the new coupon.
     */
    private fun updateCouponBean(couponBean: CouponBean?) {
        binding.confirmCouponView.setCouponData(couponBean)
        quoteDetailViewModel!!.updateCouponBean(couponBean)
        updateUnpaidPriceView()
    }

    private fun updateUnpaidPriceView() {
        // The second price is filled only when a coupon is applied; without one it is an empty
        // string.
        val totalPrice = if (quoteDetailViewModel!!.couponBean != null) quoteDetailViewModel!!.customDetailBean!!.getTotalPriceOfYuan() else ""
        binding.confirmUnpaidView.setPrice(quoteDetailViewModel!!.shouldPriceOfYuan, totalPrice)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results are ignored; a coupon result without the params_data extra yields null
        // and clears the coupon.
        if (resultCode != RESULT_OK) {
            return
        }
        when (requestCode) {
            REQUEST_CODE_COUPON -> updateCouponBean(data!!.getSerializableExtra("params_data") as CouponBean?)
        }
    }

    private fun onClickConfirm() {
        // Invalid contacts stop here. Logged-out users must confirm the entered phone number in a
        // dialog whose confirm button continues to choosePay, while cancel does nothing; logged-in
        // users go straight on.
        if (!binding.confirmContactsEditView.checkContactsInfo()) {
            return
        }
        if (!UserLocal.isLogin()) {
            val areaCode = binding.confirmContactsEditView.getAreaCode()
            val phone = binding.confirmContactsEditView.getPhone()
            val message = "您此次订单所填写的联系方式：\n+$areaCode  ${phone}请进行确认后下单"
            DialogUtil.getInstance(this)
                ?.showAlertDialog(this, "确认联系人手机号", message, "确认", "取消",
                    DialogInterface.OnClickListener { _, _ ->
                        choosePay()
                    }, null)
            return
        }
        choosePay()
    }

    private fun choosePay() {
        // The price breakdown is removed first so it is not left open behind the payment UI.
        OrderPriceFrament.remove(supportFragmentManager)
        val price = quoteDetailViewModel!!.shouldPriceOfPenny
        // A price of zero or less in pennies skips the pay-type dialog and pays with type 0. In
        // both paths an existing order is paid again rather than created twice, which is what lets
        // onBackPay retry.
        if (price <= 0) {
            if (quoteDetailViewModel!!.orderCreateBean != null) {
                onStartPay(0)
            } else {
                createOrder(0)
            }
            return
        }
        val payTypeDialog = ChoosePayTypeDialog.newInstance(10, price)
        payTypeDialog.show(supportFragmentManager, object : ChoosePayTypeDialog.OnChooseListener {
            override fun onClose() {}
            override fun onChoose(payType: Int) {
                // The chosen type is stored before paying because onStartPay and checkPayState
                // read it from the view model.
                quoteDetailViewModel!!.payType = payType
                if (quoteDetailViewModel!!.orderCreateBean != null) {
                    onStartPay(payType)
                } else {
                    createOrder(payType)
                }
            }
        })
    }

    private fun onStartPay(payType: Int) {
        showLoading()
        payFragment!!.gotoPay(quoteDetailViewModel!!.getPayInfo(payType))
        // Loading stays open only when the stored pay type is 20; it is then closed by
        // checkPayState on resume or by the pay result callback. For other types it closes right
        // after the hand-off.
        if (quoteDetailViewModel!!.payType != 20) {
            closeLoading()
        }
    }

    private fun intentImActivity() {
        // Opens the chat with the target id and type carried by the quote.
        NIMChatActivity.start(this, quoteDetailViewModel!!.customDetailBean!!.targetId, quoteDetailViewModel!!.customDetailBean!!.targetType, "定制游详情")
    }

    private fun doError(throwable: Throwable) {
        NetExceptionHandler.handleException(throwable, null, object : NetExceptionHandler.OnApiExceptionListener {
            override fun onApiException(apiException: ApiException?) {
                // Only API exceptions reach this listener and are shown as a toast.
                ToastUtils.showToast(apiException?.message)
                val status = apiException?.status
                // These three statuses also reload the coupon list, which clears and picks the
                // coupon again.
                if (status == 1100017 || status == 1100020 || status == 2000001) {
                    loadCoupon()
                }
            }
        })
    }

    private fun ininPayFragment() {
        // Fragments already present in the manager, for example after the activity is recreated,
        // are reused, and new ones are added only when none exist, so repeated setup does not
        // stack copies.
        payFragment = payFragment ?: supportFragmentManager.findFragmentById(R.id.frag_pay) as? PayFragment
        if (payFragment == null) {
            payFragment = PayFragment()
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(R.id.frag_pay, payFragment!!)
            transaction.commit()
        }
        payFragment!!.setOnPayListener(object : PayFragment.OnPayListener {
            override fun onResult(payType: Int, result: Boolean, payExt: String?, payBean: PayBean?) {
                // Results that arrive while the activity is finishing are dropped.
                if (isFinishing) {
                    return
                }
                // Posting to the main looper runs the fragment transaction and view work on the
                // main thread, whatever thread delivers the result.
                Handler(Looper.getMainLooper()).post {
                    closeLoading()

                    val quoteType = if (quoteDetailViewModel!!.customDetailBean!!.quoteType!! < 3) {
                        quoteDetailViewModel!!.customDetailBean!!.quoteType!!
                    } else {
                        0
                    }

                    // Here the pay number comes from the result's payBean, whereas checkPayState
                    // uses the one stored by the request listener.
                    payResultFragment!!.init(
                        result,
                        payBean?.payNo,
                        quoteDetailViewModel!!.orderNo!!,
                        payExt,
                        quoteType,
                        quoteDetailViewModel!!.customDetailBean!!.startCityId!!
                    )
                    val transaction = supportFragmentManager.beginTransaction()
                    transaction.show(payResultFragment!!)
                    transaction.commit()
                }
            }
        })
        // Stores the pay number as soon as the fragment obtains it, so checkPayState can query its
        // status on a later resume.
        payFragment!!.setOnRequestPayBeanListener(object : PayFragment.OnRequestPayBeanListener{
            override fun onResult(payBean: PayBean?) {
                quoteDetailViewModel!!.payNo = payBean?.payNo
            }
        })
        payResultFragment = payResultFragment ?: supportFragmentManager.findFragmentById(R.id.frag_pay_result) as? PayResultFragment
        if (payResultFragment == null) {
            payResultFragment = PayResultFragment()
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(R.id.frag_pay_result, payResultFragment!!)
            transaction.commit()
        }
        // The result screen always starts hidden; onBackPressed ignores back presses while it is
        // shown.
        val transaction = supportFragmentManager.beginTransaction()
        transaction.hide(payResultFragment!!)
        transaction.commit()
    }

    override fun onBackMain() {
        // Return to the home screen with CLEAR_TOP, dropping this quote from the back stack.
        ARouter.getInstance().build("/home/main").withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation(this)
    }

    override fun onBackOrder() {
        intentOrderDetail(quoteDetailViewModel!!.orderNo)
    }

    override fun onBackPay() {
        // Retry from the result screen; because an order already exists, choosePay pays it again
        // instead of creating another one.
        choosePay()
    }

    override fun onBackPressed() {
        // While the result screen is visible, back is swallowed so the user must pick one of its
        // actions.
        if (payResultFragment!!.isHidden) {
            super.onBackPressed()
        }
    }

    private fun intentOrderDetail(orderNo: String?) {
        // An empty order number does nothing. Otherwise home opens with CLEAR_TOP and order detail
        // is pushed once it arrives, so back from the detail lands on home instead of this quote.
        if (TextUtils.isEmpty(orderNo)) {
            return
        }
        ARouter.getInstance().build("/home/main").withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation(this, object : NavCallback() {
            override fun onArrival(postcard: Postcard) {
                ARouter.getInstance().build("/order/detail")
                    .withString("orderNo", orderNo)
                    .navigation()
            }
        })
    }
}
