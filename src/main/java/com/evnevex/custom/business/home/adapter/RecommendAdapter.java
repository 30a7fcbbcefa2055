/*
 * Feeds a staggered home feed in which adapter position 0 is a banner header and each later
 * position shows one PlayBean from recommendBeens, shifted by one. Callers push data in through
 * addData for the feed and addBannerData for the header. Each call sends RecyclerView the matching
 * change notification. Binding a feed cell fills its texts, sizes its image from the first image's
 * aspect ratio, starts the image load, sets a random background colour and reports view and click
 * events to SensorsUtils. Clicks go to the registered OnItemClickListener with the bean and its
 * list index.
 */
package com.evnevex.custom.business.home.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garravex.mobile.action.ActionBean;
import com.evnevex.custom.R;
import com.evnevex.custom.business.home.banner.BannerTopView;
import com.evnevex.custom.core.data.bean.HomeBannersBean;
import com.evnevex.custom.core.data.bean.ImageBean;
import com.evnevex.custom.core.data.bean.PlayBean;
import com.evnevex.custom.core.statistic.sensors.SensorsUtils;
import com.evnevex.custom.core.utils.ImgTransformUtils;
import com.evnevex.custom.core.utils.UIUtils;
import com.evnevex.custom.core.utils.jar.CommonUtils;
import com.evnevex.custom.core.utils.jar.JsonUtils;

