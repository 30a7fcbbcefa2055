/*
 * Shows a guide's detail page, opened by its ARouter path with providerId, cityID and cityName as
 * route parameters. onCreate injects those parameters, binds the views, then starts four
 * GuideDetailViewModel requests. Each request returns LiveData that is observed against this
 * activity and fills one part of the page: the profile header with photos, cars, services and the
 * bottom bar; the recommended places; the surrounding cities; and the comments. The places list
 * and the cities list share requestCount, so the recommend view is filled only after both have
 * arrived. A scroll listener fades the toolbar and status bar in over the first 220dp of
 * scrolling.
 */
package com.evnevex.custom.business.guide;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.immersionbar.ImmersionBar;
import com.evnevex.custom.R;
import com.evnevex.custom.business.guide.widget.GuideDetailBottomView;
import com.evnevex.custom.business.guide.widget.GuideDetailCar;
import com.evnevex.custom.business.guide.widget.GuideDetailEvaluate;
import com.evnevex.custom.business.guide.widget.GuideDetailPicture;
import com.evnevex.custom.business.guide.widget.GuideDetailService;
import com.evnevex.custom.business.poa.widget.PoaDetailRecommendView;
import com.evnevex.custom.core.base.BaseActivity;
import com.evnevex.custom.core.data.bean.GuideDetailBean;
import com.evnevex.custom.core.data.bean.GuidePoaList;
import com.evnevex.custom.core.data.bean.SearchPlaceInfoBean;
import com.evnevex.custom.core.utils.UIUtils;

import image.ImageLoader;

import java.util.List;

@Route(path = "/guide/detail",name = "当地人详情页")
public class GuideDetailActivity extends BaseActivity {

    @BindView(R.id.guide_detail_view) public View view;
    @BindView(R.id.guide_detail_toolbar) public Toolbar toolbar;
    @BindView(R.id.guide_detail_scrollview) public NestedScrollView mNestedScrollView;
    @BindView(R.id.guide_detail_picture_view) public GuideDetailPicture mDetailPicture;
    @BindView(R.id.guide_detail_service_view) public GuideDetailService mServiceView;
    @BindView(R.id.guide_detail_evaluate_view) public GuideDetailEvaluate mEvaluate;
    @BindView(R.id.guide_detail_car_view) public GuideDetailCar mCar;
    @BindView(R.id.guide_detail_poa_view) public PoaDetailRecommendView mGuidePoaView;
    @BindView(R.id.poa_detail_bottom_view) public GuideDetailBottomView mBottomView;

    @Autowired(desc = "当地人Id")
    public String providerId;

    @BindView(R.id.guide_detail_name) public TextView guide_name;
    @BindView(R.id.guide_detail_location) public TextView guide_location;
    @BindView(R.id.guide_detail_resume) public TextView guide_resume;
    @BindView(R.id.guide_detail_img) public ImageView guide_img;

    /**
     * Last vertical scroll offset in pixels, written by the scroll listener and compared against
     * alphaHeight.
     */
    public int height = 0;
    @Autowired(desc = "城市Id")
    public String cityID;
    @Autowired(desc = "城市名称")
    public String cityName;
    /**
     * Scroll distance in pixels, computed once when the field is set, at which the toolbar becomes
     * fully opaque.
     */
    public int alphaHeight = UIUtils.dip2px(220);
    public GuideDetailViewModel mViewModel;

    /**
     * Rebuilds the ImmersionBar setup on every call, moving the status bar and toolbar toward
     * white by alpha. Here 0 is fully transparent and 1 is fully opaque.
     */
    private void setToolbarAlpha(float alpha) {
        ImmersionBar.with(this)
                .statusBarColorTransform(R.color.white)
                .addViewSupportTransformColor(toolbar)
                .barAlpha(alpha)
                .init();
    }
    public List<GuidePoaList> guidePoaLists;
    public List<SearchPlaceInfoBean> cityList;
    /**
     * Counts down the two callbacks that feed mGuidePoaView; whichever one brings it to 0 passes
     * both lists in setData.
     */
    public int requestCount = 2;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before providerId and cityID are read in the requests below, or they would
        // still be null.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.activity_guide_detail);
        // Binds after setContentView so the annotated views exist in the layout.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener((v) -> finish());
        // Sizes the top spacer view to the status bar height so content under the transparent
        // status bar is pushed down.
        view.getLayoutParams().height = getStatusBarHeight();
        mViewModel = ViewModelProviders.of(this).get(GuideDetailViewModel.class);
        // A null bean changes nothing. Photos, cars and services are each updated only for a
        // non-empty list, so an empty section keeps its current state. The bottom view is always
        // updated.
        mViewModel.getGuideDetailInfo(providerId,this).observe(this, bean -> {
            if(bean != null) {
                guide_name.setText(bean.providerName);
                guide_location.setText(bean.countryName+"·"+bean.cityName);
                ImageLoader.load(guide_img, bean.providerAvatar,R.mipmap.default_provider);
                guide_resume.setText(bean.resume);

                List<String> resourceItems = bean.myPhotoList;
                if(resourceItems != null && resourceItems.size() >0 ) {
                    mDetailPicture.update(bean.myPhotoList);
                }
                List<GuideDetailBean.GuideCar> carList = bean.carList;
                if(carList != null && carList.size() >0) {
                    mCar.updata(bean.carList);
                }

                List<GuideDetailBean.GuideService> serviceItems = bean.serviceItems;
                if(serviceItems != null && serviceItems.size() >0) {
                    mServiceView.updata(bean.serviceItems);
                }

                mBottomView.update(bean.serviceOrderNum,bean.csSwitch);
            }
        });
        // Asks for places with id 0. Only a non-empty list decrements requestCount, so an empty or
        // null result never counts toward the pair.
        mViewModel.getGuidePoaList(cityID,0,this).observe(this, list -> {
            if(list != null && list.size() >0) {
                requestCount --;
                guidePoaLists =  list;
                if(requestCount == 0) {
                    mGuidePoaView.setData(guidePoaLists,cityList,"当地人");
                }
            }
        });
        // Unlike the places callback, this decrements for any result, including null or empty.
        mViewModel.requestSurroundingCities(cityID,this).observe(this, searchPlaceInfoBeanList -> {
            requestCount--;
            cityList = searchPlaceInfoBeanList;
            if(requestCount == 0 ) {
                mGuidePoaView.setData(guidePoaLists,cityList,"当地人");
            }
        });
        mGuidePoaView.setCityName(cityName);
        mGuidePoaView.setClickMore(cityName);
        // Requests type 0 with page size 2 and passes the bean to the evaluate view without a null
        // check.
        mViewModel.getCommentList(providerId,0,2,this).observe(this,bean -> {
            mEvaluate.updata(bean,providerId);
        });
        mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                height = scrollY;
                // Example: if dip2px(220) returns 660, scrollY 330 gives alpha 0.5. From 660
                // upward the alpha is fixed at 1.
                if(height < alphaHeight) {
                    float alpha = (float)scrollY / UIUtils.dip2px(220);
                    setToolbarAlpha(alpha);
                }else{
                    setToolbarAlpha(1);
                }
            }
        });
    }

    /**
     * Makes the status bar transparent with dark icons, and lets ImmersionBar adjust the font
     * automatically in dark mode.
     */
    @Override
    public void setStatusBar() {
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .autoDarkModeEnable(true)
                .init();
    }
}
