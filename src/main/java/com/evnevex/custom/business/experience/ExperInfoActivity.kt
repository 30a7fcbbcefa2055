/*
 * Shows one experience as a two-page ViewPager: page 0 is an ExperienceFragment built from the
 * referring page name and title, and page 1 is a CCWebView that loads whatever guide URL the
 * ExperViewModel publishes for experId. ARouter injection must run before the view model's init,
 * because it fills experId from the intent extras. Switching pages refreshes the toolbar of the
 * page shown, and logs a click event when the web page is entered. Both finish and key-up events
 * give the web page the first chance to act.
 */
package com.evnevex.custom.business.experience

import android.os.Bundle
import android.view.KeyEvent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar
import com.evnevex.custom.business.experience.fg.ExperienceFragment
import com.evnevex.custom.composite.fragment.CCWebView
import com.evnevex.custom.core.base.BaseActivity
import com.evnevex.custom.core.statistic.IStatistic
import com.evnevex.custom.core.statistic.StatisticUtils
import com.evnevex.custom.databinding.ActivityExperInfoBinding
import kotlin.jvm.JvmField
import androidx.fragment.app.FragmentPagerAdapter

@Route(path = "/exper/detail", name = "体验详情页")
class ExperInfoActivity : BaseActivity(), IStatistic {

    @Autowired
    @JvmField
    var experId: String? = null

    @Autowired(desc = "来源页面名称")
    @JvmField
    var pageNameRefer: String? = null

    @Autowired(desc = "来源页面标题")
    @JvmField
    var pageTitleRefer: String? = null

    private var viewModel: ExperViewModel? = null

    private var binding: ActivityExperInfoBinding? = null

    private var experienceFragment: ExperienceFragment? = null

    private var ccWebView: CCWebView? = null

    /**
     * When the web page (index 1) is showing, this moves back to page 0 instead of closing, so
     * only a finish from page 0 really ends the activity. It needs binding to be set, so it must
     * not run before onCreate has inflated the layout.
     */
    override fun finish() =
            if (binding!!.experInfoViewpager.currentItem == 1) {
                binding!!.experInfoViewpager.currentItem = 0
            } else {
                super.finish()
            }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
        binding = ActivityExperInfoBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        viewModel = ViewModelProvider(this).get(ExperViewModel::class.java)
        viewModel!!.init(experId)

        // The observer uses ccWebView, which is assigned a few lines below. This works because a
        // lifecycle-bound LiveData observer only receives values once the owner is started, which
        // is after onCreate returns.
        viewModel!!.getGuideUrlLiveData().observe(this, object : Observer<String?> {
            override fun onChanged(guideUrl: String?) {
                ccWebView!!.loadUrl(guideUrl)
            }
        })
        experienceFragment = ExperienceFragment.newInstance(pageNameRefer, pageTitleRefer)
        ccWebView = CCWebView.newInstance("", 1, false)
        // A behavior value of 1 is FragmentPagerAdapter's BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT,
        // so only the page on screen is resumed.
        binding!!.experInfoViewpager.adapter = ExperPagerAdapter(supportFragmentManager, 1)
        // There are only two pages and the limit is 2, so both fragments stay attached and the web
        // page keeps its loaded content while the user is on page 0.
        binding!!.experInfoViewpager.offscreenPageLimit = 2
        binding!!.experInfoViewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                if (position == 0) {
                    experienceFragment!!.flushToolbar()
                    // Calls the fragment's onStart directly so its start logic runs again each
                    // time the user returns to page 0.
                    experienceFragment!!.onStart()
                    ccWebView!!.fgWebView!!.getmWebView()!!.onPause()
                } else {
                    ccWebView!!.flushToolbar()
                    StatisticUtils.onAppClick("体验详情页", experienceFragment!!.pageTitle, "当地人头像")
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })

    }

    /**
     * Returns the two fragments already built in onCreate instead of creating new ones. That means
     * getItem depends on experienceFragment and ccWebView being assigned before the adapter is
     * set. The page count is fixed at 2.
     */
    inner class ExperPagerAdapter(fm: FragmentManager, behavior: Int) : FragmentPagerAdapter(fm, behavior) {
        override fun getCount(): Int {
            return 2
        }

        override fun getItem(position: Int): Fragment {
            return if (position == 0) {
                experienceFragment!!
            } else {
                ccWebView!!
            }
        }
    }

    /**
     * Offers the key to the web page first and stops if it reports the key as handled. The default
     * handling runs when ccWebView is still null or the web page declines the key.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        val webView = ccWebView ?: return super.onKeyUp(keyCode, event)
        return if (webView.onKeyUp(keyCode)) {
            true
        } else {
            super.onKeyUp(keyCode, event)
        }
    }

    override fun setStatusBar() {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .statusBarDarkFont(true)
            .init()
    }

    /**
     * These IStatistic getters pass on the referring page name and title injected from the intent,
     * so they are null when the caller did not supply those extras.
     */
    override fun getPageNameRefer(): String? {
        return pageNameRefer
    }

    override fun getPageTitleRefer(): String? {
        return pageTitleRefer
    }

    override fun getPageName() = "体验详情页"

    override fun getPageTitle(): String? {
        return null
    }
}
