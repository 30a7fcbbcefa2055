/*
 * Shows one order, loaded through OrderDetailViewModel, and lets the user cancel it or pay for it.
 * onCreate injects the route's orderNo, hands it to the view model, binds the views and prepares
 * the pay fragments. onResume calls requestOrder, whose success observer passes the OrderBean to
 * updateUI, which fills the state view, header, cancel entry and pay button. Paying runs from
 * choosePay to ChoosePayTypeDialog to PayFragment.gotoPay, and the result appears in
 * PayResultFragment. Its callbacks onBackMain, onBackOrder and onBackPay then come back to this
 * activity. ARouter's inject must run before the view model is given orderNo, or the view model
 * would receive null.
 */
package com.evnevex.custom.business.detail

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.MenuItemCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import butterknife.ButterKnife
import cn.iwgang.countdownview.CountdownView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.evnevex.custom.R
import com.evnevex.custom.business.base.ImBlackActionProvider
import com.evnevex.custom.business.detail.viewModel.OrderDetailViewModel
import com.evnevex.custom.business.detail.widget.OrderDetailHeaderView
import com.evnevex.custom.business.detail.widget.OrderItemTitleView
import com.evnevex.custom.business.detail.widget.OrderStateView
import com.evnevex.custom.business.order.pay.ChoosePayTypeDialog
import com.evnevex.custom.business.order.pay.PayFragment
import com.evnevex.custom.business.order.pay.PayResultFragment
import com.evnevex.custom.business.order.priceinfo.PriceInfoDialog
import com.evnevex.custom.core.base.BaseActivity
import com.evnevex.custom.core.data.bean.OrderBean
import com.evnevex.custom.core.data.bean.PayBean
import com.evnevex.custom.core.utils.jar.CommonUtils

/**
 * 订单详情 (/order/detail with "orderNo"): the order's state with its pay countdown, the header (service, routes,
 * booking, price and people), the cancel entry when the order may be cancelled (/order/cancel) and, while it is
 * unpaid, the pay button with its result.
 */
@Route(path = "/order/detail", name = "订单详情页")
class OrderDetailActivity : BaseActivity(), PayResultFragment.OnPayResultListener {

    /**
     * Filled from the "orderNo" extra by ARouter's inject in onCreate and copied into the view
     * model there; it stays null if the intent has no such extra.
     */
    @Autowired(desc = "订单号")
    @JvmField
    var orderNo: String? = null

    @JvmField
    var toolbar: Toolbar? = null

    @JvmField
    var stateView: OrderStateView? = null

    @JvmField
    var headerView: OrderDetailHeaderView? = null

    @JvmField
    var bottomHintView: OrderItemTitleView? = null

    @JvmField
    var containerLayout: LinearLayout? = null

    @JvmField
    var bottomView: TextView? = null

    /**
     * Obtained from ViewModelProvider with this activity as owner, so the same instance outlives a
     * configuration change.
     */
    private var viewModel: OrderDetailViewModel? = null
    /**
     * Found or created in initPayFragment before any payment can start; choosePay and the pay
     * listener rely on it being set.
     */
    private var payFragment: PayFragment? = null
    /**
     * Stays hidden until a pay result arrives; onBackOrder and onBackPay hide it again, and
     * onBackPressed checks whether it is visible.
     */
    private var payResultFragment: PayResultFragment? = null

    /**
     * Only prepares the screen. The first order request comes from onResume, which always follows
     * onCreate, so the order is not requested twice on start.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_detail)
        ButterKnife.bind(this)
        ARouter.getInstance().inject(this)
        viewModel = ViewModelProvider(this).get(OrderDetailViewModel::class.java)
        // The view model keeps its own copy of the order number, and later calls such as
        // getOrderNo read it from there.
        viewModel!!.orderNo = orderNo

        setTitleCenter(toolbar)
        setSupportActionBar(toolbar)
        toolbar!!.setNavigationOnClickListener { finish() }
        initMsgListener()
        // The price-info dialog is opened with the view model's order number rather than the
        // field, so it uses the same value the requests use.
        headerView!!.setOnClickPriceInfoListener(View.OnClickListener {
            PriceInfoDialog.newInstance(viewModel!!.getOrderNo(), null).show(supportFragmentManager)
        })
        initPayFragment()
        // The loading state stays until requestOrder's success observer calls closeLoading; on
        // failure, handleException replaces it with the error and a retry.
        showLoading()
    }

    override fun onResume() {
        super.onResume()
        // Loaded on every return, so a cancel or a payment made on another page shows at once.
        requestOrder()
    }

    override fun getLoadingLayout(): Int {
        return R.id.order_detail_loading_layout
    }

    /**
     * Inflates the menu and hooks its action provider so that tapping it opens the message list
     * (/message/list); the provider is cast to ImBlackActionProvider.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_order_detail, menu)
        val actionProvider = MenuItemCompat.getActionProvider(menu.findItem(R.id.action_provider))
        imActionProvider = actionProvider as ImBlackActionProvider
        imActionProvider?.onClickIm(View.OnClickListener {
            ARouter.getInstance().build("/message/list").navigation()
        })
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Each call makes a new pair of LiveData, observes them with this activity as lifecycle owner,
     * and passes them to the view model, which reports the result on one of them. The success
     * observer updates the screen only for a non-null bean but closes the loading state either
     * way. The failure observer lets handleException show the error, with a retry that calls
     * requestOrder again.
     */
    private fun requestOrder() {
        val succeedLiveData = MutableLiveData<OrderBean?>()
        succeedLiveData.observe(this, Observer { orderBean ->
            if (orderBean != null) {
                updateUI(orderBean)
            }
            closeLoading()
        })
        val failureLiveData = MutableLiveData<Throwable>()
        failureLiveData.observe(this, Observer {
            handleException(it, View.OnClickListener { requestOrder() })
        })
        viewModel!!.requestOrder(succeedLiveData, failureLiveData)
    }

