package com.evnevex.custom.core.widget

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/**
 * The banner pager of the home and charter pages (declared in their layouts): a ViewPager that
 * the banner views fill with their own PagerAdapter and hand to the page indicator.
 */
class LoopViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs)
