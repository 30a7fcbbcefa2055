/*
 * Hosts the pickup and send itinerary screen, with a collapsing image header, a tab view choosing
 * between PickupFragment and SendFragment, and a submit button. onCreate injects the router
 * extras, restores history through ItineraryTransferViewModel, and passes orderType to the tab
 * view, whose switch listener drives switchFragment. currentFragment holds the visible
 * TransferBehavior, which receives submit clicks and accepted activity results. History is saved
 * on submit and again in finish, which the toolbar's back button also calls.
 */
package com.evnevex.custom.business.order.ltinerary

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import androidx.core.view.MenuItemCompat
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.appbar.AppBarLayout
import com.gyf.immersionbar.ImmersionBar
import com.evnevex.custom.R
import com.evnevex.custom.business.base.ImBlackActionProvider
import com.evnevex.custom.business.order.ltinerary.viewmodel.ItineraryTransferViewModel
import com.evnevex.custom.business.order.ltinerary.widget.TransferTabView
import com.evnevex.custom.core.base.BaseActivity
import com.evnevex.custom.core.statistic.IStatistic
import com.evnevex.custom.core.statistic.sensors.SensorsUtils
import com.evnevex.custom.core.utils.AppBarStateChangeListener
import com.evnevex.custom.core.utils.UIUtils
import com.evnevex.custom.databinding.ItineraryTransferBinding
import kotlin.jvm.JvmField
import kotlin.math.abs

@Route(path = "/order/transfer", name = "接送机选行程")
class ItineraryTransferActivity : BaseActivity(), IStatistic {

    companion object {
        private val TAG = ItineraryTransferActivity::class.java.simpleName
    }

    private lateinit var binding: ItineraryTransferBinding

    @Autowired(desc = "订单类型：接机Constants.SERVICE_TYPE_PICKUP、送机Constants.SERVICE_TYPE_SEND")
    @JvmField
    var orderType: Int = 0

    @Autowired(desc = "来源页面名称")
    @JvmField
    var pageNameRefer: String? = null

    @Autowired(desc = "来源页面标题")
    @JvmField
    var pageTitleRefer: String? = null

    private var imActionProvider1: ImBlackActionProvider? = null

    private var transferViewModel: ItineraryTransferViewModel? = null

    /**
     * The fragment shown last. It is hidden on the next switch, and it receives submit clicks and
     * activity results.
     */
    private var currentFragment: TransferBehavior? = null

    /**
     * 切换子界面
     */
    private fun switchFragment(type: Int) {
        binding.transferHeaderView.setServiveType(type)
        // The tag is TAG plus the type, for example "ItineraryTransferActivity1" for type 1. Each
        // type's fragment is therefore added once and then found and reused by tag.
        val tag = TAG + type
        val transaction = supportFragmentManager.beginTransaction()
        var fragment = supportFragmentManager.findFragmentByTag(tag) as TransferBehavior?
        if (currentFragment != null) {
            // Hiding the previous fragment first keeps only one fragment visible in
            // transferFragmentLayout.
            transaction.hide(currentFragment!!)
        }
        if (fragment == null) {
            // Only types 1 and 2 produce a fragment.
            fragment = when (type) {
                1 -> PickupFragment()
                2 -> SendFragment()
                else -> null
            }
            if (fragment != null) {
                transaction.add(R.id.transferFragmentLayout, fragment, tag)
            }
        } else {
            transaction.show(fragment)
        }
        // Runs on every switch, including for reused fragments, so the current fragment always has
        // this activity as its loading behavior.
        fragment!!.setLoadingBehavior(this)
        currentFragment = fragment
        transaction.commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ItineraryTransferBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Must run before switchTab(orderType) below, or the tab would see the default orderType
        // of 0.
        ARouter.getInstance().inject(this)
        setLoadingBackground(0x33FFFFFF)

        transferViewModel = ViewModelProvider(this).get(ItineraryTransferViewModel::class.java)
        // Runs before any tab is switched, so history is restored before a fragment is added.
        transferViewModel?.recoverHistory()

        // init toolBar
        setTitleCenter(binding.toolbar, 10, 0)
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }
        // The status bar is made transparent in setStatusBar, so this padding keeps the toolbar
        // content below it.
        binding.toolbar.setPadding(0, getStatusBarHeight(), 0, 0)
        initMsgListener()

