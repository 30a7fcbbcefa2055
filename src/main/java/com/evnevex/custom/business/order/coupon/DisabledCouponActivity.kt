/*
 * Shows a read-only list of the coupons that cannot be used, taken from the CouponListBean passed
 * in through the route. onCreate inflates the layout and lets ARouter fill couponListBean. It then
 * sets up the toolbar and a list that neither refreshes nor pages. Last, it either adds the
 * unavailable coupons to the adapter or reveals the empty layout.
 */
package com.evnevex.custom.business.order.coupon

import adapter.EmptyAwareListAdapter
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.SimpleItemAnimator
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar
import com.evnevex.custom.business.order.coupon.widget.DisabledCouponItemView
import com.evnevex.custom.core.base.BaseActivity
import com.evnevex.custom.core.data.bean.CouponBean
import com.evnevex.custom.core.data.bean.CouponListBean
import com.evnevex.custom.core.utils.UIUtils
import com.evnevex.custom.core.utils.jar.SpaceItemDecoration
import com.evnevex.custom.databinding.DisabledCouponBinding
import kotlin.jvm.JvmField

@Route(path = "/order/coupon/disabled", name = "查看不可用优惠劵列表")
class DisabledCouponActivity : BaseActivity() {
    private var binding: DisabledCouponBinding? = null
    var adpater: EmptyAwareListAdapter<CouponBean>? = null

    @JvmField
    @Autowired(desc = "优惠劵信息")
    var couponListBean: CouponListBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DisabledCouponBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        // This must run before the couponListBean check at the end of onCreate, because that field
        // is only filled by this injection.
        ARouter.getInstance().inject(this)
        setLoadingBackground(0xFFF4F4F4.toInt())
        // Sizes the spacer view to the status bar height, since setStatusBar makes the status bar
        // transparent over the content.
        binding!!.disabledCouponSpaceView.layoutParams.height = this.getStatusBarHeight()
        setTitleCenter(binding!!.disabledCouponToolbar)
        setSupportActionBar(binding!!.disabledCouponToolbar)
        binding!!.disabledCouponToolbar.setNavigationOnClickListener { finish() }

        val spaceItemDecoration = SpaceItemDecoration()
        spaceItemDecoration.setItemOffsets(0, 0, 0, UIUtils.dip2px(10f), 1)
        binding!!.disabledCouponRecyclerview.recyclerView.addItemDecoration(spaceItemDecoration)
        val itemAnimator = binding!!.disabledCouponRecyclerview.recyclerView.itemAnimator
        // With change animations off, items that change are redrawn in place without a crossfade.
        if (itemAnimator is SimpleItemAnimator) {
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
        // Refresh and load-more are both off because the whole list arrives with the intent and
        // nothing is fetched.
        binding!!.disabledCouponRecyclerview.setEnableLoadMore(false)
        binding!!.disabledCouponRecyclerview.setEnableRefresh(false)
        adpater = EmptyAwareListAdapter<CouponBean>(this, DisabledCouponItemView::class.java)
        binding!!.disabledCouponRecyclerview.setAdapter(adpater)

        // Show the empty layout when there are no unavailable coupons
        couponListBean?.let {couponListBean->
            if (couponListBean.unavailableList != null && couponListBean.unavailableList!!.isNotEmpty()) {
                adpater!!.addData(this.couponListBean!!.unavailableList)
            } else {
                binding!!.disabledCouponEmptyLayout.visibility = View.VISIBLE
            }
        }?:run {
            // This branch runs when no couponListBean extra was supplied at all.
            binding!!.disabledCouponEmptyLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Gives a transparent status bar with dark icons; the spacer view sized in onCreate leaves
     * room for it.
     */
    override fun setStatusBar() {
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).autoDarkModeEnable(true).init()
    }
}
