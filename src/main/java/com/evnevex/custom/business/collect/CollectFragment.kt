/*
 * Shows the logged-in user's favourites as one tab and one child fragment per city. Each resume
 * calls loadAll, which observes the view model's favourite data and posts it to the main thread.
 * There addData rebuilds the tabs and the fragment map keyed by city id, then selects the first
 * tab. Selecting a tab drives showFragment, which hides the other child fragments and shows or
 * adds the chosen one in main_container. The first city entry is replaced by a combined entry with
 * an empty id, and fragments whose ids disappear are removed.
 */
package com.evnevex.custom.business.collect

import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.tabs.TabLayout
import com.evnevex.custom.R
import com.evnevex.custom.core.base.BaseFragment
import com.evnevex.custom.core.data.bean.CollectBean
import com.evnevex.custom.core.data.bean.PlayCity
import com.evnevex.custom.core.data.local.UserLocal
import com.cyverix.devkit.utils.HLog
import com.evnevex.custom.databinding.FragmentCollectBinding

class CollectFragment : BaseFragment() {

    private var binding: FragmentCollectBinding? = null

    private var collectViewModel: CollectViewModel? = null

    //各城市的收藏列表
    private var fragments: HashMap<String, CollectPlayListFragment>? = null

    companion object {
        @JvmStatic
        fun newInstance(): CollectFragment {
            return CollectFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentCollectBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Reloads favourites on every resume; loadAll returns at once when no user is logged in.
     */
    override fun onResume() {
        super.onResume()
        loadAll()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            favTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                // The tab tag holds the city id set in updateTabInfo, so it selects the fragment
                // map key. Child 0 of the TabLayout is cast to the tab strip, and child 1 of each
                // tab view is cast to its label and made bold.
                override fun onTabSelected(tab: TabLayout.Tab) {
                    showFragment(tab.tag.toString())
                    val tabsLayout = binding?.favTabLayout?.getChildAt(0) as LinearLayout
                    val tabLayout = tabsLayout.getChildAt(tab.position) as LinearLayout
                    (tabLayout.getChildAt(1) as TextView).typeface = Typeface.DEFAULT_BOLD
                }

                // Puts the same label back to the normal typeface.
                override fun onTabUnselected(tab: TabLayout.Tab) {
                    val tabsLayout = binding?.favTabLayout?.getChildAt(0) as LinearLayout
                    val tabLayout = tabsLayout.getChildAt(tab.position) as LinearLayout
                    (tabLayout.getChildAt(1) as TextView).typeface = Typeface.DEFAULT
                }

                override fun onTabReselected(tab: TabLayout.Tab) {}
            })
        }

    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // onActivityCreated runs before onResume, so the view model exists before loadAll
        // dereferences it.
        collectViewModel = ViewModelProvider(this).get(CollectViewModel::class.java)

