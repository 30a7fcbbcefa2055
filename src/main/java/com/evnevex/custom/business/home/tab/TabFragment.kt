package com.evnevex.custom.business.home.tab

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.evnevex.custom.databinding.FragmentTabBinding

/**
 * The legacy main tabs (首页, 收藏, 消息, 我的): a tap asks the activity to switch (onTabSelect), a
 * tap on the shown tab is a re-click; the activity highlights the tab it switched to with selectTab.
 * The message tab carries the unread badge.
 */
class TabFragment : Fragment() {

    private var binding: FragmentTabBinding? = null
    private var listener: OnFragmentInteractionListener? = null
    private var tapped = -1

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? OnFragmentInteractionListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val tabBinding = FragmentTabBinding.inflate(inflater, container, false)
        binding = tabBinding
        tabs().forEachIndexed { position, tab ->
            tab.setOnClickListener {
                if (position == selected) listener?.onTabReClick(position) else tap(position)
            }
        }
        selectTab(selected)
        return tabBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun tabs(): List<View> = binding?.run { listOf(tabHome, tabCollect, tabMessage, tabMine) }.orEmpty()

    private fun tap(position: Int) {
        tapped = position
        listener?.onTabSelect(position)
        tapped = -1
    }

    /**
     * Highlights the tab at position (0..3). A tab other than the tapped one, chosen while the tap is
     * handled, reaches onTabSelect like a tap, as a TabLayout's would.
     */
    fun selectTab(position: Int) {
        if (position == selected) listener?.onTabReselected(position)
        selected = position
        tabs().forEachIndexed { index, tab -> tab.isSelected = index == position }
        if (tapped != -1 && position != tapped) tap(position)
    }

    /** The unread count on the message tab; empty hides the badge. */
    fun flushUnRead(unReadStr: String?) {
        binding?.tabMessageUnread?.run {
            text = unReadStr
            visibility = if (TextUtils.isEmpty(unReadStr) || unReadStr == "0") View.GONE else View.VISIBLE
        }
    }

    interface OnFragmentInteractionListener {
        fun onTabSelect(position: Int)
        fun onTabReClick(position: Int)
        fun onTabReselected(position: Int)
    }

    companion object {
        private const val CHAT_TAB = 2

        private var selected = 0

        /** Whether the message tab is the one showing (the in-app notification stays away from it). */
        @JvmStatic
        fun isChatPage(): Boolean = selected == CHAT_TAB
    }
}
