/*
 * Shows a POI as one RecyclerView list of typed rows. After the route extras are injected, the
 * view model loads the detail, and setPoiDetailBean fills the header, description and banner rows.
 * Three follow-up requests then add more rows: the local-people row, and a recommendation row once
 * both of its two lists have arrived. Collect and coupon clicks from the description row require a
 * login. The bottom bar sends the loaded bean to the booking route, and the IStatistic answers
 * report this page's fixed name and title plus the referring page taken from the extras.
 */
package com.evnevex.custom.business.poi

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.evnevex.custom.R
import com.evnevex.custom.business.collect.CollectViewModel
import com.evnevex.custom.business.order.coupon.widget.ReceiveCouponDialog
import com.evnevex.custom.business.poa.widget.PoaDetailRecommendView
import com.evnevex.custom.business.poi.viewmodel.PoiDetailViewModel
import com.evnevex.custom.business.poi.widget.PoiDetailBottomView
import com.evnevex.custom.business.poi.widget.PoiDetailDescView
import com.evnevex.custom.business.poi.widget.PoiDetailLocalPeopleView
import com.evnevex.custom.business.poi.widget.PoiDetailMiddleBannerView
import com.evnevex.custom.composite.utils.LoginUtils
import com.evnevex.custom.core.base.BaseActivity
import com.evnevex.custom.core.data.bean.GuidePoaList
import com.evnevex.custom.core.data.bean.PoiDetailBean
import com.evnevex.custom.core.data.bean.SearchPlaceInfoBean
import com.evnevex.custom.core.statistic.IStatistic
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

/**
 * A POI's detail page (/poi/detail with "poiId"): header pictures or video, description with
 * collect and coupon, the middle banner, the local people who serve there and more to see around,
 * and the bar that books a trip to it (/order/poi).
 */
@Route(path = "/poi/detail", name = "poi详情页")
class PoiDetailActivity : BaseActivity(), IStatistic {

    /**
     * Filled by ARouter's inject from the "poiId" extra and passed to the view model before
     * loading.
     */
    @Autowired(desc = "poiId")
    @JvmField
    var poiId: String? = null

    @Autowired(desc = "来源页面名称")
    @JvmField
    var pageNameRefer: String? = null

    @Autowired(desc = "来源页面标题")
    @JvmField
    var pageTitleRefer: String? = null

    /**
     * These view fields are bound by ButterKnife.bind in onCreate; the !! uses below depend on the
     * layout providing them.
     */
    @JvmField
    var toolbar: Toolbar? = null

    @JvmField
    var spaceView: View? = null

    @JvmField
    var recyclerView: RecyclerView? = null

    @JvmField
    var bottomView: PoiDetailBottomView? = null

    private lateinit var viewModel: PoiDetailViewModel
    private lateinit var collectViewModel: CollectViewModel
    /**
     * The single list the adapter shows. Rows are inserted into it and notified, so positions must
     * stay in step with it.
     */
    private val listItems = Items()
    private val adapter = MultiTypeAdapter()
    private var guidePoaLists: List<GuidePoaList>? = null
    private var cityList: List<SearchPlaceInfoBean>? = null
    /**
     * Counts the two recommendation requests still unanswered; the recommendation row is added
     * when it reaches 0.
     */
    private var requestCount = 2

