/*
 * Shows a tappable text row that opens the order message page, and on each resume fetches message
 * statistics for the current user to append their combined count. The request runs in the
 * fragment's lifecycle scope; a null result leaves the text as it was, and any exception is only
 * logged.
 */
package com.garravex.im.ui.notice

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.cyverix.devkit.net.Net
import com.garravex.im.HIM
import com.garravex.im.IMLog
import com.garravex.im.data.api.HImApi
import com.garravex.im.ui.msg.HOrderMsgActivity
import kotlinx.coroutines.launch

/**
 * The system / order message entry above the conversation list, with the unread numbers from the
 * backend's statistics.
 */
class HImNoticeFragment : Fragment() {
    private lateinit var text: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        text = TextView(requireContext()).apply { setPadding(32, 24, 32, 24); text = "系统消息" }
        text.setOnClickListener { startActivity(Intent(requireContext(), HOrderMsgActivity::class.java)) }
        return text
    }

    override fun onResume() {
        super.onResume()
        // With no user id there is nothing to ask for, so the text stays as it is.
        if (HIM.uid.isEmpty()) return
        lifecycleScope.launch {
            try {
                val stats = Net.of(HImApi::class.java).loadStatistics(HIM.uid).parse() ?: return@launch
                // Example: 2 orders, 0 trips and 1 feedback give 3 in parentheses; a zero total
                // restores the plain label.
                val total = stats.orderNum + stats.tripNum + stats.feedbackNum
                text.text = if (total > 0) "系统消息  ($total)" else "系统消息"
            } catch (e: Exception) {
                IMLog.e("statistics", e)
            }
        }
    }

    companion object {
        fun newInstance() = HImNoticeFragment()
    }
}
