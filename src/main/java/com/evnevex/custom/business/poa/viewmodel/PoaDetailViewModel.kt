/*
 * Holds the state of a Poa detail screen: the goods number and referrer values set by initSrouce,
 * the loaded PoaDetailBean and a lazily created uuid. requestPoaDetail must succeed first, because
 * the surrounding-cities, provider and card requests and both tracking methods read poaDetailBean
 * through !!. requestPoaDetail posts into LiveData supplied by the caller. Every other request
 * creates a new MutableLiveData, subscribes through Transformer.setDefault and returns that
 * LiveData at once, before any response arrives. Only requestPoaDetail passes an error consumer.
 */
package com.evnevex.custom.business.poa.viewmodel

import android.text.TextUtils

import com.evnevex.custom.core.data.api.IGuideService
import com.evnevex.custom.core.data.api.IPoaService
import com.evnevex.custom.core.data.api.IPoiService
import com.evnevex.custom.core.data.api.ISearchService
import com.evnevex.custom.core.data.bean.CommentListBean
import com.evnevex.custom.core.data.bean.GuideBeans
import com.evnevex.custom.core.data.bean.GuidePoaList
import com.evnevex.custom.core.data.bean.PoaDetailBean
import com.evnevex.custom.core.data.bean.SearchPlaceInfoBean
import com.evnevex.custom.core.data.local.UserLocal
import com.evnevex.custom.core.net.LoadingBehavior
import com.evnevex.custom.core.net.NetManager
import com.evnevex.custom.core.net.Transformer
import com.evnevex.custom.core.statistic.sensors.SensorsUtils

import java.util.UUID

import kotlin.jvm.JvmField

import io.reactivex.functions.Consumer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData

class PoaDetailViewModel() : ViewModel(){

    /**
     * Generated on the first read while null or empty, then kept for the life of this ViewModel.
     * The private setter leaves the getter as the only writer, so every requestGuidePoaList call
     * sends the same value.
     */
    var uuid: String? = null
        get() {
            if (TextUtils.isEmpty(field)) {
                field = UUID.randomUUID().toString()
            }
            return field
        }
        private set

    private var pageNameRefer:String? = null;
    private var pageTitleRefer:String? = null;
    /**
     * Must run before requestPoaDetail and requestPoaCommentList, which both send goodsNo. The two
     * refer values are read only by trackDetailEvent.
     */
    fun initSrouce(goodsNo:String? ,pageNameRefer:String? ,pageTitleRefer:String?){
        this.goodsNo=goodsNo;
        this.pageNameRefer=pageNameRefer;
        this.pageTitleRefer=pageTitleRefer;
    }

    @JvmField
    var poaDetailBean: PoaDetailBean? = null

    private var goodsNo: String? = null
    fun getGoodsNo(): String? = goodsNo

    /**
     * Stays 0 until a providerList response arrives, then holds that response's total.
     */
    var providerListTotal = 0

    private val path: String = "capp_morepoi";

    /**
     * 请求poa详情
     */
    fun requestPoaDetail(succeedLiveData: MutableLiveData<PoaDetailBean>, failureLiveData: MutableLiveData<Throwable>) {
        // On success, the bean is stored and the visit event tracked before posting, so observers
        // of succeedLiveData find poaDetailBean already set.
        NetManager.of(IPoaService::class.java).poaDetail(goodsNo, UserLocal.getUserId())
                .compose(Transformer.setDefault())
                .subscribe(Consumer{
                    poaDetailBean = it
                    trackDetailEvent()
                    succeedLiveData.postValue(it)
                }, Consumer{
                    failureLiveData.postValue(it)
                })
    }

    /**
     * 请求poa评论
     */
    fun requestPoaCommentList(): MutableLiveData<CommentListBean> {
        // The LiveData is new on each call, so the caller must observe the returned instance; it
        // never receives results from other calls.
        val liveData = MutableLiveData<CommentListBean>()
        NetManager.of(IGuideService::class.java).poaCommentList(goodsNo, 1, 0)
                .compose(Transformer.setDefault())
                .subscribe(Consumer{
                    liveData.postValue(it)
                })
        return liveData
    }

    /**
     * 附近城市
     */
    fun requestSurroundingCities(loadingBehavior: LoadingBehavior?): MutableLiveData<List<SearchPlaceInfoBean>> {
        val liveData = MutableLiveData<List<SearchPlaceInfoBean>>()
        // Throws NullPointerException if poaDetailBean is not loaded yet. setValue is only legal
        // on the main thread, so this consumer must be delivered there.
        NetManager.of(ISearchService::class.java).netTagDestinationRound(poaDetailBean!!.departCityId.toString(), 0, 5)
                .compose(Transformer.setDefault(loadingBehavior))
                .subscribe(Consumer{
                    liveData.setValue(it)
                })
        return liveData
    }

    /**
     * 相关导游
     */
    fun providerList(loadingBehavior: LoadingBehavior?): MutableLiveData<GuideBeans> {
        val liveData = MutableLiveData<GuideBeans>()
        NetManager.of(IPoiService::class.java).providerList(poaDetailBean!!.departCityId.toString(), poaDetailBean!!.departCountryId.toString(), "10", "0")
                .compose(Transformer.setDefault(loadingBehavior))
                .subscribe(Consumer<GuideBeans>{
                    // The total is stored before posting, so providerListTotal is already updated
                    // when observers run.
                    providerListTotal = it.total
                    liveData.postValue(it)
                })
        return liveData
    }

    /**
     * 相关卡片
     */
    fun requestGuidePoaList(loadingBehavior: LoadingBehavior?): MutableLiveData<List<GuidePoaList>> {
        val liveData = MutableLiveData<List<GuidePoaList>>()
        // Reading uuid here creates it on first use, and it is sent together with the fixed path.
        NetManager.of(IGuideService::class.java).guidePoaLis(poaDetailBean!!.departCityId.toString(), 0, 3, uuid, path)
                .compose(Transformer.setDefault(loadingBehavior))
                .subscribe(Consumer{
                    liveData.setValue(it)
                })
        return liveData
    }

    /**
     * 神策统计:详情页点击收藏按钮
     */
    fun trackCollectEvent(isCollect: Boolean) {
        // Catches every Exception, including the NullPointerException from !! when no detail has
        // been loaded, so none escapes to the caller.
        try {
            SensorsUtils.clickCollectEvent(isCollect
                    , "详情页点击收藏"
                    , poaDetailBean!!.goodsName
                    , "玩乐体验"
                    , "玩乐体验"
                    , poaDetailBean!!.departCountryName
                    , poaDetailBean!!.departCityName
                    , "" + poaDetailBean!!.goodsNo)
        } catch (e: Exception) {

        }
    }

    /**
     * 神策统计:详情页访问
     */
    fun trackDetailEvent() {
        try {

            // Called from requestPoaDetail's success consumer right after poaDetailBean is
            // assigned, which keeps the !! reads non-null on that path.
            SensorsUtils.onDetailEvent(pageNameRefer
                    ,pageTitleRefer
                    , poaDetailBean!!.goodsName
                    , "玩乐体验"
                    , "玩乐体验"
                    , poaDetailBean!!.departCountryName
                    , poaDetailBean!!.departCityName
                    , "" + poaDetailBean!!.goodsNo)
        } catch (e: Exception) {

        }
    }
}
