/*
 * Shows an incoming notification as a strip at the top of the screen and closes it after six
 * seconds, or earlier on a tap or a swipe. The bean comes from the intent extras, goes through
 * NotificationViewModel's LiveData and reaches flushUI. flushUI rebinds the views for the newest
 * bean and restarts the countdown, so a newer notification replaces the one on screen. Every way
 * of closing goes through dimiss.
 */
package com.evnevex.custom.business.notification

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.MotionEvent
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.evnevex.custom.R
import com.evnevex.custom.business.im.MessageActivity
import com.evnevex.custom.business.im.NIMChatActivity
import com.evnevex.custom.core.application.ApplicationBase
import com.evnevex.custom.core.utils.HChatWrapper
import com.cyverix.devkit.utils.HLog
import java.util.concurrent.TimeUnit
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.alibaba.android.arouter.launcher.ARouter
import io.reactivex.Observer as RxObserver
import io.reactivex.disposables.Disposable
import image.ImageLoader
import com.evnevex.custom.databinding.NotificationDialogBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import tk.syderia.zwebsocket.bean.req.HChatSourceBean
import tk.syderia.zwebsocket.bean.res.ResNotificationBean
import kotlin.math.abs

class NotificationDialog :AppCompatActivity(){

    private var binding: NotificationDialogBinding? = null
    private var viewModel: NotificationViewModel? = null
    /**
     * Handle to the running hide countdown, kept so the countdown for an earlier bean can be
     * cancelled before a new one starts.
     */
    private var timer: Disposable? = null

    /**
     * Root-view coordinates of the last ACTION_DOWN, compared with the ACTION_UP position in
     * touchEvent.
     */
    private var x = 0f
    private var y = 0f



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initStyle()
        binding = NotificationDialogBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        viewModel = ViewModelProvider(this).get(NotificationViewModel::class.java)
        // The observer is registered before init, which creates the LiveData that init posts into
        // and lets the posted bean reach flushUI.
        viewModel!!.data.observe(this, object : Observer<ResNotificationBean?> {
            override fun onChanged(city: ResNotificationBean?) {
                flushUI(city)
            }
        })
        viewModel!!.init(intent.extras)
    }

    /**
     * A running instance that gets a new intent replaces the bean on display through the same
     * LiveData path.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        viewModel!!.init(intent.extras)
    }

    private fun flushUI(data:ResNotificationBean?){
        if(data == null) return
        ImageLoader.load(binding!!.notificationAvatar, data.fromAvatar)
        binding!!.notificationTitle.text = data.fromName
        binding!!.notificationContent.text = data.content
        binding!!.notificationTime.text = data.time
        //滑动事件
        binding!!.root.setOnTouchListener { _, event -> touchEvent(event,data) }
        // Cancels the earlier bean's countdown, so only the newest bean decides when the strip
        // closes.
        if(timer != null && !timer!!.isDisposed){
            timer!!.dispose()
        }
        //隐藏
        Observable.timer(6, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object :
            RxObserver<Long> {
            override fun onSubscribe(d: Disposable) {
                timer = d
            }

            override fun onNext(aLong: Long) {}
            override fun onError(e: Throwable) {}
            override fun onComplete() { dimiss() }
        })

    }

    private fun clickGo(bean:ResNotificationBean){
        when(bean.type){
            1 ->{
                HChatWrapper.intentServiceActivity(this, HChatSourceBean.HChatEntrance.ENTRANCE_DEFAULT, HChatSourceBean.HChatGroupType.GROUP_TYPE_PRE)
            }
            2 ->{
                NIMChatActivity.start(this, bean.fromId, bean.fromType,"全局消息")
            }
            3 ->{
                // Type 3 uses the router to open home tab index 2 when the main screen is flagged
                // as running, and opens MessageActivity otherwise.
                if(ApplicationBase.isRunMain){
                    ARouter.getInstance()
                        .build("/home/main")
                        .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .withInt("tabItem", 2)
                        .navigation(this)
                }else{
                    startActivity(Intent(this,MessageActivity::class.java))
                }
            }
            else ->{
                HLog.d("全局通知，数据不支持此类型")
            }
        }
        // Every branch closes the strip after acting, including the one for unsupported types.
        dimiss()
    }

    private fun dimiss(){
        finish()
        // Called right after finish, so closing uses these two animations instead of the default
        // transition.
        overridePendingTransition(R.anim.hbc_100_0_time_500,R.anim.hbc_0_100_time_500)
    }

    private fun initStyle() {
        val dialogWindow = window
        dialogWindow.decorView.setPadding(18, 0, 18, 0)
        val lp = dialogWindow.attributes
        // A full-width strip at the top.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.TOP
        dialogWindow.attributes = lp
        // Touches outside the strip are ignored; only the timeout, a tap or a swipe closes it.
        setFinishOnTouchOutside(false)
    }

    private fun touchEvent(event: MotionEvent, bean:ResNotificationBean): Boolean {
        val positionX = event.x
        val positionY = event.y
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                x = positionX
                y = positionY
            }
            // A release within 10 px on both axes counts as a tap; otherwise a mostly vertical
            // move closes the strip and a mostly horizontal one is ignored. For example, down at
            // (100,50) and up at (104,20) gives dx 4 and dy 30, so the strip closes.
            MotionEvent.ACTION_UP ->

                if (abs(y - positionY) < 10 && abs(x - positionX) < 10) {
                    clickGo(bean)
                } else if (abs(y - positionY) > abs(x - positionX)) {
                    dimiss()
                }
            else -> {
            }
        }
        // Consuming ACTION_DOWN is what lets the view receive the matching ACTION_UP.
        return true
    }
}
