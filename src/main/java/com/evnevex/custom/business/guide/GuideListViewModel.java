/*
 * Fetches one page of guides through the guide service and returns it in a new LiveData on each
 * call. That LiveData stays empty until the response arrives.
 */
package com.evnevex.custom.business.guide;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.evnevex.custom.core.base.BaseViewModel;
import com.evnevex.custom.core.data.api.IGuideService;
import com.evnevex.custom.core.data.bean.GuideBeans;
import com.evnevex.custom.core.net.LoadingBehavior;
import com.evnevex.custom.core.net.NetManager;
import com.evnevex.custom.core.net.Transformer;

public class GuideListViewModel extends BaseViewModel {

    public GuideListViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<GuideBeans> getGuides(Integer cityId, Integer countryId, int offset, LoadingBehavior loadingBehavior) {
        final MutableLiveData<GuideBeans> liveData = new MutableLiveData<>();

        // Requests a page size of 10 starting at offset, and applies the caller's loading
        // behaviour through the default transformer.
        NetManager.of(IGuideService.class)
                .guideList(cityId, countryId, offset, 10)
                .compose(Transformer.setDefault(loadingBehavior))
                .subscribe(guideBeans -> {
                    // Observers added after this point still receive the value, because LiveData
                    // hands its latest value to each new observer.
                    liveData.setValue(guideBeans);
                });

        return liveData;
    }

}
