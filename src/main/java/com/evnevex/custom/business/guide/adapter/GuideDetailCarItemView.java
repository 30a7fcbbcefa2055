/*
 * Shows one guide car as a fixed-size card. The constructor inflates a layout, binds its child
 * views through ButterKnife and sizes the root view from the screen width. update then fills those
 * views from a GuideDetailBean.GuideCar. The bound fields stay null until ButterKnife.bind runs,
 * so update works only on a fully built view. Tapping the image opens the car's picture list at
 * index 0.
 */
package com.evnevex.custom.business.guide.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnevex.custom.R;
import com.evnevex.custom.core.data.bean.GuideDetailBean;
import com.evnevex.custom.core.utils.LargerImageUtils;
import com.evnevex.custom.core.utils.UIUtils;
import com.evnevex.custom.core.widget.HbcViewBehavior;
import com.makeramen.roundedimageview.RoundedImageView;

import image.ImageLoader;

public class GuideDetailCarItemView extends FrameLayout implements HbcViewBehavior {

    @BindView(R.id.guide_detail_car_item_root)
    public RelativeLayout root;
    @BindView(R.id.guide_detail_car_item_img)
    public RoundedImageView img;
    @BindView(R.id.guide_detail_car_item_type)
    public TextView type;
    @BindView(R.id.guide_detail_car_item_eng)
    public TextView eng;
    @BindView(R.id.guide_detail_car_item_zuowei)
    public TextView model;
    @BindView(R.id.guide_detail_car_item_other)
    public TextView other;
    @BindView(R.id.guide_detail_car_item_bg_tv)
    public TextView img_bg_tv;

    public GuideDetailCarItemView(@NonNull Context context) {
        this(context, null);
    }

    public GuideDetailCarItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflation must come before binding, because the binding looks up each required id in the
        // inflated children and throws if one is absent.
        FrameLayout.inflate(context, R.layout.guide_detail_car_item_view_layout, this);
        ButterKnife.bind(this);

        // Width and height are pixels, and height is 1.4 times width. On a 1000 px wide screen,
        // width is (int) 533.33 = 533 and height is (int) 746.2 = 746. The WRAP_CONTENT values
        // given to the constructor are replaced straight away.
        int width = (int) (UIUtils.getScreenWidth() * 0.5333333333333333);
        int height = (int) (width * 1.4);
        FrameLayout.LayoutParams imgLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        imgLp.width = width;
        imgLp.height = height;
        root.setLayoutParams(imgLp);
    }

    @Override
    public void update(Object object) {
        // Passing any object other than a GuideCar makes this cast throw ClassCastException.
        GuideDetailBean.GuideCar guideCar = (GuideDetailBean.GuideCar) object;

        ImageLoader.loadImage(img, guideCar.carFrontPic);
        type.setText(guideCar.carName);
        eng.setText(guideCar.carBrandName);
        model.setText(guideCar.carModel);
        // The guest and luggage counts are joined into fixed text, so a null count shows as the
        // word null.
        other.setText("\u53ef\u8f7d" + guideCar.carGuestNum + "\u4eba\u00b7 " + guideCar.carLuggageNum + "\u4ef6\u884c\u674e");
        // The counter reads "1/n", so 3 pictures give "1/3". When carPics is null or empty, the
        // text is cleared.
        if (guideCar.carPics != null && guideCar.carPics.size() > 0) {
            img_bg_tv.setText(1 + "/" + guideCar.carPics.size());
        } else {
            img_bg_tv.setText("");
        }
        // Each update replaces the listener, so a reused view opens the pictures of the car it
        // last showed. carPics is passed on even when it is null.
        img.setOnClickListener(v -> {
            LargerImageUtils.showLargerImages(getContext(), guideCar.carPics, 0);
        });
    }
}
