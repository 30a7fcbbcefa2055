/*
 * Drives the search screen by keeping three child fragments (history, hot and results) in their
 * own containers and switching between history-plus-hot and results. Enter, taps in history or
 * hot, the clear button and a non-empty launch keyword all lead to startSearch. startSearch reads
 * the edit text, makes a new uuid in the activity-scoped SearchViewModel, logs analytics, saves
 * the term to history and shows results. Emptying the box returns to the default view.
 */
package com.evnevex.custom.business.search

import android.graphics.Rect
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
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.evnevex.custom.business.search.history.SearchHistoryFragment
import com.evnevex.custom.business.search.hot.SearchHotFragment
import com.evnevex.custom.business.search.result.main.ResultFragment
import com.evnevex.custom.core.base.BaseFragment
import com.evnevex.custom.core.net.LoadingBehavior
import com.evnevex.custom.core.statistic.StatisticUtils
import com.evnevex.custom.core.statistic.bean.AvroBean
import com.evnevex.custom.core.statistic.sensors.SensorsUtils
import com.cyverix.devkit.utils.HLog
import com.evnevex.custom.core.utils.KeyboardTools
import com.evnevex.im.R
import com.evnevex.custom.databinding.FragmentSearchBinding
import org.json.JSONObject

class SearchFragment : BaseFragment(), LoadingBehavior, TextWatcher {

    /**
     * Taken from the activity's ViewModelProvider, so it outlives this fragment's view and is the
     * same instance for anything else that asks that activity.
     */
    private var mViewModel: SearchViewModel? = null
    private var searchHistoryFragment: SearchHistoryFragment? = null //搜索历史
    private var searchHotFragment: SearchHotFragment? = null //搜索热门
    private var resultFragment: ResultFragment? = null //搜索结果

    /**
     * Set in onCreateView and dereferenced with !! by every handler, so none of them may run
     * before the view exists.
     */
    private var binding: FragmentSearchBinding? = null

