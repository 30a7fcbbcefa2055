/*
 * Runs the order cancellation screen: it loads cancellation rules through OrderCancelViewModel,
 * shows them with the order in the header, and lets the user pick or type a reason before
 * submitting the cancel request. ARouter injection fills orderBean, which is then handed to the
 * view model, so injection has to come before that step. Reason entry moves between two dialogs:
 * confirming in either one submits, and dismissing the free-text dialog reopens the reason list.
 * The toolbar's IM badge adds the IM and chat unread counts kept in Constants, and both the chat
 * LiveData and the IM listener refresh it.
 */
package com.evnevex.custom.business.detail

import android.os.Bundle
import android.view.Menu
import android.view.View
import androidx.core.view.MenuItemCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.evnevex.custom.R
import com.evnevex.custom.business.base.ImBlackActionProvider
import com.evnevex.custom.business.detail.fragment.OrderCancelOtherReasonDialog
import com.evnevex.custom.business.detail.fragment.OrderCancelReasonDialog
import com.evnevex.custom.business.detail.viewModel.OrderCancelViewModel
import com.evnevex.custom.business.im.viewmodel.ImObserverViewModel
import com.evnevex.custom.composite.utils.NetExceptionHandler
import com.evnevex.custom.core.base.BaseActivity
import com.evnevex.custom.core.data.bean.OrderBean
import com.evnevex.custom.core.data.bean.OrderCancelRuleBean
import com.evnevex.custom.core.data.local.Constants
import com.evnevex.custom.core.net.ApiException
import com.evnevex.custom.core.utils.ToastUtils
import com.evnevex.custom.databinding.ActivityOrderCancelBinding
import tk.syderia.zwebsocket.data.repository.MessageRepository

@Route(path = "/order/cancel", name = "取消订单页")
class OrderCancelActivity : BaseActivity(), ImObserverViewModel.ImMessageCountListener {
    private var cancelViewModel: OrderCancelViewModel? = null
    private var binding: ActivityOrderCancelBinding? = null

    @Autowired(desc = "订单信息")
    @JvmField
    var orderBean: OrderBean? = null


    private var imActionProvider1: ImBlackActionProvider? = null
    var imObserverViewModel: ImObserverViewModel? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOrderCancelBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        // This must run before orderBean is copied into the view model below, or the view model
        // receives null.
        ARouter.getInstance().inject(this)
        cancelViewModel = ViewModelProvider(this).get(OrderCancelViewModel::class.java)
        cancelViewModel!!.orderBean = orderBean

        imObserverViewModel = ViewModelProvider(this)[ImObserverViewModel::class.java]
        imObserverViewModel!!.setImMessageCountListener(this)

        setTitleCenter(binding!!.toolbar)
        setSupportActionBar(binding!!.toolbar)
        binding!!.toolbar.setNavigationOnClickListener { finish() }


        // 监听 h-chat未读消息数
        MessageRepository.getInstance().getUnReadCount().observe(this, object : Observer<Int?> {
            override fun onChanged(t: Int?) {
                // The count is stored in shared Constants so that flushUnRead sums the latest chat
                // count with Constants.imCount.
                Constants.hchatCount = t!!
                flushUnRead()
            }
        })


        binding!!.orderCancelCloseView.setOnClickListener { finish() }
        binding!!.orderCancelSubmitView.setOnClickListener { onClickCancel() }

        // Each emitted rule set makes the content visible and fills the header through updateUI.
        cancelViewModel!!.requestOrderCancelReason(this).observe(this, object: Observer<OrderCancelRuleBean?> {
            override fun onChanged(t: OrderCancelRuleBean?) {
                updateUI(t)
            }
        })

