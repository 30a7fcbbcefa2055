/*
 * Shows up to three charter range options (types 1, 2 and 3) for one trip index and keeps the
 * chosen option, end city and price labels in step with the activity-wide TripSelectViewModel. A
 * refresh goes through flush: it requests ranges through the fragment's own SelectItemViewModel,
 * stores the chosen range in the shared model, redraws each option card and then marks the
 * selected card. A hidden child TripInfoItemFragment is added when the view is created; the info
 * button shows it, and back() hides it. Refresh requests that arrive before the view exists are
 * remembered in isFlush and run from onViewCreated.
 */
package com.evnevex.custom.business.order.select

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.evnevex.custom.R
import com.evnevex.custom.business.order.endcity.DailyEndCityDialog
import com.evnevex.custom.core.base.BaseFragment
import com.evnevex.custom.core.data.bean.DailyRangeBean
import com.evnevex.custom.core.data.bean.DailyRangeBeans
import com.evnevex.custom.core.data.db.entity.CityBean
import com.cyverix.devkit.utils.HLog
import com.evnevex.custom.core.utils.ToastUtils
import com.evnevex.custom.databinding.FragmentTripSelectItemBinding

class TripSelectItemFragment : BaseFragment(), TripInfoItemFragment.OnChangeListener {

    companion object {
        /**
         * The index identifies which trip entry this page edits in the shared model;
         * viewModel.init receives these arguments in onViewCreated.
         */
        fun newInstance(index: Int): TripSelectItemFragment {
            val fragment = TripSelectItemFragment()
            fragment.arguments = Bundle().apply {
                putInt("params_data", index)
            }
            return fragment
        }
    }

    private lateinit var viewBinding: FragmentTripSelectItemBinding
    /**
     * Scoped to the activity, so every fragment of that activity using this provider sees the same
     * trip state; calls into it always pass viewModel.index to address this page's entry.
     */
    val tripSelectViewModel by lazy {
        ViewModelProvider(requireActivity()).get(TripSelectViewModel::class.java)
    }
    /**
     * Scoped to this fragment; holds the ranges loaded for this page, indexed 1 to 3 by getRange.
     */
    val viewModel by lazy {
        ViewModelProvider(this).get(SelectItemViewModel::class.java)
    }
    private val tripInfoItemFragment by lazy {
        TripInfoItemFragment()
    }

    /**
     * Set when a refresh is requested; cleared at the start of flush, so a request made while the
     * view is absent runs once the view is created.
     */
    private var isFlush = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewBinding = FragmentTripSelectItemBinding.inflate(inflater, container,false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before anything reads viewModel.index, which the following lines use.
        viewModel.init(arguments)
        // 初始化定制完行程fragment
        childFragmentManager.beginTransaction().let {
            it.add(R.id.trip_select_info_layout,tripInfoItemFragment)
            it.hide(tripInfoItemFragment)
            it.commit()
        }

        tripInfoItemFragment.setIndex(viewModel.index)
        tripInfoItemFragment.setOnChangeListener(this)

        resetCity()
        // Card 1 looks selected by default until loaded data picks the real selection in
        // defaultClickItem.
        viewBinding.tripSelectItem1Layout.setSelected(true)
        viewBinding.tripSelectItem1Layout.setOnClickListener {
            clickItem1Layout()
        }
        viewBinding.tripSelectItem2Layout.setOnClickListener {
            clickItem2Layout()
        }
        viewBinding.tripSelectItem3Layout.setOnClickListener {
            clickItem3Layout()
        }
        viewBinding.textView111.setOnClickListener {
            clickOtherCity()
        }
        viewBinding.tripSelectInfoBtn.setOnClickListener {
            showInfoFragment()
        }

        showLoading()
        if (isFlush)
            flush()
    }

    fun back() : Boolean {
        // Returns true only when the info page was open and got hidden, so the caller can treat
        // the back press as handled.
        if (tripInfoItemFragment != null && tripInfoItemFragment.isVisible) {
            hideInfoFragment()
            return true
        }
        return false
    }

    fun flushRange() {
        isFlush = true
        // Without a view the binding cannot be touched, so only the flag is kept for
        // onViewCreated.
        if (view != null) flush()
    }

    private fun unSelectItemLayout() {
        viewBinding.tripSelectItem1Layout.setSelected(false)
        viewBinding.tripSelectItem2Layout.setSelected(false)
        viewBinding.tripSelectItem3Layout.setSelected(false)
        // Hides the destination row as well; only option 3 shows it again.
        viewBinding.tripSelectGoLayout.setVisibility(View.GONE)
    }

    private fun clickItem1Layout() {
        unSelectItemLayout()
        viewBinding.tripSelectItem1Layout.setSelected(true)
        // Within-city options end where they start, so the start city is pushed as the next city.
        setNextCity(tripSelectViewModel.startCityBean)
        tripSelectViewModel.setRangeItemType(viewModel.index, viewModel.getRange(1))
        tripSelectViewModel.netFence(this)
        tripSelectViewModel.onAppClick("市内包车")
    }

