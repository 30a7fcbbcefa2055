/*
 * Shows the newest home message in a banner and opens the order list when the banner is tapped.
 * The fragment observes HomeMesViewModel's homeMess. A null value hides the banner and any other
 * value shows it. Data comes from a network fetch on start and on login, or from push events.
 * Logout hides the banner. The EventBus handlers use the ViewModel and binding set up in
 * onCreateView and onActivityCreated, so those must run before any event arrives.
 */
package com.evnevex.custom.business.home.mes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.evnevex.custom.composite.event.LoginEvent
import com.evnevex.custom.composite.event.LogoutEvent
import com.evnevex.custom.composite.event.PushPromptEvent
import com.evnevex.custom.core.base.BaseFragment
import com.evnevex.custom.core.data.bean.HomeMessBean
import com.evnevex.custom.core.data.local.UserLocal
import com.evnevex.custom.databinding.FragmentHomeMesBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeMesFragment : BaseFragment() {

    private var binding: FragmentHomeMesBinding? = null
    private var mViewModel: HomeMesViewModel? = null

    companion object {
        fun newInstance(): HomeMesFragment {
            return HomeMesFragment()
        }
    }

    private fun clickTravel() {
        // Marks the shown message read, which blanks its text through the observer, then
        // navigates.
        mViewModel!!.readLastMess()
        ARouter.getInstance().build("/order/list").navigation()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentHomeMesBinding.inflate(inflater, container, false)
        // The check stops a second registration when the view is created again for the same
        // instance; unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        return binding!!.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mViewModel =
            ViewModelProvider(this).get(HomeMesViewModel::class.java)
        // Reading homeMess here creates the LiveData that netLastMess and pushMess later post to,
        // so this must come before any fetch.
        mViewModel!!.homeMess.observe(viewLifecycleOwner, object : Observer<HomeMessBean?> {

            override fun onChanged(homeMessBean: HomeMessBean?) {
                if (homeMessBean != null) {
                    binding!!.root.visibility = View.VISIBLE
                    // A message with sendStatus 2 keeps the banner visible but with empty text.
                    binding!!.textView42.text = if (homeMessBean.sendStatus == 2) "" else homeMessBean.templateContext
                } else {
                    binding!!.root.visibility = View.GONE
                }
            }
        })


        binding!!.messageLayout.setOnClickListener {
            clickTravel()
        }
        if (UserLocal.isLogin()) {
            // Reading this property starts the fetch; its result arrives through the observer
            // above.
            mViewModel!!.netLastMess
        } else {
            // Logged-out users never see the banner.
            binding!!.root.visibility = View.GONE
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(loginEvent: LoginEvent?) {
        mViewModel!!.netLastMess
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogoutEvent(logoutEvent: LogoutEvent?) {
        binding!!.root.visibility = View.GONE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPushPromp(pushPromptEvent: PushPromptEvent?) {
        mViewModel!!.pushMess(pushPromptEvent!!)
    }
}
