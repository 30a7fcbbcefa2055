/*
 * Shows the bargain state for one order and keeps it current with a countdown that re-requests the
 * state when it ends. Nothing loads on its own; loadData(orderNo) must be called from outside
 * after onActivityCreated has set the ViewModel and the view is inflated. Status 0 or 1 shows the
 * image panel; status 1 also starts a one-second countdown whose completion calls loadData again.
 * This forms a polling loop for as long as the state stays 1. The single disposable field holds
 * the running timer; it is replaced on each start and disposed in onDestroy.
 */
package com.evnevex.custom.business.withdraw

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.evnevex.custom.core.base.BaseFragment
import com.evnevex.custom.core.data.bean.BargainStateBean
import com.evnevex.custom.core.utils.UIUtils
import com.evnevex.custom.core.utils.jar.DateFormatUtils
import com.evnevex.custom.composite.utils.IntentUtils
import com.evnevex.custom.databinding.WithdrawStateBinding
import java.util.concurrent.TimeUnit
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class WithdrawStateFragment : BaseFragment() {

    private var binding: WithdrawStateBinding? = null
    private var viewModel: WithdrawViewModel? = null
    /**
     * Counts how many times startTimer got past its guard; it is only ever incremented.
     */
    private var requestCount: Int = 0
    private var disposable: Disposable? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProvider(requireActivity()).get(WithdrawViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = WithdrawStateBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing here stops ticks and the completion reload from running after the fragment is
        // destroyed.
        shutDownTimer()
    }

    fun loadData(orderNo: String?) {
        // A null or empty order number makes no request.
        if (TextUtils.isEmpty(orderNo)) {
            return
        }
        // This fragment is the lifecycle owner here, not its view. Each call also
        // creates a new LiveData and a new observer.
        viewModel!!.getBargainState(orderNo).observe(this, object : Observer<BargainStateBean> {
            override fun onChanged(bargainStateBean: BargainStateBean) {
                // Any status other than 0 or 1 hides the panel and returns before the image, click
                // handler and timer are set.
                if (bargainStateBean.bargainStatus == 0 || bargainStateBean.bargainStatus == 1) {
                    binding!!.frameLayout15.visibility = View.VISIBLE
                } else {
                    binding!!.frameLayout15.visibility = View.GONE
                    return
                }
                Glide
                        .with(binding!!.ivImage)
                        .load(bargainStateBean.bargainDynamicPic).override(UIUtils.dip2px(111f), UIUtils.dip2px(100f))
                        .into(binding!!.ivImage)
                binding!!.ivImage.setOnClickListener(object : View.OnClickListener{
                    override fun onClick(view: View?){
                        // Tapping the image opens the state's bargainStartUrl in a web view.
                        IntentUtils.webview(bargainStateBean.bargainStartUrl)
                    }
                })
                if (bargainStateBean.bargainStatus == 1) {
                    startTimer(bargainStateBean.bargainSeconds, orderNo)
                } else {
                    // Status 0 hides the countdown text and starts no timer.
                    binding!!.textView79.visibility = View.GONE
                }
            }
        })
    }

    private fun shutDownTimer() {
        if (disposable != null) {
            if (!disposable!!.isDisposed) {
                disposable!!.dispose()
                // The field is cleared only in the branch that disposed it; a handle that was
                // already disposed stays referenced until the next assignment.
                disposable = null
            }
        }
    }

    private fun startTimer(timeSecond: Int, orderNo: String?) {
        shutDownTimer()
        // An expired countdown is not restarted once a request has already been made
        if (timeSecond <= 0 && requestCount > 0) {
            return
        }
        // The first start always passes the guard, even with 0 seconds: take(0) completes at once
        // and the completion reloads the state a single time. Later starts with non-positive
        // seconds stop at the guard.
        requestCount++
        disposable = Observable.interval(1, TimeUnit.SECONDS)
                .take(timeSecond.coerceAtLeast(0).toLong())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<Long> {
                    override fun accept(aLong: Long) {
                        // Ticks count from 0, so with 60 seconds the first tick shows 59 and the
                        // 60th tick shows 0, just before completion.
                        binding!!.textView79.text = DateFormatUtils.secToTime((timeSecond - aLong).toInt() - 1)
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(throwable: Throwable) {
                        // timer errors are ignored
                    }
                }, object : Action {
                    override fun run() {
                        // The state is requested again when the countdown ends; if it is still
                        // status 1, this builds a new observer and timer.
                        loadData(orderNo)
                    }
                })
    }
}
