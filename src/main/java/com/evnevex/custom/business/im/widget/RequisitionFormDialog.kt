/*
 * Shows the user's demand-customisation records as a list in a dialog that is 60% of the screen
 * height. The list is wrapped in a Serializable Params and stored under "params_data". newInstance
 * puts it in the arguments, onCreate reads it back from saved state or the arguments, and
 * onSaveInstanceState writes it out again. onActivityCreated builds the RecyclerView and adapter.
 * It also wires a listener that passes item taps on to the caller's listener, set through show,
 * and then dismisses the dialog.
 */
package com.evnevex.custom.business.im.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.evnevex.custom.core.base.BaseDialog
import com.evnevex.custom.core.data.bean.DemandCustomBean
import com.evnevex.custom.core.utils.UIUtils
import com.evnevex.custom.core.utils.jar.SpaceItemDecoration
import adapter.CCExtraData
import adapter.EmptyAwareListAdapter
import java.io.Serializable
import com.evnevex.custom.databinding.DialogRequisitionFormBinding

/**
 *
 * 需求定制记录弹框
 */
class RequisitionFormDialog : BaseDialog() {

    /**
     * These are the callbacks the host receives when an item is tapped, and bean is the tapped
     * row.
     */
    interface OnClickItemListener {
        fun onClickDetail(bean: DemandCustomBean?)
        fun onClickSendDemand(bean: DemandCustomBean?)
    }

    var list: List<DemandCustomBean>? = null
    private var params: Params? = null
    private var onClickItemListener: OnClickItemListener? = null

    /**
     * This wrapper lets the list fit in a Bundle, and Java serialization of it also serializes
     * each list element.
     */
    class Params(var list: List<DemandCustomBean>) : Serializable
    /**
     * This carries the listener to each item view through the adapter's extra-data slot, and
     * RequisitionFormItemView checks for this exact type before calling it.
     */
    class CCListExtraData(var listener: OnClickItemListener) : CCExtraData()

    private var binding: DialogRequisitionFormBinding? = null

    /**
     * For example, a 2000 px screen gives a height of 1200, and toInt drops any fraction.
     */
    override fun getDialogHeight(): Int = (UIUtils.getScreenHeight() * 0.6).toInt()

    override fun getRootView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is kept in a field so onActivityCreated can reach the views, and it stays
        // null until this runs.
        binding = DialogRequisitionFormBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    companion object {

        fun newInstance(list: List<DemandCustomBean>): RequisitionFormDialog {
            val dialog = RequisitionFormDialog()
            val bundle = Bundle()
            // This key must match the one read in onCreate and written in onSaveInstanceState.
            bundle.putSerializable("params_data", Params(list))
            dialog.arguments = bundle
            return dialog
        }
    }

    var adpater: EmptyAwareListAdapter<DemandCustomBean>? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This relies on getRootView having run first, and the !! throws if the binding is still
        // null.
        val binding = binding!!
        binding.requisitionFormRv.setLayoutManager(
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        )
        val itemDecoration = SpaceItemDecoration()
        itemDecoration.setItemOffsets(
            -UIUtils.dip2px(12f),
            0,
            UIUtils.dip2px(12f),
            0,
            UIUtils.dip2px(12f),
            UIUtils.dip2px(12f),
            1
        )
        binding.requisitionFormRv.recyclerView.addItemDecoration(itemDecoration)
        adpater = EmptyAwareListAdapter(context, RequisitionFormItemView::class.java)
        // This wrapper calls the host listener if there is one and then dismisses, so a tap closes
        // the dialog even when no host listener was set.
        adpater!!.setCcExtListener(CCListExtraData(object : OnClickItemListener {
            override fun onClickDetail(bean: DemandCustomBean?) {
                onClickItemListener?.onClickDetail(bean)
                dismiss()
            }

            override fun onClickSendDemand(bean: DemandCustomBean?) {
                onClickItemListener?.onClickSendDemand(bean)
                dismiss()
            }
        }))
        binding.closeButton.setOnClickListener { dismiss() }
        binding.requisitionFormRv.setAdapter(adpater)
        // The list was filled in onCreate, which runs before this.
        adpater!!.addData(list)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the saved state is used, and both paths read the same key. The params!!
        // below throws if neither source holds a Params.
        params = if (savedInstanceState != null) {
            savedInstanceState.getSerializable("params_data") as Params?
        } else {
            requireArguments().getSerializable("params_data") as Params?
        }
        list = params!!.list
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("params_data", params)
    }

    /**
     * The listener lives only in a field and not in the Bundle, so it is not restored when the
     * dialog is recreated.
     */
    fun show(manager: FragmentManager, onClickItemListener: OnClickItemListener?) {
        super.show(manager)
        this.onClickItemListener = onClickItemListener
    }
}
