/*
 * Lists the user's orders in a CCList through OrderListViewModel and lets unpaid rows be paid
 * here. requestOrderList(offset) is the only loader. The first load and a refresh pass 0, and
 * load-more passes the number of rows already shown; its observers fill the adapter and end the
 * list's refresh and load-more states. A row's pay request arrives as an OrderListPayEvent over
 * EventBus and opens the pay-type dialog. The chosen type goes to PayFragment, and a successful
 * payment reloads the list from the start. The activity registers with EventBus in onCreate and
 * unregisters in onDestroy.
 */
package com.evnevex.custom.business.detail

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import adapter.BaseListAdapter
import adapter.EmptyAwareListAdapter
import butterknife.ButterKnife
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.evnevex.custom.R
import com.evnevex.custom.business.detail.viewModel.OrderListViewModel
import com.evnevex.custom.business.detail.widget.OrderListItemView
import com.evnevex.custom.business.order.pay.ChoosePayTypeDialog
import com.evnevex.custom.business.order.pay.PayFragment
import com.evnevex.custom.composite.event.OrderListPayEvent
import com.evnevex.custom.composite.utils.IntentUtils
import com.evnevex.custom.core.base.BaseActivity
import com.evnevex.custom.core.data.bean.OrderListBean
import com.evnevex.custom.core.data.bean.OrderListItemBean
import com.evnevex.custom.core.data.bean.PayBean
import com.evnevex.custom.core.data.local.Constants
import com.evnevex.custom.core.utils.ToastUtils
import com.garravex.mobile.widget.list.CCList
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 订单列表 (/order/list): the user's orders, 20 a page; a row opens its detail (/order/detail), an unpaid
 * row's pay button (OrderListPayEvent) pays it here, and the old-order button opens the earlier orders' web page.
 */
@Route(path = "/order/list", name = "订单列表页")
class OrderListActivity : BaseActivity() {

    @JvmField
    var toolbar: Toolbar? = null

    @JvmField
    var ccList: CCList? = null

    @JvmField
    var btnOldOrder: Button? = null

