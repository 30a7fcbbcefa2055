package com.evnevex.custom.business.base

import android.content.Context
import com.evnevex.custom.R

/** The toolbar chat button on light toolbars (black icon). */
class ImBlackActionProvider(context: Context) : ImWhiteActionProvider(context) {
    override fun getIconRes(): Int = R.drawable.im_action_black
}
