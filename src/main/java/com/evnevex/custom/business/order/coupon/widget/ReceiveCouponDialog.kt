/*
 * Shows a dialog that lists coupons the user can claim and lets them claim one at a time. Its
 * settings travel as a serializable Params in the fragment arguments under "params_data" and are
 * restored on recreation. The source type picks one of two coupon queries, and the results are
 * appended to an EmptyAwareListAdapter. Each item's claim click comes back through CCListExtraData
 * and OnClickReceiveCouponListener. A successful claim sets isReceivedCoupon, which is reported to
 * OnDismissCouponListener when the dialog closes.
 */
package com.evnevex.custom.business.order.coupon.widget

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.evnevex.custom.composite.utils.NetExceptionHandler
import com.evnevex.custom.core.base.BaseDialog
import com.evnevex.custom.core.data.api.ICouponService
import com.evnevex.custom.core.data.api.params.CouponParams
import com.evnevex.custom.core.data.bean.CouponBean
import com.evnevex.custom.core.data.bean.CouponListBean
import com.evnevex.custom.core.data.local.UserLocal
import com.evnevex.custom.core.net.ApiException
import com.evnevex.custom.core.net.LoadingBehavior
import com.evnevex.custom.core.net.NetManager
import com.evnevex.custom.core.net.Transformer
import com.evnevex.custom.core.statistic.sensors.SensorsUtils
import com.evnevex.custom.core.utils.ToastUtils
import com.evnevex.custom.core.utils.UIUtils
import com.evnevex.custom.core.utils.jar.SpaceItemDecoration
import com.evnevex.custom.core.utils.jar.WrapContentLinearLayoutManager
import adapter.CCExtraData
import adapter.EmptyAwareListAdapter
import java.io.Serializable
import io.reactivex.functions.Consumer
import com.evnevex.custom.databinding.DialogReceiveCouponBinding

/**
 * 领取优惠券弹窗
 */
class ReceiveCouponDialog : BaseDialog(), LoadingBehavior {

    /**
     * Set in getRootView and read with !! everywhere else, so the loading and list methods must
     * only run while the view exists.
     */
    private var binding: DialogReceiveCouponBinding? = null
    var mAdapter: EmptyAwareListAdapter<CouponBean>? = null
    var onDismissCouponListener: OnDismissCouponListener? = null
    /**
     * Read with !! in onActivityCreated and in the claim handler, so one of the factory methods
     * must have put it into the arguments first.
     */
    var params: Params? = null

    // 是否领取了优惠券
    var isReceivedCoupon = false

