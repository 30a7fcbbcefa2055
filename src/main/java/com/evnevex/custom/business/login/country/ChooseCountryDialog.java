/*
 * A full-screen dialog lets the user pick a country or area code, either from a lettered list or
 * from search results, and hands the picked bean to a listener. onViewCreated builds two adapters
 * and wires the search box and side bar. onActivityCreated runs after it, gets the view model and
 * observes its full-list and search LiveData, so posted lists reach adapters that are already set.
 * Typing drives the search through afterTextChanged, and clearing the box brings the full list
 * back. Tapping a row whose iso is not empty dismisses the dialog and then calls the listener
 * given to show.
 */
package com.evnevex.custom.business.login.country;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.evnevex.custom.R;
import com.gyf.immersionbar.ImmersionBar;
import com.evnevex.custom.core.base.BaseDialog;
import com.evnevex.custom.core.data.db.entity.AreaCodeBean;
import com.cyverix.devkit.utils.HLog;
import com.evnevex.custom.core.utils.KeyboardTools;
import com.evnevex.custom.core.utils.ToastUtils;
import com.evnevex.custom.core.widget.SideBar;

import adapter.BaseListAdapter;
import adapter.EmptyAwareListAdapter;

import java.util.List;

import androidx.lifecycle.ViewModelProvider;

import com.evnevex.custom.databinding.DialogChooseCountryBinding;

public class ChooseCountryDialog extends BaseDialog implements SideBar.OnTouchingLetterChangedListener, BaseListAdapter.OnItemClickListener, TextView.OnEditorActionListener, TextWatcher, View.OnFocusChangeListener {
    private ChooseCountryViewModel mViewModel;
    private DialogChooseCountryBinding binding;
    private String title;
    /**
     * mAdapter feeds the lettered full list and mSearchAdapter feeds the flat search list; both
     * are created in onViewCreated.
     */
    private EmptyAwareListAdapter<AreaCodeBean> mAdapter;
    private EmptyAwareListAdapter<AreaCodeBean> mSearchAdapter;

    /**
     * Set only by show(manager, listener). It stays null if the dialog is shown any other way, and
     * then a pick just dismisses.
     */
    private OnSelectListener onSelectListener;

    /**
     * Switches to the lettered view with its side bar and replaces the whole adapter content with
     * the posted list.
     */
    private void showCountryList(List list) {
        binding.listView.setVisibility(View.VISIBLE);
        binding.sideBar.setVisibility(View.VISIBLE);
        binding.searchListView.setVisibility(View.GONE);
        mAdapter.clearData();
        mAdapter.addData(list);
    }

    /**
     * Switches to the flat search view, hides the side bar and replaces the search adapter's
     * content.
     */
    private void showSearchList(List list) {
        binding.searchListView.setVisibility(View.VISIBLE);
        binding.sideBar.setVisibility(View.GONE);
        binding.listView.setVisibility(View.GONE);
        mSearchAdapter.clearData();
        mSearchAdapter.addData(list);
    }

    private void onBackClicked(View view) {
        dismiss();
    }

    /**
     * Emptying the text fires afterTextChanged, which hides this button and restores the full
     * list.
     */
    private void onClearClicked(View view) {
        binding.etSearch.setText("");
    }

    public static ChooseCountryDialog newInstance() {
        return new ChooseCountryDialog();
    }

    @Override
    public int getTheme() {
        return R.style.FullScreenDialogStyle;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Whitespace-only input counts as empty. Clearing the search shows the full list again
        // and asks for it anew: a search marks the letter headers on the same country beans, so
        // the full list's headers are marked again (a loaded list is not read again).
        String str = binding.etSearch.getText().toString().trim();
        if (!TextUtils.isEmpty(str)) {
            // Each change that leaves text starts a new search. The results come back through the
            // search LiveData observed in onActivityCreated.
            mViewModel.searchStr(str);
            binding.clearButton.setVisibility(View.VISIBLE);
        } else {
            binding.clearButton.setVisibility(View.GONE);
            binding.listView.setVisibility(View.VISIBLE);
            binding.sideBar.setVisibility(View.VISIBLE);
            binding.searchListView.setVisibility(View.GONE);
            // The returned LiveData is the one already observed, so only the value it posts
            // matters here.
            mViewModel.getAreaOfKeyword();
        }
    }

    /**
     * Toolbar back and item picks both close through here, so the soft keyboard is hidden before
     * the dialog goes.
     */
    @Override
    public void dismiss() {
        if (binding.etSearch != null) {
            KeyboardTools.hideKeyboard(binding.etSearch);
        }
        super.dismiss();
    }

