/*
 * Lists the user's coupons, redeems typed codes for new ones, and sends a tapped usable coupon to
 * the page where it can be spent. onCreate sets up the list with pull to refresh and an adapter
 * whose extra data carries the use-coupon callback, then calls requestCouponList(true). Each
 * requestCouponList call builds fresh success and error LiveData, observes both with this
 * activity, and passes them to CouponViewModel.couponList, which delivers the outcome. Success
 * clears and refills the adapter, and failure goes to handleException with a retry. Redeeming a
 * code and pulling to refresh both reload through requestCouponList(false).
 */
package com.evnevex.custom.business.order.coupon

import adapter.CCExtraData
import adapter.EmptyAwareListAdapter
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.View
import androidx.core.view.MenuItemCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.SimpleItemAnimator
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.garravex.mobile.widget.list.CCList
import com.gyf.immersionbar.ImmersionBar
import com.evnevex.custom.R
import com.evnevex.custom.business.base.TextActionProvider
import com.evnevex.custom.business.order.coupon.viewmodel.CouponViewModel
import com.evnevex.custom.business.order.coupon.widget.CouponItemView
import com.evnevex.custom.composite.utils.IntentUtils
import com.evnevex.custom.core.base.BaseActivity
import com.evnevex.custom.core.data.bean.CouponBean
import com.evnevex.custom.core.data.bean.CouponListBean
import com.evnevex.custom.core.statistic.sensors.SensorsUtils
import com.evnevex.custom.core.utils.ToastUtils
import com.evnevex.custom.core.utils.UIUtils
import com.evnevex.custom.core.utils.jar.BlurScreenCapture
import com.evnevex.custom.core.utils.jar.InputMethodUtils
import com.evnevex.custom.core.utils.jar.SpaceItemDecoration
import com.evnevex.custom.databinding.ActivityCouponBinding

@Route(name = "优惠劵列表", path = "/order/coupon")
class CouponActivity : BaseActivity() {
    private var binding: ActivityCouponBinding? = null
    private var couponViewModel: CouponViewModel? = null

    var adpater: EmptyAwareListAdapter<CouponBean>? = null

    /**
     * Returns the untrimmed text only when it holds a non-blank character, else null; for example
     * "  AB12 " comes back as "  AB12 " and "   " as null.
     */
    private val inputCode: String?
        get() {
            val result: String? = null
            if (binding!!.couponGetEt.text != null) {
                if (!TextUtils.isEmpty(binding!!.couponGetEt.text.toString())) {
                    if (!TextUtils.isEmpty(binding!!.couponGetEt.text.toString().trim())) {
                        return binding!!.couponGetEt.text.toString()
                    }
                }
            }
            return result
        }

