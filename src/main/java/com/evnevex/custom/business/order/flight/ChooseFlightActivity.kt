/*
 * Lets the user pick a flight on two pages, either by take-off and landing city or by flight
 * number, and returns it to the caller. The TabLayout drives a fixed two-page ViewPager whose
 * fragments report a choice through onChooseFlightBean. That method asks the order service for the
 * arrival city's advance-booking limit and compares the flight's service date with it. Only a date
 * within the limit is sent back with RESULT_OK before the activity finishes. The toolbar also
 * hosts a message entry that opens the message list.
 */
package com.evnevex.custom.business.order.flight

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import androidx.core.view.MenuItemCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.tabs.TabLayout
import com.evnevex.custom.R
import com.evnevex.custom.business.base.ImBlackActionProvider
import com.evnevex.custom.core.base.BaseActivity
import com.evnevex.custom.core.data.api.IOrderService
import com.evnevex.custom.core.data.bean.FlightBean
import com.evnevex.custom.core.net.LoadingBehavior
import com.evnevex.custom.core.net.NetManager
import com.evnevex.custom.core.net.Transformer
import com.evnevex.custom.core.utils.ToastUtils
import com.evnevex.custom.core.utils.jar.DateFormatUtils
import com.evnevex.custom.core.utils.jar.InputMethodUtils
import io.reactivex.functions.Consumer
import androidx.fragment.app.FragmentPagerAdapter
import com.evnevex.custom.databinding.ChooseFlightActivityBinding

@Route(name = "选择航班页", path = "/flight/choose")
class ChooseFlightActivity : BaseActivity() ,ChooseFlightListener{

    private lateinit var binding:ChooseFlightActivityBinding

    /**
     * Each finish applies the same custom exit transition, whether the screen is closed from the
     * toolbar or after a flight is confirmed.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(2130771984, 2130771983)
    }

    override fun onChooseFlightBean(flightBean: FlightBean?) {
        // A null selection is ignored. Otherwise the booking limit for the flight's arrival city
        // (0 when that id is missing) is fetched, with this activity supplying the loading
        // indicator.
        flightBean?.let {
            NetManager.of(IOrderService::class.java)
                .queryLastOfferLimit(flightBean.arrCityId ?: 0, 1)
                .compose(Transformer.setDefault<String>(this@ChooseFlightActivity))
                .subscribe(object : Consumer<String> {
                    override fun accept(lastOfferPrid: String?) {
                        // The service date is parsed as yyyy-MM-dd HH:mm:ss, or taken as empty
                        // when missing, and checked against the returned limit. An expired date
                        // only shows a toast and keeps the screen open.
                        if (DateFormatUtils.isExpired(
                                "yyyy-MM-dd HH:mm:ss",
                                flightBean.serviceDate ?: "",
                                lastOfferPrid
                            )
                        ) {
                            ToastUtils.showToast("服务时间超出提前预定期")
                        } else {
                            val intent = Intent()
                            intent.putExtra("params_data", flightBean)
                            setResult(Activity.RESULT_OK, intent)
                            finish()
                        }
                    }
                })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ChooseFlightActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setLoadingBackground(872415231)
        setTitleCenter(binding.toolbar,10,0);
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                finish()
            }
        })
        initMsgListener()
        // The activity is passed twice: as the listener the fragments report selections to, and as
        // the loading behavior for their requests.
        binding.flightTabViewpager.setAdapter(PagerAdapter(supportFragmentManager,this@ChooseFlightActivity,this@ChooseFlightActivity))
        binding.flightTabLayout.tabMode = TabLayout.MODE_FIXED
        binding.flightTabLayout.tabGravity = TabLayout.GRAVITY_FILL
        // Tabs are cleared before adding, so only the two tabs below exist. Their tags 0 and 1 are
        // the pager positions that the adapter maps to the city page and the flight-number page.
        binding.flightTabLayout.removeAllTabs()
        binding.flightTabLayout.addTab(binding.flightTabLayout.newTab().setText("按起降城市").setTag(0))
        binding.flightTabLayout.addTab(binding.flightTabLayout.newTab().setText("按航班号").setTag(1))
        binding.flightTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // The keyboard is hidden on every tab switch, so a keyboard opened on one page is
                // closed before the other page is shown.
                InputMethodUtils.hideSoftInput(this@ChooseFlightActivity)
                val tag = tab.tag as Int
                binding.flightTabViewpager.setCurrentItem(tag, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.choose_flight_menu, menu)
        // The cast requires the action_im item in choose_flight_menu to declare an
        // ImBlackActionProvider. Its click opens the message list route.
        val imActionProvider =
            (MenuItemCompat.getActionProvider(menu.findItem(R.id.action_im)) as ImBlackActionProvider)
        imActionProvider.onClickIm(object : View.OnClickListener {
            override fun onClick(v: View) {
                ARouter.getInstance().build("/message/list").navigation()
            }
        })
        this.imActionProvider = imActionProvider
        return super.onCreateOptionsMenu(menu)
    }

    override fun getLoadingLayout(): Int {
        return R.id.flight_loading_layout
    }

    /**
     * This adapter has a fixed two pages whose positions match the tab tags. Each page is created
     * with the same listener and loading behavior.
     */
    class PagerAdapter(fm:FragmentManager, var chooseFlightListener : ChooseFlightListener,var loadingBehavior:LoadingBehavior): FragmentPagerAdapter(fm) {

        override fun getCount(): Int {
            return 2
        }

        override fun getItem(position: Int): Fragment {
            // Any position other than 0 yields the flight-number page.
            return if(position==0) ChooseFlightAddressFragment.newInstance(chooseFlightListener, loadingBehavior) else ChooseFlightNoFragment.newInstance(chooseFlightListener, loadingBehavior)
        }
    }
}
