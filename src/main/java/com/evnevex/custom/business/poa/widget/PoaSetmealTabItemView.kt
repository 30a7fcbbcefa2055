/*
 * Draws one tab title in a MagicIndicator navigator, showing a month and, only for a later year
 * than the current one, the year above it. setCalendar sets the labels, and onSelected and
 * onDeselected switch the selection indicator. onEnter and onLeave do nothing, so there is no
 * gradual transition while scrolling.
 */
package com.evnevex.custom.business.poa.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

import com.evnevex.custom.core.utils.UIUtils

import java.util.Calendar
import java.util.Locale

import com.evnevex.custom.databinding.ViewPoaSetmealTabItemBinding

class PoaSetmealTabItemView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null) : RelativeLayout(context, attrs),
    IPagerTitleView {
    private val binding: ViewPoaSetmealTabItemBinding = ViewPoaSetmealTabItemBinding.inflate(LayoutInflater.from(context), this, false)

    init {
        addView(binding.root)
        // Width is a fifth of the screen, for example 1080px gives 216px.
        binding.setmealTabItemSpaceView.layoutParams.width = (UIUtils.getScreenWidth() / 5.0).toInt()
    }

    fun setCalendar(calendar: Calendar) {
        // The current year comes from a fresh Calendar. A calendar in the same or an earlier year
        // hides the year label.
        if (Calendar.getInstance(Locale.SIMPLIFIED_CHINESE).get(Calendar.YEAR) < calendar.get(Calendar.YEAR)) {
            binding.setmealTabItemYearTv.text = calendar.get(Calendar.YEAR).toString()
            binding.setmealTabItemYearTv.visibility = View.VISIBLE
        } else {
            // INVISIBLE keeps the label's space, so month labels stay aligned across tabs whether
            // or not a year is shown.
            binding.setmealTabItemYearTv.visibility = INVISIBLE
        }
        // Calendar.MONTH is zero-based, so January (0) shows as "1月".
        binding.setmealTabItemMonthTv.text = "${calendar.get(Calendar.MONTH) + 1}月"
    }

    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) { }

    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) { }

    override fun onSelected(index: Int, totalCount: Int) {
        binding.setmealTabItemSelectedView.visibility = VISIBLE
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        binding.setmealTabItemSelectedView.visibility = INVISIBLE
    }
}
