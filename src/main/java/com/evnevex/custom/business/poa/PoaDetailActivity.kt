/*
 * Shows a play-experience goods detail screen as one RecyclerView list driven by a
 * MultiTypeAdapter, where each row's look is picked by the class of the object placed in the
 * shared Items list. onCreate wires the view models, toolbar and unread-message observer, then
 * requestPoaDetail loads the goods. setPoaDetailBean rebuilds the fixed rows and starts three
 * follow-up requests (comments, recommendations, local providers) whose rows are inserted into the
 * same list as each answer arrives. Scrolling fades the toolbar in, the bottom bar handles
 * booking, coupons, collecting and customer service, and a login event or a coupon login result
 * reruns the matching step.
 */
package com.evnevex.custom.business.poa

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.view.MenuItemCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar
import com.evnevex.custom.business.base.CustomerDialog
import com.evnevex.custom.business.base.ImWhiteActionProvider
import com.evnevex.custom.business.base.ShareDialog
import com.evnevex.custom.business.collect.CollectViewModel
import com.evnevex.custom.business.im.viewmodel.ImObserverViewModel
import com.evnevex.custom.business.order.coupon.widget.ReceiveCouponDialog
import com.evnevex.custom.business.poa.viewbinder.PoaTypeBeans
import com.evnevex.custom.business.poa.viewbinder.PoaViewBinders
import com.evnevex.custom.business.poa.viewmodel.PoaDetailViewModel
import com.evnevex.custom.business.poa.widget.PoaDetailExplainView
import com.evnevex.custom.business.poa.widget.PoaDetailRecommendView
import com.evnevex.custom.business.poi.PoiViewBinders
import com.evnevex.custom.business.poi.widget.PoiDetailLocalPeopleView
import com.evnevex.custom.composite.event.LoginEvent
import com.evnevex.custom.composite.utils.LoginUtils
import com.evnevex.custom.core.base.BaseActivity
import com.evnevex.custom.core.data.bean.CommentListBean
import com.evnevex.custom.core.data.bean.GuidePoaList
import com.evnevex.custom.core.data.bean.ImageBean
import com.evnevex.custom.core.data.bean.PoaDetailBean
import com.evnevex.custom.core.data.bean.SearchPlaceInfoBean
import com.evnevex.custom.core.data.local.Constants
import com.evnevex.custom.core.data.local.UserLocal
import com.evnevex.custom.core.statistic.IStatistic
import com.evnevex.custom.core.statistic.StatisticUtils
import com.evnevex.custom.core.statistic.sensors.SensorsUtils
import com.evnevex.custom.core.utils.HChatWrapper
import com.evnevex.custom.core.utils.UIUtils
import com.evnevex.custom.core.utils.jar.SpaceItemDecoration
import com.evnevex.im.R
import com.evnevex.custom.databinding.ActivityPoaDetailBinding
import kotlin.jvm.JvmField
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import tk.syderia.zwebsocket.bean.req.HChatSourceBean
import tk.syderia.zwebsocket.data.repository.MessageRepository

@Route(path = "/poa/detail", name = "poa详情页")
class PoaDetailActivity : BaseActivity(), ImObserverViewModel.ImMessageCountListener, IStatistic {

    var imObserverViewModel: ImObserverViewModel? = null
    @Autowired(desc = "goodsNo")
    @JvmField
    var goodsNo: String? = null

    @Autowired(desc = "来源页面名称")
    @JvmField
    var pageNameRefer: String? = null

    @Autowired(desc = "来源页面标题")
    @JvmField
    var pageTitleRefer: String? = null

    private var binding: ActivityPoaDetailBinding? = null
    private var collectViewModel: CollectViewModel? = null
    private var imActionProvider1: ImWhiteActionProvider? = null
    private var poaDetailViewModel: PoaDetailViewModel? = null
    private var listItems: Items? = null
    var adapter: MultiTypeAdapter? = null
    private var shareMenu: MenuItem? = null

    /**
     * Filled by the recommendation callbacks and read by addRecommendItem; requestProviderList
     * also checks it to decide where the provider row goes.
     */
    private var guidePoaLists: List<GuidePoaList>? = null
    private var cityList: List<SearchPlaceInfoBean>? = null
    /**
     * Counts recommendation responses still outstanding; requestGuidePoaList resets it to 2 and
     * each of the two callbacks decrements it, so the recommend row is added once both answers are
     * in, whichever comes first.
     */
    private var requestCount = 2 //玩乐体验异步请求数（本城想去的景点、周边城市景点）

