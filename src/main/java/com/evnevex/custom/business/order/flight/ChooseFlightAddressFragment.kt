/*
 * A screen for searching flights: the user picks a departure city, an arrival city and a departure
 * date, submits, and picks one flight from the results. Selection dialogs write into the
 * ViewModel, city ids as plain properties and names and the date through LiveData, and observers
 * registered in onActivityCreated copy those LiveData values into the text views. Submitting
 * validates through the ViewModel, requests the flight list and, on a non-empty result, saves the
 * search to history, refreshes the history tags and shows a FlightInfoDialog. The flight picked
 * there goes to the ChooseFlightListener. onCreate must create the ViewModel and onCreateView must
 * set the binding before onActivityCreated uses both.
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
import com.evnevex.custom.business.order.city.CitySearchDialog
import com.evnevex.custom.business.order.time.TimeSelectDialog
import com.evnevex.custom.core.base.BaseFragment
import com.evnevex.custom.core.data.bean.ChooseDateBean
import com.evnevex.custom.core.data.bean.FlightBean
import com.evnevex.custom.core.data.db.entity.CityBean
import com.evnevex.custom.core.net.LoadingBehavior
import com.evnevex.custom.core.utils.ToastUtils
import com.evnevex.custom.core.utils.UIUtils
import com.evnevex.custom.core.utils.jar.DateFormatUtils
import com.evnevex.custom.core.widget.TagGroup
import java.io.Serializable
import java.util.Date
import com.evnevex.custom.databinding.ChooseFlightAddressBinding

class ChooseFlightAddressFragment : BaseFragment() {
    /**
     * Assigned in onCreateView; every later access uses !!, so it relies on the view existing when
     * these handlers run.
     */
    private var binding: ChooseFlightAddressBinding? = null
    /**
     * Null until onCreate runs; scoped to this fragment by ViewModelProvider(this).
     */
    var viewModel: ChooseFlightAddressViewModel? = null
    /**
     * When this is null, a flight picked in the results dialog is silently dropped.
     */
    private var chooseFlightListener: ChooseFlightListener? = null
    /**
     * Passed as-is to requestFlightList on each submit.
     */
    private var loadingBehavior: LoadingBehavior? = null

    fun setChooseFlightListener(chooseFlightListener: ChooseFlightListener?) {
        this.chooseFlightListener = chooseFlightListener
    }

    fun setLoadingBehavior(loadingBehavior: LoadingBehavior?) {
        this.loadingBehavior = loadingBehavior
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this).get(ChooseFlightAddressViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        return ChooseFlightAddressBinding.inflate(inflater, container, false).apply {
            this@ChooseFlightAddressFragment.binding = this
        }.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Observing with viewLifecycleOwner removes these observers when the view is destroyed, so
        // they never write to a dead binding.
        viewModel!!.startCityNameLiveData.observe(viewLifecycleOwner, object : Observer<String?> {
            override fun onChanged(startCityName: String?) {
                binding!!.flightStartCityTv.setText(startCityName)
            }
        })
        viewModel!!.endCityNameLiveData.observe(viewLifecycleOwner, object : Observer<String?> {
            override fun onChanged(endCityName: String?) {
                binding!!.flightEndCityTv.setText(endCityName)
            }
        })
        viewModel!!.startDateLiveData.observe(viewLifecycleOwner, object : Observer<Date?> {
            override fun onChanged(startDate: Date?) {
                // A null date clears the field; otherwise the date is formatted with its weekday
                // name.
                val startDateStr = if (null == startDate) "" else DateFormatUtils.transformOfWeek(startDate, "yyyy年MM月dd日 星期E")
                binding!!.flightStartDateTv.setText(startDateStr)
            }
        })

        binding!!.flightStartCityTv.setOnClickListener { chooseStartCity() }
        binding!!.flightEndCityTv.setOnClickListener { chooseEndCity() }
        binding!!.flightStartDateTv.setOnClickListener { chooseStartDate() }
        binding!!.removeHistoryBtn.setOnClickListener { onClickRemoveHistory() }
        binding!!.submitBtn.setOnClickListener { onClickSubmit() }

        // Passing true fills the form from the latest saved search as soon as the screen opens.
        updateHistoryView(true)
    }

    private fun chooseStartCity() {
        val params = CitySearchDialog.Params()
        params.titleStr = "选择起飞城市"
        params.searchHint = "搜索城市或国家"
        params.isOpen = false
        params.isOut = false
        params.customType = 1
        params.type = 1
        val dialog = CitySearchDialog.newInstance(params)
        dialog.show(childFragmentManager, object : CitySearchDialog.OnSelectListener {
            override fun onSelect(cityBean: CityBean?) {
                // A null selection is ignored, so the previous city stays in place.
                cityBean?.let {
                    // The id is a plain property and is not observed; only the name below reaches
                    // the screen, through its observer.
                    viewModel!!.startCityId = it.cityId
                    viewModel!!.startCityNameLiveData.value = it.name
                }
            }
        })
    }

    private fun chooseEndCity() {
        val params = CitySearchDialog.Params()
        params.titleStr = "选择降落城市"
        params.searchHint = "搜索城市或国家"
        params.isOpen = true
        params.isOut = true
        params.customType = 1
        params.type = 2
        val dialog = CitySearchDialog.newInstance(params)
        dialog.show(childFragmentManager, object : CitySearchDialog.OnSelectListener {
            override fun onSelect(cityBean: CityBean?) {
                cityBean?.let {
                    // Same flow as the departure city, but the id and name go into the end-city
                    // fields.
                    viewModel!!.endCityId = it.cityId
                    viewModel!!.endCityNameLiveData.value = it.name
                }
            }
        })
    }

    private fun chooseStartDate() {
        val params = TimeSelectDialog.Params()
        params.title = "起飞日期"
        val dialog = TimeSelectDialog.newInstance(params)
        dialog.show(childFragmentManager, object : TimeSelectDialog.OnSelectListener {
            override fun onSelect(bean: ChooseDateBean?) {
                // A null bean stores null, and the date observer then shows an empty field.
                viewModel!!.startDateLiveData.value = bean?.serviceDate
            }
        })
    }

    private fun onClickRemoveHistory() {
        viewModel!!.removeHistory()
        // The section is hidden and its tags removed directly here, because updateHistoryView is
        // not called after clearing.
        binding!!.flightHistoryLayout.visibility = View.GONE
        binding!!.historyTagGroup.removeAllViews()
    }

    private fun onClickSubmit() {
        // When validation fails, no request is made.
        if (!viewModel!!.checkData()) {
            return
        }
        // Each submit calls requestFlightList and observes the LiveData it returns for this view's
        // lifetime.
        viewModel!!.requestFlightList(loadingBehavior).observe(viewLifecycleOwner, object : Observer<java.util.ArrayList<FlightBean>?> {
            override fun onChanged(flightBeans: java.util.ArrayList<FlightBean>?) {
                // Only a non-empty list counts as a hit, and only then is the search saved to
                // history.
                if (null != flightBeans && flightBeans.size > 0) {
                    viewModel!!.saveHistory()
                    // Passing false refreshes the tags without overwriting what the user has just
                    // entered.
                    updateHistoryView(false)
                    val params = FlightInfoDialog.Params()
                    // With start "A" and end "B", the dialog title is "A-B".
                    params.title = viewModel!!.startCityName + "-" + viewModel!!.endCityName
                    params.flightList = flightBeans
                    val dialog = FlightInfoDialog.newInstance(params)
                    dialog.show(childFragmentManager, object : FlightInfoDialog.OnSelectListener {
                        override fun onSelect(bean: FlightBean?) {
                            if (null != chooseFlightListener) {
                                chooseFlightListener!!.onChooseFlightBean(bean)
                            }
                        }
                    })
                } else {
                    ToastUtils.showToast("抱歉，没有找到您输入的航班信息")
                }
            }
        })
    }

    // Shows saved searches as tags; when isSetFirst is true the most recent one is applied.
    fun updateHistoryView(isSetFirst: Boolean) {
        // A null list and an empty list are handled the same way: the history section is hidden.
        val historyList = viewModel!!.getHistoryList()
        if (null == historyList || historyList.isEmpty()) {
            binding!!.flightHistoryLayout.visibility = View.GONE
            return
        }
        binding!!.flightHistoryLayout.visibility = View.VISIBLE

        // Tags are built in list order, so the position reported by a tag click indexes the same
        // entry in historyList.
        val tags: MutableList<TextView> = ArrayList<TextView>(historyList.size)
        for (i in historyList.indices) {
            val bean: HistoryBean = historyList[i]
            val textView: TextView = TextView(context)
            textView.setTextColor(0xff666666.toInt())
            textView.textSize = 13.0f
            textView.setBackgroundResource(R.drawable.r7_border_f5f5f5)
            textView.setPadding(UIUtils.dip2px(12.0f), UIUtils.dip2px(6.0f), UIUtils.dip2px(12.0f), UIUtils.dip2px(6.0f))
            // Each saved entry needs a start date; a null startDate makes !! throw here.
            textView.text = bean.startCityName + "-" + bean.endCityName + " " + DateFormatUtils.formatDate(
                "MM月dd日",
                bean.startDate!!
            )
            tags.add(textView)
        }

        binding!!.historyTagGroup.setTags(tags)
        binding!!.historyTagGroup.setOnTagItemClickListener(object : TagGroup.OnTagItemClickListener {
            override fun onTagClick(view: View?, position: Int) {
                // The click applies the list captured when the tags were built, not a fresh read
                // of history.
                viewModel!!.setHistory(historyList[position])
            }
        })
        if (isSetFirst) {
            // The early return above guarantees that index 0 exists.
            viewModel!!.setHistory(historyList[0])
        }
    }

    /**
     * One saved search, holding both city names and ids plus the departure date.
     */
    class HistoryBean : Serializable {
        var startCityName: String? = null
        /**
         * Ids default to 0 when no city was set.
         */
        var startCityId: Int = 0
        var endCityName: String? = null
        var endCityId: Int = 0
        var startDate: Date? = null

        companion object {
            /**
             * A fixed serialVersionUID keeps serialized instances compatible when the class
             * changes, as Java serialization checks this value.
             */
            private const val serialVersionUID = -8953002631478193301L
        }
    }

    companion object {
        /**
         * Does the same as calling both setters on a new instance.
         */
        fun newInstance(chooseFlightListener: ChooseFlightListener?, loadingBehavior: LoadingBehavior?): ChooseFlightAddressFragment {
            return ChooseFlightAddressFragment().apply {
                this.chooseFlightListener = chooseFlightListener
                this.loadingBehavior = loadingBehavior
            }
        }
    }
}
