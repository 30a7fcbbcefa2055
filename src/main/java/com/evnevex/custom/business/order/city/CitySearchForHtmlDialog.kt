/*
 * A full-screen dialog for picking a city, either by typing a search key or by browsing a
 * recommended list grouped by continent. Each edit restarts one shared Handler runnable, which
 * clears the result list and then asks the view model for city or country matches, depending on
 * Params.isCountry. Pressing Enter runs that same runnable at once. LiveData from the view model
 * drives three things: the search list, an empty state inside a child LoadingFragment, and a
 * two-pane recommended list. Every selection path dismisses the dialog first and then reports a
 * CityDetailBean, or null when closed, through onSelectListener. newInstance puts Params into the
 * arguments, and onActivityCreated hands those arguments to the view model's init.
 */
package com.evnevex.custom.business.order.city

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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.gyf.immersionbar.ImmersionBar
import com.evnevex.custom.business.order.city.adapter.CityTuijianAdapter
import com.evnevex.custom.business.order.city.adapter.CityTuijianItemAdapter
import com.evnevex.custom.composite.fragment.LoadingFragment
import com.evnevex.custom.composite.utils.IntentUtils
import com.evnevex.custom.core.base.BaseDialog
import com.evnevex.custom.core.data.bean.CityDetailBean
import com.evnevex.custom.core.data.bean.SearchTuijianCityBean
import com.evnevex.custom.core.data.db.entity.CityBean
import com.evnevex.custom.core.utils.HChatWrapper
import com.evnevex.custom.core.utils.KeyboardTools
import com.evnevex.custom.core.utils.jar.InputMethodUtils
import com.evnevex.im.R

import adapter.BaseListAdapter
import adapter.CCExtraData
import adapter.EmptyAwareListAdapter

import utils.StringUtils

import java.io.Serializable

import com.evnevex.custom.databinding.DialogCitySearchBinding

import tk.syderia.zwebsocket.bean.req.HChatSourceBean

/**
 * Acts as the click listener for the search list and as the TextWatcher for the search field.
 */
class CitySearchForHtmlDialog : BaseDialog(), BaseListAdapter.OnItemClickListener, TextWatcher  {

    /**
     * Set in getRootView and read with !! everywhere, so every view method assumes getRootView has
     * already run.
     */
    private var binding: DialogCitySearchBinding? = null
    /**
     * Bound to the main looper so the query runnable touches views on the UI thread.
     */
    var handler: Handler = Handler(Looper.getMainLooper())
    private var mViewModel: CitySearchHtmlViewModel? = null

    /**
     * The single debounce task: every caller removes it before posting it, so at most one query is
     * pending. clearList runs first because the search observer appends results with addData
     * rather than replacing them.
     */
    var runnable: Runnable = object : Runnable {
        override fun run() {
            clearList()
            startQuery()
        }
    }
    private var cityAdapter: EmptyAwareListAdapter<CityBean>? = null
    var loadingFragment: LoadingFragment? = null

    /**
     * Returns quietly on empty text and sends the trimmed key, so "  Paris " is queried as
     * "Paris". params!! assumes init has already filled params.
     */
    private fun startQuery() {
        if (binding!!.citySearchEdittext.text == null || TextUtils.isEmpty(binding!!.citySearchEdittext.text.toString())) return
        val key = StringUtils.trim(binding!!.citySearchEdittext.text.toString())
        val params = mViewModel!!.params!!
        if (params.isCountry) {
            mViewModel!!.querySearchCountry(key)
        } else {
            mViewModel!!.querySearch(key)
        }
    }

    //推荐
    private var mTuijianAdapter: CityTuijianAdapter<SearchTuijianCityBean.ContinentList>? = null
    private var mCityTuijianItemAdapter: CityTuijianItemAdapter? = null
    private var bean: SearchTuijianCityBean? = null
    /**
     * Index of the continent last tapped in the left list. The same index is used to pick the
     * entry in cityInfoList.
     */
    private var rootPos = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        cityAdapter = EmptyAwareListAdapter(context, CitySearchItemView::class.java)
        binding!!.citySearchList.adapter = cityAdapter
        cityAdapter!!.setOnItemClickListener(this)
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init()