        // init top layout
        val screenWidth: Double = UIUtils.getScreenWidth().toDouble()
        // The header height scales with screen width. For example, a width of 1080 gives 800.64,
        // truncated to 800.
        val screenHeight: Int = (screenWidth * 0.7413333333333333).toInt()
        binding.transferDesplayIv.layoutParams.height = screenHeight
        // With a header of 800 and a status bar of 72, the space view gets 800 × 0.64 − 72 = 440.
        binding.transferDesplaySpaceView.layoutParams.height = (screenHeight * 0.64 - getStatusBarHeight()).toInt()
        binding.transferScrimLayout.layoutParams.height = screenHeight
        binding.transferScrimLayout.setPadding(0, getStatusBarHeight(), 0, 0)
        binding.appBarLayout.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onAppBarOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                val totalScrollRange = appBarLayout.totalScrollRange
                when {
                    // Header fully expanded: the scrim and title are invisible and the _black icon
                    // resources are used.
                    verticalOffset == 0 -> {
                        binding.transferScrimLayout.alpha = 0F
                        setTitleAlpha(0F)
                        binding.toolbar.setNavigationIcon(R.mipmap.z_title_back_black)
                        // imActionProvider1 stays null until onCreateOptionsMenu runs, so offset
                        // changes before then skip the IM icon.
                        imActionProvider1?.imageResource = R.mipmap.im_blacsk
                    }
                    // Header fully collapsed: the scrim is opaque and the title is shown.
                    abs(verticalOffset) >= totalScrollRange -> {
                        binding.transferScrimLayout.alpha = 1F
                        setTitleAlpha(1F)
                        binding.toolbar.setNavigationIcon(R.mipmap.z_title_back_white)
                        imActionProvider1?.imageResource = R.mipmap.im_white
                    }
                    else -> {
                        // For example, an offset of −200 with a scroll range of 400 gives a scrim
                        // alpha of 0.5. The title stays hidden until the header is fully
                        // collapsed.
                        val percent: Float = abs(verticalOffset).toFloat() / totalScrollRange
                        binding.transferScrimLayout.alpha = percent
                        binding.toolbar.setNavigationIcon(R.mipmap.z_title_back_white)
                        imActionProvider1?.imageResource = R.mipmap.im_white
                        setTitleAlpha(0F)
                    }
                }
            }

            override fun onStateChanged(appBarLayout: AppBarLayout?, state: AppBarStateChangeListener.State?) {
            }
        })

        // init tab view
        binding.transferTabView.setOnSwitchListener(object : TransferTabView.OnSwitchListener {
            override fun onSwitch(type: Int) {
                switchFragment(type)
            }
        })
        binding.transferTabView.switchTab(orderType)

        SensorsUtils.onPageEvent(this)

        binding.transferTabView.setSubmitOnClickListener(View.OnClickListener {
            // The current fragment handles the next step first, then the view model saves history.
            currentFragment?.onNext()
            transferViewModel?.saveHistory()
        })
    }

    override fun setStatusBar() {
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .init()
    }

    override fun getLoadingLayout(): Int {
        return R.id.transferLoadingLayout
    }

    override fun finish() {
        // Saving here also covers leaving through the toolbar back button, which calls finish.
        transferViewModel?.saveHistory()
        super.finish()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_single_im_action, menu)
        // The menu item's action provider is expected to be an ImBlackActionProvider. Once it is
        // set, the offset listener can swap its icon.
        imActionProvider1 = MenuItemCompat.getActionProvider(menu.findItem(R.id.item_im)) as ImBlackActionProvider
        imActionProvider1?.onClickIm(View.OnClickListener {
            ARouter.getInstance().build("/message/list").navigation()
        })
        return super.onCreateOptionsMenu(menu)
    }

    override fun getPageName(): String {
        return "中文接送机"
    }

    override fun getPageTitle(): String {
        return "接送机首页"
    }

    override fun getPageNameRefer(): String? {
        // Returns the value injected from the launching Intent, or null if that extra was absent.
        return pageNameRefer
    }

    override fun getPageTitleRefer(): String? {
        return pageTitleRefer
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK are not forwarded to the fragment.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        currentFragment?.onCustomActivityResult(requestCode, resultCode, data)
    }
}
