/*
 * Runs the order-confirmation screen: it lays out the order from an injected OrderConfirmBean,
 * loads coupons and cancellation rules, takes contact details, creates the order and drives
 * payment. Screen state lives in OrderConfirmViewModel, whose LiveData results come back through
 * observers registered against this activity. The order goes from onClickConfirm to choosePay and
 * createOrder, then onStartPay, which hands off to a PayFragment. Results appear in a
 * PayResultFragment that is added hidden and shown either from the pay callback or from
 * checkPayState on resume. Login, coupon choice and post-payment navigation return through
 * onActivityResult, an EventBus LoginEvent and the PayResultFragment listener methods.
 */
package com.evnevex.custom.business.detail

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Menu
import android.view.MotionEvent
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
import com.evnevex.custom.business.base.CustomerDialog
import com.evnevex.custom.business.base.ImBlackActionProvider
import com.evnevex.custom.business.base.ImWhiteActionProvider
import com.evnevex.custom.business.detail.fragment.OrderPriceFrament
import com.evnevex.custom.business.detail.viewModel.OrderConfirmViewModel
import com.evnevex.custom.business.detail.widget.OrderAdditionalPricesView
import com.evnevex.custom.business.order.pay.ChoosePayTypeDialog
import com.evnevex.custom.business.order.pay.PayFragment
import com.evnevex.custom.business.order.pay.PayResultFragment
import com.evnevex.custom.composite.event.LoginEvent
import com.evnevex.custom.composite.utils.LoginUtils
import com.evnevex.custom.composite.utils.NetExceptionHandler
import com.evnevex.custom.core.base.BaseActivity
import com.evnevex.custom.core.data.bean.CouponBean
import com.evnevex.custom.core.data.bean.CouponListBean
import com.evnevex.custom.core.data.bean.CustomServiceBean
import com.evnevex.custom.core.data.bean.OrderConfirmBean
import com.evnevex.custom.core.data.bean.OrderCreateBean
import com.evnevex.custom.core.data.bean.OrderRuleBean
import com.evnevex.custom.core.data.bean.PayBean
import com.evnevex.custom.core.data.bean.PayStatusBean
import com.evnevex.custom.core.data.local.UserLocal
import com.evnevex.custom.core.net.ApiException
import com.evnevex.custom.core.statistic.sensors.SensorsUtils
import com.evnevex.custom.core.utils.AppBarStateChangeListener
import com.evnevex.custom.core.utils.ToastUtils
import com.evnevex.custom.core.utils.UIUtils
import com.evnevex.custom.core.utils.jar.CommonUtils
import com.evnevex.custom.core.utils.jar.DialogUtil
import com.evnevex.custom.core.utils.jar.InputMethodUtils
import com.evnevex.custom.core.widget.ShSwitchView

import com.evnevex.custom.databinding.OrderConfirmBinding


import kotlin.jvm.JvmField
import kotlin.math.abs

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import tk.syderia.zwebsocket.bean.req.HChatSourceBean

/**
 * 确认订单
 */

@Route(path = "/order/confirm", name = "确认订单页")
class OrderConfirmActivity : BaseActivity(), PayResultFragment.OnPayResultListener {
    /**
     * Request codes passed to startActivityForResult-style navigation; onActivityResult switches
     * on them, so each must stay distinct.
     */
    companion object {
        /**
         * Used when the coupon chooser opens; a RESULT_OK reply carries the chosen CouponBean
         * under "params_data".
         */
        private const val REQUEST_CODE_COUPON = 100
        /**
         * Used when a logged-out user confirms a non-visitor order; the reply retries choosePay.
         */
        private const val REQUEST_CODE_LOGIN = 200
        /**
         * Used when a logged-out user taps the coupon row; the reply only refreshes the visitor
         * flag, because the coupon reload comes from onLoginEvent.
         */
        private const val REQUEST_CODE_COUPON_LOGIN = 300
    }

    /**
     * Set in onCreate before any other method touches it; every view access below dereferences it
     * with !!.
     */
    private var binding: OrderConfirmBinding? = null
    /**
     * Filled by ARouter.inject in onCreate from the route extras, then handed to the view model;
     * choosePay still reads this field directly for its zero-price check.
     */
    @JvmField
    @Autowired(desc = "下单所需要的参数信息")
    var orderConfirmBean: OrderConfirmBean? = null

    /**
     * Created in onCreate from ViewModelProvider, so it survives configuration changes. It holds
     * the created order, payNo, payType and the visitor flag shared by every step below.
     */
    var orderConfirmViewModel: OrderConfirmViewModel? = null
    /**
     * Reused by container id after recreation, otherwise added hidden by ininPayFragment; while it
     * is shown, onBackPressed does nothing.
     */
    var payResultFragment: PayResultFragment? = null //支付结果页面
    private var payFragment: PayFragment? = null