    private var viewModel: OrderListViewModel? = null
    /**
     * Knows when the list is empty; its listCount is both the next page's offset and the count
     * compared with the server's total.
     */
    private var adapter: EmptyAwareListAdapter<OrderListItemBean>? = null
    /**
     * Found or created in initPayFragment; onOrderListPayEvent uses it to start a payment.
     */
    private var payFragment: PayFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_list)
        ButterKnife.bind(this)
        // Registration here and unregistration in onDestroy bound the time pay events reach this
        // instance.
        EventBus.getDefault().register(this)
        viewModel = ViewModelProvider(this).get(OrderListViewModel::class.java)

        setTitleCenter(toolbar)
        setSupportActionBar(toolbar)
        toolbar!!.setNavigationOnClickListener { finish() }

        adapter = EmptyAwareListAdapter(this, OrderListItemView::class.java)
        ccList!!.setAdapter(adapter)
        ccList!!.setLoadListener(object : CCList.LoadListener {
            override fun onLoadMore() {
                // The offset is the number of rows already shown, so with 20 rows the next request
                // starts at 20.
                requestOrderList(adapter!!.listCount)
            }

            override fun onRefresh() {
                requestOrderList(0)
            }
        })
        adapter!!.setOnItemClickListener(object : BaseListAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int, itemData: Any?) {
                // Each row's data is an OrderListItemBean; its order number is passed as the
                // "orderNo" extra that the detail page injects.
                ARouter.getInstance().build("/order/detail")
                    .withString("orderNo", (itemData as OrderListItemBean).orderNo)
                    .navigation()
            }
        })
        initPayFragment()
        showLoading()
        requestOrderList(0)
    }

    override fun getLoadingLayout(): Int {
        return R.id.order_list_loading_layout
    }

    /**
     * Each call observes a new pair of LiveData with this activity as owner and passes them to the
     * view model along with the offset. Both the success and the failure path end the list's
     * refresh indicator.
     */
    private fun requestOrderList(offset: Int) {
        val succeedLiveData = MutableLiveData<OrderListBean?>()
        succeedLiveData.observe(this, Observer { orderListBean ->
            // Offset 0 (the first load or a refresh) replaces the rows, a later page is appended.
            adapter!!.addData(orderListBean?.list, offset != 0)
            ccList!!.finishRefresh()
            // Load-more stops once the rows reach the server's total. With a total of 45, pages
            // bring the count to 20, 40 and then 45, and the third page ends with no more data. A
            // null bean counts as a total of 0, which also stops it.
            if (adapter!!.listCount >= (orderListBean?.total ?: 0)) {
                ccList!!.finishLoadMoreWithNoData()
            } else {
                ccList!!.finishLoadMore()
            }
            // An empty result shows the empty state in place of the loading layout; otherwise the
            // loading layout is closed.
            if (adapter!!.listCount == 0) {
                showEmpty(R.drawable.bg_state_empty, "暂无订单")
            } else {
                closeLoading()
            }
        })
        val failureLiveData = MutableLiveData<Throwable>()
        failureLiveData.observe(this, Observer {
            ccList!!.finishRefresh()
            // A failure ends load-more too, and its retry starts again from the first page instead
            // of the failed offset.
            ccList!!.finishLoadMore()
            handleException(it, View.OnClickListener { requestOrderList(0) })
        })
        viewModel!!.requestOrderList(offset, null, succeedLiveData, failureLiveData)
    }

    fun clickOldOrder() {
        // Opens the Constants.H5_M_ORDER page through IntentUtils.webview.
        IntentUtils.webview(Constants.H5_M_ORDER)
    }

    /** An unpaid row's pay button: the pay type is chosen for what the order still owes. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOrderListPayEvent(event: OrderListPayEvent) {
        val itemBean = event.orderListItemBean
        // The tapped row is also kept in the view model as payListItemBean.
        viewModel!!.payListItemBean = itemBean
        val payRequestBean = viewModel!!.getPayInfo(0, itemBean)
        // The amount shown is the sum of the prices in the pay info built with type 0 for this
        // row; two entries of 100 and 50 show 150.
        val price = payRequestBean.orderInfoList!!.sumOf { it.price }
        ChoosePayTypeDialog.newInstance(10, price).show(supportFragmentManager, object : ChoosePayTypeDialog.OnChooseListener {
            override fun onClose() {}

            override fun onChoose(payType: Int) {
                // The pay info actually sent is rebuilt with the chosen type for the same row.
                payFragment!!.gotoPay(viewModel!!.getPayInfo(payType, itemBean))
            }
        })
    }

    /**
     * Reuses a PayFragment the FragmentManager has restored, adding a new one only when none is
     * found. The listener is set on whichever instance is in use.
     */
    private fun initPayFragment() {
        payFragment = supportFragmentManager.findFragmentById(R.id.frag_pay) as? PayFragment
        if (payFragment == null) {
            payFragment = PayFragment()
            supportFragmentManager.beginTransaction().add(R.id.frag_pay, payFragment!!).commit()
        }
        payFragment!!.setOnPayListener(object : PayFragment.OnPayListener {
            override fun onResult(payType: Int, result: Boolean, payExt: String?, payBean: PayBean?) {
                if (isFinishing) {
                    return
                }
                viewModel!!.trackPayResultEvent(payType, result, payBean?.payNo)
                if (result) {
                    // On success the list reloads from offset 0, so the paid row shows its new
                    // state in place.
                    requestOrderList(0)
                } else {
                    // On failure the message given with the result is shown, or a default when
                    // there is none.
                    ToastUtils.showToast(if (payExt.isNullOrEmpty()) "订单未支付，请重新支付" else payExt)
                }
            }
        })
    }

    override fun onDestroy() {
        // Unregistered before super.onDestroy so no event is delivered while the activity is being
        // torn down.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
