/*
 * Shows a full-screen dialog for picking an end city. It offers a three-column grid of suggested
 * cities and a search list that replaces the grid when a typed query returns matches. Typing
 * schedules a search one second after the last edit, and Enter runs it at once. Both paths share
 * one runnable that clears the old results and then queries the activity-scoped view model.
 * Results arrive through the view model's city LiveData, and an empty result shows an empty state
 * in the hosted loading fragment. Picking from either list dismisses the dialog and passes a
 * CityBean to the listener given to show().
 */
package com.evnevex.custom.business.order.endcity

import adapter.BaseListAdapter
import adapter.EmptyAwareListAdapter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.evnevex.custom.business.order.city.CitySearchItemView
import com.evnevex.custom.composite.fragment.LoadingFragment
import com.evnevex.custom.composite.utils.IntentUtils
import com.evnevex.custom.core.base.BaseDialog
import com.evnevex.custom.core.data.bean.SearchDailyCity
import com.evnevex.custom.core.data.db.entity.CityBean
import com.evnevex.custom.core.net.LoadingBehavior
import com.evnevex.custom.core.utils.KeyboardTools
import com.evnevex.custom.core.utils.jar.InputMethodUtils
import com.evnevex.im.R
import com.evnevex.custom.databinding.FragmentDailyEndCityBinding
import java.io.Serializable
import utils.StringUtils

class DailyEndCityDialog : BaseDialog(), TextWatcher, BaseListAdapter.OnItemClickListener {

    private lateinit var binding: FragmentDailyEndCityBinding
    private var onSelectListener: OnSelectListener? = null
    /**
     * Main-thread handler that debounces searches. Callers always remove the pending runnable
     * before posting, so at most one query is queued.
     */
    var handler = Handler(Looper.getMainLooper())
    /**
     * Clears the old search results first, so they never stay on screen while a new query runs.
     */
    var runnable = Runnable {
        clearList()
        startQuery()
    }
    /**
     * Adapter for the suggested-city grid, filled from the view model's daily tag list.
     */
    var adpater: EmptyAwareListAdapter<SearchDailyCity>? = null

    private lateinit var cityAdapter: EmptyAwareListAdapter<CityBean>
    private lateinit var viewModel: DailyEndCityViewModel
    /**
     * Hosted in R.id.loading_layout. It shows the loading spinner and the empty-search state over
     * the lists.
     */
    var loadingFragment: LoadingFragment? = null
    override fun getRootView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val fragmentDailyEndCityBinding = FragmentDailyEndCityBinding.inflate(inflater, container, false)
        binding = fragmentDailyEndCityBinding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setNavigationOnClickListener { dismiss() }

        cityAdapter = EmptyAwareListAdapter(context, CitySearchItemView::class.java)
        binding.cityEndSearchList.adapter = cityAdapter
        cityAdapter.setOnItemClickListener(this)