import i4.b_2;
import i4.g_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RecommendAdapter extends RecyclerView.Adapter {

    private static final int TYPE_TOP = 0;

    /**
     * Holds feed data only and never the header, so list index equals adapter position minus one.
     */
    public List<PlayBean> recommendBeens = new ArrayList<>();
    public OnItemClickListener onItemClickListener;
    /**
     * Reassigned whenever a header holder is created, so it refers to the most recent one and is
     * null before the first.
     */
    public BannerTopView bannerTopView;
    public HomeBannersBean bannerBean;

    @Override
    public int getItemCount() {
        // Adds one row for the header. With a null list, only the header is counted.
        return recommendBeens != null ? recommendBeens.size() + 1 : 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (position == 0) {
            TopViewHolder topViewHolder = (TopViewHolder) viewHolder;
            topViewHolder.setData(bannerBean);
        } else {
            // Subtracts one because the header occupies adapter position 0. For example, position
            // 3 shows recommendBeens item 2.
            flushPlayView((RecommendViewHolder) viewHolder, position - 1);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only view type 0 makes a banner. Since getItemViewType returns the position itself,
        // every other type, such as 1 or 7, inflates a feed cell.
        if (viewType == TYPE_TOP) {
            bannerTopView = new BannerTopView(parent.getContext());
            RecyclerView.ViewHolder viewHolder = new TopViewHolder(bannerTopView);
            return viewHolder;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.homepage_list_item, parent, false);
        return new RecommendViewHolder(view);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Asks the staggered grid to let the header row span all columns. Layout params of any
        // other type are left untouched.
        if (holder.getLayoutPosition() == 0) {
            // 设置view全跨
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            if (params != null && params instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * index is used as the adapter position where the new rows start. When it is 1, the old items
     * are cleared first and their rows from position 1 are reported as removed, which makes a
     * refresh. For example, with 20 items shown, appending 10 with index 21 reports rows 21 to 30
     * as inserted. list must not be null.
     */
    public void addData(int index, List<PlayBean> list) {
        if (index == 1) {
            int size = recommendBeens.size();
            recommendBeens.clear();
            notifyItemRangeRemoved(index, size);
        }
        recommendBeens.addAll(list);
        notifyItemRangeInserted(index, list.size());
    }

    public void addBannerData(HomeBannersBean bean) {
        bannerBean = bean;
        // Rebinds only the header row, so the feed cells are not redrawn.
        notifyItemChanged(0);
    }

    @Override
    public int getItemViewType(int position) {
        // Every position is its own view type, so a holder is reused only for the same position it
        // was made for.
        return position;
    }

    /**
     * position here is the list index, not the adapter position. It is the value the click
     * listener and the tracking calls receive.
     */
    private void flushPlayView(final RecommendViewHolder viewHolder, final int position) {
        final PlayBean bean = recommendBeens.get(position);
        // Picks a random background colour on every bind, so the same cell may change colour when
        // it is rebound.
        viewHolder.itemImage.setBackgroundResource(getRandomColor());
        viewHolder.itemView.setOnClickListener(v -> {
            SensorsUtils.homeFindClick(bean.getPointTitle(), bean.getPointVideo(), bean.getItemType(),
                    bean.getThemes(), bean.getTypeName(), bean.getCountryName(), bean.getCityName(), position);
            // The type 3 ad report is wrapped so that any exception from serialising the action or
            // reporting it is swallowed and the click still reaches the listener.
            try {
                if (bean.getType() == 3) {
                    SensorsUtils.clickAd("首页瀑布流广告", JsonUtils.toJson(bean.getAction(), ActionBean.class));
                }
            } catch (Exception ignore) {
            }
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(bean, position);
            }
        });
        // A null or empty description hides the title view instead of leaving a blank line.
        if (!TextUtils.isEmpty(bean.getDescription())) {
            viewHolder.itemTitle.setVisibility(View.VISIBLE);
            viewHolder.itemTitle.setText(bean.getDescription());
        } else {
            viewHolder.itemTitle.setVisibility(View.GONE);
        }
        // Ads show the ad tag in place of the location name.
        if (bean.isAd()) {
            viewHolder.itemTvAdIcon.setVisibility(View.VISIBLE);
            viewHolder.itemLocation.setVisibility(View.GONE);
        } else {
            viewHolder.itemTvAdIcon.setVisibility(View.GONE);
            viewHolder.itemLocation.setVisibility(View.VISIBLE);
            viewHolder.itemLocation.setText(bean.getNameCn());
        }
        viewHolder.ivPlayIcon.setVisibility(bean.isHaveGif() ? View.VISIBLE : View.GONE);
        ViewGroup.LayoutParams layoutParams = viewHolder.itemImage.getLayoutParams();
        viewHolder.itemImage.setLayoutParams(getNewParams(layoutParams, bean));
        loadImage(viewHolder.itemImage, bean.getImageUrl(), bean.getImages());

        viewHolder.homepagetTestThemes.setVisibility(View.GONE); // 清除测试主题

        // Reports an exposure event each time the cell is bound, including rebinds of a cell
        // already seen.
        SensorsUtils.homeFindEvent(bean.getPointTitle(), bean.getItemType(), bean.getPointVideo(),
                bean.getThemes(), bean.getTypeName(), bean.getCountryName(), bean.getCityName(), position);
        // Maps type 1 to "POI", type 2 to "POA" and any other type to a fallback label.
        SensorsUtils.onHomePageData(bean.getType() == 1 ? "POI" : (bean.getType() == 2 ? "POA" : "其他"), bean.getId());
    }

    // 1:1 最大4:3
    private ViewGroup.LayoutParams getNewParams(ViewGroup.LayoutParams params, PlayBean bean) {
        // Width is half the screen minus a 10dp gap. Height follows the first image's
        // height-to-width ratio, clamped between square and 4:3. Example: on a 1080px screen with
        // 10dp equal to 30px, width is 525 and the cap is 700. A 600x1200 image gives 1050,
        // clamped to 700, and an 800x600 image gives 393, raised to 525. Without images the cell
        // is square. The passed params object itself is changed and returned.
        int maxWidth = (UIUtils.getScreenWidth() - UIUtils.dip2px(10.0F)) / 2;
        int width = maxWidth;
        int height = width;
        if (bean.getImages() != null && bean.getImages().size() > 0) {
            ImageBean imageBean = bean.getImages().get(0);
            double rate = CommonUtils.getCountDouble(imageBean.getH()) / CommonUtils.getCountDouble(imageBean.getW()); // 高宽比
            height = (int) (width * rate);
            int maxHeight = maxWidth * 4 / 3;
            if (height > maxHeight) {
                height = maxHeight;
            } else if (height < maxWidth) {
                height = maxWidth;
            }
        }
        params.width = width;
        params.height = height;
        return params;
    }

    /**
     * The URL is rewritten with the first image's width and height only when it is non-empty, does
     * not end in .gif and a first image exists. Otherwise it loads unchanged. Both paths pass the
     * same default drawable into the load chain.
     */
    private void loadImage(ImageView imageView, String imgUrl, List<ImageBean> images) {
        if (images != null && images.size() > 0 && images.get(0) != null && !TextUtils.isEmpty(imgUrl) && !imgUrl.endsWith(".gif")) {
            ImageBean image = images.get(0);
            int width = (int) image.getWidth();
            int height = (int) image.getHeight();
            imgUrl = ImgTransformUtils.transformImgUrl(width, height, imgUrl);
            ((g_2) b_2.a(imageView).load(imgUrl).b(R.drawable.cc_default_image_rect)).a(imageView);
        } else {
            ((g_2) b_2.a(imageView).load(imgUrl).b(R.drawable.cc_default_image_rect)).a(imageView);
        }
    }

    private int getRandomColor() {
        // nextInt(6) yields 0 to 5, one case per colour. default shares case 0's colour.
        int random = new Random().nextInt(6);
        switch (random) {
            default:
            case 0:
                return R.color.home_recommend_random_color_0;
            case 1:
                return R.color.home_recommend_random_color_1;
            case 2:
                return R.color.home_recommend_random_color_2;
            case 3:
                return R.color.home_recommend_random_color_3;
            case 4:
                return R.color.home_recommend_random_color_4;
            case 5:
                return R.color.home_recommend_random_color_5;
        }
    }

    public static class RecommendViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.homepage_item_img)
        public ImageView itemImage;
        @BindView(R.id.textView31)
        public TextView itemTvAdIcon;
        @BindView(R.id.homepage_item_title)
        public TextView itemTitle;
        @BindView(R.id.homepage_item_location)
        public TextView itemLocation;
        @BindView(R.id.homepage_test_themes) // 测试主题
        public TextView homepagetTestThemes;
        @BindView(R.id.imageView26) // GIF播放按钮
        public ImageView ivPlayIcon;

        public RecommendViewHolder(@NonNull View itemView) {
            super(itemView);
            // Binding in the constructor fills the fields once per holder, so flushPlayView can
            // use them on every bind.
            ButterKnife.bind(this, itemView);
        }
    }

    public static class TopViewHolder extends RecyclerView.ViewHolder {

        public TopViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * The cast relies on onCreateViewHolder, the only place this holder is created, always
         * wrapping a BannerTopView.
         */
        public void setData(HomeBannersBean bean) {
            ((BannerTopView) itemView).setData(bean);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(PlayBean bean, int position);
    }

    /**
     * Returns null until the header holder has been created.
     */
    public BannerTopView getBannerTopView() {
        return bannerTopView;
    }

}
