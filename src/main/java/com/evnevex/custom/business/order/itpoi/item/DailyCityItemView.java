/*
 * Shows one SearchDailyCity as a fixed-width list item: its image, city name, service distance and
 * channel price. The constructor inflates the item layout into this FrameLayout and binds the four
 * annotated child views. After that, update refills those views each time the list hands the item
 * a record.
 */
package com.evnevex.custom.business.order.itpoi.item;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnevex.custom.R;
import com.evnevex.custom.core.data.bean.SearchDailyCity;
import com.evnevex.custom.core.utils.UIUtils;
import com.evnevex.custom.core.utils.jar.CommonUtils;

import image.ImageLoader;

import adapter.CCExtraData;
import adapter.BindableItemView;

public class DailyCityItemView extends FrameLayout implements BindableItemView<SearchDailyCity> {

    @BindView(R.id.imageView23)
    public ImageView tvImage;
    @BindView(R.id.textView61)
    public TextView tvName;
    @BindView(R.id.textView65)
    public TextView tvDistinance;
    @BindView(R.id.button12)
    public Button btnPrice;

    public DailyCityItemView(@NonNull Context context) {
        this(context, null);
    }

    public DailyCityItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as the parent attaches the layout to this view and returns it, so
        // the annotated ids are searched inside this item.
        ButterKnife.bind(this, FrameLayout.inflate(context, R.layout.it_daily_city_item_layout, this));
    }

    @Override
    public void update(SearchDailyCity data, int position, CCExtraData itemContext) {
        // The default image is passed along for use while the URL loads or when it cannot be
        // shown.
        ImageLoader.load(tvImage, data.getImgUrl(), R.drawable.ic_default_image);
        tvName.setText(data.getCityName());
        // The shown number is the service distance divided by 1000; no unit is added here.
        tvDistinance.setText(String.valueOf(data.getServiceDistance() / 1000));
        // The channel price goes through Integer.valueOf, then is formatted by
        // CommonUtils.desplayPrice, and the 元 suffix is appended.
        btnPrice.setText(CommonUtils.desplayPrice(Integer.valueOf(data.getPriceChannel())) + "元");
        // The cast requires the item to sit directly in a RecyclerView; other layout params throw
        // ClassCastException. An item that has no params yet would fail on the next line.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) getLayoutParams();
        // The width is fixed at 120 dp, turned into pixels for the device density, so every city
        // card has the same width whatever its text.
        params.width = UIUtils.dip2px(120.0F);
    }
}
