/*
 * Lets the user pick one cancellation reason from an OrderCancelRuleBean and reports the choice
 * through OnClickBottomListener. onCreate reads the bean from saved state or arguments.
 * onActivityCreated copies its reasons into cancelReasonList, appends a synthetic "其他原因" entry and
 * shows them all in a list. Tapping a regular row stores it in selectedReasonItem, while tapping
 * the appended entry hands off through onOtherReason and closes. Confirm requires a selection and
 * sends that reason's text; cancel and close differ only in whether onCancel is called.
 */
package com.evnevex.custom.business.detail.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.evnevex.custom.business.detail.widget.CancelReasonItemView
import com.evnevex.custom.business.detail.widget.OrderListSpaceView
import com.evnevex.custom.core.base.BaseDialog
import com.evnevex.custom.core.data.bean.OrderCancelRuleBean
import com.evnevex.custom.core.data.bean.OrderCancelRuleBean.CancelReasonBean
import com.evnevex.custom.core.utils.ToastUtils
import com.evnevex.custom.core.utils.UIUtils
import com.evnevex.custom.core.utils.jar.WrapContentLinearLayoutManager
import adapter.BaseListAdapter
import adapter.EmptyAwareListAdapter
import kotlin.jvm.JvmStatic
import com.evnevex.custom.databinding.DialogCancelReasonBinding

class OrderCancelReasonDialog : BaseDialog(), BaseListAdapter.OnItemClickListener {

    private var binding: DialogCancelReasonBinding? = null
    /**
     * Holds the row currently flagged as selected. It stays null until a regular row is tapped,
     * and every tap resets it first.
     */
    private var selectedReasonItem: CancelReasonBean? = null

    private var cancelRuleBean: OrderCancelRuleBean? = null

    private var mAdapter: EmptyAwareListAdapter<CancelReasonBean>? = null

    private var onClickBottomListener: OnClickBottomListener? = null

    /**
     * Holds the same bean objects as the server list, followed by the appended other-reason entry,
     * which is always last.
     */
    private var cancelReasonList: ArrayList<CancelReasonBean>? = null

    companion object {
        @JvmStatic
        fun newInstance(cancelRuleBean: OrderCancelRuleBean?): OrderCancelReasonDialog {
            val newInstance = OrderCancelReasonDialog()
            val bundle = Bundle()
            // Callers must pass a bean with a non-null cancelReasonList, because onCreate and
            // onActivityCreated dereference both with !! and throw otherwise.
            bundle.putSerializable("params_data", cancelRuleBean)
            newInstance.arguments = bundle
            return newInstance
        }
    }


    override fun getRootView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogCancelReasonBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state takes priority, so the bean survives recreation without relying on the
        // original arguments.
        cancelRuleBean = if (savedInstanceState != null) savedInstanceState.getSerializable("params_data") as OrderCancelRuleBean?
        else requireArguments().getSerializable("params_data") as OrderCancelRuleBean?
        cancelRuleBean!!.cancelReasonList?.let { reason ->
            for (i in reason.indices) {
                // addAll shares the bean objects, so isSelected flags set by earlier taps are
                // saved with the bean. Clearing them here makes each showing start with nothing
                // selected.
                reason[i].isSelected = false
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val otherReasonBean = CancelReasonBean()
        otherReasonBean.cancelReason = "其他原因"
        otherReasonBean.isOther = true

        cancelReasonList = arrayListOf()
        cancelReasonList!!.addAll(cancelRuleBean!!.cancelReasonList!!)
        cancelReasonList!!.add(otherReasonBean)
        val layoutParams = binding!!.cancelReasonRecyclerview.layoutParams
        // The list is two thirds of the screen height, so a 1920 px screen gives 1280 px.
        layoutParams.height = (UIUtils.getScreenHeight().toDouble() / 3 * 2).toInt()

        val context = context
        val layoutManager = WrapContentLinearLayoutManager(context)
        binding!!.cancelReasonRecyclerview.layoutManager = layoutManager

        mAdapter = EmptyAwareListAdapter<CancelReasonBean>(context, CancelReasonItemView::class.java)
        // A 120 dp spacer footer follows the rows, so it does not shift the item positions that
        // onItemClick relies on.
        mAdapter!!.addFooterView(OrderListSpaceView(requireContext(), UIUtils.dip2px(120f)))
        mAdapter!!.setOnItemClickListener(this@OrderCancelReasonDialog)
        mAdapter!!.addData(cancelReasonList)
        binding!!.cancelReasonRecyclerview.adapter = mAdapter

        binding!!.closeIv.setOnClickListener {
            dismiss()
        }
        // Unlike closeIv, cancel notifies the listener before dismissing.
        binding!!.cancelTv.setOnClickListener {
            if (onClickBottomListener != null) {
                onClickBottomListener!!.onCancel()
            }
            dismiss()
        }
        binding!!.confirmTv.setOnClickListener {
            if (selectedReasonItem == null) {
                ToastUtils.showToast("请选择取消原因")
                return@setOnClickListener
            }
            if (onClickBottomListener != null) {
                onClickBottomListener!!.onConfirm(selectedReasonItem!!.cancelReason)
            }
            dismiss()
        }
    }

    override fun onItemClick(view: View, position: Int, itemData: Any) {
        selectedReasonItem = null
        // The loop skips the last index, so only regular rows can become selected. With 3 server
        // reasons the list holds 4 items. Tapping 1 selects index 1 and clears 0 and 2, while
        // tapping 3 clears all three and leaves the selection null.
        for (i in 0 until cancelReasonList!!.size - 1) {
            if (position == i) {
                selectedReasonItem = cancelReasonList!![i]
                selectedReasonItem!!.isSelected = true
            } else {
                cancelReasonList!![i].isSelected = false
            }
        }
        mAdapter!!.notifyDataSetChanged()
        // The last item is the "other reason" entry
        if (position == cancelReasonList!!.size - 1) {
            // The other-reason tap skips confirm entirely: the listener is told through
            // onOtherReason and this dialog closes.
            onClickBottomListener?.onOtherReason()
            dismiss()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the bean under the same key that onCreate reads back.
        outState.putSerializable("params_data", cancelRuleBean)
    }

    fun show(manager: FragmentManager, onClickBottomListener: OnClickBottomListener?) {
        super.show(manager)
        this.onClickBottomListener = onClickBottomListener
    }

    interface OnClickBottomListener {
        fun onConfirm(cancelReason: String?)
        fun onCancel()
        fun onOtherReason()
    }
}