    private fun clickItem2Layout() {
        unSelectItemLayout()
        viewBinding.tripSelectItem2Layout.setSelected(true)
        setNextCity(tripSelectViewModel.startCityBean)
        tripSelectViewModel.setRangeItemType(viewModel.index, viewModel.getRange(2))
        tripSelectViewModel.netFence(this)
        tripSelectViewModel.onAppClick("市内+周边地区包车")
    }

    private fun clickItem3Layout() {
        // Card 3 is not selected here; selection changes only after a city is picked in the
        // dialog, through enableOtherCity.
        clickOtherCity()
        tripSelectViewModel.onAppClick("包车前往其他城市/地区")
    }

    private fun clickOtherCity() {
        // Without a start city nothing is selected and no dialog opens; only a debug log is
        // written.
        if (tripSelectViewModel.otherStartCity == null) {
            HLog.d("需要先选择开始城市，才能搜索周边城市")
            return
        }
        val currStartCity = tripSelectViewModel.getStartCityBean(viewModel.index)
        val params = DailyEndCityDialog.Params()
        params.destinationId = currStartCity!!.cityId.toString()
        params.destinationName = currStartCity!!.name
        DailyEndCityDialog.newInstance(params).show(childFragmentManager, object : DailyEndCityDialog.OnSelectListener{
            override fun onSelect(city: CityBean?) {
                // A picked city equal to the current start city is rejected with a toast, leaving
                // selection and end city unchanged.
                if (city != null && tripSelectViewModel.startCityBean != null && city!!.cityId == tripSelectViewModel.startCityBean!!.cityId) {
                    ToastUtils.makeToast("包车前往城市和出发城市相同，请修改")
                    return
                }
                setNextCity(city)
                enableOtherCity()
            }
        })
    }

    /**
     * Only changes the card highlight; nothing is written to the view models, and values other
     * than 1, 2 or 3 do nothing.
     */
    private fun clickItemRange(tourType: Int) {
        when (tourType) {
            1 -> {
                unSelectItemLayout()
                viewBinding.tripSelectItem1Layout.setSelected(true)
            }
            2 -> {
                unSelectItemLayout()
                viewBinding.tripSelectItem2Layout.setSelected(true)
            }
            3 -> {
                unSelectItemLayout()
                viewBinding.tripSelectItem3Layout.setSelected(true)
                viewBinding.tripSelectGoLayout.setVisibility(View.VISIBLE)
                resetCity()
            }
        }
    }

    private fun enableOtherCity() {
        unSelectItemLayout()
        viewBinding.tripSelectItem3Layout.setSelected(true)
        viewBinding.tripSelectGoLayout.setVisibility(View.VISIBLE)
        resetCity()
        tripSelectViewModel.setRangeItemType(viewModel.index, viewModel.getRange(3))
        tripSelectViewModel.netFence(this)
        // The view exists at this point, so this reloads ranges at once for the new destination.
        flushRange()
    }

    private fun flush() {
        isFlush = false
        // The observer is bound to the view lifecycle, so it stops when the view is destroyed.
        viewModel.requestCharterRange(tripSelectViewModel.getRangeParams(viewModel.index), this).observe(
            viewLifecycleOwner,
            Observer<DailyRangeBeans> {
                // The shared confirmed choice for this index decides which range number to show as
                // selected.
                val selectItem = viewModel.resetThisRange(tripSelectViewModel.getCharterConfirm(viewModel.index))
                flushRangeResult(viewModel.getRange(selectItem))
            }
        )
    }

    private fun flushRangeResult(dailyRangeBean: DailyRangeBean?) {
        // Stores the range before redrawing, so the cards and defaultClickItem read the updated
        // confirmed choice.
        tripSelectViewModel.setResultRange(viewModel.index, dailyRangeBean, true)
        flushRange1()
        flushRange2()
        flushRange3()
        defaultClickItem()
    }

    private fun flushRange1() {
        viewModel.getRange(1)?.let { range ->
            viewBinding.tripSelectItem1Layout.setVisibility(View.VISIBLE)
            viewBinding.textView105.setText(range.tourTypeName)
            // For example containTimes 8 and containDistance 100 give "8小时 | 100公里".
            viewBinding.textView106.setText(range.containTimes.toString() + "小时 | " + range.containDistance.toString() + "公里")
            flushPriceItem(viewBinding.textView107, viewBinding.textView108, viewBinding.textView103, range.price)
            viewBinding.textView109.setText(range.referencePlaces)
        } ?: viewBinding.tripSelectItem1Layout.setVisibility(View.GONE)
    }

    private fun flushRange2() {
        viewModel.getRange(2)?.let { range ->
            viewBinding.tripSelectItem2Layout.setVisibility(View.VISIBLE)
            viewBinding.textView1051.setText(range.tourTypeName)
            viewBinding.textView1061.setText(range.containTimes.toString() + "小时 | " + range.containDistance.toString() + "公里")
            flushPriceItem(viewBinding.textView1071, viewBinding.textView1081, viewBinding.textView114, range.price)
            viewBinding.textView1091.setText(range.referencePlaces)
        } ?: viewBinding.tripSelectItem2Layout.setVisibility(View.GONE)
    }

