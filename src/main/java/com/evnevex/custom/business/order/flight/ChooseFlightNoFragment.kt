/*
 * Lets the user look up a flight by its number and departure date, and shows recent lookups as
 * tappable tags. The number and date live in ChooseFlightNoViewModel LiveData, and observers copy
 * them into the views. Submitting uppercases the number, stores it, validates it and requests
 * flights. A non-empty result saves the lookup to history, rebuilds the tags and opens
 * FlightInfoDialog, which passes the picked flight to chooseFlightListener. The tags are first
 * built in onActivityCreated, where the newest entry also fills in the form.
 */
package com.evnevex.custom.business.order.flight

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.evnevex.custom.R
import com.evnevex.custom.business.order.time.TimeSelectDialog
import com.evnevex.custom.core.base.BaseFragment
import com.evnevex.custom.core.data.bean.ChooseDateBean
import com.evnevex.custom.core.data.bean.FlightBean
import com.evnevex.custom.core.net.LoadingBehavior
import com.evnevex.custom.core.utils.AlphabetReplaceMethod
import com.evnevex.custom.core.utils.ToastUtils
import com.evnevex.custom.core.utils.UIUtils
import com.evnevex.custom.core.utils.jar.CommonUtils
import com.evnevex.custom.core.utils.jar.DateFormatUtils
import com.evnevex.custom.core.widget.TagGroup

import java.io.Serializable
import java.util.Date
import java.util.Locale

import com.evnevex.custom.databinding.ChooseFlightNoBinding

class ChooseFlightNoFragment: BaseFragment() {

    /**
     * Assigned by newInstance. It receives the flight picked in the result dialog.
     */
    var chooseFlightListener: ChooseFlightListener? = null
    var loadingBehavior: LoadingBehavior? = null
    var viewModel: ChooseFlightNoViewModel? = null
    /**
     * Set in onCreateView. Every later use unwraps it with !!, so it must be set before
     * onActivityCreated runs.
     */
    private var binding: ChooseFlightNoBinding? = null

    /**
     * One remembered lookup: the flight number and its departure date.
     */
    class HistoryBean: Serializable {
        var flightNo: String? = null
        var startDate: Date? = null
    }