    /**
     * Saved state takes priority over the arguments. The flag is reset, so a recreated dialog
     * reports a claim only if it happens after recreation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        params = if (savedInstanceState != null) {
            savedInstanceState.getSerializable("params_data") as Params?
        } else {
            requireArguments().getSerializable("params_data") as Params?
        }
        isReceivedCoupon = false
    }

    /**
     * Writes params back under the same key that onCreate reads, so recreation does not depend on
     * the original arguments.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("params_data", params)
    }

    override fun getRootView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogReceiveCouponBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    /**
     * Builds the list and starts the one coupon query that matches sourceType.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // 设置弹窗高度
        binding!!.dialogReceiveCouponRecyclerview.layoutParams.height = (UIUtils.getScreenHeight() / 5.0 * 3).toInt()
        // 设置RecyclerView
        val layoutManager = WrapContentLinearLayoutManager(context)
        binding!!.dialogReceiveCouponRecyclerview.layoutManager = layoutManager
        val spaceItemDecoration = SpaceItemDecoration()
        // Each item gets 12dp on the left and right and 11dp at the bottom.
        spaceItemDecoration.setItemOffsets(UIUtils.dip2px(12f), 0, UIUtils.dip2px(12f), UIUtils.dip2px(11f), 1)
        binding!!.dialogReceiveCouponRecyclerview.addItemDecoration(spaceItemDecoration)
        mAdapter = EmptyAwareListAdapter(context, ReceiveCouponView::class.java)
        // The adapter receives the listener inside CCListExtraData; a claim click from an item
        // calls the private onClickReceiveCoupon. The position is ignored.
        mAdapter?.ccExtListener = CCListExtraData(object : OnClickReceiveCouponListener {
            // 点击领取优惠券
            override fun onClickReceiveCoupon(couponBean: CouponBean?, position: Int) {
                onClickReceiveCoupon(couponBean)
            }
        })
        binding!!.dialogReceiveCouponRecyclerview.adapter = mAdapter
        // 拦截点击事件
        binding!!.loadingLayout.setOnClickListener {

        }
        // 根据不同的类型获取不同的优惠券列表
        when (params!!.sourceType) {
            // DETAIL queries by user, city, goods number, third-level goods type and query type. A
            // null response is skipped rather than passed on.
            SourceType.DETAIL -> NetManager.of(ICouponService::class.java)
                .getCanReceiveCouponList(UserLocal.getUserId(), params!!.cityId, params!!.goodsNo, params!!.goodsTypeThird, params!!.queryType)
                .compose(Transformer.setDefault(this)).subscribe(Consumer<CouponListBean> { bean ->
                    if (bean == null) {
                        return@Consumer
                    }
                    addData(bean.list)
                })
            // CAR turns the car type and city id into strings by concatenating them with "" and
            // then asks for the best receivable coupons.
            SourceType.CAR -> NetManager.of(ICouponService::class.java)
                .getBestReceiveCoupon("" + params!!.carSecondType, UserLocal.getUserId(), params!!.cityId + "",
                    params!!.poiThirdType, true)
                .compose(Transformer.setDefault(this)).subscribe(Consumer<List<CouponBean>> { list -> addData(list) })
        }
        // 设置点击关闭事件
        binding!!.closeView.setOnClickListener { dismiss() }
    }

    // 获取优惠券
    private fun onClickReceiveCoupon(couponBean: CouponBean?) {
        // The claim click is tracked before the claim check, so clicks on coupons that cannot be
        // claimed are recorded too.
        SensorsUtils.addPointCouponGet(
            params!!.fromSoure, params!!.startCity,
            params!!.hbcOrderType, params!!.orderClass, couponBean?.templateId
        )
        // A claim is sent only when receiveStatus is not 1 and noQuantity is true.
        if (couponBean?.receiveStatus != 1
            && couponBean?.noQuantity!!
        ) { // 可领取
            // The coupon template id is sent as a string inside ReceiveCouponVo.
            NetManager.of(ICouponService::class.java).receiveCoupon(
                CouponParams.ReceiveCouponVo(
                    couponBean.templateId.toString()
                )
            )
                .compose(Transformer.setDefault(this))
                .subscribe(Consumer<Any?> { onResponse ->
                    if (!isHidden && !isRemoving && !isDetached && onResponse != null) {
                        ToastUtils.showToast("优惠券领取成功")
                        // Setting receiveStatus to 1 marks the item as claimed in the list. It
                        // also makes later clicks on that item fail the check above.
                        couponBean.receiveStatus = 1
                        mAdapter!!.notifyDataSetChanged()
                        isReceivedCoupon = true
                    }
                },
                    Consumer<Throwable> { e ->
                        NetExceptionHandler.handleException(
                            e, null,
                            object : NetExceptionHandler.OnApiExceptionListener {
                                // The API message is always shown. Status 1100018 also sets
                                // noQuantity to false, so the item can no longer be claimed.
                                override fun onApiException(apiException: ApiException?) {
                                    ToastUtils.showToast(apiException?.message)
                                    if (apiException?.status == 1100018) {
                                        couponBean.noQuantity = false
                                        mAdapter!!.notifyDataSetChanged()
                                    }
                                }
                            })
                    })
        }
    }


    /**
     * Stores the dismiss listener just after calling the base show.
     */
    fun show(manager: FragmentManager, onDismissCouponListener: OnDismissCouponListener?) {
        super.show(manager)
        this.onDismissCouponListener = onDismissCouponListener
    }

    /**
     * The listener is told whether any coupon was claimed before the base dismissal runs.
     */
    override fun onDismiss(dialog: DialogInterface) {
        onDismissCouponListener?.onDismiss(isReceivedCoupon)
        super.onDismiss(dialog)
    }

