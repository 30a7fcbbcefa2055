package com.evnevex.custom.core.base

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import com.evnevex.custom.composite.fragment.InputCloseListener
import com.evnevex.custom.composite.fragment.LoadingFragment
import com.evnevex.custom.core.net.LoadingBehavior
import kotlin.jvm.JvmField

open class BaseFragment : Fragment(), LoadingBehavior {

    @JvmField
    var loadingFragment: LoadingFragment? = null

    private var mInputCloseListener: InputCloseListener? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //加载状态布局
        if (getLoadingLayout() != -1) {
            val existing = childFragmentManager.findFragmentById(getLoadingLayout()) as? LoadingFragment
            loadingFragment = (existing ?: LoadingFragment.newInstance()).apply {
                setOnRetryListener(object : LoadingFragment.OnRetryListener {
                    override fun onRetry() {
                        this@BaseFragment.onRetry()
                    }
                })
            }
            if (existing == null) {
                childFragmentManager.beginTransaction().apply {
                    add(this@BaseFragment.getLoadingLayout(), loadingFragment!!)
                    commit()
                }
            }
        }

        view.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View?, event: MotionEvent?): Boolean {
              requireActivity().onTouchEvent(event)
                mInputCloseListener?.apply {
                    hideKeyboard()
                }
                return false
            }
        })
    }

    open fun onRetry() {

    }

    @IdRes
    open fun getLoadingLayout(): Int {
        return -1
    }

    fun setInputCloseListener(inputCloseListener: InputCloseListener?) {
        mInputCloseListener = inputCloseListener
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

    fun setLoadingBackground(@ColorInt color: Int) {
        loadingFragment?.apply {
            setBackground(color)
        }
    }
}
