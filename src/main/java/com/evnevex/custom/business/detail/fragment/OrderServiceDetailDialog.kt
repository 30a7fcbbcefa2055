/*
 * Shows a dialog listing an order's price tags, one row per tag. newInstance puts the list into
 * the arguments Bundle, onCreate reads it back (from saved state after recreation), and
 * onActivityCreated builds the rows and close handlers from it. Rows whose tagType is 1 end with
 * an arrow icon and, when clicked, call the listener given to show() and then dismiss the dialog.
 * That listener is kept only in a field; onSaveInstanceState stores params alone.
 */
package com.evnevex.custom.business.detail.fragment

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.evnevex.custom.R
import com.evnevex.custom.business.detail.widget.OrderServiceDetailItemView
import com.evnevex.custom.core.base.BaseDialog
import com.evnevex.custom.core.data.bean.CarPriceListBean
import com.evnevex.custom.core.utils.UIUtils
import com.evnevex.custom.core.widget.ImageSpanCentre
import com.evnevex.custom.databinding.OrderServiceDetailBinding
import java.io.Serializable

/**
 * 说明：确认单 - 费用明细
 */
class OrderServiceDetailDialog : BaseDialog() {
    companion object {
        /**
         * Wraps the list in Params so it can travel through the Bundle as one Serializable under
         * "params_data", the same key that onCreate and onSaveInstanceState use.
         */
        fun newInstance(priceTagList: List<CarPriceListBean.PriceTagBean>): OrderServiceDetailDialog {
            return OrderServiceDetailDialog().apply {
                arguments = Bundle().apply {
                    putSerializable("params_data", Params(priceTagList))
                }
            }
        }
    }

    private var params: Params? = null

    private var onClickPriceInfoListener: View.OnClickListener? = null

    private var binding : OrderServiceDetailBinding? = null

    /**
     * Height is 80% of the screen, truncated; a 2000px screen gives 1600px.
     */
    override fun getDialogHeight() = (UIUtils.getScreenHeight() * 0.8).toInt()

    override fun getRootView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = OrderServiceDetailBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val priceTagList = params!!.priceTagList
        val size = priceTagList.size
        // Clears the container first, so each call builds exactly one row per tag.
        binding!!.orderServiceDetailItemLayout.removeAllViews()
        for (i in 0 until size) {
            val priceTagBean = priceTagList[i]
            val view = OrderServiceDetailItemView(context)
            // Adds 1.5dp of padding above and below each row, converted to pixels.
            val padding = UIUtils.dip2px(1.5f)
            view.setPadding(0, padding, 0, padding)
            val priceTagDetail = priceTagBean.tagDetail
            if (priceTagBean.tagType == 1) {
                // the trailing " sign" placeholder is replaced by an icon span
                val priceTagDetailText = "$priceTagDetail sign"
                val priceTagDetailSpan = SpannableString(priceTagDetailText)
                val drawable = activity?.let { ContextCompat.getDrawable(it, R.mipmap.icon_arrow_right) }
                // The icon is drawn as a 12dp square, whatever its intrinsic size.
                drawable?.setBounds(0, 0, UIUtils.dip2px(12f), UIUtils.dip2px(12f))
                val imageSpan = drawable?.let { ImageSpanCentre(it, ImageSpan.ALIGN_CENTER) }
                // The span covers the last four characters. For a detail of "Fee", the text "Fee
                // sign" has length 8, so the span covers indices 4 to 8.
                priceTagDetailSpan.setSpan(imageSpan, priceTagDetailText.length - 4, priceTagDetailText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                // The click handler passes the clicked row to the listener when one is set, then
                // dismisses the dialog either way.
                view.setData(priceTagBean.tagName, priceTagDetailSpan) {
                    if (onClickPriceInfoListener != null) {
                        onClickPriceInfoListener!!.onClick(it)
                    }
                    dismiss()
                }
            } else {
                val spannableString = SpannableString(priceTagDetail)
                // Any other tagType shows plain text, and a null handler leaves the row without a
                // click action.
                view.setData(priceTagBean.tagName, spannableString, null)
            }
            binding!!.orderServiceDetailItemLayout.addView(view)
        }
        binding!!.orderServiceDetailCloseView.setOnClickListener { dismiss() }
        binding!!.orderServiceDetailOutsideView.setOnClickListener { dismiss() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state takes priority, so after recreation params come from onSaveInstanceState
        // rather than the original arguments. requireArguments throws if the dialog was made
        // without arguments.
        params = if (savedInstanceState != null) {
            savedInstanceState.getSerializable("params_data") as Params?
        } else {
            requireArguments().getSerializable("params_data") as Params?
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("params_data", params)
    }

    /**
     * Holds the tag list for Bundle storage. Java serialization of it also requires the list and
     * each PriceTagBean to be serializable.
     */
    class Params(var priceTagList: List<CarPriceListBean.PriceTagBean>) : Serializable

    /**
     * Stores the listener before showing. It is read only at click time, not while the rows are
     * built.
     */
    fun show(manager: FragmentManager, onClickPriceInfoListener: View.OnClickListener?) {
        this.onClickPriceInfoListener = onClickPriceInfoListener
        super.show(manager)
    }
}
