/*
 * Bottom-docked dialog that lets the user pick a number of days from 1 to 100 on a wheel and hands
 * the chosen value, as a string, to a listener. newInstance stores the initial day and title in
 * the fragment arguments, and onCreate reads them back. onActivityCreated then builds the list,
 * configures the wheel, and preselects the stored day when it matches a list entry. The current
 * selection is kept in pos, and confirm turns it back into a list entry before dismissing.
 */
package com.evnevex.custom.business.order.time

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import utils.StringUtils
import com.evnevex.custom.business.order.time.adapter.ArrayWheelAdapter
import com.evnevex.custom.business.order.time.listener.OnItemSelectedListener
import com.evnevex.custom.core.base.BaseDialog
import com.evnevex.custom.core.utils.UIUtils
import com.evnevex.custom.databinding.DaySelectBinding

class DaySelectDialog : BaseDialog() {

    private var onSelectListener: OnSelectListener? = null
    private var binding: DaySelectBinding?= null
    private var mList: ArrayList<String>? = null
    private var lastDay: String?= null
    private var title: String?= null
    /**
     * One-based position of the selected entry; 0 means no selection has been recorded, which
     * confirm treats as the first entry.
     */
    private var pos :Int = 0
    companion object {
        @JvmOverloads
        fun newInstance(day: String? = "1", title: String? = "出行天数"): DaySelectDialog {
            val dialog = DaySelectDialog()
            val bundle = Bundle()
            bundle.apply {
                putString("params_data", day)
                putString("params_title", title)
            }
            dialog.arguments = bundle
            return dialog
        }
    }

    override fun getRootView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DaySelectBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Sizes the window to be docked at the bottom, full width and 400dp tall.
        dialog!!.window!!.let {window->
            val attributes = window.attributes
            attributes.gravity = Gravity.BOTTOM
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            attributes.height = UIUtils.dip2px(400f)
            window.attributes = attributes

            LinearLayoutManager(context).orientation = RecyclerView.HORIZONTAL
            mList = ArrayList()
            // Entry at index i is the string of i+1, so index 4 holds "5".
            for (i in 1..100) {//循环获取1-100的数字
                mList?.add(i.toString())
            }
            binding!!.let {binding->
                binding.dayWheel.adapter = ArrayWheelAdapter(mList!!)//添加适配器
                binding.dayWheel.setTextSize(20F)//设置字体大小
                binding.dayWheel.setTextColorCenter(Color.parseColor("#000000"))//设置选中item的字体颜色
                binding.dayWheel.setLineSpacingMultiplier(1.8f)
                binding.dayWheel.setCyclic(false)//不循环
                binding.dayWheel.setOnItemSelectedListener(object: OnItemSelectedListener {
                    override fun onItemSelected(index: Int) {
                        // Stores index plus one, so picking "5" at index 4 sets pos to 5.
                        pos = index+1
                    }
                })
                // Matching is by exact string, so a lastDay such as "05" or "0" leaves the wheel
                // at its default and pos at 0.
                if (!StringUtils.isEmpty(lastDay)&& mList!!.contains(lastDay)) {//设置选中的item
                    val index = mList!!.indexOf(lastDay)
                    binding.dayWheel.setCurrentItem(index)
                    pos = index+1
                }
                if (!StringUtils.isEmpty(title)) {
                    binding.daySelectTitle.text = title
                }
                binding.cancel.setOnClickListener { dismiss() }
                binding.confirm.setOnClickListener { confirm() }
            }
        }
    }

    private fun confirm() {
        if (onSelectListener != null) {
            // pos 0 falls back to index 0, giving "1"; otherwise pos-1 recovers the wheel index,
            // so pos 5 yields "5".
            onSelectListener?.onSelect(mList!![if (pos == 0)0 else pos-1])
        }
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // The default "1" is used only when the key is absent.
            lastDay = requireArguments().getString("params_data", "1")
            title = requireArguments().getString("params_title")
        }
    }

    fun show(manager: FragmentManager, onSelectListener: OnSelectListener?) {
        super.show(manager)
        // The listener is read only when confirm runs after a tap, so assigning it after showing
        // still reaches it.
        this.onSelectListener = onSelectListener
    }

    interface OnSelectListener {
        /**
         * Receives the chosen list entry, such as "5".
         */
        fun onSelect(day: String?)
    }
}
