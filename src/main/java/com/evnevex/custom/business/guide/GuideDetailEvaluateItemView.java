/*
 * Shows a single comment card: the commenter's avatar, name, date, star rating, text and up to
 * three photo thumbnails in a three-column grid. The constructor inflates the layout into this
 * frame, binds the views and sets up the grid with its spacing and adapter. update receives a
 * CommentBean and sets the layout mode from its flags before filling in the content. Tapping a
 * thumbnail opens the comment's full photo list at that index.
 */
package com.evnevex.custom.business.guide;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnevex.custom.R;
import com.evnevex.custom.business.guide.adapter.GuideDetailEvaluateItemImageView;
import com.evnevex.custom.core.data.bean.CommentBean;
import com.evnevex.custom.core.utils.LargerImageUtils;
import com.evnevex.custom.core.utils.UIUtils;
import com.evnevex.custom.core.utils.jar.DateFormatUtils;
import com.evnevex.custom.core.widget.HbcRecyclerSingleTypeAdpater;
import com.evnevex.custom.core.widget.HbcRecyclerTypeBaseAdpater;
import com.evnevex.custom.core.widget.HbcViewBehavior;
import com.evnevex.custom.core.widget.RatingBar;

import image.ImageLoader;

public class GuideDetailEvaluateItemView extends FrameLayout implements HbcViewBehavior {

    @BindView(R.id.guide_detail_evaluate_bg) public RelativeLayout evaluate_bg;
    @BindView(R.id.guide_detail_evaluate_img) public ImageView img;
    @BindView(R.id.guide_detail_evaluate_name) public TextView name;
    @BindView(R.id.guide_detail_evaluate_time) public TextView time;
    @BindView(R.id.guide_detail_evaluate_content) public TextView content;
    @BindView(R.id.guide_detail_evaluate_rb) public RatingBar mRatingBar;
    @BindView(R.id.guide_detail_evaluate_rv) public RecyclerView mRecyclerView;
    /**
     * Divider view that is shown only for cards whose location is above 0.
     */
    @BindView(R.id.guide_detail_evaluate_view) public View view;
    public HbcRecyclerSingleTypeAdpater<String> mAdpater;

    public GuideDetailEvaluateItemView(@NonNull Context context) {
        this(context,null);
    }

    public GuideDetailEvaluateItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.guide_detail_evaluate_item_view_layout,this);
        ButterKnife.bind(this);
        // Three columns, which matches the three-photo cap in update.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context,3);
        mRecyclerView.setLayoutManager(gridLayoutManager);

        SpaceItemDecoration itemDecoration = new SpaceItemDecoration();
        mRecyclerView.addItemDecoration(itemDecoration);
        mAdpater = new HbcRecyclerSingleTypeAdpater<>(context, GuideDetailEvaluateItemImageView.class);
        mRecyclerView.setAdapter(mAdpater);
    }

    @Override
    public void update(Object object) {

        CommentBean bean = (CommentBean)object;
        // For location 0 the divider is INVISIBLE rather than GONE, so it still takes up space and
        // the card height stays the same.
        if(bean.getLocation() >0) {
            view.setVisibility(VISIBLE);
        }else{
            view.setVisibility(INVISIBLE);
        }
        // In a detail list the text is limited to 3 lines. Otherwise the card gets a rounded-top
        // background, effectively unlimited lines, and 3dp negative top and bottom margins that
        // pull it over its neighbours.
        if(bean.isDetailList()){
            content.setMaxLines(3);
        }else{
            evaluate_bg.setBackgroundResource(R.drawable.bg_confirm_top);
            content.setMaxLines(1000);
            MarginLayoutParams params = (MarginLayoutParams) evaluate_bg.getLayoutParams();
            params.bottomMargin = -UIUtils.dip2px(3);
            params.topMargin = -UIUtils.dip2px(3);
            evaluate_bg.setLayoutParams(params);
        }

        if(bean.getCommentPicList() != null && bean.getCommentPicList().size() > 0) {
            // Shows at most the first three photos. With 5 photos subList(0, 3) adds items 0 to 2.
            // The click handler opens the full list, so tapped position 2 still points at the
            // third photo.
            mAdpater.addData(bean.getCommentPicList().subList(0,bean.getCommentPicList().size()>3?3:bean.getCommentPicList().size()));
            mAdpater.setOnItemClickListener(new HbcRecyclerTypeBaseAdpater.OnItemClickListener() {
                @Override
                public void onItemClick(View views, int position, Object object) {
                    LargerImageUtils.showLargerImages(getContext(),bean.getCommentPicList(),position);
                }
            });
        }else{
            // With no photos the adapter is emptied and redrawn, so thumbnails from a previously
            // shown comment disappear.
            mAdpater.clearData();
            mAdpater.notifyDataSetChanged();
        }
        mRatingBar.setStar(bean.getCommentGrade());
        ImageLoader.load(img,bean.getFromPhoto(),R.mipmap.default_provider);
        name.setText(dealWithName(bean.getFromUname()));
        // Converts a "yyyy-MM-dd HH:mm:ss" timestamp to its date part only.
        time.setText(DateFormatUtils.transform(bean.getCreateTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
        content.setText(bean.getCommentContent());
    }
    /**
     * Masks an 11-character name that starts with "1" by keeping the first three and last three
     * characters. Example: "13800001234" becomes "138" + "****" + "234" = "138****234". Any other
     * name, including null or empty, is returned unchanged.
     */
    private String dealWithName(String name) {
        if(!TextUtils.isEmpty(name) && name.startsWith("1")  && name.length() ==11) {
            name = name.substring(0,3)+"****"+name.substring(8);
        }
        return name;
    }

    /**
     * Grid spacing for the photo thumbnails. Every branch gives a 3dp right gap, so each cell gets
     * the same offset.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private SpaceItemDecoration() {}

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int itemCount = 0;
            if (parent.getAdapter() != null) {
                itemCount = parent.getAdapter().getItemCount();
            }
            int position = parent.getChildAdapterPosition(view); // 获取itemview所在的position
            if (position == 0) {
                outRect.right = UIUtils.dip2px(3);
            } else if (position == --itemCount) {
                outRect.right = UIUtils.dip2px(3);
            } else {
                outRect.right = UIUtils.dip2px(3);
            }
        }
    }

}
