/*
 * setCount stores the minimum, raises the count to it if lower and refreshes the views; onClick
 * moves the count by one and refreshes them again, with no upper bound for plus. count and
 * minCount change only through these two methods.
 */
package com.evnevex.custom.core.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.ButterKnife
import com.evnevex.custom.R

/**
 * A count with minus and plus buttons, never below the minimum; minus is disabled at the minimum.
 */
class ChooseCountView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    @JvmField
    var subtractTV: TextView? = null

    @JvmField
    var countTV: TextView? = null

    @JvmField
    var plusTV: TextView? = null

    var minCount = 0
        private set

    var count = 0
        private set

    init {
        LayoutInflater.from(context).inflate(R.layout.view_choose_count, this)
        ButterKnife.bind(this)
    }

    fun setCount(count: Int, minCount: Int) {
        this.minCount = minCount
        // For example setCount(0, 1) stores a count of 1 and disables minus.
        this.count = maxOf(count, minCount)
        update()
    }

    fun onClick(view: View) {
        when (view.id) {
            // Minus at the minimum is ignored, so the count stays unchanged.
            R.id.choose_count_subtract_tv -> if (count > minCount) count--
            R.id.choose_count_plus_tv -> count++
        }
        update()
    }

    private fun update() {
        countTV?.text = count.toString()
        subtractTV?.isEnabled = count > minCount
    }
}