        binding?.run {
            searchView.setOnClickListener {
                ARouter.getInstance().build("/search/main").navigation()
            }
        }

    }


    /**
     * A null or empty cityList hides the tabs and shows the empty layout. Otherwise the list is
     * changed in place by getCityListShow before the tabs and fragments are refreshed. Any
     * exception is logged and not rethrown.
     */
    internal fun addData(homepageFavBean: CollectBean?) {
        try {
            if (homepageFavBean?.cityList != null && homepageFavBean.cityList!!.size > 0) {
                val cityListShow = getCityListShow(homepageFavBean!!.cityList!!)
                flushTabData(cityListShow)
                flushFragment(cityListShow)
                binding?.homepageFavEmptyLayout?.visibility = View.GONE
            } else {
                binding?.favTabLayout?.visibility = View.GONE
                binding?.homepageFavEmptyLayout?.visibility = View.VISIBLE
            }

            // Posted to run after the current main-thread work, so the first tab is selected once
            // the tabs have been rebuilt.
            binding?.favTabLayout?.post(
                Runnable {
                    binding?.favTabLayout?.selectTab(
                        binding?.favTabLayout?.getTabAt(
                            0
                        ), true
                    )
                })
        } catch (e: Exception) {
            HLog.e("添加收藏数据异常", e)
        }
    }

    /**
     * Example: cities [A,B,C] become ["",B,C]. Keys "", B and C each get or keep a fragment, and
     * any older key such as D is removed. showFragment("") runs both before and after.
     */
    private fun flushFragment(newCityList: List<PlayCity>) {
        showFragment("")

        if (fragments == null) {
            fragments = HashMap()
        }
        // Only the keys matter; they mark which ids survive this load.
        val cids = HashMap<String, Any>()
        for (i in 0 until newCityList.size) {
            val city = newCityList[i]
            if (city?.cityId != null) {
                cids.put(city.cityId!!, "")
                if (!fragments!!.containsKey(city.cityId)) {
                    fragments!!.put(city.cityId!!, CollectPlayListFragment.newInstance())
                }
                // reload also runs for existing fragments, so each one gets its city id and
                // callback again. The callback ignores the id and reloads all favourites.
                fragments!![city.cityId!!]!!.reload(city.cityId, object : CollectPlayListFragment.OnRefreshListener {
                    override fun onRefresh(cityId: String?) {
                        loadAll()
                    }
                })
            }
        }
        removeUnuser(cids)
        showFragment("")
    }

    private fun flushTabData(newCityList: List<PlayCity>?) {
        try {
            if (newCityList == null || newCityList.isEmpty()) {
                binding?.favTabLayout?.visibility = View.GONE
            } else {
                binding?.favTabLayout?.visibility = View.VISIBLE
                updateTabInfo(newCityList)
            }
        } catch (e: Exception) {
            HLog.e("收藏Tab设置异常", e)
        }
    }

    /**
     * Index 0 is overwritten in place, not shifted, with an entry labeled "全部" and an empty id.
     * For example, [A,B] becomes [全部,B]. The caller has already checked that the list is
     * non-empty.
     */
    private fun getCityListShow(old: MutableList<PlayCity>): MutableList<PlayCity> {
        val city = PlayCity()
        city.cityId = ""
        city.cityName = "全部"
        old[0] = city
        return old
    }


    /**
     * Removes entries through the key iterator so the map can change while it is walked. Fragments
     * that were never added only leave the map. All removals share one transaction committed at
     * the end.
     */
    private fun removeUnuser(citys: HashMap<String, Any>) {
        val manager = childFragmentManager.beginTransaction()
        val ids = fragments!!.keys.iterator()
        while (ids.hasNext()) {
            val id = ids.next()
            if (!citys.containsKey(id)) {
                if (fragments != null && fragments!!.containsKey(id)) {
                    val fragment = fragments!![id]
                    if (fragment != null && fragment.isAdded) {
                        manager.remove(fragment)
                    }
                }
                ids.remove()
            }
        }
        manager.commit()
    }

    /**
     * Hides every added fragment whose key differs from showCityId. Then it shows the target if it
     * is added, or adds it to main_container, all in one transaction, and calls load on it. The
     * target key must already be in the map, or the !! lookups throw.
     */
    private fun showFragment(showCityId: String) {
        if (fragments == null) return
        val manager = childFragmentManager.beginTransaction()
        val ids = fragments!!.keys.iterator()
        if (fragments == null || fragments!!.isEmpty()) {

        } else {
            while (ids.hasNext()) {
                val id = ids.next()
                if (!TextUtils.equals(showCityId, id)) {
                    if (fragments == null || fragments!!.isEmpty()) {

                    } else {
                        val fragment = fragments!![id]
                        if (fragment != null && fragment.isAdded) {
                            manager.hide(fragment)
                        }
                    }
                }
            }
            val fragment = fragments!![showCityId]
            if (fragment != null && fragment.isAdded) {
                manager.show(fragment)
            } else {
                manager.add(R.id.main_container, fragments!![showCityId]!!)
            }
        }
        manager.commit()
        fragments!![showCityId]!!.load()
    }


    /**
     * Existing tabs are reused by position: extra tabs are removed from the end, kept tabs get a
     * new title and city-id tag, and missing ones are appended. Example: 4 tabs and 2 cities
     * removes indices 3 and 2, then retitles tabs 0 and 1.
     */
    private fun updateTabInfo(newCityList: List<PlayCity>) {
        // 处理 Tab 个数超出的情况，直接移除
        if (binding?.favTabLayout!!.tabCount > newCityList!!.size) {
            // Counting down keeps the indices still to be removed from shifting.
            for (i in binding?.favTabLayout!!.tabCount - 1 downTo newCityList.size) {
                binding?.favTabLayout?.removeTabAt(i)
            }
        }
        for (i in newCityList!!.indices) {
            val city = newCityList[i]
            if (binding?.favTabLayout!!.tabCount > i) {
                binding?.favTabLayout?.getTabAt(i)?.setText(city.tabTitle)!!.tag =
                    city.cityId
            } else {
                binding?.favTabLayout?.addTab(
                    binding?.favTabLayout!!.newTab().setText(city.tabTitle).setTag(city.cityId)
                )
            }
            if (i == 0) binding?.favTabLayout!!.getTabAt(i)!!.select()
        }
        binding?.favTabLayout!!.getTabAt(0)!!.select()
    }

    /**
     * Each call observes whatever getAllFav returns, bound to this fragment's lifecycle. Every
     * result is posted to the main looper before addData handles it.
     */
    fun loadAll() {
        if (!UserLocal.isLogin()) return
        collectViewModel!!.getAllFav().observe(this, Observer<CollectBean?> {
            Handler(Looper.getMainLooper()).post(Runnable {
                addData(it)
            })
        })
    }

}
