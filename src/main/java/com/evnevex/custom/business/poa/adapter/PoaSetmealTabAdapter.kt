/*
 * Supplies date tabs to a common navigator: one tab per calendar in the list, each showing its
 * date through a tab item view. Clicks are forwarded with the tab index and calendar to an
 * optional listener, and no indicator is drawn under the tabs.
 */
package com.evnevex.custom.business.poa.adapter

import android.content.Context
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import com.evnevex.custom.business.poa.widget.PoaSetmealTabItemView
import java.util.ArrayList
import java.util.Calendar

class PoaSetmealTabAdapter(private var calendarList: ArrayList<Calendar>?) :
    CommonNavigatorAdapter() {

    private var onTabClickListener: OnTabClickListener? = null

    override fun getCount(): Int {
        // A null list yields zero tabs.
        return calendarList?.let { calendarList!!.size } ?: 0
    }

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val tabItemView = PoaSetmealTabItemView(context)
        tabItemView.setCalendar(calendarList!![index])
        // The list entry is read at click time, not when the view was built, and the click does
        // nothing while no listener is set.
        tabItemView.setOnClickListener {
            onTabClickListener?.onTabClick(index, calendarList!![index])
        }
        return tabItemView
    }

    fun setOnTabClickListener(onTabClickListener: OnTabClickListener?) {
        this.onTabClickListener = onTabClickListener
    }

    override fun getIndicator(context: Context): IPagerIndicator? {
        // Returning null leaves the navigator without an indicator.
        return null
    }

    interface OnTabClickListener {
        fun onTabClick(index: Int, calendar: Calendar?)
    }
}
