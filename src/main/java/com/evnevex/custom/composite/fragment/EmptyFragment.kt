/*
 * Shows a placeholder screen with a service button that opens the chat service activity through
 * HChatWrapper. The binding is inflated in onCreateView, then read in onActivityCreated, which the
 * lifecycle calls afterwards.
 */
package com.evnevex.custom.composite.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evnevex.custom.core.base.BaseFragment
import com.evnevex.custom.core.utils.HChatWrapper
import com.evnevex.custom.databinding.FragmentEmptyBinding
import kotlin.jvm.JvmStatic
import tk.syderia.zwebsocket.bean.req.HChatSourceBean

class EmptyFragment : BaseFragment() {
    private var binding: FragmentEmptyBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
         binding = FragmentEmptyBinding.inflate(inflater,container,false)
        // A null listener still marks the root clickable, so taps are consumed here instead of
        // reaching views underneath.
        binding!!.root.setOnClickListener(null)
        return binding!!.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding!!.serviceButton.setOnClickListener {
            HChatWrapper.intentServiceActivity(requireActivity(), HChatSourceBean.HChatEntrance.ENTRANCE_DEFAULT, HChatSourceBean.HChatGroupType.GROUP_TYPE_PRE)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): EmptyFragment {
            val fragment = EmptyFragment()
            // Arguments are an empty Bundle, and nothing is read back from them.
            fragment.arguments = Bundle()
            return fragment
        }

    }
}
