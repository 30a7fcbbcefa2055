package com.evnevex.custom.business.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ActionProvider
import butterknife.ButterKnife
import com.alibaba.android.arouter.launcher.ARouter
import com.evnevex.custom.R
import com.evnevex.custom.composite.utils.LoginUtils

/**
 * The toolbar chat button (white icon): opens the message list, logging in first, and shows the
 * unread count.
 */
open class ImWhiteActionProvider(context: Context) : ActionProvider(context) {

    @JvmField
    var imActionProviderIv: ImageView? = null

    @JvmField
    var imActionProviderMsgTv: TextView? = null

    private var unReadCount = 0

    private var onClickImListener: View.OnClickListener? = null

    open fun getIconRes(): Int = R.drawable.im_action_white

    /** A page's own icon for the button, e.g. over a dark header; set once the menu is made. */
    var imageResource: Int = 0
        @JvmName("changeImageResource") set(value) {
            field = value
            imActionProviderIv?.setImageResource(value)
        }

    override fun onCreateActionView(): View {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_im_action_provider, null)
        ButterKnife.bind(this, view)
        imActionProviderIv?.setImageResource(getIconRes())
        setUnReadCount(unReadCount)
        return view
    }

    fun setUnReadCount(count: Int) {
        unReadCount = count
        imActionProviderMsgTv?.run {
            visibility = if (count > 0) View.VISIBLE else View.GONE
            text = if (count > 99) "99+" else count.toString()
        }
    }

    /** A page whose toolbar turns from clear to white swaps the icon as it scrolls. */
    fun setImageResource(resId: Int) {
        imActionProviderIv?.setImageResource(resId)
    }

    /** A screen's own handler replaces the default click (message list after login). */
    fun onClickIm(listener: View.OnClickListener?) {
        onClickImListener = listener
    }

    fun onClickIm(view: View?) {
        val listener = onClickImListener
        if (listener != null) {
            listener.onClick(view)
        } else if (LoginUtils.isLogin("im")) {
            ARouter.getInstance().build("/message/list").navigation(context)
        }
    }
}
