/*
 * Builds the top area of the home page: a search bar and entry, four service buttons and a small
 * operation banner, with the main carousel delegated to homeBannerView. Each click first opens its
 * screen and then, except for the single button, sends one Avro event and one app-click event
 * through StatisticUtils. setData passes server banner data down to the two banner views and hides
 * the small banner when it has nothing to show.
 */
package com.evnevex.custom.business.home.banner

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.evnevex.custom.business.search.SearchActivity
import com.evnevex.custom.composite.utils.IntentUtils
import com.evnevex.custom.core.data.bean.HomeAdShowBean
import com.evnevex.custom.core.data.bean.HomeBannersBean
import com.evnevex.custom.core.statistic.StatisticUtils
import com.evnevex.custom.core.statistic.bean.AvroBean
import com.evnevex.custom.databinding.HomeTopBannerLayoutBinding
import org.json.JSONObject

/**
 * banner
 */
class BannerTopView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /**
     * Inflated without attaching so that init adds the root to this layout itself.
     */
    private val binding : HomeTopBannerLayoutBinding = HomeTopBannerLayoutBinding.inflate(LayoutInflater.from(context),this,false)

    init {
        addView(binding.root)

        // The search bar and the search entry open the same screen and record the same pair of
        // events.
        binding.searchBar .setOnClickListener {
            it.context.startActivity(Intent(context, SearchActivity::class.java))
            addPointClick()
        }
        binding.searchEntry.setOnClickListener {
            it.context.startActivity(Intent(context, SearchActivity::class.java))
            addPointClick()
        }
        // Charter reports through addPointClickPer1, transfer through addPointClickPer and custom
        // through addPointClickPer2; the suffixes do not follow button order.
        binding.charterButton.setOnClickListener {
            ARouter.getInstance().build("/trip/charter").navigation()
            addPointClickPer1()
        }
        binding.transferButton.setOnClickListener {
            ARouter.getInstance().build("/order/transfer").navigation()
            addPointClickPer()
        }
        binding.customButton.setOnClickListener {
            IntentUtils.customHome()
            addPointClickPer2()
        }
        // This button only navigates and records no statistics.
        binding.singleButton.setOnClickListener {
            ARouter.getInstance().build("/order/single").navigation()
        }
    }

    /**
     * Each tracking helper sends an empty JSONObject with a fixed AvroBean, then a matching
     * three-part app-click event.
     */
    private fun addPointClick() {
        StatisticUtils.trackAvro(JSONObject(),
            AvroBean("click","Search","Component","首页点搜索组件","用户在首页点击搜索组件"))
        StatisticUtils.onAppClick("首页","首页","点击搜索框")
    }

    private fun addPointClickPer() {
        StatisticUtils.trackAvro(JSONObject(),
            AvroBean("click", "Flight","Component","首页中文接送机按钮","用户在首页点击中文接送机按钮"))
        StatisticUtils.onAppClick("首页", "首页", "点击中文接送机")
    }

    private fun addPointClickPer1() {
        StatisticUtils.trackAvro(JSONObject(),
            AvroBean("click", "Car","Component","首页中文包车按钮","用户在首页点击中文包车按钮"))
        StatisticUtils.onAppClick("首页", "首页", "点击中文包车")
    }

    private fun addPointClickPer2() {
        StatisticUtils.trackAvro(JSONObject(),
            AvroBean("click", "Customization","Component","首页当地华人定制游按钮","用户在首页点击当地华人定制游按钮"))
        StatisticUtils.onAppClick("首页", "首页", "点击当地人定制")
    }

    private fun flushSmallBanner(homeSmallBannerBeans: List<HomeAdShowBean>?) {
        // Null and empty lists both hide the small banner; otherwise it is made visible before its
        // data is set.
        if (homeSmallBannerBeans == null || homeSmallBannerBeans.isEmpty()) {
            binding.homepageSmallBannerView.visibility = GONE
        } else {
            binding.homepageSmallBannerView.visibility = VISIBLE
            binding.homepageSmallBannerView.setData(homeSmallBannerBeans)
        }
    }

    fun setData(
        bean: HomeBannersBean?,
    ) {
        if (bean != null) {
            // A null or empty new-banner list leaves the carousel showing whatever it had before,
            // while the small banner is refreshed on every call.
            if (bean.newBannerList != null && !bean.newBannerList!!.isEmpty()) {
                binding.homeBannerView.setDate(bean.newBannerList)
            }
            flushSmallBanner(bean.homeLittleOperationList)
        } else {
            // A null bean hides the small banner and leaves the carousel unchanged.
            flushSmallBanner(null)
        }
    }

}