    @Override
    public int getDialogHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public View getRootView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DialogChooseCountryBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Scoped to this dialog fragment, so the cached country list lives as long as the dialog
        // does.
        mViewModel = new ViewModelProvider(this).get(ChooseCountryViewModel.class);
        // Calling getAreaOfKeyword also starts posting the full list, either from the cache or
        // from a fresh load.
        mViewModel.getAreaOfKeyword().observe(getViewLifecycleOwner(), list -> {
            showCountryList(list);
        });
        // This creates the LiveData that searchStr posts to, so it has to run before the first
        // search.
        mViewModel.getSeachData().observe(getViewLifecycleOwner(), list -> {
            showSearchList(list);
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads back the title that newInstance(String) stored; onViewCreated applies it.
        if (getArguments() != null) {
            title = getArguments().getString("params_title");
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search key is consumed. It starts no search, because typing already did that;
        // it warns when the box is blank and hides the keyboard. Other actions return false and
        // get default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (TextUtils.isEmpty(binding.etSearch.getText()) || TextUtils.isEmpty(binding.etSearch.getText().toString()) || TextUtils.isEmpty(binding.etSearch.getText().toString().trim())) {
                ToastUtils.showToast("请输入搜索内容");
            }
            KeyboardTools.hideKeyboard(binding.etSearch);
            return true;
        }
        return false;
    }

    @Override
    public void onItemClick(View view, int position, Object item) {
        // A row without an iso value is refused with a toast, and the dialog stays open.
        AreaCodeBean bean = (AreaCodeBean) item;
        if (TextUtils.isEmpty(bean.iso)) {
            ToastUtils.showToast("该国家的国家码为空!");
            return;
        }

        // The dialog is dismissed before the callback, so the listener runs while the dialog is
        // already closing.
        KeyboardTools.hideKeyboard(binding.etSearch);
        dismiss();
        if (onSelectListener != null) {
            onSelectListener.onSelect(bean);
        }
    }

    /**
     * The focus callback and the per-character text callbacks below are left empty; searching
     * reacts only to afterTextChanged.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTouchingLetterChanged(String s) {
        // Gets the index of the letter's first entry in the view model's full list, or -1 when
        // nothing matches, in which case the list does not move. The full list is shown in that
        // same order, so the index fits the list view.
        int firstpost = mViewModel.getPositionForSection(s);
        if (firstpost != -1) {
            binding.listView.scrollToItem(firstpost);
        }
        KeyboardTools.hideKeyboard(binding.etSearch);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // If the layout has no toolbar, the error is logged and nothing else gets wired: no
        // listeners and no adapters.
        if (binding.toolbar == null) {
            HLog.e("加载ChooseCountryDialog布局出错");
            return;
        }
        binding.toolbar.setNavigationOnClickListener(v -> {
            onBackClicked(v);
        });

        // Fits the toolbar below the status bar and switches the status bar to dark text.
        ImmersionBar.with(this)
                .titleBar(binding.toolbar)
                .statusBarDarkFont(true)
                .init();

        // The side bar shows the touched letter in letterHint and reports it to
        // onTouchingLetterChanged.
        binding.sideBar.setTextView(binding.letterHint);
        binding.sideBar.setOnTouchingLetterChangedListener(this);
        binding.sideBar.setHeightWrapContent(true);
        binding.sideBar.setVisibility(View.VISIBLE);
        // Full-list rows show letter headers, while search rows use a subclass that hides them.
        // Both adapters report taps to onItemClick.
        mAdapter = new EmptyAwareListAdapter<>(getActivity(), CountryItemView.class);
        binding.listView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);

        mSearchAdapter = new EmptyAwareListAdapter<>(getActivity(), CountrySearchItemView.class);
        binding.searchListView.setAdapter(mSearchAdapter);
        mSearchAdapter.setOnItemClickListener(this);

        binding.etSearch.setOnEditorActionListener(this);
        binding.etSearch.addTextChangedListener(this);
        binding.etSearch.setOnFocusChangeListener(this);

        binding.clearButton.setOnClickListener(v -> {
            onClearClicked(v);
        });
        // An empty title keeps whatever the layout's title view already shows.
        if (!TextUtils.isEmpty(title)) {
            binding.titleView.setText(title);
        }
    }

    /**
     * Picks are reported to the listener stored here; without one, a pick only dismisses.
     */
    public void show(@NonNull FragmentManager manager, OnSelectListener onSelectListener) {
        super.show(manager);
        this.onSelectListener = onSelectListener;
    }

    /**
     * Passes the title through fragment arguments under params_title so that onCreate can read it
     * back.
     */
    public static ChooseCountryDialog newInstance(String title) {
        ChooseCountryDialog chooseAreaDialog = new ChooseCountryDialog();
        Bundle bundle = new Bundle();
        bundle.putString("params_title", title);
        chooseAreaDialog.setArguments(bundle);
        return chooseAreaDialog;
    }

    public interface OnSelectListener {
        void onSelect(AreaCodeBean areacode);
    }
}
