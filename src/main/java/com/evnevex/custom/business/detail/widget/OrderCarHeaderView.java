/*
 * Shows the car header of an order page: a confirm-info block with car and route data, a row of
 * tabs built from car price groups, and an optional coupon row. The constructor inflates the
 * layout into this view and binds the four child fields before anything else touches them.
 * setDataByCarPage fills the info block and then the tabs, while setCouponData and setTabData can
 * each refresh one part on their own.
 */
package com.evnevex.custom.business.detail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garravex.mobile.uikit.tab.CCCommonTabLayout;
import com.evnevex.custom.R;
import com.evnevex.custom.core.data.bean.CarPriceBean;
import com.evnevex.custom.core.data.bean.CarPriceListBean;
import com.evnevex.custom.core.data.bean.CouponBean;
import com.evnevex.custom.core.data.bean.OrderConfirmBean;
import com.evnevex.custom.core.utils.UIUtils;
import com.evnevex.custom.core.widget.CCCommonTabItemEntity;

import java.util.ArrayList;
import java.util.List;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.listener.CustomTabEntity;

public class OrderCarHeaderView extends LinearLayout {
    @BindView(R.id.order_car_coupon_layout)
    public RelativeLayout couponLayout;
    @BindView(R.id.order_car_coupon_title_tv)
    public TextView couponTitleTv;
    @BindView(R.id.order_car_header_layout)
    public OrderConfirmInfoView headerLayout;
    @BindView(R.id.order_car_tab_layout)
    public CCCommonTabLayout tabLayout;

    public OrderCarHeaderView(Context context) {
        this(context, null);
    }

    /**
     * Makes one tab per price group, titled by getCarTypeDesc, in list order; for example, three
     * groups give three tabs. A null list throws at size(), and an empty one gives no tabs.
     */
    private ArrayList<CustomTabEntity> getTabData(List<CarPriceListBean.CarPriceGroupBean> list) {
        int size = list.size();
        ArrayList<CustomTabEntity> arrayList = new ArrayList<>(size);
        for (CarPriceListBean.CarPriceGroupBean carPriceGroupBean : list) {
            arrayList.add(new CCCommonTabItemEntity(carPriceGroupBean.getCarTypeDesc()));
        }
        return arrayList;
    }

    /**
     * A null coupon hides the row and returns, leaving any listener from an earlier call on the
     * hidden layout. Otherwise the row is shown with the coupon text and the listener is attached
     * to the whole row.
     */
    public void setCouponData(CouponBean couponBean, View.OnClickListener onClickListener) {
        if (couponBean == null) {
            this.couponLayout.setVisibility(View.GONE);
            return;
        }
        this.couponLayout.setVisibility(View.VISIBLE);
        this.couponTitleTv.setText(couponBean.getDisplayText());
        this.couponLayout.setOnClickListener(onClickListener);
    }

    public void setDataByCarPage(OrderConfirmBean orderConfirmBean, CarPriceListBean carPriceListBean, CarPriceBean carPriceBean, OnTabSelectListener onTabSelectListener) {
        OrderConfirmInfoView orderConfirmInfoView = this.headerLayout;
        orderConfirmInfoView.setCarData(orderConfirmBean, carPriceBean);
        // Service type 4 gets a 38 dp spacer, converted to pixels by UIUtils.dip2px, in place of
        // route data; every other type shows routes.
        if (orderConfirmBean.getServiceType() == 4) {
            orderConfirmInfoView.addSpaceView(UIUtils.dip2px(38.0f));
        } else {
            this.headerLayout.setRoutesData(orderConfirmBean);
        }
        setTabData(carPriceListBean, onTabSelectListener);
    }

    public void setTabData(CarPriceListBean carPriceListBean, OnTabSelectListener onTabSelectListener) {
        this.tabLayout.setTabData(getTabData(carPriceListBean.getCarPriceInfoList()));
        this.tabLayout.setOnTabSelectListener(onTabSelectListener);
    }

    public OrderCarHeaderView(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        inflate(context, R.layout.view_order_car_header, this);
        ButterKnife.bind(this);
        setOrientation(VERTICAL);
        // Must follow ButterKnife.bind, because headerLayout is null until the binding fills it.
        this.headerLayout.defaultInit();
    }
}
