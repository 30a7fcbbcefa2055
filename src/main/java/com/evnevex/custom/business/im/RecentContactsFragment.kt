/*
 * Shows conversations in a paged CCList. load(from) asks RecentContactsViewModel for a page; on
 * the answer it hands the rows to the adapter, with from != 0 as addData's flag, then advances
 * offset and turns load-more on or off. onResume, pull-to-refresh and a finished delete all reload
 * from 0, while load-more continues from offset. Rows with msgType 99 are the customer-service
 * chat: a tap opens the service chat rather than an IM session, a long press on one does nothing,
 * and their counts are left out of Constants.imCount.
 */
package com.evnevex.custom.business.im

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.BaseListAdapter
import adapter.EmptyAwareListAdapter
import butterknife.ButterKnife
import com.evnevex.custom.R
import com.evnevex.custom.business.im.viewmodel.RecentContactsViewModel
import com.evnevex.custom.business.im.widget.ImItemView
import com.evnevex.custom.core.base.BaseFragment
import com.evnevex.custom.core.data.bean.ChatBean
import com.evnevex.custom.core.data.local.Constants
import com.evnevex.custom.core.data.local.UserLocal
import com.evnevex.custom.core.utils.HChatWrapper
import com.garravex.mobile.widget.list.CCList
import tk.syderia.zwebsocket.bean.req.HChatSourceBean

/**
 * The recent conversations: the customer-service chat pinned first, then the IM sessions a page at
 * a time. A tap opens the chat, a long press offers to delete the conversation. [newInstance] takes
 * where it is shown: 0 the main page's message tab, 1 the message list page (with a back arrow).
 */
class RecentContactsFragment : BaseFragment() {

    @JvmField
    var toolbar: Toolbar? = null

    @JvmField
    var recentContactListView: CCList? = null

    private var viewModel: RecentContactsViewModel? = null
    private var adapter: EmptyAwareListAdapter<ChatBean>? = null
    /**
     * IM sessions received so far, not counting the customer-service row; it is where the next
     * load-more starts.
     */
    private var offset = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_recent_contacts, container, false)
        ButterKnife.bind(this, view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this)[RecentContactsViewModel::class.java]
        // Only page mode (FROM_PAGE, 1) gets the back arrow; 0 or any other value keeps the
        // toolbar without navigation.
        if (requireArguments().getInt(PARAMS_FROM) == FROM_PAGE) {
            toolbar?.setNavigationIcon(R.drawable.h_default_back_black)
            toolbar?.setNavigationOnClickListener { activity?.finish() }
        }
        adapter = EmptyAwareListAdapter(context, ImItemView::class.java)
        adapter!!.setOnItemClickListener(object : BaseListAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int, itemData: Any?) {
                openChat(itemData as ChatBean)
            }
        })
        recentContactListView!!.setLayoutManager(LinearLayoutManager(context))
        recentContactListView!!.setAdapter(adapter)
        // The long press is set on each child as it attaches, and the position is read at press
        // time, so a row that moved since binding still maps to its current item.
        recentContactListView!!.recyclerView.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(child: View) {
                child.setOnLongClickListener {
                    val position = recentContactListView!!.recyclerView.getChildAdapterPosition(child)
                    // getOrNull covers NO_POSITION (-1) or a position past the data; the press is
                    // then consumed but does nothing.
                    adapter!!.datas.getOrNull(position)?.let { confirmDelete(it) }
                    true
                }
            }

            override fun onChildViewDetachedFromWindow(child: View) {}
        })
        // Refresh always restarts at 0, and load-more passes the running offset rather than a page
        // number.
        recentContactListView!!.setLoadListener(object : CCList.LoadListener {
            override fun onRefresh() = load(0)

            override fun onLoadMore() = load(offset)
        })
    }

    override fun onResume() {
        super.onResume()
        load(0)
    }

    private fun load(from: Int) {
        // Without a logged-in user no request is made, and the list keeps what it showed.
        if (!UserLocal.isLogin()) return
        // Each call observes a new LiveData with the view's lifecycle, so an answer arriving after
        // the view is destroyed is not delivered.
        viewModel!!.getRecentContacts(from, PAGE_SIZE).observe(viewLifecycleOwner) { bean ->
            recentContactListView?.finishRefresh()
            recentContactListView?.finishLoadMore()
            // A null answer or missing list stops here after both spinners end, leaving offset and
            // load-more as they were.
            val list = bean?.imList?.list ?: return@observe
            adapter!!.addData(list, from != 0)
            // On a first page (from 0) of 21 rows with customerService present, offset becomes 0 +
            // (21 - 1) = 20; a following page of 20 rows from 20 gives 40. The one-row deduction
            // applies only when from is 0.
            offset = from + (list.size - if (from == 0 && bean.customerService != null) 1 else 0)
            // Load-more stays on while fewer sessions than totalNimListSize have arrived, for
            // example 40 of 45.
            recentContactListView!!.setEnableLoadMore(offset < bean.totalNimListSize)
            // Recomputed over all adapter rows after each page, so it sums the unread counts of
            // every loaded IM session, not just this page.
            Constants.imCount = adapter!!.datas.filter { it.msgType != 99 }.sumOf { it.imCount }
        }
    }

    private fun openChat(chatBean: ChatBean) {
        if (chatBean.msgType == 99) {
            HChatWrapper.intentServiceActivity(requireContext(), HChatSourceBean.HChatEntrance.ENTRANCE_DEFAULT, HChatSourceBean.HChatGroupType.GROUP_TYPE_PRE)
            return
        }
        val viewModel = viewModel!!
        // The chat opens only when getTargetInfo posts a target; if nothing is posted, the tap has
        // no visible effect.
        viewModel.getTargetInfo(viewModel.getSessionId(chatBean), viewModel.getTargetType(chatBean)).observe(viewLifecycleOwner) {
            NIMChatActivity.start(context, it, null)
        }
    }

    private fun confirmDelete(chatBean: ChatBean) {
        // The customer-service row cannot be deleted, and the long press on it was already
        // consumed.
        if (chatBean.msgType == 99) return
        AlertDialog.Builder(requireContext())
            .setMessage("删除该聊天？")
            .setPositiveButton("删除") { _, _ ->
                val viewModel = viewModel!!
                // A null session id is sent as an empty string; after the delete answers, the list
                // reloads from 0 and offset is recomputed.
                viewModel.deleteContact(viewModel.getSessionId(chatBean).orEmpty(), viewModel.getTargetType(chatBean)).observe(viewLifecycleOwner) {
                    load(0)
                }
            }
            .setNegativeButton("取消", null)
            .show()
    }

    companion object {
        private const val PARAMS_FROM = "params_from"
        private const val FROM_PAGE = 1
        /**
         * Rows asked for per request; the server is told where to continue by offset.
         */
        private const val PAGE_SIZE = 20

        @JvmStatic
        fun newInstance(from: Int): RecentContactsFragment {
            val fragment = RecentContactsFragment()
            fragment.arguments = Bundle().apply { putInt(PARAMS_FROM, from) }
            return fragment
        }
    }
}