    override fun getLoadingLayout(): Int {
        return R.id.poa_detail_loading_layout
    }

    override fun setStatusBar() {
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).autoDarkModeEnable(true).init()
    }

    override fun getPageName(): String? {
        return "详情页"
    }

    override fun getPageNameRefer(): String? {
        return null
    }

    override fun getPageTitle(): String? {
        return "玩乐体验"
    }

    override fun getPageTitleRefer(): String? {
        return null
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPoaDetailBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        // Injection has to run before initSrouce below, because it fills goodsNo, pageNameRefer
        // and pageTitleRefer from the route extras; before this call they are still null.
        ARouter.getInstance().inject(this)
        // Paired with the unregister in onDestroy; while registered, onLoginEvent reloads the
        // page.
        EventBus.getDefault().register(this)
        collectViewModel = ViewModelProvider(this).get(CollectViewModel::class.java)
        poaDetailViewModel = ViewModelProvider(this).get(PoaDetailViewModel::class.java)
        poaDetailViewModel!!.initSrouce(goodsNo, pageNameRefer, pageTitleRefer)
        imObserverViewModel = ViewModelProvider(this).get(ImObserverViewModel::class.java)
        imObserverViewModel?.setImMessageCountListener(this)
        setSupportActionBar(binding!!.toolbar)
        binding!!.toolbar.setNavigationOnClickListener { finish() }
        // Each unread count from the message repository is stored in Constants.hchatCount, then
        // flushUnRead adds it to Constants.imCount; the observer stops with this activity's
        // lifecycle.
        MessageRepository.getInstance().getUnReadCount().observe(this, Observer {
            Constants.hchatCount = it!!
            flushUnRead()
        })
        initView()
        binding!!.poaDetailSpaceView.layoutParams.height = getStatusBarHeight()
        // Installs the scroll listener before any data arrives and starts the toolbar fully
        // transparent.
        setOnScrollListener()
        requestPoaDetail()
        SensorsUtils.onPageEvent(this)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.poa_detail_menu, menu)
        val imItem = menu!!.findItem(R.id.menu_im)
        shareMenu = menu!!.findItem(R.id.menu_share)
        // The cast expects the menu_im item to declare an ImWhiteActionProvider; until this runs,
        // flushUnRead and setToolbarAlpha skip the provider through their safe calls.
        imActionProvider1 = MenuItemCompat.getActionProvider(imItem) as ImWhiteActionProvider
        imActionProvider1?.onClickIm(View.OnClickListener {
            ARouter.getInstance().build("/message/list").navigation()
        })
        return super.onCreateOptionsMenu(menu)
    }

    private fun flushUnRead() {
        // 标题栏的未读消息数
        var unreadCount = ImObserverViewModel.getSumCount(Constants.imCount, Constants.hchatCount)
        // Shows the IM and chat counts combined by getSumCount as one badge on the toolbar icon.
        imActionProvider1?.setUnReadCount(unreadCount)
    }

    override fun onUnreadCountChanged(count: Int) {
        flushUnRead()
    }

    private fun initView() {

        //生成adapter
        val itemDecoration = SpaceItemDecoration()
        itemDecoration.setItemOffsets(0, UIUtils.dip2px(82f), 0, 0, 0, 0, 1)
        binding!!.poaDetailRecyclerview.addItemDecoration(itemDecoration)
        binding!!.poaDetailRecyclerview.layoutManager = LinearLayoutManager(this)
        (binding!!.poaDetailRecyclerview.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        adapter = MultiTypeAdapter()
        // Row type is chosen by item class: the goods bean itself is the header, plain String
        // items become section titles, and so on, so every object added to listItems must be one
        // of the classes registered here.
        adapter!!.register(PoaDetailBean::class.java, PoaViewBinders.HeaderBinders())
        adapter!!.register(PoaTypeBeans.PoaDescBean::class.java, PoaViewBinders.DescBinders(View.OnClickListener {
            //领取优惠券
            if (LoginUtils.isLoginWithNoLoginResult(this@PoaDetailActivity, REQUEST_CODE_GET_COUPON_LOGIN)) {
                onClickGetCoupon()
            }
        }))
        adapter!!.register(CommentListBean::class.java, PoaViewBinders.EvaluateBinders(View.OnClickListener {
            //全部评论
            ARouter.getInstance().build("/guide/evaluatelist")
                    .withString("goodsNo", poaDetailViewModel!!.getGoodsNo()).navigation()

        }))
        adapter!!.register(String::class.java, PoaViewBinders.TitleBinders()) //标题
        adapter!!.register(ImageBean::class.java, PoaViewBinders.ImageBinders()) //行程详情中的图片
        adapter!!.register(PoaDetailExplainView.ExplainBean::class.java, PoaViewBinders.ExplainBinders()) //费用和购买须知详情
        adapter!!.register(PoaDetailRecommendView.RecommendBean::class.java, PoaViewBinders.RecommendBinders()) //本城想去的景点、周边城市景点
        adapter!!.register(PoiDetailLocalPeopleView.ProviderDataBean::class.java, PoiViewBinders.ProviderBinders()) // 导游POI列表
        binding!!.poaDetailRecyclerview.adapter = adapter

        //生成数据
        listItems = Items()
        // The adapter keeps this same Items instance, so later clear and add calls on listItems
        // change what is shown once a notify call follows.
        adapter!!.items = listItems!!
        // Passes the whole loaded bean to the set-meal page and reports the click twice; it reads
        // poaDetailBean with !!, so it relies on setPoaDetailBean having run, which is also what
        // makes the bottom view visible.
        binding!!.poaDetailBottomView.setConfirmListener(View.OnClickListener {
            ARouter.getInstance().build("/poa/setmeal")
                .withSerializable("poaDetailBean", poaDetailViewModel!!.poaDetailBean).navigation()
            // 统计点击预订事件
            StatisticUtils.onAppClick("详情页", "玩乐体验", "立即购买")
            // 神策上报点击预定
            SensorsUtils.onReservation("玩乐体验", goodsNo)

            // hbc-app-商品购买
            SensorsUtils.hbcAppGoodsBuy(
                poaDetailViewModel!!.poaDetailBean!!.goodsName,
                "玩乐体验",
                "玩乐体验",
                poaDetailViewModel!!.poaDetailBean!!.departCountryName,
                poaDetailViewModel!!.poaDetailBean!!.departCityName
            )
        })
    }

    private fun onClickGetCoupon() {
        //领取优惠券
        val dialog = ReceiveCouponDialog.newInstanceOfDetail(
            poaDetailViewModel!!.poaDetailBean!!.departCityId.toString() + "", poaDetailViewModel!!.getGoodsNo(), null, 1,
            "POA商品详情页领券", poaDetailViewModel!!.poaDetailBean!!.departCityName, "玩乐商品", "玩乐体验"
        )
        dialog.show(supportFragmentManager)
        //埋点
        SensorsUtils.addPointCouponClick(
            "POA商品详情页领券",
            poaDetailViewModel!!.poaDetailBean!!.departCityName, "玩乐商品", "玩乐体验"
        )
    }

    private fun setOnScrollListener() {
        setToolbarAlpha(0f)
        binding!!.poaDetailRecyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Running sum of vertical scroll since the list was shown, kept inside this listener
            // object.
            private var totalDy = 0

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val targetY = UIUtils.dip2px(300f)
                totalDy += dy
                // Clamping at zero keeps a scroll back past the top from making the sum, and so
                // the alpha, negative.
                if (totalDy < 0) {
                    totalDy = 0
                }
                if (totalDy < targetY) {
                    // Alpha grows linearly with scroll: if targetY came out as 900 px, a totalDy
                    // of 450 gives alpha 0.5, and from 900 onward it stays at 1.
                    setToolbarAlpha(totalDy / targetY.toFloat())
                } else {
                    setToolbarAlpha(1f)
                }
            }
        })
    }

    private fun setToolbarAlpha(alpha: Float) {
        binding!!.toolbar.setNavigationIcon(
            if (alpha == 1f) {
                R.drawable.icon_toolbar_back_black
            } else {
                R.drawable.icon_toolbar_back_white
            }
        )
        shareMenu?.setIcon(
            if (alpha == 1f) {
                R.drawable.icon_toolbar_share_black
            } else {
                R.drawable.icon_toolbar_share_white
            }
        )
        imActionProvider1?.imActionProviderIv?.setImageResource(
            if (alpha == 1f) {
                R.drawable.icon_toolbar_im_black
            } else {
                R.drawable.icon_toolbar_im_white
            }
        )

        // The status bar and the toolbar are tinted toward white together by the same alpha.
        ImmersionBar.with(this)
                .statusBarColorTransform(R.color.white)
                .addViewSupportTransformColor(binding!!.toolbar)
                .barAlpha(alpha)
                .init()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Fills the share dialog from the loaded bean; like booking, it reads poaDetailBean with
        // !!.
        if (item!!.itemId == R.id.menu_share) {
            val params = ShareDialog.Params()
            params.title = poaDetailViewModel!!.poaDetailBean!!.goodsName
            params.content = poaDetailViewModel!!.poaDetailBean!!.sellingPoint
            params.url = poaDetailViewModel!!.poaDetailBean!!.shareUrl
            params.img = poaDetailViewModel!!.poaDetailBean!!.shareImage
            val shareDialog = ShareDialog.newInstance(params)
            shareDialog.show(supportFragmentManager)
            SensorsUtils.shareEvent("CAPP分享Poa")
        }
        return super.onOptionsItemSelected(item)
    }

    fun requestPoaDetail() {
        showLoading()
        // Fresh LiveData objects are made on each call, so a retry or a login reload observes only
        // its own result.
        val success = MutableLiveData<PoaDetailBean>()
        success.observe(this, Observer<PoaDetailBean> {
            if (it != null) {
                setPoaDetailBean(it)
            }
            // Loading closes even on a null bean, leaving the list as it was.
            closeLoading()
        })
        val error = MutableLiveData<Throwable>()
        error.observe(this, Observer<Throwable> {
            // The retry listener reruns this whole method, with a new loading state and new
            // LiveData.
            handleException(it, View.OnClickListener { requestPoaDetail() })
        })
        poaDetailViewModel!!.requestPoaDetail(success, error)
    }

    private fun setPoaDetailBean(poaDetailBean: PoaDetailBean) {
        // Clearing first lets a reload rebuild the list instead of doubling its rows; the async
        // rows are requested again further down.
        listItems!!.clear()
        binding!!.poaDetailBottomView.visibility = View.VISIBLE
        listItems!!.add(poaDetailBean)
        listItems!!.add(PoaTypeBeans.PoaDescBean(poaDetailBean))
        // Fixed rows in order: header, coupon/desc row, then optionally the "详情" title and each
        // description, then two title-plus-explain pairs; with 3 descriptions that is 9 items,
        // with none it is 6.
        if (poaDetailBean.descriptionList?.isNotEmpty() == true) {
            listItems!!.add("详情")
            for (poaDesc in poaDetailBean.descriptionList!!) {
                listItems!!.add(poaDesc)
            }
        }
        listItems!!.add("费用说明")
        listItems!!.add(
            PoaDetailExplainView.ExplainBean(
                "费用包含", poaDetailBean.costContain,
                "费用不含", poaDetailBean.costNotContain
            )
        )
        listItems!!.add("购买须知")
        listItems!!.add(
            PoaDetailExplainView.ExplainBean(
                null, poaDetailBean.useExplain,
                "集合时间与地点", poaDetailBean.aggregateInfo
            )
        )
        adapter!!.notifyDataSetChanged()

        //底部收藏
        collectViewModel!!.isCollected = poaDetailBean.isCollected()
        binding!!.poaDetailBottomView.setCollectState(collectViewModel!!.isCollected)
        binding!!.poaDetailBottomView.onClickCollect(View.OnClickListener {
            if (!LoginUtils.isLogin(getPageTitle() + getPageName())) {
                return@OnClickListener
            }
            // onClickCollection gives back the new state, which drives both the bottom icon and
            // the tracked event.
            val isCollect = collectViewModel!!.onClickCollection(2, poaDetailViewModel!!.getGoodsNo()!!, "",
                    poaDetailViewModel!!.poaDetailBean!!.departCityId.toString() + "", this@PoaDetailActivity)
            binding!!.poaDetailBottomView.setCollectState(isCollect)
            poaDetailViewModel!!.trackCollectEvent(isCollect)
        })
        binding!!.poaDetailBottomView.setServiceListener(View.OnClickListener {
            CustomerDialog.newInstance().show(supportFragmentManager, object : CustomerDialog.OnClickChatListener {
                override fun onClickChat() {
                    HChatWrapper.intentServiceActivity(this@PoaDetailActivity, HChatSourceBean.HChatEntrance.ENTRANCE_DEFAULT,
                            HChatSourceBean.HChatGroupType.GROUP_TYPE_PRE)
                    SensorsUtils.customerService("旅行顾问", "Poa详情页底部客服")
                }
            })
        })

        //评论
        poaDetailViewModel!!.requestPoaCommentList().observe(this,
                Observer<CommentListBean> {
                    if (it != null && it.total != 0 && it.list != null) {
                        // Index 2 puts comments right after the header and desc rows, ahead of the
                        // "详情" title; every later row shifts down one, e.g. the first title moves
                        // from index 2 to 3.
                        listItems!!.add(2, it)
                        adapter!!.notifyItemInserted(2)
                    }
                })

        //玩乐体验：本城想去的景点、周边城市景点
        requestGuidePoaList()

        //当地人列表
        requestProviderList()
        setLoadingBackground(0x33FFFFFF)
    }

    private fun requestGuidePoaList() {
        requestCount = 2
        // Both recommendation requests are started together; their order of arrival doesn't matter
        // because only the second one to answer calls addRecommendItem.
        poaDetailViewModel!!.requestGuidePoaList(null)
                .observe(this, Observer {
                    requestCount--
                    this.guidePoaLists = it
                    if (requestCount == 0) {
                        addRecommendItem()
                    }
                })
        poaDetailViewModel!!.requestSurroundingCities(null)
                .observe(this, Observer {
                    requestCount--
                    this.cityList = it
                    if (requestCount == 0) {
                        addRecommendItem()
                    }
                })
    }

    private fun addRecommendItem() {
        // Appended at the current end, so if the provider row already arrived, the recommend row
        // lands after it.
        val position = listItems!!.size
        // Built with whatever guidePoaLists and cityList the callbacks stored, which may be null
        // or empty.
        val bean = PoaDetailRecommendView.RecommendBean(poaDetailViewModel!!.poaDetailBean!!.departCityName, guidePoaLists, cityList);
        listItems!!.add(position, bean)
        adapter!!.notifyItemInserted(position)
    }

    private fun requestProviderList() {
        poaDetailViewModel!!.providerList(this)
            .observe(this, Observer {
                if (it != null && it.total != 0 && it.list != null) {
                    // When guidePoaLists is non-empty and the recommend row is already last, the
                    // entry goes one slot before the end, ahead of that row. Otherwise it is
                    // appended. With 9 items and a non-empty list, it goes to index 8.
                    val position =
                        if (guidePoaLists?.isNotEmpty() == true &&
                            listItems!!.lastOrNull() is PoaDetailRecommendView.RecommendBean) {
                            listItems!!.size - 1
                        } else {
                            listItems!!.size
                        }
                    // The provider row also carries the depart city id and name read from the
                    // loaded bean.
                    val bean = PoiDetailLocalPeopleView.ProviderDataBean(it)
                    bean.setCityInfo(
                        poaDetailViewModel!!.poaDetailBean!!.departCityId,
                        poaDetailViewModel!!.poaDetailBean!!.departCityName
                    )
                    listItems!!.add(position, bean)
                    adapter!!.notifyItemInserted(position)
                }
            })
    }

    companion object {
        /**
         * Shared by the coupon click's login check and onActivityResult to recognise that login's
         * result.
         */
        private const val REQUEST_CODE_GET_COUPON_LOGIN = 300 //领取优惠券-登录请求码
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed login result is ignored, so no coupon dialog appears.
        if (resultCode != RESULT_OK) {
            return
        }
        if (requestCode == REQUEST_CODE_GET_COUPON_LOGIN) {
            val isLogin = UserLocal.isLogin()
            if (poaDetailViewModel!!.poaDetailBean != null) {
                // Records on the loaded bean whether the order will be placed as a visitor, i.e.
                // without login.
                poaDetailViewModel!!.poaDetailBean!!.isVisitorOrder = !isLogin
            }
            //领取优惠券
            if (isLogin) {
                onClickGetCoupon()
            }
        }
    }

    override fun onDestroy() {
        // Unregistered before super.onDestroy so no login event reaches a destroyed activity.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(loginEvent: LoginEvent?) {
        // After login the whole detail is reloaded, which rebuilds the list and refreshes collect
        // and coupon state from the new bean.
        requestPoaDetail()
    }
}
