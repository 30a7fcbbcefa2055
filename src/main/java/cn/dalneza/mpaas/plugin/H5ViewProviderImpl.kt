/*
 * Supplies the Nebula container with this app's title bar and pull-to-refresh header, and returns
 * null for the web content view and the navigation menu.
 */
package cn.dalneza.mpaas.plugin

import android.content.Context
import android.view.ViewGroup

import cn.dalneza.mpaas.R

import com.alipay.mobile.h5container.api.H5PullHeader
import com.alipay.mobile.nebula.provider.H5ViewProvider
import com.alipay.mobile.nebula.view.H5NavMenuView
import com.alipay.mobile.nebula.view.H5PullHeaderView
import com.alipay.mobile.nebula.view.H5WebContentView

class H5ViewProviderImpl : H5ViewProvider {

   override fun createTitleView(context: Context): H5TitleView {
       val titleView = H5TitleView(context)
       // The close and home calls do nothing in H5TitleView; showOptionMenu(false) hides both
       // option slots until they are shown again.
       titleView.showCloseButton(false);
       titleView.showBackHome(false)
       titleView.showOptionMenu(false)
       return titleView
   }

    /** 创建pull to refresh 进度条*/
   override fun createPullHeaderView(context: Context?, parent: ViewGroup?): H5PullHeaderView? {
       val h5PullHeader = H5PullHeader(context, parent)
       // Swaps the loading spinner drawable; with a null context the drawable becomes null.
       h5PullHeader.pbLoading
           .indeterminateDrawable =
           context?.resources?.getDrawable(R.drawable.h5_pull_progress)
       return h5PullHeader
   }

   override fun createWebContentView(context: Context?): H5WebContentView? {
       return null
    }

   override fun createNavMenu(): H5NavMenuView? {
       return null
   }
}
