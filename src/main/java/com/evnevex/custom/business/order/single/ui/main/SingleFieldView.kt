/*
 * Form of five tappable rows (start city, start place, end city, end place and time) that forwards
 * each tap to a single OnSelectListener. The view holds no selection itself: the caller chooses a
 * value on the callback and writes it back through resetView or the individual setters.
 */
package com.evnevex.custom.business.order.single.ui.main

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.evnevex.custom.core.data.bean.PlayBean
import com.evnevex.custom.core.data.db.entity.CityBean
import com.evnevex.custom.core.utils.jar.DateFormatUtils
import com.evnevex.custom.databinding.SingleFieldLayoutBinding

class SingleFieldView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    interface OnSelectListener {
        fun onSelectStartCity()
        fun onSelectStartPoi()
        fun onSelectEndCity()
        fun onSelectEndPoi()
        fun onSelectTime()
    }

    private val binding = SingleFieldLayoutBinding.inflate(LayoutInflater.from(context), this, false)
    /**
     * Null until setOnSelectListener is called, and taps before then are ignored because each
     * handler uses a safe call.
     */
    private var onSelectListener: OnSelectListener? = null

    init {
        addView(binding.root)
        binding.startCityField.setOnClickListener {
            onClickStartCity()
        }
        binding.startPoiField.setOnClickListener {
            onClickStartPoi()
        }
        binding.endCityField.setOnClickListener {
            onClickEndCity()
        }
        binding.endPoiField.setOnClickListener {
            onClickEndPoi()
        }
        binding.timeField.setOnClickListener {
            onClickTime()
        }
    }


    private fun onClickEndCity() {
        onSelectListener?.onSelectEndCity()
    }

    private fun onClickEndPoi() {
        onSelectListener?.onSelectEndPoi()
    }

    private fun onClickStartCity() {
        onSelectListener?.onSelectStartCity()
    }

    private fun onClickStartPoi() {
        onSelectListener?.onSelectStartPoi()
    }

    private fun onClickTime() {
        onSelectListener?.onSelectTime()
    }

    /**
     * A null bean clears its row to an empty string instead of keeping the old text, so passing
     * all nulls blanks the form; a null or empty time becomes "" before setTime.
     */
    fun resetView(startCity: CityBean?, startPoi: PlayBean?, endCity: CityBean?, endPoi: PlayBean?, time: String?) {
        startCity?.let {
            setStartCity(it.name)
        } ?: let {
            setStartCity("")
        }
        startPoi?.let {
            setStartPoi(it.nameCn)
        } ?: let {
            setStartPoi("")
        }
        endCity?.let {
            setEndCity(it.name)
        } ?: let {
            setEndCity("")
        }
        endPoi?.let {
            setEndPoi(it.nameCn)
        } ?: let {
            setEndPoi("")
        }
        if (!TextUtils.isEmpty(time)) {
            setTime(time)
        } else {
            setTime("")
        }

    }

    fun setStartCity(str: String?) {
        binding.startCityField.setData(str)
    }

    fun setStartPoi(str: String?) {
        binding.startPoiField.setData(str)
    }

    fun setEndCity(str: String?) {
        binding.endCityField.setData(str)
    }

    fun setEndPoi(str: String?) {
        binding.endPoiField.setData(str)
    }

    fun setTime(str: String?) {
        // str must be non-null because !! throws otherwise, and the row shows the result of
        // DateFormatUtils.transformOfStrideYear rather than the raw string.
        binding.timeField.setData(DateFormatUtils.transformOfStrideYear(str!!))
    }

    /**
     * Passing null detaches the listener, so later taps do nothing.
     */
    fun setOnSelectListener(onSelectListener: OnSelectListener?) {
        this.onSelectListener = onSelectListener
    }
}