        // On the Enter key-down only, this hides the keyboard, cancels any pending debounced
        // search and posts the search right away. Returning false lets the key event continue to
        // its default handling.
        binding.cityEndSearchEdittext.setOnKeyListener { v, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN) {
                KeyboardTools.hideKeyboard(binding.cityEndSearchEdittext)
                handler.removeCallbacks(runnable)
                handler.post(runnable)
            }
            return@setOnKeyListener false
        }
        // 监控内容变化
        binding.cityEndSearchEdittext.addTextChangedListener(this)
        // Posted so the soft input is hidden only after the EditText is attached and laid out.
        binding.cityEndSearchEdittext.post {
            InputMethodUtils.hideSoftInputByEditText(binding.cityEndSearchEdittext)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to the activity, so the view model and its LiveData outlive this dialog. That is
        // why dismiss() clears the search key.
        viewModel = ViewModelProvider(requireActivity()).get(DailyEndCityViewModel::class.java)
        viewModel.init(requireArguments())
        binding.dailyCityList.layoutManager = GridLayoutManager(activity, 3)
        adpater = EmptyAwareListAdapter(activity, DailyEndCityItemView::class.java)
        binding.dailyCityList.adapter = adpater
        binding.searchEndTitleTv.text = viewModel.getToolbarTitle()
        binding.textView62.text = viewModel.getTitle()
        viewModel.getTagDaily().observe(viewLifecycleOwner, object : Observer<List<SearchDailyCity>?> {
            override fun onChanged(value: List<SearchDailyCity>?) {
                adpater!!.addData(value, false)
            }
        })
        // Grid items are SearchDailyCity, so they go through trans() to reach the listener as a
        // CityBean.
        adpater!!.setOnItemClickListener(object : BaseListAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int, itemData: Any) {
                dismiss()
                onSelectListener?.onSelect(trans(itemData as SearchDailyCity))
            }
        })
        // The instance is reused when it already exists. The isAdded check keeps it from being
        // added to the child fragment manager twice.
        if (loadingFragment == null) {
            loadingFragment = LoadingFragment.newInstance()
        }
        if (!loadingFragment!!.isAdded) {
            val transaction = childFragmentManager.beginTransaction()
            transaction.add(R.id.loading_layout, loadingFragment!!)
            transaction.commit()
        }
        viewModel.citySearch.observe(viewLifecycleOwner, object : Observer<List<CityBean>?> {
            override fun onChanged(value: List<CityBean>?) {
                // LiveData hands its latest value to each new observer. This guard skips results
                // when the view model reports that no search has run.
                if (!viewModel.isSearched) {
                    return
                }
                // With matches, the search list replaces the grid and loading closes. With none,
                // the grid returns and the empty state offers a button to
                // IntentUtils.customHome().
                if (!value!!.isEmpty()) {
                    cityAdapter.addData(value)
                    binding.dailyCityList.setVisibility(View.GONE)
                    binding.cityEndSearchList.setVisibility(View.VISIBLE)
                    loadingFragment!!.closeLoading()
                } else {
                    binding.dailyCityList.setVisibility(View.VISIBLE)
                    binding.cityEndSearchList.setVisibility(View.GONE)
                    loadingFragment!!.showEmptyButton(
                        R.drawable.withdraw_empty,
                        "您搜索的城市不在周边范围内",
                        "建议您找当地华人定制旅行",
                        "找当地华人定制旅行"
                    ) {
                        IntentUtils.customHome()
                    }
                    viewModel.addPointSearchEmpty()
                }
            }
        })
        binding.clearButton.setOnClickListener {
            binding.cityEndSearchEdittext.setText("")
        }
        binding.searchTips.setOnClickListener {
            clickSearchTips()
        }
    }

    /**
     * Click handler for the search-result list. Its items are already CityBean, so no conversion
     * is needed.
     */
    override fun onItemClick(view: View, position: Int, itemData: Any) {
        dismiss()
        onSelectListener?.onSelect(itemData as CityBean)
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

    private fun startQuery() {
        // Does nothing when the field is empty. Otherwise the trimmed text is sent to the view
        // model.
        if (binding.cityEndSearchEdittext.text == null || TextUtils.isEmpty(binding.cityEndSearchEdittext.text.toString())) {
            return
        }
        val text: String = StringUtils.trim(binding.cityEndSearchEdittext.text.toString())
        // Each callback first checks that the loading fragment exists and is added, so loading
        // updates are skipped while it is not attached.
        viewModel.querySearch(text, object : LoadingBehavior {
            override fun showLoading() {
                if (null == loadingFragment || !loadingFragment!!.isAdded()) {
                    return
                }
                loadingFragment!!.showLoading()
            }

            override fun closeLoading() {
                if (null == loadingFragment || !loadingFragment!!.isAdded()) {
                    return
                }
                loadingFragment!!.closeLoading()
            }
        })
    }

    private fun clearList() {
        cityAdapter.clearData()
        cityAdapter.notifyDataSetChanged()
    }

    /**
     * 点击搜索提示的响应函数
     */
    private fun clickSearchTips() {
        binding.cityEndSearchEdittext.requestFocus()
        KeyboardTools.showKeyboard(binding.cityEndSearchEdittext)
    }

    /**
     * Copies only cityId, name and location. Every other CityBean field keeps the value the
     * no-argument constructor gives it.
     */
    private fun trans(searchDailyCity: SearchDailyCity): CityBean {
        val cityBean = CityBean()
        cityBean.cityId = searchDailyCity.cityId
        cityBean.name = searchDailyCity.cityName
        cityBean.location = searchDailyCity.location
        return cityBean
    }

    /**
     * Blank text brings the grid back at once. Every edit also pushes the search back one second:
     * typing "Ro" then "me" within a second runs a single query for "Rome". After the field is
     * cleared, the runnable still fires, which empties the results, but startQuery returns early.
     */
    override fun afterTextChanged(s: Editable) {
        if (TextUtils.isEmpty(s) || TextUtils.isEmpty(StringUtils.trim(s.toString()))) {
            binding.dailyCityList.setVisibility(View.VISIBLE)
            binding.cityEndSearchList.setVisibility(View.GONE)
            loadingFragment!!.closeLoading()
        }
        handler.removeCallbacks(runnable)
        handler.postDelayed(runnable, 1000)
    }

    override fun onDestroyView() {
        // Drops any pending search so the runnable cannot touch the binding after the view is
        // destroyed.
        handler.removeCallbacks(runnable)
        super.onDestroyView()
    }

    override fun dismiss() {
        // Clears the search key on the view model before closing, because it is shared with the
        // activity.
        viewModel.clearSearchKey()
        KeyboardTools.hideKeyboard(binding.cityEndSearchEdittext)
        super.dismiss()
    }

    /**
     * Only this overload sets the listener. A dialog shown another way still dismisses on
     * selection, but nothing is reported.
     */
    fun show(manager: FragmentManager, listener: OnSelectListener?) {
        super.show(manager)
        this.onSelectListener = listener
    }

    override fun getTheme(): Int {
        return R.style.FullScreenDialogStyle
    }

    override fun getDialogHeight(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    interface OnSelectListener {
        fun onSelect(city: CityBean?)
    }

    class Params : Serializable {
        @JvmField
        var destinationId: String? = null
        @JvmField
        var destinationName: String? = null
        var serviceTime: String? = null
        var carModelId: String? = null
    }

    companion object {
        @JvmStatic
        fun newInstance(params: Params?): DailyEndCityDialog {
            return DailyEndCityDialog().apply {
                arguments = Bundle().apply {
                    putSerializable("params_data", params)
                }
            }
        }
    }
}
