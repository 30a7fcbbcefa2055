package com.garravex.im

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.garravex.im.databinding.FragmentHbcConversationBinding
import com.garravex.im.page.imtitle.HImTitleFragment
import com.garravex.im.ui.notice.HImNoticeFragment
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationGroupBean
import com.tencent.qcloud.tuikit.tuiconversation.classicui.page.HConversationFragment
import com.cyverix.devkit.utils.DataBus

class HbcConversationFragment: Fragment() {
    private lateinit var binding: FragmentHbcConversationBinding
    val himTitleFragment  = HImTitleFragment.newInstance()
    private var hbcNoticeFragment = HImNoticeFragment.newInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Add the children only on first creation. After recreation the child fragment manager
        // restores them itself, and replacing them again would drop the restored instances and
        // their state.
        if (savedInstanceState == null) {
            // This runs before onCreateView. The child fragment manager attaches these fragments
            // to their containers once this fragment's view is created.
            childFragmentManager.beginTransaction()
                .replace(R.id.himTitleContainerView, himTitleFragment)
                .replace(R.id.himHbcMsgLayout, hbcNoticeFragment)
                .commitAllowingStateLoss()
        }
        //监听登录成功，加载会话列表
        DataBus.with<String>("event_him_login_success")
            .observe(this, Observer<String> {
                //登录成功  会话通知列表
                val bean = ConversationGroupBean()
                // Every login-success event builds a new list fragment and replaces any earlier
                // one in the container. The observer is bound to this fragment's lifecycle, so it
                // stops when the fragment is destroyed.
                bean.title = CCLX_CHAT_GROUP
                val fragment: Fragment = HConversationFragment.newInstance(bean)
                // If state has already been saved, this commits without throwing, but the change
                // can be lost if the fragment is later restored.
                childFragmentManager.beginTransaction().replace(R.id.himConversationLayout, fragment).commitAllowingStateLoss()
            })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Pass false for attachToParent because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentHbcConversationBinding.inflate(inflater, container, false)
        return binding.root
    }
}