    /**
     * Called from onResume to recover a payment that finished outside the app. It only acts when
     * an order exists, the result page is not already shown and payType is 20. It then clears the
     * loading state that onStartPay left up for that type. With a non-empty payNo it queries the
     * pay status and shows the result page, e.g. an order with payNo set comes back on resume and
     * getPayStatus decides success or failure.
     */
    private fun checkPayState() {
        if (this.orderConfirmViewModel!!.orderCreateBean == null) {
            return
        }
        if (this.payResultFragment!!.isVisible) {
            return
        }

        // For any payType other than 20, onStartPay has already closed the loading view, so
        // nothing is pending here.
        if (this.orderConfirmViewModel!!.payType != 20) {
            return
        }

        closeLoading()
        // payNo is written by the PayFragment's pay-bean callback; until that arrives there is
        // nothing to query, although the loading view is already closed.
        if (this.orderConfirmViewModel!!.payNo.isNullOrEmpty()) {
            return
        }
        this.orderConfirmViewModel!!.getPayStatus(this.orderConfirmViewModel!!.payNo).observe(this, object : Observer<PayStatusBean?> {
            override fun onChanged(t: PayStatusBean?) {
                // A null status leaves the result page hidden and the screen usable.
                t ?: return
                // orderNo must be non-null here; it is expected to be set once orderCreateBean
                // exists.
                payResultFragment!!.init(t.isPaySucceed(), orderConfirmViewModel!!.payNo, orderConfirmViewModel!!.orderNo!!, "", orderConfirmViewModel!!.orderType, orderConfirmViewModel!!.cityId)
                val transaction = supportFragmentManager.beginTransaction()
                transaction.show(payResultFragment!!)
                transaction.commit()
            }
        })
    }

    /**
     * Entry point for paying, used by the confirm button, the login result and the result page's
     * retry. It closes any price breakdown panel first. A free order skips the pay-type dialog and
     * uses type 0. Otherwise the chosen type is stored in payType before paying. An order that
     * already exists is paid again rather than created twice.
     */
    private fun choosePay() {
        OrderPriceFrament.remove(supportFragmentManager)

        // Compares the amount in pennies, e.g. 0 after a full-value coupon goes straight to
        // payment with type 0 and leaves payType unchanged.
        if (orderConfirmBean!!.shouldPriceOfPenny <= 0) {
            if (orderConfirmViewModel!!.orderCreateBean != null) {
                onStartPay(0)
            } else {
                createOrder(0)
            }
            return
        }

        // The first argument 10 is passed through to the dialog unchanged; the second is the
        // amount due in pennies.
        val dialog = ChoosePayTypeDialog.newInstance(10, orderConfirmViewModel!!.orderConfirmBean!!.shouldPriceOfPenny)
        dialog.show(supportFragmentManager, object : ChoosePayTypeDialog.OnChooseListener {

            override fun onChoose(chooseType: Int) {
                orderConfirmViewModel!!.payType = chooseType
                if (orderConfirmViewModel!!.orderCreateBean != null) {
                    onStartPay(chooseType)
                } else {
                    createOrder(chooseType)
                }
            }

            // Closing the dialog without a choice leaves the order uncreated and unpaid, so the
            // user can confirm again.
            override fun onClose() {
            }
        })
    }

