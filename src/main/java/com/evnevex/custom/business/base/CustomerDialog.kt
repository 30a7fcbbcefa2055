/*
 * A dialog fragment built from dialog_customer; each click method does one action and then
 * dismisses the dialog. The two phone entries dial fixed constants. The chat entry hands off to
 * the listener given to show, or else opens service chat itself.
 */
package com.evnevex.custom.business.base

import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.evnevex.custom.R
import com.evnevex.custom.core.base.BaseDialogFragment
import com.evnevex.custom.core.data.local.Constants
import com.evnevex.custom.core.utils.HChatWrapper
import com.evnevex.custom.core.utils.PhoneInfo
import tk.syderia.zwebsocket.bean.req.HChatSourceBean

/**
 * 联系客服: online chat, the domestic hotline or the overseas line.
 */
class CustomerDialog : BaseDialogFragment() {

    interface OnClickChatListener {
        fun onClickChat()
    }

    @JvmField
    var tvCustomer: TextView? = null

    @JvmField
    var tvPhoneIn: TextView? = null

    @JvmField
    var tvPhoneOut: TextView? = null

    /**
     * This listener is not saved with the fragment's state, so after the fragment is recreated
     * clickCustomer falls back to the default chat.
     */
    private var onClickChatListener: OnClickChatListener? = null

    override fun getResource(): Int = R.layout.dialog_customer

    /**
     * The listener is stored before showing so clickCustomer can see it; calling plain
     * show(manager) keeps whatever listener was set before.
     */
    fun show(manager: FragmentManager, listener: OnClickChatListener?) {
        onClickChatListener = listener
        show(manager)
    }

    fun clickCustomer() {
        // Without a screen's own handler the chat opens on the default service group.
        val listener = onClickChatListener
        if (listener != null) {
            listener.onClickChat()
        } else {
            HChatWrapper.intentServiceActivity(requireContext(), HChatSourceBean.HChatEntrance.ENTRANCE_DEFAULT,
                HChatSourceBean.HChatGroupType.GROUP_TYPE_PRE)
        }
        // The dialog closes whichever way the chat was opened.
        dismiss()
    }

    fun clickPhoneIn() {
        // Dials the domestic number from Constants; clickPhoneOut does the same with the overseas
        // one.
        PhoneInfo.CallDial(requireContext(), Constants.CALL_NUMBER_IN)
        dismiss()
    }

    fun clickPhoneOut() {
        PhoneInfo.CallDial(requireContext(), Constants.CALL_NUMBER_OUT)
        dismiss()
    }

    fun clickClose() {
        dismiss()
    }

    companion object {
        @JvmStatic
        fun newInstance(): CustomerDialog = CustomerDialog()
    }
}
