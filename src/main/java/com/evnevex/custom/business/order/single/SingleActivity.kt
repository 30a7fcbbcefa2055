/*
 * Runs the single-trip ordering screen, which hosts `SingleFragment` and can lay an
 * `ItPoiFragment` over it. `onCreate` sets up the toolbar, sizes the header from the screen width,
 * and sets up the app bar listener. As the bar collapses, that listener fades the scrim and
 * switches the back and chat icons between light and dark versions. `onCreateOptionsMenu` supplies
 * the chat icon provider that the listener tints. `onActivityResult` forwards only OK results to
 * `SingleFragment`, after hiding any open overlay.
 */
package com.evnevex.custom.business.order.single

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import androidx.core.view.MenuItemCompat
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.appbar.AppBarLayout
import com.gyf.immersionbar.ImmersionBar
import com.evnevex.custom.R
import com.evnevex.custom.business.base.ImBlackActionProvider
import com.evnevex.custom.business.order.itpoi.ItPoiFragment
import com.evnevex.custom.business.order.single.ui.main.SingleFragment
import com.evnevex.custom.core.base.BaseActivity
import com.evnevex.custom.core.data.bean.PlayBean
import com.evnevex.custom.core.statistic.sensors.SensorsUtils
import com.evnevex.custom.core.utils.AppBarStateChangeListener
import com.evnevex.custom.core.utils.UIUtils
import com.evnevex.custom.databinding.SingleActivityBinding
import kotlin.jvm.JvmField

/**
 * 单次接送下单activity
 */
@Route(path = "/order/single", name = "单次接送下单")
class SingleActivity : BaseActivity() {

    /**
     * Set in `onCreate` before anything else uses it, including the offset listener.
     */
    private lateinit var binding: SingleActivityBinding

    /**
     * Filled by `ARouter.inject` from the intent extra of the same name, and stays null when that
     * extra is absent.
     */
    @JvmField
    @Autowired(desc = "来源页面名称")
    var pageNameRefer: String? = null

    @JvmField
    @Autowired(desc = "来源页面标题")
    var pageTitleRefer: String? = null

    /**
     * Created on first launch, or looked up again after recreation, and it receives the forwarded
     * activity results.
     */
    private var singleFragment: SingleFragment? = null

    /**
     * Holds the overlay most recently shown in `R.id.container`, and each `addPoi` that is not
     * skipped replaces it.
     */
    private var itPoiFragment: ItPoiFragment? = null

    override fun getLoadingLayout(): Int = R.id.base_loading_layout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SingleActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Runs after `setContentView` and fills `pageNameRefer` and `pageTitleRefer` from the
        // intent.
        ARouter.getInstance().inject(this)

        setLoadingBackground(0x33FFFFFF)
        setTitleCenter(binding.singleToolbar, 10, 0)
        setSupportActionBar(binding.singleToolbar)
        binding.singleToolbar.setNavigationOnClickListener { finish() }
        // The padding lets the toolbar sit below the transparent status bar set up in
        // `setStatusBar`.
        binding.singleToolbar.setPadding(0, getStatusBarHeight(), 0, 0)

        // 消息监听
        initMsgListener()

        //按屏幕宽度设置头图和占位视图高度
        val screenWidth = UIUtils.getScreenWidth()
        // For example, a screen 1080 px wide gives 1080 × 0.74133… = 800.64, which is cut to 800.
        val headerHeight = (screenWidth * 0.7413333333333333).toInt()
        binding.singleDesplayIv.layoutParams.height = headerHeight
        // With headerHeight = 800 and a 72 px status bar, this gives 800 * 0.64 - 72 = 440 px.
        binding.singleDesplaySpaceView.layoutParams.height = (headerHeight * 0.64 - getStatusBarHeight()).toInt()

