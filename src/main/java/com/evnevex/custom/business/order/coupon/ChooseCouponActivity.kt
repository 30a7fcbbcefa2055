/*
 * Shows the coupons handed in through the router as a list the user picks from, and returns the
 * choice to the calling screen as an activity result. onCreate injects couponListBean, copies it
 * into ChooseCouponViewModel, sets up the list and wires the buttons. Tapping a row, or the button
 * for not using a coupon, records the selected position in the view model and then ends through
 * onResultIntent. onResultIntent puts the chosen coupon (or null) under "params_data" with
 * RESULT_OK and closes the screen.
 */
package com.evnevex.custom.business.order.coupon

import adapter.BaseListAdapter
import adapter.EmptyAwareListAdapter
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.SimpleItemAnimator
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar
import com.evnevex.custom.business.order.coupon.viewmodel.ChooseCouponViewModel
import com.evnevex.custom.business.order.coupon.widget.ChooseCouponItemView
import com.evnevex.custom.core.base.BaseActivity
import com.evnevex.custom.core.data.bean.CouponBean
import com.evnevex.custom.core.data.bean.CouponListBean
import com.evnevex.custom.core.utils.UIUtils
import com.evnevex.custom.core.utils.jar.SpaceItemDecoration
import com.evnevex.custom.databinding.ActivityChooseCouponBinding

@Route(name = "选择优惠劵列表", path = "/order/coupon/choose")
class ChooseCouponActivity : BaseActivity() {
    private var binding: ActivityChooseCouponBinding? = null
    private var chooseCouponViewModel: ChooseCouponViewModel? = null
    var adpater: EmptyAwareListAdapter<CouponBean>? = null

    @Autowired(desc = "优惠劵信息")
    @JvmField
    var couponListBean: CouponListBean? = null

    //不使用优惠劵
    private fun onClickNonuseCoupon() {
        // -1 stands for no list position being selected.
        chooseCouponViewModel!!.setSelectedCoupon(-1)
        var couponBean: CouponBean? = null
        // When coupons exist, a new bean flagged isNonuse is returned so the caller can tell an
        // explicit refusal from an empty list; with no list at all the result carries null.
        if (couponListBean != null
            && couponListBean!!.list != null
            && !couponListBean!!.list!!.isEmpty()
        ) {
            couponBean = CouponBean()
            couponBean.isNonuse = true
        }
        onResultIntent(couponBean)
    }

    //点击优惠劵
    private fun onItemClick(couponBean: CouponBean?, position: Int) {
        // The position is stored before the redraw so that rows rebuilt by notifyDataSetChanged
        // reflect the new selection before the screen closes.
        chooseCouponViewModel!!.setSelectedCoupon(position)
        adpater!!.notifyDataSetChanged()
        onResultIntent(couponBean)
    }

    /**
     * Both ways of choosing end here, so the caller always gets RESULT_OK and reads "params_data",
     * which may be null.
     */
    private fun onResultIntent(couponBean: CouponBean?) {
        val intent = Intent()
        intent.putExtra("params_data", couponBean)
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChooseCouponBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        ARouter.getInstance().inject(this)
        setLoadingBackground(-723724)

        //获取viewmodel
        chooseCouponViewModel =
            ViewModelProvider(this)[ChooseCouponViewModel::class.java]
        chooseCouponViewModel!!.couponListBean = couponListBean
        //根据手机信息计算差值，状态栏高度
        binding!!.chooseCouponSpaceView.layoutParams.height =
            getStatusBarHeight()
        setTitleCenter(binding!!.toolbar)
        setSupportActionBar(binding!!.toolbar)
        binding!!.toolbar.setNavigationOnClickListener(View.OnClickListener { finish() })

        //设置间距
        val spaceItemDecoration =
            SpaceItemDecoration()
        // Only a bottom gap of 11dp is added between rows.
        spaceItemDecoration.setItemOffsets(0, 0, 0, UIUtils.dip2px(11f), 1)
        binding!!.chooseCouponRecyclerview.recyclerView.addItemDecoration(
            spaceItemDecoration
        )

        val itemAnimator = binding!!.chooseCouponRecyclerview.recyclerView.itemAnimator
        // Turning off change animations keeps rows from flashing when the adapter redraws
        // everything on selection.
        if (itemAnimator is SimpleItemAnimator) {
            itemAnimator.setSupportsChangeAnimations(false)
        }

        //设置recyclerview
        binding!!.chooseCouponRecyclerview.setEnableLoadMore(false)
        binding!!.chooseCouponRecyclerview.setEnableRefresh(false)

        //配置adapter
        adpater = EmptyAwareListAdapter(this, ChooseCouponItemView::class.java)
        binding!!.chooseCouponRecyclerview.setAdapter(adpater)
        adpater!!.setOnItemClickListener(object : BaseListAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int, item: Any?) {
                // The adapter hands back the row's item untyped; it is cast back to CouponBean and
                // passed on with its position.
                this@ChooseCouponActivity.onItemClick(item as CouponBean?, position)
            }
        })

        //设置数据
        if (couponListBean != null
            && couponListBean!!.list != null
            && !couponListBean!!.list!!.isEmpty()
        ) {
            // With data the rows are filled; otherwise only the empty-state layout is shown.
            adpater!!.addData(couponListBean!!.list)
        } else {
            //显示没有数据提示
            binding!!.chooseCouponEmptyLayout.visibility = View.VISIBLE
        }

        //跳转到不可用优惠劵页面
        binding!!.chooseCouponDisabledBtn.setOnClickListener {
            // Opens the unusable-coupons page with the same bean and leaves this screen open,
            // expecting no result back.
            ARouter.getInstance()
                .build("/order/coupon/disabled")
                .withSerializable("couponListBean", couponListBean)
                .navigation()
        }

        //不使用优惠劵
        binding!!.chooseCouponNonuseBtn.setOnClickListener {
            onClickNonuseCoupon()
        }
    }

    override fun setStatusBar() {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .statusBarDarkFont(true)
            .autoDarkModeEnable(true)
            .init()
    }
}