    /**
     * Copies the entered contacts into the view model, then picks the submit call by serviceType:
     * 1 to 6, 1122 and 3333 each map to their own request. Any other serviceType submits nothing
     * and shows no feedback. Every branch starts payment when its LiveData emits, whatever the
     * emitted bean is. Failures are expected to arrive on errorLiveData and be handled by doError.
     */
    private fun createOrder(chooseType: Int) {
        orderConfirmViewModel!!.setContactsInfo(binding!!.confirmContactsView.getContactsInfo())
        when (orderConfirmViewModel!!.orderConfirmBean!!.serviceType) {
            1 -> {
                orderConfirmViewModel!!.pickupSubmitOrder(this).observe(this, object : Observer<OrderCreateBean?> {
                    override fun onChanged(t: OrderCreateBean?) {
                        onStartPay(chooseType)
                    }
                })
            }
            2 -> {
                orderConfirmViewModel!!.sendSubmitOrder(this).observe(this, object : Observer<OrderCreateBean?> {
                    override fun onChanged(t: OrderCreateBean?) {
                        onStartPay(chooseType)
                    }
                })
            }
            3 -> {
                orderConfirmViewModel!!.poiSubmitOrder(this).observe(this, object : Observer<OrderCreateBean?> {
                    override fun onChanged(t: OrderCreateBean?) {
                        onStartPay(chooseType)
                    }
                })
            }
            4 -> {
                orderConfirmViewModel!!.charterSubmitOrder(this).observe(this, object : Observer<OrderCreateBean?> {
                    override fun onChanged(t: OrderCreateBean?) {
                        onStartPay(chooseType)
                    }
                })
            }
            5 ->{
                orderConfirmViewModel!!.poaSubmitOrder(this).observe(this, object : Observer<OrderCreateBean?> {
                    override fun onChanged(t: OrderCreateBean?) {
                        onStartPay(chooseType)
                    }
                })
            }
            6 ->{
                orderConfirmViewModel!!.travelSubmitOrder(this).observe(this, object : Observer<OrderCreateBean?> {
                    override fun onChanged(t: OrderCreateBean?) {
                        onStartPay(chooseType)
                    }
                })
            }
            1122 -> {
                orderConfirmViewModel!!.transferSubmitOrder(this).observe(this, object : Observer<OrderCreateBean?> {
                    override fun onChanged(t: OrderCreateBean?) {
                        onStartPay(chooseType)
                    }
                })
            }
            3333 -> {
                orderConfirmViewModel!!.singleSubmitOrder(this).observe(this, object : Observer<OrderCreateBean?> {
                    override fun onChanged(t: OrderCreateBean?) {
                        onStartPay(chooseType)
                    }
                })
            }
        }
    }

    /**
     * Receives every throwable posted to errorLiveData. API errors are toasted, and three specific
     * status codes also reload the coupon list so the coupon row reflects the server's current
     * state.
     */
    private fun doError(throwable: Throwable) {
        NetExceptionHandler.handleException(throwable, null, object : NetExceptionHandler.OnApiExceptionListener{

            override fun onApiException(exception: ApiException?) {
                ToastUtils.showToast(exception?.message)
                if (exception?.status == 1100017 || exception?.status == 1100020 || exception?.status == 2000001) {
                    loadCoupon()
                }
            }
        })
    }

    /**
     * Must run before onStartPay, checkPayState or any back press, since those dereference both
     * fragments. Each fragment is first looked up in its container so a recreated activity reuses
     * the instance the FragmentManager restored instead of stacking a second copy. The listeners
     * are set again each time because listener objects are not restored with the fragment.
     */
    private fun ininPayFragment() {
        payFragment = supportFragmentManager.findFragmentById(R.id.order_confirm_fragment_container) as? PayFragment
        if (payFragment == null) {
            payFragment = PayFragment()
            supportFragmentManager.beginTransaction().let {
                it.add(R.id.order_confirm_fragment_container, payFragment!!)
                it.commit()
            }
        }
        payFragment!!.setOnPayListener(object : PayFragment.OnPayListener{
            override fun onResult(chooseType: Int, result: Boolean, data: String?, payBean: PayBean?) {
                // A result that arrives while the activity is finishing is dropped, so no fragment
                // transaction runs on a dying activity.
                if (isFinishing) return
                // Posted to the main looper because the pay callback may arrive on another thread,
                // and fragment transactions and view changes must run on the main thread.
                Handler(Looper.getMainLooper()).post(object : Runnable{
                    override fun run() {
                        // A missing PayBean is recorded and shown with an empty payNo instead of
                        // failing.
                        orderConfirmViewModel!!.trackPayResultEvent(chooseType, result, if (payBean != null) payBean.payNo else "")
                        closeLoading()
                        payResultFragment!!.init(result, if (payBean != null) payBean.payNo else "", orderConfirmViewModel!!.orderNo!!, data, orderConfirmViewModel!!.orderType, orderConfirmViewModel!!.cityId)
                        val transaction = supportFragmentManager.beginTransaction()
                        transaction.show(payResultFragment!!)
                        transaction.commit()
                    }
                })
            }
        })
        payFragment!!.setOnRequestPayBeanListener(object : PayFragment.OnRequestPayBeanListener{
            override fun onResult(payBean: PayBean?) {
                // Stored so that checkPayState can query this payment's status after the user
                // returns to the app.
                orderConfirmViewModel!!.payNo = if (payBean != null) payBean.payNo else ""
            }
        })
        payResultFragment = supportFragmentManager.findFragmentById(R.id.order_confirm_pay_result_fragment_container) as? PayResultFragment
        if (payResultFragment == null) {
            payResultFragment = PayResultFragment()
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(R.id.order_confirm_pay_result_fragment_container, payResultFragment!!)
            // Added hidden so the form stays visible until a pay result is known; checkPayState
            // and the pay listener show it later.
            transaction.hide(payResultFragment!!)
            transaction.commit()
        }
    }