    companion object {
        const val PARAMS_SEARCH_KEY = "params_search_key"
        /**
         * Stores searchStr, even null, under PARAMS_SEARCH_KEY; SearchViewModel.init reads it back
         * as the starting keyword.
         */
        fun newInstance(searchStr: String?): SearchFragment {
            val args = Bundle()
            args.putString(PARAMS_SEARCH_KEY, searchStr)
            val fragment = SearchFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Sends one analytics event with the typed text; any exception is only logged, so tracking
     * never stops a search.
     */
    private fun addPointSearchInput(inputContent: String?) {
        try {
            val params = JSONObject()
            params.put("inputContent", inputContent)
            StatisticUtils.trackAvro(
                params, AvroBean(
                    "input", "Search", "Component",
                    "首页搜索", "无搜索结果"
                )
            )
        } catch (e: Exception) {
            HLog.e(e.message, e)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // onActivityCreated runs after onViewCreated, so binding and the child fragments already
        // exist when resetSearch is called below.
        mViewModel = ViewModelProvider(requireActivity())[SearchViewModel::class.java]
        mViewModel!!.init(requireArguments())
        // Copies each keyword into the edit text; an empty value fires afterTextChanged and so
        // shows the default view.
        mViewModel!!.keywordLiveData.observe(viewLifecycleOwner) { s ->
            binding!!.searchEdittext.setText(s)
        }

        // A non-empty starting keyword searches at once; for example, opening with "abc" fills the
        // box, saves "abc" to history and shows results.
        if (mViewModel!!.getSearchStr() != null && !TextUtils.isEmpty(mViewModel!!.getSearchStr())) {
            resetSearch(mViewModel!!.getSearchStr())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSearchBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // New child instances are made on every view creation, and the search listeners below are
        // attached to these instances.
        searchHistoryFragment = SearchHistoryFragment()
        searchHotFragment = SearchHotFragment()
        resultFragment = ResultFragment()

        // Commits even if state was already saved, accepting that the transaction can be lost in
        // that case.
        childFragmentManager.beginTransaction()
            .replace(R.id.historyContainer, searchHistoryFragment!!)
            .replace(R.id.hotContainer, searchHotFragment!!)
            .replace(R.id.resultContainer, resultFragment!!)
            .commitAllowingStateLoss()

        binding!!.toolbarBack.setOnClickListener { requireActivity().finish() }
        searchHistoryFragment!!.setOnSearchListener(object :
            SearchHistoryFragment.OnSearchListener {
            override fun searchKey(key: String?) {
                resetSearch(key)
            }
        })

        searchHotFragment!!.setOnSearchListener(object : SearchHotFragment.OnSearchListener {
            override fun searchKey(key: String?) {
                resetSearch(key)
            }
        })
        //点击搜索
        binding!!.searchEdittext.setOnKeyListener { v, keyCode, event ->
            when (keyCode) {
                KeyEvent.KEYCODE_ENTER -> {
                    // Enter events other than key-down are still consumed, so only the down event
                    // acts and Enter is never passed on.
                    if (event.action != KeyEvent.ACTION_DOWN) return@setOnKeyListener true
                    if (TextUtils.isEmpty(binding!!.searchEdittext.getText().toString())) {
                        showDefaultView()
                    } else { //获取焦点
                        // Moving focus to the back button and hiding the keyboard takes focus from
                        // the edit text before results appear.
                        binding!!.toolbarBack.requestFocus()
                        binding!!.toolbarBack.requestFocusFromTouch()
                        KeyboardTools.hideKeyboard(binding!!.searchEdittext)
                        startSearch()
                    }
                    true
                }
                else -> false
            }
        }
        binding!!.searchEdittext.setOnClickListener { //获取焦点
            binding!!.searchEdittext.requestFocus()
            binding!!.searchEdittext.requestFocusFromTouch()
        }
        binding!!.searchEdittext.addTextChangedListener(this)

        showDefaultView()

        // On each layout pass, measures how far the decor view extends below the visible window
        // frame and sets the suggestion scroll view's bottom margin to that height minus a fixed
        // 60.
        requireView().viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val r = Rect()
                //r will be populated with the coordinates of your view that area still visible.
                requireActivity().window.decorView.getWindowVisibleDisplayFrame(r)
                val heightDiff = requireActivity().window.decorView.height - r.bottom
                val param = binding!!.searchSuggScrollview.layoutParams as ConstraintLayout.LayoutParams
                param.bottomMargin = heightDiff - 60
                binding!!.searchSuggScrollview.layoutParams = param
            }
        })

        // Clearing goes through resetSearch with an empty key: setText fires afterTextChanged,
        // which shows history and hot, and startSearch then does nothing.
        binding!!.toolbarClear.setOnClickListener { resetSearch("") }
    }

    /**
     * Common path for history, hot, clear and launch-keyword searches. It writes the key into the
     * box, puts the cursor at its end (0 for null) and drops focus. It hides the keyboard after
     * 300 ms, then searches whatever text is now in the box.
     */
    private fun resetSearch(key: String?) {
        binding!!.toolbarClear.setVisibility(View.VISIBLE)
        binding!!.searchEdittext.setText(key)
        binding!!.searchEdittext.setSelection(key?.length ?: 0)
        binding!!.searchEdittext.clearFocus()

        Handler(Looper.getMainLooper()).postDelayed({
            KeyboardTools.hideKeyboard(binding!!.searchEdittext)
        }, 300)
        startSearch()
    }

    /**
     * Switches back to history and hot and reloads the history list, so a search that was just
     * saved shows up.
     */
    private fun showDefaultView() {
        showHistoryAndHot()
        searchHistoryFragment!!.flushData() //更新历史记录
        binding!!.toolbarClear.setVisibility(View.VISIBLE)
    }

    /**
     * Each commit is asynchronous, so these visibility changes take effect on a later main-thread
     * pass.
     */
    private fun showHistoryAndHot() {
        childFragmentManager.beginTransaction().hide(resultFragment!!).commit()
        childFragmentManager.beginTransaction().show(searchHistoryFragment!!)
            .commit()
        childFragmentManager.beginTransaction().show(searchHotFragment!!).commit()
    }

    /**
     * ResultFragment gets the keyword right away, without waiting for the show and hide
     * transactions to run.
     */
    private fun showLoadingView(keyword: String) {
        childFragmentManager.beginTransaction().hide(searchHistoryFragment!!)
            .commit()
        childFragmentManager.beginTransaction().hide(searchHotFragment!!).commit()
        childFragmentManager.beginTransaction().show(resultFragment!!).commit()
        resultFragment!!.search(keyword)
    }

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
    }

    /**
     * Only emptiness matters here: an edit that empties the box restores the default view, while
     * other edits start no search.
     */
    override fun afterTextChanged(editable: Editable) {
        if (TextUtils.isEmpty(binding!!.searchEdittext.getText().toString())) {
            showDefaultView()
        }
    }

    /**
     * Takes the text from the box rather than an argument, so callers must set it first, and empty
     * text does nothing. The steps run in this order: new uuid, search event with that uuid,
     * history save, results shown, input event.
     */
    private fun startSearch() {
        val searchKey = binding!!.searchEdittext.getText().toString()
        if (!TextUtils.isEmpty(searchKey)) {
            mViewModel!!.resetUuid()
            try {
                SensorsUtils.onHomeSearch(searchKey, mViewModel!!.getUuid())
            } catch (e: Exception) {
                HLog.e("搜索埋点", e)
            }
            mViewModel!!.addSearchHistory(searchKey)
            showLoadingView(searchKey)
            addPointSearchInput(searchKey)
        }
    }
}