    /**
     * Appends to the list, dropping results that arrive while the dialog is hidden, removing or
     * detached.
     */
    fun addData(list: List<CouponBean>?) {
        if (!isHidden && !isRemoving && !isDetached) {
            mAdapter!!.addData(list)
        }
    }

    /**
     * While visible, the loading layout's empty click listener takes the clicks meant for the list
     * below it.
     */
    override fun showLoading() {
        binding!!.loadingLayout.visibility = View.VISIBLE
    }

    override fun closeLoading() {
        binding!!.loadingLayout.visibility = View.GONE
    }

    /**
     * Receives true if at least one claim succeeded while this dialog instance was open.
     */
    interface OnDismissCouponListener {
        fun onDismiss(isReceivedCoupon: Boolean)
    }

    companion object {
        /**
         * @param cityId 目的地市级id
         * @param goodsNo 商品号
         * @param goodsTypeThird 商品第三级类目id
         * @param queryType 查询类型
         */
        @JvmStatic
        fun newInstanceOfDetail(
            cityId: String?,
            goodsNo: String?,
            goodsTypeThird: Int?,
            queryType: Int?,
            fromSoure: String?,
            startCity: String?,
            hbcOrderType: String?,
            orderClass: String?
        ): ReceiveCouponDialog {
            // Fills only the DETAIL query fields plus the tracking fields; the car fields stay
            // null.
            val params = Params(SourceType.DETAIL)
            params.cityId = cityId
            params.goodsNo = goodsNo
            params.goodsTypeThird = goodsTypeThird
            params.queryType = queryType
            params.fromSoure = fromSoure
            params.startCity = startCity
            params.hbcOrderType = hbcOrderType
            params.orderClass = orderClass
            val receiveCouponDialog = ReceiveCouponDialog()
            val bundle = Bundle()
            bundle.putSerializable("params_data", params)
            receiveCouponDialog.arguments = bundle
            return receiveCouponDialog
        }

        /**
         * @param cityId 目的地市级id
         * @param carSecondType 车辆第二级类目id
         * @param poiThirdType 第三级类目id
         */
        fun newInstanceOfCar(
            cityId: String?,
            carSecondType: Int?,
            poiThirdType: Int?,
            fromSoure: String?,
            startCity: String?,
            hbcOrderType: String?,
            orderClass: String?
        ): ReceiveCouponDialog {
            // Fills only the CAR query fields plus the tracking fields; goodsNo, goodsTypeThird
            // and queryType stay null.
            val params = Params(SourceType.CAR)
            params.cityId = cityId
            params.carSecondType = carSecondType
            params.poiThirdType = poiThirdType
            params.fromSoure = fromSoure
            params.startCity = startCity
            params.hbcOrderType = hbcOrderType
            params.orderClass = orderClass
            val dialog = ReceiveCouponDialog()
            val bundle = Bundle()
            bundle.putSerializable("params_data", params)
            dialog.arguments = bundle
            return dialog
        }
    }

    /**
     * Decides which coupon query onActivityCreated runs.
     */
    enum class SourceType {
        DETAIL,
        CAR
    }

    /**
     * Serializable so it can be stored in the arguments and in the saved-state Bundle. Every field
     * except sourceType is optional and set after construction.
     */
    class Params(var sourceType: SourceType) : Serializable {
        var cityId: String? = null
        var goodsNo: String? = null
        var goodsTypeThird: Int? = null
        var queryType: Int? = null
        var carSecondType: Int? = null
        var poiThirdType: Int? = null
        var fromSoure: String? = null
        var startCity: String? = null
        var hbcOrderType: String? = null
        var orderClass: String? = null
    }

    /**
     * Called when an item's claim is clicked, with the coupon and its list position.
     */
    interface OnClickReceiveCouponListener {
        fun onClickReceiveCoupon(couponBean: CouponBean?, position: Int)
    }

    /**
     * Carries the claim listener to the adapter through its ccExtListener slot.
     */
    class CCListExtraData(var listener: OnClickReceiveCouponListener) : CCExtraData()
}