    private fun onClickExchange() {
        // The tracking event is sent before validation, so empty attempts are counted too.
        SensorsUtils.addPointCouponGet("优惠券页兑换领券")
        val code = inputCode
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast("请输入兑换码，领取优惠券")
            return
        }
        //关闭软键盘
        InputMethodUtils.hideSoftInput(this)
        // The observer runs only when the view model posts a result: it clears the field, shows a
        // toast and reloads the list without the first-load argument.
        couponViewModel!!.exchangeCoupon(code, this).observe(this,
            object : Observer<Any?> {
                override fun onChanged(`object`: Any?) {
                    binding!!.couponRecyclerview.isLoading
                    binding!!.couponGetEt.setText("")
                    ToastUtils.showToast("领取优惠券成功")
                    //刷新优惠券页面
                    requestCouponList(false)
                }
            }
        )
    }

    private fun onItemClick(couponBean: CouponBean?) {
        // Every tap is tracked, but unavailable coupons stop here and navigate nowhere.
        SensorsUtils.addPointCouponAction(couponBean?.templateId)
        if (!couponBean?.isAvailable!!) {
            return
        }
        // redirectType picks the destination; 0 and 2 share the home route with CLEAR_TOP, which
        // drops screens above it, and any value outside 0 to 5 does nothing.
        when (couponBean.redirectType) {
            1 -> {
                // The current screen is captured before the transfer route opens.
                BlurScreenCapture.capture(this)
                ARouter.getInstance().build("/order/transfer").navigation()
            }
            3 -> ARouter.getInstance().build("/trip/charter").navigation()
            5 -> IntentUtils.customHome()
            0, 2 -> ARouter.getInstance().build("/home/main").withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .navigation(this)
            4 -> ARouter.getInstance().build("/order/coupon/poalist")
                .withString("templateId", couponBean.templateId)
                .navigation()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCouponBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        ARouter.getInstance().inject(this)
        setLoadingBackground(-723724)
        couponViewModel = ViewModelProvider(this)[CouponViewModel::class.java]
        //根据手机信息计算差值，状态栏高度
        binding!!.couponSpaceView.layoutParams.height = getStatusBarHeight()
        setTitleCenter(binding!!.toolbar)
        setSupportActionBar(binding!!.toolbar)
        binding!!.toolbar.setNavigationOnClickListener(View.OnClickListener { finish() })


        //设置item间距
        var spaceItemDecoration = SpaceItemDecoration()
        // The offsets give 13dp on the left and right and 11dp below each row, with no top gap.
        spaceItemDecoration.setItemOffsets(
            UIUtils.dip2px(13f),
            0,
            UIUtils.dip2px(13f),
            UIUtils.dip2px(11f),
            1
        )
        binding!!.couponRecyclerview.recyclerView.addItemDecoration(spaceItemDecoration)

        val itemAnimator = binding!!.couponRecyclerview.recyclerView.itemAnimator
        if (itemAnimator is SimpleItemAnimator) {
            itemAnimator.setSupportsChangeAnimations(false)
        }
        //配置recyclerview
        binding!!.couponRecyclerview.setEnableLoadMore(false)
        // Refresh is on here, and the listener below reloads through requestCouponList(false).
        binding!!.couponRecyclerview.setEnableRefresh(true)
        //列表刷新
        binding!!.couponRecyclerview.setLoadListener(object : CCList.LoadListener {
            override fun onRefresh() {
                requestCouponList(false)
            }

            override fun onLoadMore() {}
        })

        //配置adapter
        adpater = EmptyAwareListAdapter(this, CouponItemView::class.java)
        // The use-coupon callback rides on the adapter's ccExtListener wrapped in CCListExtraData,
        // and the position it supplies is not used.
        adpater!!.ccExtListener = CCListExtraData(object : OnClickUseCouponListener {
            override fun onClickUseCoupon(couponBean: CouponBean?, position: Int) {
                onItemClick(couponBean)
            }
        })
        binding!!.couponRecyclerview.setAdapter(adpater)

        //点击兑换
        binding!!.couponExchangeBtn.setOnClickListener { onClickExchange() }
        SensorsUtils.addPointCouponView()
        // Only the first load passes true, so the view model receives this activity for that call
        // alone.
        requestCouponList(true)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_company, menu)
        val actionProvider =
            MenuItemCompat.getActionProvider(menu.findItem(R.id.menu_1)) as TextActionProvider
        // The first menu item becomes a text action labelled for the coupon explanation, which
        // opens in a web view.
        actionProvider.setTextStytle("优惠劵说明", -9013642, 13)
        actionProvider.setOnClickListener(View.OnClickListener {
            IntentUtils.webview(
                "https://pages.example/p/q/ea6834e2"
            )
        })
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * isFirst only chooses whether the activity or null goes to couponList, and the observers made
     * here stop with this activity's lifecycle.
     */
    fun requestCouponList(isFirst: Boolean) {
        var liveDataList = MutableLiveData<CouponListBean>()
        liveDataList.observe(this, object : Observer<CouponListBean?> {
            override fun onChanged(couponListBean: CouponListBean?) {
                binding!!.couponRecyclerview.finishLoadMoreWithNoData()
                //优惠劵页背景
                setLoadingBackground(872415231)
                // The list is cleared before refilling, so a refresh replaces rows instead of
                // appending them.
                adpater!!.clearData()
                //加载已有优惠劵数据
                if (couponListBean == null
                    || couponListBean.list == null
                    || couponListBean.list!!.isEmpty()
                ) {
                    binding!!.couponEmptyLayout.visibility = View.VISIBLE
                } else {
                    binding!!.couponEmptyLayout.visibility = View.GONE
                    //加载数据
                    adpater!!.addData(couponListBean.list)
                }
            }
        })
        var liveDataError = MutableLiveData<Throwable>()
        liveDataError.observe(this, object : Observer<Throwable?> {
            override fun onChanged(throwable: Throwable?) {
                // On failure the starting background comes back and the empty layout is hidden
                // before handleException shows the error; its retry performs a full first load.
                setLoadingBackground(-723724)
                binding!!.couponEmptyLayout.visibility = View.GONE
                handleException(
                    throwable,
                    View.OnClickListener { requestCouponList(true) })
            }
        })
        //加载优惠劵列表
        couponViewModel!!.couponList(
            if (isFirst) this else null,
            liveDataList,
            liveDataError
        )
    }

    override fun setStatusBar() {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .statusBarDarkFont(true)
            .autoDarkModeEnable(true)
            .init()
    }

    override fun getLoadingLayout(): Int {
        // Tells the base class which view is used as the loading area.
        return R.id.coupon_loading_layout
    }

    /**
     * Lets item views report a tap on the use button back to this screen.
     */
    interface OnClickUseCouponListener {
        fun onClickUseCoupon(couponBean: CouponBean?, position: Int)
    }

    /**
     * Wraps the listener in the adapter's extra-data type so it can be set as ccExtListener.
     */
    class CCListExtraData(var listener: OnClickUseCouponListener) : CCExtraData()
}