    companion object {
        fun newInstance(chooseFlightListener: ChooseFlightListener?, loadingBehavior: LoadingBehavior?): ChooseFlightNoFragment {
            var fragment = ChooseFlightNoFragment()
            fragment.chooseFlightListener = chooseFlightListener
            fragment.loadingBehavior = loadingBehavior
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The ViewModel is scoped to this fragment, so its LiveData holds the form state for the
        // listeners below.
        viewModel = ViewModelProvider(this).get(ChooseFlightNoViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ChooseFlightNoBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding!!.flightNoEt.apply {
            transformationMethod = AlphabetReplaceMethod()
        }
        // Writes the number into the input and moves the cursor to the end. Any exception from
        // setSelection is ignored.
        viewModel!!.flightNoLiveData.observe(viewLifecycleOwner, object : Observer<String?> {
            override fun onChanged(value: String?) {
                binding!!.flightNoEt.apply {
                    setText(value)
                    try {
                        if (binding!!.flightNoEt.text !=null) {
                            setSelection(binding!!.flightNoEt.length())
                        }
                    } catch (e: Exception) {}
                }
            }
        })
        // Shows the date with its weekday, and a null date clears the label.
        viewModel!!.startDateLiveData.observe(viewLifecycleOwner, object : Observer<Date?> {
            override fun onChanged(value: Date?) {
                var text = value?.let { DateFormatUtils.transformOfWeek(it, "yyyy年MM月dd日 星期E") }
                binding!!.flightStartDateTv.text = text
            }
        })
        binding!!.flightStartDateTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                chooseStartDate()
            }
        })
        binding!!.removeHistoryBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onClickRemoveHistory()
            }
        })
        binding!!.submitBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onClickSubmit()
            }
        })
        // true makes the newest history entry fill in the form when the screen opens.
        updateHistoryView(true)
    }

    private fun chooseStartDate() {
        val params = TimeSelectDialog.Params().apply {
            title = "起飞日期"
        }
        val dialog = TimeSelectDialog.newInstance(params)
        // The chosen bean's serviceDate goes into the LiveData, and the observer then updates the
        // label. A null bean clears the date.
        dialog.show(childFragmentManager, object : TimeSelectDialog.OnSelectListener {
            override fun onSelect(bean: ChooseDateBean?) {
                viewModel!!.startDateLiveData.value = bean?.serviceDate
            }
        })
    }

    /**
     * Clears the stored history, then hides and empties the tag group on screen.
     */
    private fun onClickRemoveHistory() {
        viewModel!!.removeHistory()
        binding!!.flightHistoryLayout.visibility = View.GONE
        binding!!.flightHistoryTags.removeAllViews()
    }

    private fun onClickSubmit() {
        // The number is read from the input and uppercased before validation, so checkData sees
        // the current text. For example, "ca1234" becomes "CA1234".
        var flightNo = CommonUtils.getInputStr(binding!!.flightNoEt)?.uppercase(Locale.getDefault())
        viewModel!!.flightNoLiveData.value = flightNo
        if (!viewModel!!.checkData()) {
            return
        }
        // Each submit creates a new LiveData and observer, both tied to the view lifecycle.
        viewModel!!.requestFlightList(loadingBehavior).observe(viewLifecycleOwner, object : Observer<ArrayList<FlightBean>?> {
            override fun onChanged(value: ArrayList<FlightBean>?) {
                if (value != null && value.size > 0) {
                    // History is saved before the tags are rebuilt so the new entry appears at
                    // once. false leaves the form as it is.
                    viewModel!!.saveHistory()
                    updateHistoryView(false)

                    val params = FlightInfoDialog.Params().apply {
                        this.title = viewModel!!.flightNo
                        this.flightList = value
                    }
                    var dialog = FlightInfoDialog.newInstance(params)
                    dialog.show(childFragmentManager, object : FlightInfoDialog.OnSelectListener {
                        override fun onSelect(bean: FlightBean?) {
                            chooseFlightListener?.onChooseFlightBean(bean)
                        }
                    })
                } else {
                    // Shown both for a null result and for an empty list.
                    ToastUtils.showToast("抱歉，没有找到您输入的航班信息")
                }
            }
        })
    }

    /**
     * Builds one TextView tag per history entry, or hides the section when there are none.
     */
    fun updateHistoryView(isSetFirst: Boolean) {
        var historys = viewModel!!.historyList
        if (historys == null || historys.isEmpty()) {
            binding!!.flightHistoryLayout.visibility = View.GONE
            return
        }
        binding!!.flightHistoryLayout.visibility = View.VISIBLE
        var tags: ArrayList<TextView> = ArrayList(historys.size)
        for (i in historys.indices) {
            val historyBean = historys[i]
            val tagView = TextView(context)
            with(tagView) {
                setTextColor(0xff666666.toInt())
                textSize = 13f
                setBackgroundResource(R.drawable.tab_gray_transparent_round_bg)
                setPadding(UIUtils.dip2px(12f), UIUtils.dip2px(6f), UIUtils.dip2px(12f), UIUtils.dip2px(6f))
                // Label is the number plus month and day. startDate!! expects every stored entry
                // to carry a date.
                text = "${historyBean.flightNo} ${DateFormatUtils.formatDate("MM月dd日", historyBean.startDate!!)}"
            }
            tags.add(tagView)
        }
        binding!!.flightHistoryTags.setTags(tags)
        binding!!.flightHistoryTags.setOnTagItemClickListener(object : TagGroup.OnTagItemClickListener {
            override fun onTagClick(view: View?, position: Int) {
                // Taps index into the list read at this rebuild, so positions match the tags just
                // set.
                viewModel!!.setHistory(historys[position])
            }
        })

        // Only the first display fills in the form. Rebuilds after a submit keep what the user
        // entered.
        if (isSetFirst) {
            viewModel!!.setHistory(historys[0])
        }
    }

}