    override fun getLoadingLayout(): Int = R.id.poi_detail_loading_layout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_poi_detail)
        ButterKnife.bind(this)
        // Injection must come before initSource, which receives the injected fields.
        ARouter.getInstance().inject(this)
        viewModel = ViewModelProvider(this)[PoiDetailViewModel::class.java]
        viewModel.initSource(poiId, pageNameRefer, pageTitleRefer)
        collectViewModel = ViewModelProvider(this)[CollectViewModel::class.java]
        setSupportActionBar(toolbar)
        toolbar!!.setNavigationOnClickListener { finish() }
        // The spacer takes the status bar's height so the toolbar sits below it.
        spaceView!!.layoutParams.height = getStatusBarHeight()

        // Each row's class selects its binder, so every class added to listItems must be
        // registered here.
        adapter.register(PoiDetailBean::class.java, PoiViewBinders.HeaderBinders())
        adapter.register(PoiDetailDescView.PoiDescBean::class.java, PoiViewBinders.DescBinders(
            View.OnClickListener { onClickCollect() }, View.OnClickListener { onClickCoupon() }))
        adapter.register(PoiDetailMiddleBannerView.PoiDetailMiddleBean::class.java, PoiViewBinders.MiddleBannerBinders())
        adapter.register(PoiDetailLocalPeopleView.ProviderDataBean::class.java, PoiViewBinders.ProviderBinders())
        adapter.register(PoaDetailRecommendView.RecommendBean::class.java, PoiViewBinders.RecommendBinders())
        adapter.items = listItems
        recyclerView!!.layoutManager = LinearLayoutManager(this)
        recyclerView!!.adapter = adapter
        bottomView!!.setSubscribeListener(View.OnClickListener {
            // Sends the bean the view model holds. Before the detail has loaded, that bean can be
            // null.
            ARouter.getInstance().build("/order/poi").withSerializable("poiDetailBean", viewModel.poiDetailBean).navigation()
        })
        requestPoiDetail()
    }

    private fun requestPoiDetail() {
        showLoading()
        // A new LiveData on each call, so a retry from the error view observes only its own
        // result.
        val success = MutableLiveData<PoiDetailBean?>()
        success.observe(this) { bean ->
            if (bean != null) {
                setPoiDetailBean(bean)
            }
            // Loading closes on a bean and on a null result alike. Errors go to handleException
            // with a retry that reruns this method.
            closeLoading()
        }
        val error = MutableLiveData<Throwable?>()
        error.observe(this) { handleException(it, View.OnClickListener { requestPoiDetail() }) }
        viewModel.requestPoiDetail(success, error)
    }

    private fun setPoiDetailBean(bean: PoiDetailBean) {
        // Cleared so a repeated load rebuilds the list instead of appending to it.
        listItems.clear()
        listItems.add(bean)
        listItems.add(PoiDetailDescView.PoiDescBean(bean))
        // The banner row appears only when there are middle pictures. It uses the first picture
        // and the first mask image, if there is one.
        if (!bean.middlePicsList.isNullOrEmpty()) {
            listItems.add(PoiDetailMiddleBannerView.PoiDetailMiddleBean(bean.maskImageList?.firstOrNull(), bean.middlePicsList!![0]))
        }
        adapter.notifyDataSetChanged()
        bottomView!!.setPoiDetailBean(bean)
        // Seeds the collect state from the server flag, where 1 means collected, so the first
        // click toggles from it.
        collectViewModel.isCollected = bean.collectionFlag == 1

        viewModel.providerList(this).observe(this) {
            // A null result, a total of 0 or a null list adds no row.
            if (it != null && it.total != 0 && it.list != null) {
                val item = PoiDetailLocalPeopleView.ProviderDataBean(it)
                item.setCityInfo(bean.cityId, bean.cityName)
                // Ahead of the recommendations when they are already shown.
                val position = if (listItems.lastOrNull() is PoaDetailRecommendView.RecommendBean) listItems.size - 1 else listItems.size
                // For example, [header, desc, recommend] gives position 2, placing the row before
                // the recommendations; [header, desc] also gives 2, which appends it.
                listItems.add(position, item)
                adapter.notifyItemInserted(position)
            }
        }
        // Reset before the two requests so that, in either order, the second answer to arrive adds
        // the row.
        requestCount = 2
        viewModel.requestGuidePoaList(null).observe(this) {
            guidePoaLists = it
            if (--requestCount == 0) addRecommendItem(bean)
        }
        viewModel.requestSurroundingCities(null).observe(this) {
            cityList = it
            if (--requestCount == 0) addRecommendItem(bean)
        }
    }

    private fun addRecommendItem(bean: PoiDetailBean) {
        // Either list can still be null; the row is added with whatever arrived.
        listItems.add(PoaDetailRecommendView.RecommendBean(bean.cityName, guidePoaLists, cityList))
        adapter.notifyItemInserted(listItems.size - 1)
    }

    private fun onClickCollect() {
        val bean = viewModel.poiDetailBean ?: return
        // The login check receives the page title and name joined together; a false result ends
        // the click here.
        if (!LoginUtils.isLogin(getPageTitle() + getPageName())) {
            return
        }
        // Passes 1 with the POI's id, its system type (empty when null) and its city. The returned
        // collect state is then tracked as an event.
        val isCollect = collectViewModel.onClickCollection(1, "${bean.poiId}", bean.systemType ?: "", "${bean.cityId}", this)
        viewModel.trackCollectEvent(isCollect)
    }

    private fun onClickCoupon() {
        val bean = viewModel.poiDetailBean ?: return
        if (LoginUtils.isLogin(getPageTitle() + getPageName())) {
            // Opens the coupon dialog for the POI's city only after the login check passes.
            ReceiveCouponDialog.newInstanceOfDetail("${bean.cityId}", null, null, 1, "POI详情页领券", bean.cityName, "Poi", "Poi")
                .show(supportFragmentManager)
        }
    }

    /**
     * The name and title are fixed, while the referrers come from the route extras.
     */
    override fun getPageName(): String? = "详情页"

    override fun getPageNameRefer(): String? = pageNameRefer

    override fun getPageTitle(): String? = "Poi"

    override fun getPageTitleRefer(): String? = pageTitleRefer
}