        getOrderCancelReason()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.order_cancel_fragment_menu, menu)
        val actionProvider = MenuItemCompat.getActionProvider(menu.findItem(R.id.menu_im))
        // The cast assumes menu_im uses ImBlackActionProvider. The field stays null until the menu
        // is built, which is why flushUnRead uses a safe call.
        imActionProvider1 = actionProvider as ImBlackActionProvider
        actionProvider.onClickIm (View.OnClickListener {
            ARouter.getInstance().build("/message/list").navigation()
        })
        return super.onCreateOptionsMenu(menu)
    }

    private fun flushUnRead() {
        imActionProvider1?.setUnReadCount(
            ImObserverViewModel.getSumCount(Constants.imCount, Constants.hchatCount)
        )
    }

    /**
     * A change in the IM count from ImObserverViewModel triggers the same badge refresh as a
     * change in the chat count.
     */
    override fun onUnreadCountChanged(count: Int) {
        flushUnRead()
    }


    /**
     * Http 请求
     * 取消原因列表
     */
    fun getOrderCancelReason() {
        // This is also called when cancelling fails with status 2000042, so the rules are loaded
        // again and the header is redrawn.
        cancelViewModel!!.requestOrderCancelReason(this).observe(this, object : Observer<OrderCancelRuleBean?> {
            override fun onChanged(t: OrderCancelRuleBean?) {
                updateUI(t)
            }
        })
    }

    /**
     * 取消订单方法
     * @param cancelReason
     */
    private fun onOrderCancel(cancelReason: String?) {
        // Each attempt gets a fresh pair of success and error LiveData observed under this
        // activity's lifecycle. Any success value closes the screen.
        val successLiveData = MutableLiveData<Any>()
        successLiveData.observe(this, object : Observer<Any?> {
            override fun onChanged(obj: Any?) {
                finish()
            }
        })
        val errorLiveData = MutableLiveData<Throwable>()
        errorLiveData.observe(this, object: Observer<Throwable?> {
            override fun onChanged(t: Throwable?) {
                // API errors show their message as a toast before the status is checked; other
                // errors are left to NetExceptionHandler.
                NetExceptionHandler.handleException(t, null, object: NetExceptionHandler.OnApiExceptionListener {
                    override fun onApiException(apiException: ApiException?) {
                        val msg = apiException?.message
                        ToastUtils.showToast(msg)
                        val status = apiException?.status
                        // && binds tighter than ||, so this is true for status 2000039 or 2000040
                        // and closes the screen. For example, with 2000040 the left part is false
                        // and the right part is true.
                        if (status != null && status == 2000039 || (status != null && status == 2000040)) {
                            finish()
                        } else if (status != null && status == 2000042) { // 重新获取取消原因
                            getOrderCancelReason()
                        }
                    }
                })
            }
        })

        val cancelViewModel = cancelViewModel!!
        cancelViewModel.requestOrderCancel(cancelReason, this, successLiveData, errorLiveData)
    }


    override fun getLoadingLayout(): Int {
        return R.id.cancel_loading
    }

    /**
     * 点击取消原因
     */
    private fun onClickCancel() {
        val cancelViewModel = cancelViewModel!!
        // The dialog is built from the view model's cancelRuleBean, so it lists whatever rules
        // were loaded last.
        val dialog = OrderCancelReasonDialog.newInstance(cancelViewModel.cancelRuleBean)
        dialog.show(
            supportFragmentManager,
            object : OrderCancelReasonDialog.OnClickBottomListener {
                // Cancel closes the whole screen, not just the dialog.
                override fun onCancel() {
                    finish()
                }

                override fun onConfirm(cancelReason: String?) {
                    onOrderCancel(cancelReason)
                }

                // Other reason switches to the free-text dialog, whose confirmed text is submitted
                // the same way as a picked reason.
                override fun onOtherReason() {
                    showOtherReasonDialog()
                }
            })
    }

    /**
     * 展示其他原因输入文本框
     */
    private fun showOtherReasonDialog() {
        val otherDialog = OrderCancelOtherReasonDialog.newInstance()
        otherDialog.show(
            supportFragmentManager,
            object: OrderCancelOtherReasonDialog.OnClickSubmitListener {
                override fun onConfirm(content: String?) {
                    onOrderCancel(content)
                }

                // Dismissing the free-text dialog goes back to the reason list instead of leaving
                // the screen.
                override fun onDismiss() {
                    onClickCancel()
                }

            })
    }

    /**
     * 刷新UI
     * @param cancelRuleBean
     */
    private fun updateUI(cancelRuleBean: OrderCancelRuleBean?) {
        binding!!.orderCancelContainerLayout.visibility = View.VISIBLE
        binding!!.orderCancelBottomView.visibility = View.VISIBLE
        setLoadingBackground(0x33FFFFFF)
        binding!!.titleView.title = "取消订单"
        // orderBean!! throws if the activity was opened without the orderBean extra.
        // cancelRuleBean may be null and is passed on as is.
        binding!!.orderDetailHeaderView.setData(orderBean!!, cancelRuleBean)
    }
}