        // Only ACTION_DOWN of Enter starts a query. The matching ACTION_UP is still consumed, so
        // the field never handles Enter itself.
        binding!!.citySearchEdittext.setOnKeyListener { v, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                if (event.action != KeyEvent.ACTION_DOWN) return@setOnKeyListener true
                KeyboardTools.hideKeyboard(binding!!.citySearchEdittext)
                // Cancels any pending debounce so the immediate run does not get followed by a
                // duplicate one.
                handler.removeCallbacks(runnable)
                handler.post(runnable)
                return@setOnKeyListener true
            }
            false
        }
        binding!!.citySearchEdittext.addTextChangedListener(this)
        // Posted so the keyboard is hidden after the current setup work, once the field is
        // attached.
        binding!!.citySearchEdittext.post(Runnable { InputMethodUtils.hideSoftInputByEditText(binding!!.citySearchEdittext) })
    }

    private fun clearList() {
        cityAdapter?.clearData()
        cityAdapter?.notifyDataSetChanged()
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    /**
     * For blank or whitespace-only text, this switches back to the recommended pane, closes the
     * loading view and hides the delete button. The one-second timer is restarted either way; for
     * blank text the runnable only clears the list, because startQuery returns early.
     */
    override fun afterTextChanged(s: Editable) {
        if (TextUtils.isEmpty(s) || TextUtils.isEmpty(StringUtils.trim(s.toString()))) {
            binding!!.citySearchTuijianRl.visibility = View.VISIBLE
            binding!!.citySearchList.visibility = View.GONE
            loadingFragment!!.closeLoading()
            binding!!.citySearchDeleteRl.visibility = View.GONE
        } else {
            binding!!.citySearchDeleteRl.visibility = View.VISIBLE
        }
        handler.removeCallbacks(runnable)
        handler.postDelayed(runnable, 1000)
    }

    /**
     * Copies the CityBean fields into a CityDetailBean so that search results and recommended
     * picks reach the listener as the same type.
     */
    override fun onItemClick(view: View, position: Int, itemData: Any) {
        val city = itemData as CityBean
        val bean = CityDetailBean()
        bean.cityId = city.cityId
        bean.cityName = city.name
        bean.cityNameEn = city.enName
        bean.location = city.location
        bean.isHot = city.isHot
        bean.hotWeight = city.hotWeight
        bean.spell = city.spell
        bean.spellInitial = city.initial
        bean.countryId = city.countryId
        bean.status = city.status
        bean.countryName = city.countryName
        bean.countryNameEn = city.countryEnName
        allItemClick(bean)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Scoped to this dialog, so the view model lives as long as the dialog fragment does.
        mViewModel = ViewModelProvider(this).get(CitySearchHtmlViewModel::class.java)
        mViewModel!!.getSearchHint().observe(viewLifecycleOwner, object : Observer<String?> {
            override fun onChanged(t: String?) {
                binding!!.citySearchEdittext.hint = t
            }
        })
        // init runs after the hint observer is attached. The observer still gets the hint that
        // init sets, since LiveData delivers its latest value to active observers.
        mViewModel!!.init(requireArguments())

        // Reuses an existing loading fragment, and the isAdded check keeps it from being added to
        // loading_layout twice.
        if (loadingFragment == null) {
            loadingFragment = LoadingFragment.newInstance()
        }
        if (!loadingFragment!!.isAdded) {
            val transaction = childFragmentManager.beginTransaction()
            transaction.add(R.id.loading_layout, loadingFragment!!)
            transaction.commit()
        }

        // A null or empty result shows the recommended pane plus an empty state whose texts come
        // from the view model. A non-empty result fills the search list and hides the recommended
        // pane.
        mViewModel!!.getCitySearch().observe(viewLifecycleOwner, object : Observer<List<CityBean>?> {
            override fun onChanged(t: List<CityBean>?) {
                if (t.isNullOrEmpty()) {
                    binding!!.citySearchTuijianRl.visibility = View.VISIBLE
                    binding!!.citySearchList.visibility = View.GONE
                    loadingFragment!!.showEmptyButton(R.drawable.withdraw_empty,
                        mViewModel!!.title,
                        mViewModel!!.subTitle,
                        mViewModel!!.buttonText,
                        object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                // When subTitle equals this fixed text, the empty-state button
                                // does nothing. Otherwise it opens the customer service chat if
                                // isCustomer is set, and goes to the home screen if not.
                                if (!StringUtils.equals(mViewModel!!.subTitle, "搜了一个没有的东西")) {
                                    if (mViewModel!!.isCustomer) {
                                        //在线客服
                                        HChatWrapper.intentServiceActivity(requireActivity(), HChatSourceBean.HChatEntrance.ENTRANCE_DEFAULT, HChatSourceBean.HChatGroupType.GROUP_TYPE_PRE)
                                    } else {
                                        IntentUtils.customHome()
                                    }
                                }
                            }
                        })
                    return
                }
                // Appends to the adapter. This gives correct results only because the runnable
                // cleared the list before the query ran.
                cityAdapter!!.addData(t)
                // The extra object handed to the adapter carries the trimmed search key that
                // produced these results.
                val extra = CCExtraData()
                extra.extObject = StringUtils.trim(binding!!.citySearchEdittext.text.toString())
                cityAdapter!!.setCcExtListener(extra)
                binding!!.citySearchTuijianRl.visibility = View.GONE
                binding!!.citySearchList.visibility = View.VISIBLE
                loadingFragment!!.closeLoading()
            }
        })
        // Keeps the latest recommended data in bean and builds the two-pane list only when that
        // data is non-null.
        mViewModel!!.getTuijianList().observe(viewLifecycleOwner, object : Observer<SearchTuijianCityBean?> {
            override fun onChanged(t: SearchTuijianCityBean?) {
                bean = t
                bean?.let { showTuijianList() }
            }
        })
        val layoutManager = LinearLayoutManager(context)
        binding!!.citySearchResultList.layoutManager = layoutManager
        // Any scroll of the right-hand list hides the keyboard so it stops covering the results.
        binding!!.citySearchResultList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                //隐藏键盘
                KeyboardTools.hideKeyboard(binding!!.citySearchEdittext)
            }
        })
        // Clearing the text fires afterTextChanged with blank text, which brings back the
        // recommended pane.
        binding!!.citySearchDeleteRl.setOnClickListener { binding!!.citySearchEdittext.setText("") }

        // Closing reports null to the listener, so callers can tell a cancel apart from a pick.
        binding!!.closeButton.setOnClickListener() { shut() }
    }

    /**
     * The left list shows continentList, and the right list shows the countryList of cityInfoList
     * at the same index. Both lists must therefore be in the same order. Tapping a continent
     * records its index, highlights it with setPos and swaps in a new right-hand adapter.
     */
    private fun showTuijianList() {
        mTuijianAdapter = CityTuijianAdapter(context, CityTuijianItemView::class.java)
        //添加左侧大洲列表
        binding!!.citySearchTuijianList.adapter = mTuijianAdapter
        mTuijianAdapter!!.addData(bean!!.continentList)
        //绑定点击事件
        mTuijianAdapter!!.setOnItemClickListener(object : BaseListAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, pos: Int, `object`: Any?) {
                KeyboardTools.hideKeyboard(binding!!.citySearchEdittext)
                rootPos = pos
                mTuijianAdapter!!.setPos(rootPos)
                mTuijianAdapter!!.notifyDataSetChanged()
                val items = bean!!.cityInfoList?.get(pos)?.countryList
                mCityTuijianItemAdapter = items?.let { CityTuijianItemAdapter(requireContext(), it as MutableList<SearchTuijianCityBean.CountryList>) }
                mCityTuijianItemAdapter!!.setOnItemClickListener(object : CityTuijianItemAdapter.MyItemClickListener {
                    override fun onItemClick(v: View?, positon: Int, data: SearchTuijianCityBean.CountryList?, pos: Int) {
                        onResultCity(data, pos)
                    }
                })
                binding!!.citySearchResultList.adapter = mCityTuijianItemAdapter
            }
        })

        //添加右侧常开城市
        //默认第一个列表置顶
        val items = bean!!.cityInfoList?.get(0)?.countryList
        mCityTuijianItemAdapter = items?.let { CityTuijianItemAdapter(requireContext(), it as MutableList<SearchTuijianCityBean.CountryList>) }
        binding!!.citySearchResultList.adapter = mCityTuijianItemAdapter
        mCityTuijianItemAdapter?.setOnItemClickListener(object : CityTuijianItemAdapter.MyItemClickListener {
            override fun onItemClick(v: View?, positon: Int, data: SearchTuijianCityBean.CountryList?, pos: Int) {
                onResultCity(data, pos)
            }
        })
        binding!!.citySearchTuijianRl.visibility = View.VISIBLE
    }

    /**
     * pos indexes the cityList of the tapped country. A null country, null list or null entry
     * selects nothing.
     */
    fun onResultCity(data: SearchTuijianCityBean.CountryList?, pos: Int) {
        val bean = data?.cityList?.get(pos)
        bean?.let { allItemClick(it) }
    }

    /**
     * Dismisses before notifying, so the dialog is already closing when the listener reacts to the
     * choice.
     */
    private fun allItemClick(data: CityDetailBean) {
        dismiss()
        onSelectListener?.onSelect(data)
    }

    /**
     * Removes any pending query so it cannot run against a destroyed view.
     */
    override fun onDestroyView() {
        handler.removeCallbacks(runnable)
        super.onDestroyView()
    }

    /**
     * Hides the keyboard while the search field still exists, then dismisses.
     */
    override fun dismiss() {
        KeyboardTools.hideKeyboard(binding!!.citySearchEdittext)
        super.dismiss()
    }

    interface OnSelectListener {
        fun onSelect(poiBean: CityDetailBean?)
    }

    var onSelectListener: OnSelectListener? = null

    /**
     * The listener is stored right after super.show in the same call. Every path that reads it
     * depends on a later user action.
     */
    fun show(manager: FragmentManager, onSelectListener: OnSelectListener?) {
        super.show(manager)
        this.onSelectListener = onSelectListener
    }

    override fun getTheme(): Int {
        return R.style.FullScreenDialogStyle
    }

    override fun getDialogHeight(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    /**
     * The binding is created here, before any other view method reads it.
     */
    override fun getRootView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogCitySearchBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    private fun shut() {
        dismiss()
        onSelectListener?.onSelect(null)
    }

    /**
     * Serializable so it can be stored in the arguments Bundle by newInstance.
     */
    class Params : Serializable {
        // 搜索框默认内容
        var searchHint: String? = null

        // 中间TITLE
        var titleStr: String? = null

        // 空白页按钮
        var empty_bt: String? = null

        // 空白页文字
        var empty_text: String? = null

        // 空白页次标题
        var empty_sub_text: String? = null

        // 客户类型
        var customType = 1

        var type = 0

        // 是否是出境
        var isOut = false

        // 是否仅可搜索国家
        var isCountry = false

        var isOpen = false
    }

    companion object {
        /**
         * Stores params under "params_data" in the arguments. onActivityCreated passes these
         * arguments to the view model's init through requireArguments.
         */
        fun newInstance(params: Params): CitySearchForHtmlDialog {
            val dialog = CitySearchForHtmlDialog()
            val bundle = Bundle()
            bundle.putSerializable("params_data", params)
            dialog.arguments = bundle
            return dialog
        }
    }

}
