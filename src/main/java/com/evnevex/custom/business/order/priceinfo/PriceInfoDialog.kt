/*
 * Shows an order's price breakdown in a dialog whose arguments come from newInstance: an order
 * number, a ready price object, or both. Once the view exists, the dialog passes those arguments
 * to PriceInfoViewModel and observes the LiveData it returns. When the result has at least one
 * item, it fills the total and a list of PriceInfoItemView rows. The item count reaches each row
 * through CCExtraData so that rows can tell which one is last.
 */
package com.evnevex.custom.business.order.priceinfo

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evnevex.custom.core.base.BaseDialog
import com.evnevex.custom.core.data.bean.PriceInfoBean
import com.evnevex.custom.core.data.bean.PriceInfoItemBean
import com.evnevex.custom.core.utils.UIUtils
import adapter.CCExtraData
import adapter.EmptyAwareListAdapter
import androidx.lifecycle.ViewModelProvider
import com.evnevex.custom.databinding.PriceInfoDialogBinding

class PriceInfoDialog : BaseDialog() {

    companion object {
        fun newInstance(orderNo: String?, priceInfoBean: PriceInfoBean?): PriceInfoDialog {
            val bundle = Bundle()
            // Each key is written only when its value is present, so an empty order number leaves
            // "params_id" absent and the view model reads null for it.
            if (!TextUtils.isEmpty(orderNo))
                bundle.putString("params_id", orderNo)
            if (priceInfoBean != null)
                bundle.putSerializable("params_data", priceInfoBean)
            val dialog = PriceInfoDialog()
            dialog.arguments = bundle
            return dialog
        }
    }

    private lateinit var mViewModel: PriceInfoViewModel
    private lateinit var binding: PriceInfoDialogBinding

    override fun getRootView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PriceInfoDialogBinding.inflate(inflater,container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mViewModel = ViewModelProvider(this).get(PriceInfoViewModel::class.java)
        // init must run before setData, because getPriceInfo picks its source from what init
        // stored.
        mViewModel.init(requireArguments())
        // Tapping anywhere on the dialog's root view closes it, just like the close view.
        requireView().setOnClickListener { dismiss() }
        binding.closeView.setOnClickListener { dismiss() }
        setData()
    }

    private fun setData() {
        mViewModel.getPriceInfo().observe(viewLifecycleOwner, {
            // A null result or an empty item list leaves the total and the list untouched.
            if (it?.priceItems != null && it.priceItems!!.isNotEmpty()) {
                binding.totalPriceView.text = it.totalPrice
                val listAdapter = EmptyAwareListAdapter<PriceInfoItemBean>(activity, PriceInfoItemView::class.java)
                val extraData = CCExtraData()
                // The list size, for example 3, is what lets the row at position 2 hide its
                // divider.
                extraData.setExtObject(it.priceItems!!.size)
                listAdapter.ccExtListener = extraData
                binding.priceInfoList.adapter = listAdapter
                listAdapter.addData(it.priceItems)
            }
        })
    }

    /**
     * The dialog takes 80% of the screen height, so 2000 px gives 1600.
     */
    override fun getDialogHeight(): Int = (UIUtils.getScreenHeight() * 0.8).toInt()
}
