/*
 * Holds the country list for the picker and turns it into either the full lettered list or the
 * keyword matches. The constructor starts loading all countries into allList. getAreaOfKeyword and
 * searchStr reuse that cache when it has entries and otherwise load again, because a request can
 * arrive before the first load ends. Both outputs pass through doCheckFirstSpell, which marks the
 * first bean of each letter directly on the shared bean objects.
 */
package com.evnevex.custom.business.login.country;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evnevex.custom.core.base.BaseViewModel;
import com.evnevex.custom.core.data.db.entity.AreaCodeBean;
import com.evnevex.custom.core.data.repository.CountryRepository;

import java.util.ArrayList;
import java.util.List;

import androidx.lifecycle.MutableLiveData;

public class ChooseCountryViewModel extends BaseViewModel {

    /**
     * Cache of the last loaded list; getPositionForSection also indexes into it.
     */
    private List<AreaCodeBean> allList;
    private MutableLiveData<List<AreaCodeBean>> data;
    private MutableLiveData<List<AreaCodeBean>> searchData;

    public ChooseCountryViewModel(@NonNull Application application) {
        super(application);
        initAll();
    }

    private void updateAreaData(List list) {
        allList = list;
        data.postValue(getAreaCodeBeanList(list, ""));
    }

    private void cacheAllList(List list) {
        allList = list;
    }

    private void updateSearchData(String keyword, List list) {
        allList = list;
        searchData.postValue(getAreaCodeBeanList(list, keyword));
    }

    /**
     * Marks a bean as first when its sortLetters is set and differs from the last set value.
     * Letters A, A, B give true, false, true. Letters A, empty, A give true, false, false, because
     * an empty letter leaves the run unchanged.
     */
    private List<AreaCodeBean> doCheckFirstSpell(List<AreaCodeBean> list) {
        if (list == null || list.isEmpty()) {
            return list;
        }
        String s = "";
        for (AreaCodeBean bean : list) {
            String sp = bean.sortLetters;
            if (!TextUtils.isEmpty(sp) && !s.equals(sp)) {
                bean.setFirst(true);
                s = sp;
                continue;
            }
            bean.setFirst(false);
        }
        return list;
    }

    private void initAll() {
        new CountryRepository().getAll(list -> {
            cacheAllList(list);
        });
    }

    /**
     * Creates the LiveData on the first call and posts the full list on every call, so a later
     * call also serves as a refresh.
     */
    public MutableLiveData<List<AreaCodeBean>> getAreaOfKeyword() {
        if (data == null) {
            data = new MutableLiveData<>();
        }
        if (allList != null && allList.size() > 0) {
            data.postValue(getAreaCodeBeanList(allList, ""));
        } else {
            new CountryRepository().getAll(list -> {
                updateAreaData(list);
            });
        }
        return data;
    }

    /**
     * An empty keyword returns the given list itself, with headers marked. Otherwise the match is
     * a case-sensitive substring test on name, English name or code digits; for example, keyword
     * 86 matches code 86 and also code 886.
     */
    private List<AreaCodeBean> getAreaCodeBeanList(List<AreaCodeBean> list, String keyword) {
        if (list == null || list.isEmpty() || TextUtils.isEmpty(keyword)) {
            return doCheckFirstSpell(list);
        }

        List<AreaCodeBean> result = new ArrayList<>();
        for (AreaCodeBean bean : list) {
            if (bean.name.contains(keyword) || String.valueOf(bean.code).contains(keyword) || bean.nameEn.contains(keyword)) {
                result.add(bean);
            }
        }
        return doCheckFirstSpell(result);
    }

    /**
     * Returns the first index whose sortLetters contains str. An empty str or no match gives -1.
     */
    public int getPositionForSection(String str) {
        if (allList == null) {
            return -1;
        }

        for (int i = 0; i < allList.size(); i++) {
            String sortStr = allList.get(i).sortLetters;
            if (TextUtils.isEmpty(sortStr) || TextUtils.isEmpty(str)) {
                continue;
            }
            if (sortStr.contains(str)) {
                return i;
            }
        }
        return -1;
    }

    public MutableLiveData<List<AreaCodeBean>> getSeachData() {
        if (searchData == null) {
            searchData = new MutableLiveData<>();
        }
        return searchData;
    }

    /**
     * searchData must already exist from getSeachData, because both paths post to it.
     */
    public void searchStr(String str) {
        if (allList != null && !allList.isEmpty()) {
            searchData.postValue(getAreaCodeBeanList(allList, str));
            return;
        }

        new CountryRepository().getAll(list -> {
            updateSearchData(str, list);
        });
    }
}
