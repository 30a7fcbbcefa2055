/*
 * Shrinks each tab of a Material TabLayout to the width of its label text and puts a fixed margin
 * on both sides, which narrows the indicator drawn under it. It reaches private fields by
 * reflection and runs through post after layout, so the tab views and their text widths exist by
 * then.
 */
package com.evnevex.custom.core.utils

import android.widget.LinearLayout
import android.widget.TextView

import com.google.android.material.tabs.TabLayout

import kotlin.jvm.JvmStatic

/**
 *TabLayout工具类
 */
object TabLayoutHelper {
    /**
     * 设置TabLayout的indicator宽度
     * @param margin 左右离边框margin的值
     */
    @JvmStatic
    fun setIndicatorWidth(tabLayout: TabLayout, margin: Int) {

        tabLayout.post(object : Runnable {
            override fun run() {
                try {

                    //拿到tabLayout的slidingTabIndicator属性
                    val mTabStrip =
                        tabLayout.javaClass.getDeclaredField("slidingTabIndicator")
                    // The field is private; a missing field or blocked access ends the whole pass
                    // silently through the catch blocks below.
                    mTabStrip.isAccessible = true
                    val mTabsLayout = mTabStrip[tabLayout] as LinearLayout

                    /*
                     * 修改tab的宽度
                     * 获取tabLayout中的每一个Tab Item
                     */
                    for (i in 0 until mTabsLayout!!.childCount) {
                        val tabView = mTabsLayout.getChildAt(i)

                        //再通过反射获得每个Item的TextView
                        val mTextViewField = tabView.javaClass.getDeclaredField("textView")
                        mTextViewField.isAccessible = true
                        val mTextView = mTextViewField[tabView] as TextView
                        // Padding is cleared so the tab's own width equals the text width set
                        // below.
                        tabView.setPadding(0, 0, 0, 0)
                        var width = 0
                        // A label not yet laid out reports width 0, so it is measured with
                        // measure(0, 0), an UNSPECIFIED spec, to get its natural text width.
                        if (mTextView.width == 0) {
                            mTextView.measure(0, 0)
                            //mTextView.getMeasuredWidth()和mTextView.getWidth()结果可能不同
                            width = mTextView.measuredWidth

                        } else {
                            width = mTextView.width
                        }
                        val param = tabView.layoutParams as (LinearLayout.LayoutParams)
                        param.width = width
                        param.rightMargin = margin
                        param.leftMargin = margin
                        tabView.layoutParams = param
                        tabView.invalidate()
                    }
                } catch (e: NoSuchFieldException) {
                } catch (e: IllegalAccessException) {
                }
            }
        })
    }

}
