/*
 * Gives the guide pages their network data as LiveData. Each request method creates a new
 * MutableLiveData, starts a NetManager call passed through Transformer.setDefault with the
 * caller's LoadingBehavior, and returns at once. The value is set later, when the call emits.
 * Callers must observe the returned object, and each call starts a separate request. The POA list
 * request also sends a per-instance uuid, created lazily and renewed by resetUuid, so repeated
 * requests share one id until it is reset.
 */
package com.evnevex.custom.business.guide;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.evnevex.custom.core.base.BaseViewModel;
import com.evnevex.custom.core.data.api.IGuideService;
import com.evnevex.custom.core.data.api.IPoiService;
import com.evnevex.custom.core.data.api.ISearchService;
import com.evnevex.custom.core.data.bean.CommentListBean;
import com.evnevex.custom.core.data.bean.GuideDetailBean;
import com.evnevex.custom.core.data.bean.GuidePoaList;
import com.evnevex.custom.core.data.bean.GuideTravelBean;
import com.evnevex.custom.core.data.bean.GuideBeans;
import com.evnevex.custom.core.data.bean.SearchPlaceInfoBean;
import com.evnevex.custom.core.net.LoadingBehavior;
import com.evnevex.custom.core.net.NetManager;
import com.evnevex.custom.core.net.Transformer;

import java.util.List;
import java.util.UUID;

public class GuideDetailViewModel extends BaseViewModel {

    /**
     * Sent with every guidePoaLis request as its last argument.
     */
    public String path = "capp_morepoi";
    /**
     * Starts as null; getUuid fills it on first use.
     */
    public String uuid;
    public GuideDetailViewModel(@NonNull Application application) {
        super(application);
    }

    //获取当地人信息
    public MutableLiveData<GuideDetailBean> getGuideDetailInfo(String providerId, LoadingBehavior behavior) {
        MutableLiveData<GuideDetailBean> liveData = new MutableLiveData<>();
        NetManager.of(IGuideService.class).guideDetailInfo(providerId)
                .compose(Transformer.setDefault(behavior))
                .subscribe(bean -> {
                    liveData.setValue(bean);
                });
        return liveData;
    }

    //获取当地人景点列表
    public MutableLiveData<List<GuidePoaList>> getGuidePoaList(String cityId, int id, LoadingBehavior behavior) {
        MutableLiveData<List<GuidePoaList>> liveData = new MutableLiveData<>();
        // Passes cityId and id, a fixed 3, the shared uuid and path.
        NetManager.of(IGuideService.class).guidePoaLis(cityId, id, 3, getUuid(), path)
                .compose(Transformer.setDefault(behavior))
                .subscribe(list -> {
                    liveData.setValue(list);
                });
        return liveData;
    }

    //请求周边城市
    public MutableLiveData<List<SearchPlaceInfoBean>> requestSurroundingCities(String locationId , LoadingBehavior behavior) {
        MutableLiveData<List<SearchPlaceInfoBean>> liveData = new MutableLiveData<>();
        // String concatenation turns locationId into text before the call; 0 and 5 are fixed
        // arguments.
        NetManager.of(ISearchService.class).netTagDestinationRound(""+locationId,0,5)
                .compose(Transformer.setDefault(behavior))
                .subscribe(searchPlaceInfoBeanList -> {
                    liveData.setValue(searchPlaceInfoBeanList);
                });
        return liveData;
    }

    //拉取当地人的评论
    public MutableLiveData<CommentListBean> getCommentList(String providerId, int type, int pageSize, LoadingBehavior behavior) {
        MutableLiveData<CommentListBean> liveData = new MutableLiveData<>();
        NetManager.of(IGuideService.class).guideCommentLis(providerId,type,pageSize)
                .compose(Transformer.setDefault(behavior))
                .subscribe(bean -> {
                    liveData.setValue(bean);
                });
        return liveData;
    }

    //拉取旅行建议的评论
    public MutableLiveData<CommentListBean> getTravelCommentList(int type, int pageSize, LoadingBehavior behavior) {
        MutableLiveData<CommentListBean> liveData = new MutableLiveData<>();
        NetManager.of(IGuideService.class).guideTravelCommentLis(type,pageSize)
                .compose(Transformer.setDefault(behavior))
                .subscribe(bean -> {
                    liveData.setValue(bean);
                });
        return liveData;
    }
    //生成召集单
    public MutableLiveData<Object> createTravelOrder(GuideTravelBean travelBean , LoadingBehavior behavior) {
        MutableLiveData<Object> liveData = new MutableLiveData<>();
        NetManager.of(IGuideService.class).createTravelOrder(travelBean)
                .compose(Transformer.setDefault(behavior))
                .subscribe(bean -> {
                    liveData.setValue(bean);
                });
        return liveData;
    }

    /**
     * Unlike the other methods, this uses postValue, which may be called from any thread and
     * applies the value on the main thread.
     */
    public MutableLiveData<GuideBeans> providerList(LoadingBehavior behavior) {
        MutableLiveData<GuideBeans> liveData = new MutableLiveData<>();
        // Calls providerList with two null filters and the fixed strings "10" and "0".
        NetManager.of(IPoiService.class)
                .providerList(null, null, "10", "0")
                .compose(Transformer.setDefault(behavior))
                .subscribe(providerListBean -> {
                    liveData.postValue(providerListBean);
                });
        return liveData;
    }

    public String getUuid(){
        // A null or empty uuid both count as unset and trigger a new random UUID.
        if(TextUtils.isEmpty(uuid)){
            this.uuid = UUID.randomUUID().toString();
        }
        return uuid;
    }
    /**
     * Clearing to "" makes the next getUuid call generate a new id, so after reset the uuid is
     * always a fresh value.
     */
    public void resetUuid(){
        this.uuid = "";
        this.getUuid();
    }

}