    /**
     * Makes the toolbar the action bar, with back finishing the activity. Both the toolbar and the
     * header are padded by the status-bar height because setStatusBar makes the status bar
     * transparent.
     */
    private fun initToolbar() {
        setTitleCenter(binding!!.confirmToolbar, 10, 0)
        setSupportActionBar(binding!!.confirmToolbar)
        binding!!.confirmToolbar.setNavigationOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                finish()
            }
        })
        binding!!.confirmToolbar.setPadding(0, getStatusBarHeight(), UIUtils.dip2px(10f), 0)
        // Called between the toolbar and header padding.
        initMsgListener()
        binding!!.confirmHeaderView.setPadding(0, getStatusBarHeight(), 0, UIUtils.dip2px(30f))
        binding!!.confirmAppBarLayout.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onAppBarOffsetChanged(appBarLayout: AppBarLayout?, offset: Int) {
                val totalScrollRange = appBarLayout!!.totalScrollRange
                // Treats the bar as collapsed only when it has moved by its full range, e.g. range
                // 300 and offset -300 shows the compact title with the subtitle at size 12; offset
                // -120 or 0 keeps the bold size-18 title. The offset != 0 test keeps a bar with no
                // scroll range in the expanded style.
                if (offset != 0 && abs(offset) >= totalScrollRange) {
                    setTitle(("填写订单" + orderConfirmViewModel!!.subTitle).trim(), 12, Typeface.DEFAULT)
                } else {
                    setTitle("填写订单", 18, Typeface.DEFAULT_BOLD)
                }
            }

            override fun onStateChanged(appBarLayout: AppBarLayout?, state: AppBarStateChangeListener.State?) {
                // Nothing
            }
        })
    }

    /**
     * Clears the stack back to the main screen and opens the order detail only after that
     * navigation arrives, so back from the detail goes to main and not to this form. An empty
     * order number does nothing.
     */
    private fun intentOrderDetail(orderNo: String?) {
        if (TextUtils.isEmpty(orderNo)) {
            return
        }
        ARouter.getInstance().build("/home/main").withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation(this, object : NavCallback() {
            override fun onArrival(postcard: Postcard) {
                ARouter.getInstance().build("/order/detail").withString("orderNo", orderNo).navigation()
            }
        })
    }

    /**
     * Same clear-then-open pattern as intentOrderDetail, but opens the order list.
     */
    private fun intentOrderList() {
        ARouter.getInstance().build("/home/main").withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation(this, object : NavCallback() {
            override fun onArrival(postcard: Postcard) {
                ARouter.getInstance().build("/order/list").navigation()
            }
        })
    }

    /**
     * Fills the coupon row. Logged-out users see a hint, and tapping it starts login with
     * REQUEST_CODE_COUPON_LOGIN; onLoginEvent later calls this again. Logged-in users get the list
     * from the view model. The first coupon is preselected and applied at once through
     * updateCouponBean, and an empty list applies null. The row then opens the chooser.
     */
    private fun loadCoupon() {
        if (!UserLocal.isLogin()) {
            binding!!.confirmCouponView.setNotLoginHint()
            binding!!.confirmCouponView.setOnClickListener {
                LoginUtils.isLoginWithNoLoginResult(this@OrderConfirmActivity, REQUEST_CODE_COUPON_LOGIN)
            }
            binding!!.confirmCouponView.visibility = View.VISIBLE
            binding!!.confirmCouponSpaceView.visibility = View.VISIBLE
            return
        }
        // Clears the logged-out login handler so a tap before the list arrives does nothing.
        binding!!.confirmCouponView.setOnClickListener(null)

        orderConfirmViewModel!!.getOrderCouponList(this).observe(this, object : Observer<CouponListBean?> {
            override fun onChanged(data: CouponListBean?) {
                data ?: return
                val isEmpty = data.list.isNullOrEmpty()
                val couponBean: CouponBean? = if (isEmpty) null else data.list?.get(0)
                couponBean?.isSelected = true

                binding!!.confirmCouponView.visibility = View.VISIBLE
                binding!!.confirmCouponSpaceView.visibility = View.VISIBLE
                binding!!.confirmCouponView.setOnClickListener(object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        // Before opening the chooser, the selection flags are resynced with the
                        // coupon currently applied. The chooser then marks the user's last choice,
                        // or nothing if they cleared it, rather than the first coupon preselected
                        // at load.
                        if (!isEmpty) {
                            data.list!!.forEach {
                                if (orderConfirmViewModel!!.orderConfirmBean!!.couponBean == null) {
                                    it.isSelected = false
                                } else {
                                    it.isSelected = TextUtils.equals(it.couponId, orderConfirmViewModel!!.orderConfirmBean!!.couponBean!!.couponId)
                                }
                            }
                        }
                        ARouter.getInstance().build("/order/coupon/choose")
                                .withSerializable("couponListBean", data)
                                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                .navigation(this@OrderConfirmActivity, REQUEST_CODE_COUPON)
                        SensorsUtils.addPointCouponClick("订单确认页查看优惠券", orderConfirmViewModel!!.orderConfirmBean!!.serviceCity, orderConfirmViewModel!!.orderConfirmBean!!.orderTypeName, orderConfirmViewModel!!.orderConfirmBean!!.orderClass)
                    }
                })
                updateCouponBean(couponBean)
            }
        })
    }

    /**
     * Loads cancellation rules in a form that depends on serviceType. 1122 and 3333 fetch a list;
     * every other type fetches a single rule and may replace its title with the reconfirm tip.
     */
    private fun loadOrderRule() {
        when (orderConfirmViewModel!!.orderConfirmBean!!.serviceType) {
            1122 -> {
                orderConfirmViewModel!!.getOrderRuleList(null).observe(this, object : Observer<List<OrderRuleBean?>?> {
                    override fun onChanged(t: List<OrderRuleBean?>?) {
                        // Needs at least two rules: index 0 is labelled as the pickup leg and
                        // index 1 as the send leg. A shorter list leaves the default explanation
                        // untouched.
                        if (t.isNullOrEmpty() || t.size < 2) return
                        val pickup = t[0]
                        val send = t[1]
                        binding!!.confirmExplainView.setCancelRules("接机：" + pickup!!.ruleDescription, "送机：" + send!!.ruleDescription)
                        binding!!.confirmContactsView.setBackgroundColor(Color.WHITE)

                        binding!!.confirmTransferExplainView.visibility = View.VISIBLE
                        orderConfirmViewModel!!.orderConfirmBean!!.carPriceBean?.let {
                            binding!!.confirmTransferExplainView.setData(1122, it, t)
                        }
                    }
                })
            }
            3333 -> {
                orderConfirmViewModel!!.getOrderRuleList(null).observe(this, object : Observer<List<OrderRuleBean?>?> {
                    override fun onChanged(t: List<OrderRuleBean?>?) {
                        if (t.isNullOrEmpty()) return

                        // One rule is treated like the single-rule case, but the reconfirm switch
                        // here is goReconfirmFlag == 1 with goReconfirmTip. Two rules are shown as
                        // two legs. Three or more rules change nothing.
                        if (t.size == 1) {
                            val orderRules = t[0]!!
                            var ruleTitle: String? = orderRules.ruleTitle
                            if (orderConfirmViewModel!!.orderConfirmBean!!.carPriceBean != null) {
                                val isReconfirm: Boolean = orderConfirmViewModel!!.orderConfirmBean!!.carPriceBean!!.goReconfirmFlag == 1
                                val goReconfirmTip: String? = orderConfirmViewModel!!.orderConfirmBean!!.carPriceBean!!.goReconfirmTip
                                // The tip replaces the rule title only when it is non-empty, e.g.
                                // flag 1 with an empty tip keeps ruleTitle.
                                if (isReconfirm && !goReconfirmTip.isNullOrEmpty()) {
                                    ruleTitle = goReconfirmTip
                                }
                            }
                            binding!!.confirmUnpaidView.setHintText(ruleTitle)

                            binding!!.confirmExplainView.setCancelRules(orderRules.ruleDescription)
                        } else if (t.size == 2) {
                            // A null entry prints as "null" after its label through the string
                            // template.
                            val routeRule = if (t.isNotEmpty() && t[0] != null) t[0]?.ruleDescription else null
                            val goRule = if (t.size > 1 && t[1] != null) t[1]?.ruleDescription else null
                            binding!!.confirmExplainView.setCancelRules("前往：$routeRule", "返回：$goRule")
                            binding!!.confirmContactsView.setBackgroundColor(Color.WHITE)
                            binding!!.confirmTransferExplainView.visibility = View.VISIBLE
                            orderConfirmViewModel!!.orderConfirmBean!!.carPriceBean?.let {
                                binding!!.confirmTransferExplainView.setData(3333, it, t)
                            }
                        }
                    }
                })
            }
            else -> {
                orderConfirmViewModel!!.getOrderRule(null).observe(this, object : Observer<OrderRuleBean?> {
                    override fun onChanged(t: OrderRuleBean?) {
                        t ?: return
                        var ruleTitle: String? = t.ruleTitle
                        if (orderConfirmViewModel!!.orderConfirmBean!!.carPriceBean != null) {
                            val isReconfirm: Boolean = orderConfirmViewModel!!.orderConfirmBean!!.carPriceBean!!.isReconfirm
                            val reconfirmTip: String? = orderConfirmViewModel!!.orderConfirmBean!!.carPriceBean!!.reconfirmTip
                            // Same substitution as the 3333 single-rule case, but it uses
                            // isReconfirm and reconfirmTip.
                            if (isReconfirm && !reconfirmTip.isNullOrEmpty()) {
                                ruleTitle = reconfirmTip
                            }
                        }
                        binding!!.confirmUnpaidView.setHintText(ruleTitle)

                        binding!!.confirmExplainView.setCancelRules(t.ruleDescription)
                    }
                })
            }
        }
    }

    /**
     * Validates the contact form first. A logged-in user goes straight to choosePay. A logged-out
     * user must confirm the entered area code and phone in a dialog. After that, a visitor order
     * proceeds without login, and otherwise login starts and onActivityResult resumes with
     * choosePay.
     */
    private fun onClickConfirm() {
        if (!binding!!.confirmContactsView.checkContactsInfo()) return
        if (!UserLocal.isLogin()) {
            val areaCode = binding!!.confirmContactsView.getAreaCode()
            val message: String = "您此次订单所填写的联系方式：\n+${areaCode}  ${binding!!.confirmContactsView.getPhone()}请进行确认后下单"
            DialogUtil.getInstance(this)?.showAlertDialog(this, "确认联系人手机号", message, "确认", "取消", object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface?, which: Int) {
                    if (orderConfirmViewModel!!.isVisitorOrder) {
                        choosePay()
                    } else {
                        LoginUtils.isLoginWithNoLoginResult(this@OrderConfirmActivity, REQUEST_CODE_LOGIN)
                    }
                }
            }, null)
            return
        }
        choosePay()
    }

    /**
     * Shows the price breakdown panel in its own container and keeps the unpaid bar's indicator in
     * step with the panel's visibility. carPriceBean must be non-null here, as setData also
     * requires.
     */
    private fun onClickPriceInfo() {
        OrderPriceFrament.Params().let {
            it.priceInfoBean = orderConfirmViewModel!!.orderConfirmBean!!.priceInfoBeanNew
            it.priceDescriptionList = orderConfirmViewModel!!.orderConfirmBean!!.carPriceBean!!.priceDescriptionList
            it.charterList = orderConfirmViewModel!!.orderConfirmBean!!.charterList
            OrderPriceFrament.show(supportFragmentManager, R.id.order_price_fragment_container, it, object : OrderPriceFrament.OnVisibilityChangeListener{
                override fun onVisibilityChange(isVisible: Boolean) {
                    binding!!.confirmUnpaidView.isShowPriceInfo(isVisible)
                }
            })
        }
    }

    /**
     * Shows the loading view and hands the view model's pay info for chooseType to the
     * PayFragment. For payType 20 the loading view stays up until the pay callback or
     * checkPayState on resume closes it. Note that this compares the stored payType, not
     * chooseType.
     */
    private fun onStartPay(chooseType: Int) {
        showLoading()
        payFragment!!.gotoPay(orderConfirmViewModel!!.getPayInfo(chooseType))
        if (orderConfirmViewModel!!.payType != 20) {
            closeLoading()
        }
    }

    /**
     * Used for both the preselected coupon and the chooser's result; null clears the coupon. The
     * row, the view model's price state and the unpaid bar are updated in that order, so the bar
     * reads the already-updated bean.
     */
    fun updateCouponBean(couponBean: CouponBean?) {
        binding!!.confirmCouponView.setCouponData(couponBean)

        orderConfirmViewModel!!.updateCouponBean(couponBean)
        updateUnpaidPriceView()
    }

    /**
     * Passes the amount due and, only when a coupon is applied, totalPriceOfYuan as the second
     * figure. For example, with no coupon the second argument is "" and only the amount due is
     * shown.
     */
    private fun updateUnpaidPriceView() {
        var coupon = ""
        if (orderConfirmViewModel!!.orderConfirmBean!!.couponBean != null) {
            coupon = orderConfirmViewModel!!.orderConfirmBean!!.totalPriceOfYuan
        }
        binding!!.confirmUnpaidView.setPrice(orderConfirmViewModel!!.orderConfirmBean!!.shouldPriceOfYuan, coupon)
    }

    /**
     * Only RESULT_OK replies are handled. The coupon reply must carry data with the chosen bean.
     * Both login replies recompute the visitor flag from the current login state, and only the
     * confirm-path login goes on to choosePay.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        when(requestCode) {
            REQUEST_CODE_COUPON -> updateCouponBean(data!!.getSerializableExtra("params_data") as CouponBean?)
            REQUEST_CODE_LOGIN -> {
                orderConfirmViewModel!!.isVisitorOrder = !UserLocal.isLogin()
                choosePay()
            }
            REQUEST_CODE_COUPON_LOGIN -> orderConfirmViewModel!!.isVisitorOrder = !UserLocal.isLogin()
        }
    }

    /**
     * Result-page action: returns to the main screen, clearing the activities above it.
     */
    override fun onBackMain() {
        ARouter.getInstance().build("/home/main")
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .navigation(this)
    }

    /**
     * Result-page action. A logged-in user is sent to the order list for 1122, or for 3333 when
     * singleParams.isBack is set; otherwise to the new order's detail. A logged-out user is sent
     * to the login screen prefilled with the entered area code and phone.
     */
    override fun onBackOrder() {
        if (UserLocal.isLogin()) {
            if (orderConfirmViewModel!!.orderConfirmBean!!.serviceType == 1122) { //接送机，跳转到订单列表
                intentOrderList()
            } else if (orderConfirmViewModel!!.orderConfirmBean!!.serviceType == 3333) {
                if (orderConfirmViewModel!!.orderConfirmBean!!.singleParams != null) {
                    val singleParams = orderConfirmViewModel!!.orderConfirmBean!!.singleParams
                    if (singleParams!!.isBack) {
                        intentOrderList()
                        return
                    }
                }
                intentOrderDetail(orderConfirmViewModel!!.orderNo)
            } else {
                intentOrderDetail(orderConfirmViewModel!!.orderNo)
            }
        } else {
            ARouter.getInstance().build("/login/activity")
                    .withInt("loginType", 2)
                    .withString("areaCode", binding!!.confirmContactsView.getAreaCode())
                    .withString("phone", binding!!.confirmContactsView.getPhone())
                    .navigation()
        }
    }

    /**
     * Result-page retry: runs choosePay again. Because the order already exists, this pays it
     * rather than creating another.
     */
    override fun onBackPay() {
        choosePay()
    }

    /**
     * Back is ignored while the pay result is showing, so the user must leave through one of the
     * result page's actions.
     */
    override fun onBackPressed() {
        if (payResultFragment!!.isHidden) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = OrderConfirmBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        // Injection must come before the view model's init so that orderConfirmBean carries the
        // route extras.
        ARouter.getInstance().inject(this)
        // Registered for onLoginEvent; unregistered in onDestroy.
        EventBus.getDefault().register(this)
        orderConfirmViewModel = ViewModelProvider(this).get(OrderConfirmViewModel::class.java)
        orderConfirmViewModel!!.init(orderConfirmBean)
        initToolbar()
        // Every view-model failure is sent to doError while the activity is at least started.
        orderConfirmViewModel!!.errorLiveData.observe(this, object : Observer<Throwable> {
            override fun onChanged(throwable: Throwable) {
                doError(throwable)
            }
        })
        // Any touch on the scroll view hides the keyboard. Returning false lets scrolling and
        // clicks go on as usual.
        binding!!.confirmScrollView.setOnTouchListener(object : View.OnTouchListener{
            override fun onTouch(view: View?, event: MotionEvent?): Boolean {
                InputMethodUtils.hideSoftInput(this@OrderConfirmActivity)
                return false
            }
        })

        // Fragments must exist before setData and onResume, since checkPayState and onStartPay use
        // them without null checks.
        ininPayFragment()
        setData()
    }

    /**
     * Inflates the message menu and wires its action provider to log a customer-service event and
     * open the message list. The provider is also kept in imActionProvider.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.im_menu, menu)
        val actionProvider: ImWhiteActionProvider = MenuItemCompat.getActionProvider(menu.findItem(R.id.im_menu_black)) as ImBlackActionProvider
        actionProvider.onClickIm(object : View.OnClickListener{
            override fun onClick(view: View?) {
                SensorsUtils.customerService("旅行顾问", SensorsUtils.getOrderTypeStr(orderConfirmViewModel!!.orderConfirmBean!!.serviceType) + "填写订单页右上角消息", orderConfirmViewModel!!.orderConfirmBean!!.serviceCity)
                ARouter.getInstance().build("/message/list").navigation()
            }
        })
        imActionProvider = actionProvider
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Runs on the main thread after a login. If an order was already created, it leaves for the
     * order list. Otherwise it reloads coupons for the now logged-in user and clears the visitor
     * flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(loginEvent: LoginEvent?) {
        if (orderConfirmViewModel!!.orderCreateBean != null) {
            ARouter.getInstance().build("/home/main")
                    .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .navigation(this, object : NavCallback() {
                        override fun onArrival(postcard: Postcard) {
                            ARouter.getInstance().build("/order/list").navigation()
                        }
                    })
        } else {
            loadCoupon()
            orderConfirmViewModel!!.isVisitorOrder = false
        }
    }

    /**
     * Runs after returning from an external payment, among other times; checkPayState decides
     * whether there is anything to recover.
     */
    override fun onResume() {
        super.onResume()
        checkPayState()
    }

    /**
     * Binds the whole form from the view model's bean: header, default contacts, insurance switch,
     * additional prices, customer service, price summary, coupons, rules and the unpaid bar with
     * its confirm action. carPriceBean must be non-null. The final price refresh shows the amount
     * before any coupon response arrives.
     */
    fun setData() {
        setLoadingBackground(0x33FFFFFF)

        orderConfirmViewModel!!.orderConfirmBean?.let {
            binding!!.confirmHeaderView.setData(it)
        }
        binding!!.confirmHeaderView.setOnClickPriceInfoListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                onClickPriceInfo()
            }
        })
        // A numeric nickname is left out of the default contact name, so only a non-numeric
        // nickname prefills it.
        binding!!.confirmContactsView.setDefaultData(if (CommonUtils.isNumeric(UserLocal.getNickname())) "" else UserLocal.getNickname(), UserLocal.getAreaCode(), UserLocal.getPhone())

        binding!!.confirmAdditionalPricesView.initInsuranceView(object : ShSwitchView.OnSwitchStateChangeListener{
            override fun onSwitchStateChange(isOn: Boolean) {
                // The insurance switch writes straight into the bean; the price refresh comes from
                // the additional-prices view's own callback.
                orderConfirmViewModel!!.orderConfirmBean!!.insuranceStatus = isOn
            }
        })

        binding!!.confirmAdditionalPricesView.setAdditionalPrices(orderConfirmViewModel!!.orderConfirmBean, object : OrderAdditionalPricesView.OnUpdatePriceListener{
            override fun onUpdatePrice() {
                updateUnpaidPriceView()
            }
        })
        binding!!.confirmCustomServiceView.setOnClickPhoneListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                val dialog = CustomerDialog.newInstance()
                dialog.show(supportFragmentManager)
            }
        })
        orderConfirmViewModel!!.customServiceInfo.observe(this, object : Observer<CustomServiceBean?> {
            override fun onChanged(t: CustomServiceBean?) {
                // The service section is revealed only once service info has been emitted, even
                // when the emitted value is null.
                binding!!.confirmServiceSpaceView.visibility = View.VISIBLE
                val businessStr = SensorsUtils.getOrderTypeStr(orderConfirmViewModel!!.orderConfirmBean!!.serviceType)
                binding!!.confirmCustomServiceView.setCustomServiceBean(t, HChatSourceBean.HChatEntrance.ENTRANCE_DEFAULT, businessStr, orderConfirmViewModel!!.orderConfirmBean!!.serviceCity)
            }
        })
        binding!!.confirmPriceView.setData(orderConfirmViewModel!!.orderConfirmBean!!.serviceType, orderConfirmViewModel!!.orderConfirmBean!!.carPriceBean!!.priceDescriptionList, orderConfirmViewModel!!.orderConfirmBean!!.charterList)
        binding!!.confirmPriceView.setOnClickListener {
            onClickPriceInfo()
        }
        loadCoupon()
        loadOrderRule()

        binding!!.confirmUnpaidView.visibility = View.VISIBLE
        binding!!.confirmUnpaidView.serviceType = orderConfirmViewModel!!.orderConfirmBean!!.serviceType
        binding!!.confirmUnpaidView.setOnClickPriceInfoListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                onClickPriceInfo()
            }
        })
        binding!!.confirmUnpaidView.setOnClickConfirmListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                onClickConfirm()
            }
        })
        updateUnpaidPriceView()
    }

    /**
     * Makes the status bar transparent with dark icons; initToolbar pads for its height to match.
     */
    override fun setStatusBar() {
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init()
    }

    /**
     * Tells BaseActivity which view to use for showLoading and closeLoading.
     */
    override fun getLoadingLayout(): Int {
        return R.id.order_confirm_loading_view
    }
}
