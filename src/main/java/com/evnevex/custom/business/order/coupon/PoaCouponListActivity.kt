/*
 * Lists the goods a coupon template can be used on, paging through ICouponService.poaCouponList 20
 * items at a time. onCreate lets ARouter fill templateId, builds the list with a footer spacer,
 * and sends item clicks to the goods detail route. It also hooks refresh and load-more to
 * requestList, then loads the first page. Each requestList call creates its own pair of LiveData
 * observers that turn the network result into list, empty-state or error updates. An offset of 0
 * means a fresh first page.
 */
package com.evnevex.custom.business.order.coupon

import adapter.EmptyAwareListAdapter
import android.os.Bundle
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.SimpleItemAnimator
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.garravex.mobile.widget.list.CCList
import com.evnevex.custom.R
import com.evnevex.custom.business.detail.widget.OrderListSpaceView
import com.evnevex.custom.business.poa.widget.PoaRecommendItemView
import com.evnevex.custom.core.base.BaseActivity
import com.evnevex.custom.core.data.api.ICouponService
import com.evnevex.custom.core.data.bean.GoodsListBean
import com.evnevex.custom.core.data.bean.PlayBean
import com.evnevex.custom.core.net.LoadingBehavior
import com.evnevex.custom.core.net.NetManager
import com.evnevex.custom.core.net.Transformer
import com.evnevex.custom.core.utils.UIUtils
import com.evnevex.custom.core.utils.jar.SpaceItemDecoration
import com.evnevex.custom.core.widget.list.CCListHelper
import com.evnevex.custom.composite.utils.NetExceptionHandler
import com.evnevex.custom.databinding.PoaCouponListBinding
import kotlin.jvm.JvmField

@Route(path = "/order/coupon/poalist", name = "可用优惠劵商品列表")
class PoaCouponListActivity : BaseActivity() {
    private var binding: PoaCouponListBinding? = null
    @JvmField
    @Autowired(desc = "优惠券模板id")
    var templateId: String? = null

    var adpater: EmptyAwareListAdapter<PlayBean>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PoaCouponListBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        // templateId must be injected before the first requestList call at the end of onCreate
        // reads it.
        ARouter.getInstance().inject(this)
        setLoadingBackground(0x33FFFFFF)
        setTitleCenter(binding!!.poaCouponToolbar)
        setSupportActionBar(binding!!.poaCouponToolbar)
        binding!!.poaCouponToolbar.setNavigationOnClickListener { finish() }

        val spaceItemDecoration = SpaceItemDecoration()
        // The offset is negative, so it tightens rather than widens the spacing between items.
        spaceItemDecoration.setItemOffsets(0, 0, 0, -UIUtils.dip2px(9f), 1)
        binding!!.poaCouponListView.recyclerView.addItemDecoration(spaceItemDecoration)
        val itemAnimator = binding!!.poaCouponListView.recyclerView.itemAnimator
        if (itemAnimator is SimpleItemAnimator) {
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }

        adpater = EmptyAwareListAdapter<PlayBean>(this, PoaRecommendItemView::class.java)
        val spaceView = OrderListSpaceView(this, UIUtils.dip2px(10f));
        adpater!!.addFooterView(spaceView)
        binding!!.poaCouponListView.setAdapter(adpater)
        CCListHelper.setRefreshStyle(binding!!.poaCouponListView)

        adpater!!.setOnItemClickListener { view, position, itemData ->
            val playBean = itemData as PlayBean
            ARouter.getInstance().build("/poa/detail").withString("goodsNo", playBean.id).withString("pageNameRefer", "可用优惠劵商品列表页").withString("pageTitleRefer", "可用优惠劵商品列表页").navigation()
        }

        binding!!.poaCouponListView.setEnableLoadMore(true)
        binding!!.poaCouponListView.setEnableRefresh(true)
        binding!!.poaCouponListView.setLoadListener(object : CCList.LoadListener{
            override fun onLoadMore() {
                // The next page starts at the number of items the adapter currently holds.
                requestList(adpater!!.itemCount,null)
            }

            override fun onRefresh() {
                requestList(0,null)
            }

        })

        // Only the first load passes this activity as the LoadingBehavior; refresh and load-more
        // pass null.
        requestList(0, this)
    }

    /**
     * Fetches 20 goods from offset. Results are posted to new LiveData observed with this activity
     * as owner, so the callbacks run on the main thread and only while the activity is at least
     * started.
     */
    private fun requestList(offset: Int, loadingBehavior: LoadingBehavior?) {
        val succeedLiveData = MutableLiveData<GoodsListBean>()
        succeedLiveData.observe(this, object : Observer<GoodsListBean?> {
            override fun onChanged(bean: GoodsListBean?) {
                // A first page with a null list or a total of 0 shows the empty screen; later
                // pages never take this branch, even when they are empty.
                if (offset == 0 && (bean?.list == null || bean?.total == 0)) {
                    binding!!.poaCouponListView.finishLoadMoreWithNoData()
                    loadingFragment!!.showEmptyButton(R.drawable.icon_search_poa,"我认真找了，但是什么商品都没找到",null,null)
                } else {
                    adpater!!.addData(bean!!.list, offset != 0)
                    if (offset == 0) {
                        binding!!.poaCouponListView.finishRefresh()
                    }
                    // Paging stops once the adapter holds at least total items; with a total of
                    // 45, pages of 20 and 20 keep load-more open (40 < 45), and the third page of
                    // 5 ends it.
                    if (adpater!!.itemCount >= bean.total) {
                        binding!!.poaCouponListView.finishLoadMoreWithNoData()
                    } else binding!!.poaCouponListView.finishLoadMore()
                }
            }
        })

        val failureLiveData = MutableLiveData<Throwable?>()
        failureLiveData.observe(this, object : Observer<Throwable?> {
            override fun onChanged(e: Throwable?) {
                // A failed first page shows the full-screen error with a retry that repeats the
                // same first-page request; a failed later page only goes to NetExceptionHandler.
                if (offset == 0) {
                    handleException(e, View.OnClickListener {
                        requestList(0, loadingBehavior)
                    })
                } else NetExceptionHandler.handleException(e, null, null)
            }
        })


        // The page size is fixed at 20, and the stream is composed with the default transformer
        // for the given loading behavior. Each outcome is posted to its LiveData.
        NetManager.of(ICouponService::class.java).poaCouponList(templateId, 20, offset).compose(Transformer.setDefault(loadingBehavior)).subscribe({ succeedLiveData.postValue(it) }
        ) { e -> failureLiveData.postValue(e) }
    }

    /**
     * Returns the id of the view this screen uses as its loading layout.
     */
    override fun getLoadingLayout(): Int {
        return R.id.poa_coupon_loading_layout
    }
}