        //设置标题栏样式
        binding.singleScrimLayout.layoutParams.height = headerHeight
        binding.singleScrimLayout.setPadding(0, getStatusBarHeight(), 0, 0)
        binding.singleAppbar
            .addOnOffsetChangedListener(object :
                AppBarStateChangeListener() {
                override fun onStateChanged(appBarLayout: AppBarLayout?, state: State?) {}
                // The offset is 0 when the bar is fully expanded, and it turns negative as the bar
                // collapses.
                override fun onAppBarOffsetChanged(appBarLayout: AppBarLayout?, offset: Int) {
                    val scrollRange = appBarLayout!!.totalScrollRange
                    if (offset == 0) { //列表顶部
                        binding.singleScrimLayout.alpha = 0f
                        setTitleAlpha(0f)
                        binding.singleToolbar.setNavigationIcon(R.drawable.nav_bar_back)
                        imActionProvider1?.setImageResource(R.drawable.nav_bar_ic_qq_l)
                    } else if (Math.abs(offset) >= scrollRange) { //列表底部
                        binding.singleScrimLayout.alpha = 1f
                        setTitleAlpha(1f)
                        binding.singleToolbar.setNavigationIcon(R.drawable.nav_bar_back_black)
                        imActionProvider1?.setImageResource(R.drawable.nav_bar_ic_qq_black)
                    } else {
                        // Reaching this branch means 0 < |offset| < scrollRange, so the division
                        // is never by zero; for example, offset -300 with range 600 gives alpha
                        // 0.5. The title stays hidden until the bar is fully collapsed.
                        val alpha = Math.abs(offset).toFloat() / scrollRange
                        binding.singleScrimLayout.alpha = alpha
                        binding.singleToolbar.setNavigationIcon(R.drawable.nav_bar_back_black)
                        imActionProvider1?.setImageResource(R.drawable.nav_bar_ic_qq_black)
                        setTitleAlpha(0f)
                    }
                }
            })

        //设置聊天IM入口服务类型
        binding.singleServiceView.setServiveType(3)
        // After recreation the fragment manager restores fragments by itself, so only the
        // references are looked up here, because adding again would stack a duplicate
        // `SingleFragment`.
        if (savedInstanceState == null) {
            val transaction = supportFragmentManager.beginTransaction()
            singleFragment = SingleFragment.newInstance()
            transaction.add(R.id.single_fragment_container, singleFragment!!)
            transaction.commit()
        } else {
            singleFragment = supportFragmentManager.findFragmentById(R.id.single_fragment_container) as? SingleFragment
            itPoiFragment = supportFragmentManager.findFragmentById(R.id.container) as? ItPoiFragment
        }
    }

    override fun setStatusBar() {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .statusBarDarkFont(true)
            .init()
    }

    /**
     * Stays null until `onCreateOptionsMenu` runs, which is why the offset listener reaches it
     * with `?.`.
     */
    var imActionProvider1: ImBlackActionProvider? = null

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.basic_with_im, menu)
        imActionProvider1 =
            MenuItemCompat.getActionProvider(menu.findItem(R.id.basic_menu_chat)) as ImBlackActionProvider
        // A tap logs a customer-service statistic and then opens the message list.
        imActionProvider1?.onClickIm {
            SensorsUtils.customerService("旅行顾问", "单次用车首页选择页右上角消息")
            ARouter.getInstance().build("/message/list").navigation()
        }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Does nothing while an overlay is visible. Otherwise it shows a new one, and on selection it
     * hides the overlay before passing the list to the caller's listener.
     */
    fun addPoi(params: ItPoiFragment.Params?, onItPoiListener: ItPoiFragment.OnItPoiListener?) {
        itPoiFragment?.let {
            if (it.isVisible) return
        }
        itPoiFragment = ItPoiFragment.newInstance(params)
        itPoiFragment?.show(supportFragmentManager, R.id.container, object : ItPoiFragment.OnItPoiListener {
            override fun onSelectPlayList(playBeans: ArrayList<PlayBean>?) {
                itPoiFragment!!.hide(supportFragmentManager)
                onItPoiListener?.onSelectPlayList(playBeans)
            }
        })
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results leave both the overlay and `SingleFragment` untouched.
        if (resultCode != RESULT_OK) {
            return
        }
        itPoiFragment?.hide(supportFragmentManager)
        singleFragment?.onActivityResult(requestCode, resultCode, data)
    }
}
