/*
 * Hosts the cashback screen, where two fragments share one container. A tab bar switches between
 * them by showing one and hiding the other, never replacing either. onCreate looks up each
 * fragment by tag before adding it, so after the activity is recreated the fragments restored by
 * the FragmentManager are reused instead of added twice. Selecting a tab also bolds its label, and
 * the toolbar menu holds a text action that opens the rules page.
 */
package com.evnevex.custom.business.withdraw

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.tabs.TabLayout
import com.evnevex.custom.R
import com.evnevex.custom.business.base.TextActionProvider
import com.evnevex.custom.composite.utils.IntentUtils
import com.evnevex.custom.core.base.BaseActivity
import androidx.core.view.MenuItemCompat
import com.evnevex.custom.databinding.WithDrawActivityBinding

/**
 * ARouter registers this activity under the given path so it can be opened by route rather than by
 * class.
 */
@Route(name = "助力返现", path = "/withdraw/activity")
class WithDrawActivity : BaseActivity() {

    private var binding: WithDrawActivityBinding? = null
    private var withdrawStartFragment: WithdrawStartFragment? = null
    private var withdrawPartinFragment: WithdrawPartinFragment? = null

    /**
     * Both fragment fields must already be set; position 0 shows the start fragment and any other
     * position shows the participation fragment.
     */
    private fun onSelectTab(position: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        if (position == 0) {
            transaction.show(withdrawStartFragment!!)
            transaction.hide(withdrawPartinFragment!!)
        } else {
            transaction.show(withdrawPartinFragment!!)
            transaction.hide(withdrawStartFragment!!)
        }
        transaction.commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = WithDrawActivityBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        setSupportActionBar(binding!!.toolbar)
        setTitleCenter(binding!!.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // These tags are the lookup keys, so they must match the tags passed to add below.
        withdrawStartFragment = supportFragmentManager.findFragmentByTag("withdrawStart") as? WithdrawStartFragment
        if (withdrawStartFragment == null) {
            withdrawStartFragment = WithdrawStartFragment.instance
            supportFragmentManager.beginTransaction().apply {
                add(R.id.fragment_container, withdrawStartFragment!!, "withdrawStart")
            }.commit()
        }
        withdrawPartinFragment = supportFragmentManager.findFragmentByTag("withdrawPartin") as? WithdrawPartinFragment
        if (withdrawPartinFragment == null) {
            withdrawPartinFragment = WithdrawPartinFragment.instance
            supportFragmentManager.beginTransaction().apply {
                add(R.id.fragment_container, withdrawPartinFragment!!, "withdrawPartin")
            }.commit()
        }

        binding!!.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {}

            override fun onTabUnselected(tab: TabLayout.Tab) {
                // Relies on the TabLayout's first child being the tab strip, on each tab being a
                // LinearLayout, and on its label TextView sitting at index 1.
                val firstChild = binding!!.tabLayout.getChildAt(0) as LinearLayout
                val child = firstChild.getChildAt(tab.position) as LinearLayout
                val childText = child.getChildAt(1) as TextView
                childText.typeface = Typeface.DEFAULT
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                val firstChild = binding!!.tabLayout.getChildAt(0) as LinearLayout
                val child = firstChild.getChildAt(tab.position) as LinearLayout
                val childText = child.getChildAt(1) as TextView
                childText.typeface = Typeface.DEFAULT_BOLD

                // Only a selection change switches fragments; reselecting the current tab does
                // nothing.
                onSelectTab(tab.position)
            }

        })

        // Adding the listener does not fire it for the current tab, so the start fragment is shown
        // here explicitly once both fragments exist.
        onSelectTab(0)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.withdraw_menu, menu)
        val menuItem = menu.findItem(R.id.menu_rules)
        // The rules item's action provider must be a TextActionProvider; it renders the title as
        // black text at size 14 and handles the click itself.
        val actionProvider = MenuItemCompat.getActionProvider(menuItem) as TextActionProvider
        actionProvider.setTextStytle("返现规则", Color.BLACK, 14)
        actionProvider.setOnClickListener {
            IntentUtils.webview("https://pages.travel.example/p/q/1f42c154")
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home arrow finishes the activity, and the event is still passed on to the
        // superclass.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