    private fun flushRange3() {
        viewModel.getRange(3)?.let { range ->
            viewBinding.tripSelectItem3Layout.setVisibility(View.VISIBLE)
            viewBinding.textView1052.setText(range.tourTypeName)
            viewBinding.textView1062.setText(range.containTimes.toString() + "小时 | " + range.containDistance.toString() + "公里")
            flushPriceItem(viewBinding.textView1072, viewBinding.textView1082, viewBinding.textView115, range.price)
            viewBinding.textView1092.setText(range.referencePlaces)
            // Option 3 carries a destination, so the city labels are refreshed with it.
            resetCity()
        } ?: viewBinding.tripSelectItem3Layout.setVisibility(View.GONE)
    }

    private fun flushPriceItem(tv1: TextView, tv2: TextView, tv3: TextView, price: Int) {
        // With countDay 2, index 0 shows no price at all; index 1 shows "/起"; every other case
        // shows "/天起". The third view is hidden whenever countDay is 1.
        if (tripSelectViewModel.countDay == 2 && viewModel.index == 0) {
            tv1.setVisibility(View.GONE)
            tv2.setVisibility(View.GONE)
            tv3.setVisibility(View.GONE)
        } else {
            tv1.setVisibility(View.VISIBLE)
            tv1.setText(if (tripSelectViewModel.countDay == 2 && viewModel.index == 1) "/起" else "/天起")
            tv2.setVisibility(View.VISIBLE)
            tv2.setText(getPriceStr(price))
            tv3.setVisibility(if (tripSelectViewModel.countDay == 1) View.GONE else View.VISIBLE)
        }
    }

    /**
     * For price 350 the text is "¥350": the symbol at 0..1 is 14dp, the digits at 1..4 are 16dp,
     * and the whole string is bold.
     */
    private fun getPriceStr(price: Int): SpannableString {
        val priceStr = "¥$price"
        val spaStr = SpannableString(priceStr)
        val yuanSizeSpan = AbsoluteSizeSpan(14, true)
        spaStr.setSpan(yuanSizeSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val priceSizeSpan = AbsoluteSizeSpan(16, true)
        spaStr.setSpan(priceSizeSpan, 1, spaStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spaStr.setSpan(StyleSpan(Typeface.BOLD), 0, spaStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spaStr
    }

    /**
     * Labels are only overwritten when a city exists, so a missing city keeps the previous text,
     * unlike setEndCityBean, which clears it.
     */
    private fun resetCity() {
        tripSelectViewModel.getStartCityBean(viewModel.index)?.let {
            viewBinding.textView110.setText(it.name)
        }
        tripSelectViewModel.getEndCityBean(viewModel.index)?.let {
            viewBinding.textView111.setText(it.name)
        }
    }

    private fun setNextCity(cityBean: CityBean?) {
        setEndCityBean(cityBean)
    }

    private fun setEndCityBean(endCityBean: CityBean?) {
        // A null city clears the label and still passes null to the shared model.
        viewBinding.textView111.setText(endCityBean?.name ?: "")
        tripSelectViewModel.setNextPageCity(endCityBean)
    }

    private fun defaultClickItem(){
        // Falls back to card 1 when this index has no confirmed range.
        tripSelectViewModel.getCharterConfirm(viewModel.index)?.dailyRangeBean?.let {
            clickItemRange(it.tourType)
        } ?: clickItemRange(1)
    }

    // 显示定制完行程
    private fun showInfoFragment() {
        childFragmentManager.beginTransaction().let {
            it.show(tripInfoItemFragment)
            it.commit()
        }
        tripInfoItemFragment.flush()
        // Select type 1 marks the info page as open and 0 marks it as closed; the title is
        // recomputed from that type.
        tripSelectViewModel.setSelectType(viewModel.index,1)
        tripSelectViewModel.setTitle()
        viewModel.flushRange()
    }
    // 隐藏定制完行程
    private fun hideInfoFragment() {
        // The transaction is skipped when the child is not showing, but the select type and title
        // are still reset.
        if (tripInfoItemFragment.isAdded && tripInfoItemFragment.isVisible) {
            childFragmentManager.beginTransaction().let {
                it.hide(tripInfoItemFragment)
                it.commit()
            }
        }
        tripSelectViewModel.setSelectType(viewModel.index, 0)
        tripSelectViewModel.setTitle()
        viewModel.flushRange()
    }

    // 定制完行程选择回调
    override fun onChange(dailyRangeBean: DailyRangeBean?) {
        // After the ranges are redrawn, the city labels are reapplied and this index's end city is
        // pushed as the next city.
        flushRangeResult(dailyRangeBean)?.let {
            resetCity()
            setNextCity(tripSelectViewModel.getEndCityBean(viewModel.index))
        }
    }

}
