package com.evnevex.custom.core.base

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import com.garravex.aliyun.R
import com.gyf.immersionbar.ImmersionBar
import com.evnevex.custom.business.base.ImWhiteActionProvider
import com.evnevex.custom.business.im.viewmodel.ImObserverViewModel
import com.evnevex.custom.composite.fragment.LoadingFragment
import com.evnevex.custom.composite.utils.NetExceptionHandler
import com.evnevex.custom.core.data.local.Constants
import com.evnevex.custom.core.net.LoadingBehavior
import com.evnevex.custom.core.utils.UIUtils
import com.evnevex.custom.core.utils.jar.InputMethodUtils
import com.evnevex.statistic.UMengAgent
import com.bumptech.glide.Glide
import tk.syderia.zwebsocket.data.repository.MessageRepository
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.Observer

abstract class BaseActivity : AppCompatActivity(), LoadingBehavior {

    var imActionProvider: ImWhiteActionProvider? = null

    var loadingFragment: LoadingFragment? = null

    var toolbarTitleView: TextView? = null;

    public override fun onCreate(savedInstanceState: Bundle?) {

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        super.onCreate(savedInstanceState)
        setStatusBar()

        //加载状态布局
        if (getLoadingLayout() != -1) {
            val existing = supportFragmentManager.findFragmentById(getLoadingLayout()) as? LoadingFragment
            loadingFragment = existing ?: LoadingFragment.newInstance()
            loadingFragment?.apply {
                setOnRetryListener(object : LoadingFragment.OnRetryListener {
                    override fun onRetry() {
                        this@BaseActivity.onRetry()
                    }
                })
            }
            if (existing == null) {
                supportFragmentManager.beginTransaction().apply {
                    add(this@BaseActivity.getLoadingLayout(), loadingFragment!!)
                    commit()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        UMengAgent.onResume(this)
    }

    /**
     * 点击空白区域关闭软键盘
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (event.action == MotionEvent.ACTION_DOWN) {
            if (currentFocus != null) {
                if (currentFocus!!.windowToken != null) {
                    //获取InputMethodManager，隐藏软键盘
                    manager.hideSoftInputFromWindow(currentFocus!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                }
            }
        }
        return super.onTouchEvent(event)
    }

    override fun finish() {
        try {
            Glide.with(this).pauseRequests()
        } catch (e: Exception) {

        }
        InputMethodUtils.hideSoftInput(this)
        super.finish()
    }

    open fun getLoadingLayout(): Int {
        return -1
    }

    open fun setTitle(title: String?) {
        toolbarTitleView?.text = title
    }

    fun setTitle(title: String?, textSize: Int, tf: Typeface?) {
        toolbarTitleView?.text = title
        toolbarTitleView!!.textSize = textSize.toFloat()
        toolbarTitleView!!.typeface = tf
    }

    fun setTitleAlpha(alpha:Float){
        toolbarTitleView?.alpha = alpha
    }


    fun setTitleCenter(toolbar: Toolbar?) {
        setTitleCenter(toolbar, 0, 0)
    }

    fun setTitleCenter(toolbar: Toolbar?, paddingLeft: Int, paddingRight: Int) {
        if (toolbar == null || toolbarTitleView != null) {
            return
        }
        toolbarTitleView = LayoutInflater.from(this).inflate(R.layout.layout_text_title_view, null) as TextView
        toolbarTitleView?.setPadding(UIUtils.dip2px(paddingLeft), 0, UIUtils.dip2px(paddingRight), 0)
        toolbarTitleView?.text = toolbar.title
        val lp = Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        lp.gravity = Gravity.CENTER
        toolbarTitleView?.layoutParams = lp
        toolbar.addView(toolbarTitleView)
        toolbar.title = ""
    }

    fun onRetry() {

    }

    /**
     * 设置状态栏默认颜色
     */
    open fun setStatusBar() {
        ImmersionBar.with(this)
            .statusBarColor(R.color.colorPrimary)
            .autoDarkModeEnable(true)
            .fitsSystemWindows(true)
            .init()
    }

    fun getStatusBarHeight(): Int {
        return ImmersionBar.getStatusBarHeight(this)
    }

    override fun showLoading() {
        loadingFragment?.apply {
            showLoading()
        }
    }

    override fun closeLoading() {
        loadingFragment?.apply {
            closeLoading()
        }
    }

    fun showEmpty(@DrawableRes resId: Int, title: String?) {
        loadingFragment?.apply {
            showEmpty(resId, title)
        }
    }

    fun handleException(throwable: Throwable?, listener: View.OnClickListener?) {
        NetExceptionHandler.handleException(throwable, null, null)
        loadingFragment?.apply {
            showErrorNet(listener)
        }
    }

    fun setLoadingBackground(@ColorInt color: Int) {
        loadingFragment?.apply {
            setBackground(color)
        }
    }

    fun initMsgListener() {
        val imObserverViewModel = ViewModelProvider(this).get(
            ImObserverViewModel::class.java
        )
        imObserverViewModel.setImMessageCountListener(object : ImObserverViewModel.ImMessageCountListener {
            override fun onUnreadCountChanged(count: Int) {
                imActionProvider?.setUnReadCount(ImObserverViewModel.getSumCount(Constants.imCount, Constants.hchatCount))
            }
        })

        MessageRepository.getInstance().getUnReadCount().observe(this, object : Observer<Int> {
            override fun onChanged(count: Int) {
                Constants.hchatCount = count
                imActionProvider?.setUnReadCount(ImObserverViewModel.getSumCount(Constants.imCount, Constants.hchatCount))
            }
        })
    }

}
