/*
 * Gives the H5 container its view factories. createTitleView builds the custom H5TitleView and
 * hides it at once, so a page shows the bar only after setTitle receives a usable title or
 * showTitleBar(true) is called. The nav menu, pull header and web content factories all return
 * null.
 */
package com.evnevex.custom

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.alipay.mobile.nebula.provider.H5ViewProvider
import com.alipay.mobile.nebula.view.H5NavMenuView
import com.alipay.mobile.nebula.view.H5PullHeaderView
import com.alipay.mobile.nebula.view.H5WebContentView

class H5ViewProviderImpl : H5ViewProvider{
    override fun createTitleView(context: Context): com.alipay.mobile.nebula.view.H5TitleView {
        val titleBar = H5TitleView(context)
        titleBar.contentView.visibility = View.GONE
        return titleBar
    }
    override fun createNavMenu(): H5NavMenuView? {
        return null
    }

    override fun createPullHeaderView(context: Context?, parent: ViewGroup?): H5PullHeaderView? {
        return null
    }

    override fun createWebContentView(context: Context?): H5WebContentView? {
        return null
    }
}