    /**
     * Called on every successful load, so each branch sets visibility both ways; a view shown for
     * an earlier state is hidden again when the state changes.
     */
    private fun updateUI(orderBean: OrderBean) {
        containerLayout!!.visibility = View.VISIBLE
        // The order is loaded again when the pay countdown ends, as its state has changed.
        stateView!!.setData(orderBean, CountdownView.OnCountdownEndListener { requestOrder() })
        headerView!!.setData(orderBean)
        if (orderBean.isCanCancel()) {
            bottomHintView!!.visibility = View.VISIBLE
            bottomHintView!!.setTitle("取消订单")
            bottomHintView!!.setSubTitle(orderBean.orderStatusNextTip)
            bottomHintView!!.setOnClickListener {
                // The whole bean is passed to the cancel page as a serializable extra under
                // "orderBean".
                ARouter.getInstance().build("/order/cancel").withSerializable("orderBean", orderBean).navigation()
            }
        } else {
            bottomHintView!!.visibility = View.GONE
        }
        // Statuses 1 (unpaid) and 12 (add-ons unpaid) are paid from here.
        if (orderBean.orderStatus == 1 || orderBean.orderStatus == 12) {
            bottomView!!.visibility = View.VISIBLE
            // The amount comes from the view model's getPayPrice, not from the bean passed here,
            // and is formatted by CommonUtils.desplayPrice.
            bottomView!!.text = "立即支付 ¥" + CommonUtils.desplayPrice(viewModel!!.getPayPrice())
            bottomView!!.setOnClickListener { choosePay() }
        } else {
            bottomView!!.visibility = View.GONE
        }
    }

    /**
     * Opens the pay-type dialog for the view model's pay price. Choosing a type builds that type's
     * pay info and starts the payment in payFragment. Closing the dialog does nothing, so the
     * order stays as shown.
     */
    private fun choosePay() {
        ChoosePayTypeDialog.newInstance(10, viewModel!!.getPayPrice()).show(supportFragmentManager, object : ChoosePayTypeDialog.OnChooseListener {
            override fun onClose() {}

            override fun onChoose(payType: Int) {
                payFragment!!.gotoPay(viewModel!!.getPayInfo(payType))
            }
        })
    }

    /**
     * Looks the fragments up by their container ids first, so instances the FragmentManager
     * restored after recreation are reused instead of added twice. Only when either one is missing
     * are both created, added, and the result fragment hidden in one transaction. The listener is
     * then set on whichever PayFragment is in use, restored or new.
     */
    private fun initPayFragment() {
        payFragment = supportFragmentManager.findFragmentById(R.id.frag_pay) as? PayFragment
        payResultFragment = supportFragmentManager.findFragmentById(R.id.frag_pay_result) as? PayResultFragment
        if (payFragment == null || payResultFragment == null) {
            payFragment = PayFragment()
            payResultFragment = PayResultFragment()
            supportFragmentManager.beginTransaction()
                .add(R.id.frag_pay, payFragment!!)
                .add(R.id.frag_pay_result, payResultFragment!!)
                .hide(payResultFragment!!)
                .commit()
        }
        payFragment!!.setOnPayListener(object : PayFragment.OnPayListener {
            override fun onResult(payType: Int, result: Boolean, payExt: String?, payBean: PayBean?) {
                // A result that arrives while the activity is finishing is dropped, so no fragment
                // transaction is started on a closing activity.
                if (isFinishing) {
                    return
                }
                // Posted to the main looper so the tracking call and the fragment transaction run
                // on the main thread, whatever thread reports the result.
                Handler(Looper.getMainLooper()).post {
                    viewModel!!.trackPayResultEvent(payType, result, payBean?.payNo)
                    payResultFragment!!.init(result, payBean?.payNo, viewModel!!.getOrderNo()!!, payExt, viewModel!!.getOrderType(), viewModel!!.getCityId())
                    supportFragmentManager.beginTransaction().show(payResultFragment!!).commit()
                }
            }
        })
    }

    override fun onBackMain() {
        // FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing home screen instead of
        // stacking a new one on top.
        ARouter.getInstance().build("/home/main").withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation(this)
    }

    override fun onBackOrder() {
        supportFragmentManager.beginTransaction().hide(payResultFragment!!).commit()
        // Reloaded after hiding the result, so a payment made just now is reflected in the order's
        // state and the pay button.
        requestOrder()
    }

    override fun onBackPay() {
        supportFragmentManager.beginTransaction().hide(payResultFragment!!).commit()
        // Hides the result and reopens the pay-type dialog, so the user can try again with the
        // same or another pay type.
        choosePay()
    }

    override fun onBackPressed() {
        // While the pay result shows, back returns to the order.
        if (payResultFragment!!.isVisible) {
            onBackOrder()
        } else {
            super.onBackPressed()
        }
    }
}
