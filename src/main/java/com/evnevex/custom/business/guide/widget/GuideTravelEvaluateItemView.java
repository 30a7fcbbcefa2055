/*
 * Shows one comment as a card with an avatar, name, date, star rating, text and up to three
 * pictures in a three-column grid. The constructor inflates the layout and binds the views through
 * ButterKnife. It then fixes the card width to 84% of the screen and sets up the picture grid,
 * with a spacing decoration and an adapter that builds a GuideTravelDetailEvaluateItemImageView
 * for each picture URL. The adapter that shows these cards calls update with a CommentBean through
 * HbcViewBehavior, which fills the grid and the text fields. Tapping a picture opens the whole
 * picture list in a larger-image viewer at that position.
 */
package com.evnevex.custom.business.guide.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnevex.custom.R;
import com.evnevex.custom.business.guide.adapter.GuideTravelDetailEvaluateItemImageView;
import com.evnevex.custom.core.data.bean.CommentBean;
import com.evnevex.custom.core.utils.LargerImageUtils;
import com.evnevex.custom.core.utils.UIUtils;
import com.evnevex.custom.core.utils.jar.DateFormatUtils;
import com.evnevex.custom.core.widget.HbcRecyclerSingleTypeAdpater;
import com.evnevex.custom.core.widget.HbcViewBehavior;
import com.evnevex.custom.core.widget.RatingBar;

import image.ImageLoader;

public class GuideTravelEvaluateItemView extends FrameLayout implements HbcViewBehavior {

    /**
     * The six view fields are public and non-private because ButterKnife's binding class assigns
     * them directly. They are only filled after ButterKnife.bind runs in the constructor.
     */
    @BindView(R.id.guide_detail_evaluate_img)
    public ImageView img;

    @BindView(R.id.guide_detail_evaluate_name)
    public TextView name;

    @BindView(R.id.guide_detail_evaluate_time)
    public TextView time;

    @BindView(R.id.guide_detail_evaluate_content)
    public TextView content;

    @BindView(R.id.guide_detail_evaluate_rb)
    public RatingBar mRatingBar;

    @BindView(R.id.guide_detail_evaluate_rv)
    public RecyclerView mRecyclerView;

    /**
     * Holds the picture URLs shown in the grid, one adapter item per string.
     */
    public HbcRecyclerSingleTypeAdpater<String> mAdpater;

    public GuideTravelEvaluateItemView(@NonNull Context context) {
        this(context, null);
    }

    public GuideTravelEvaluateItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Inflation must come before bind, because the binding looks the ids up among the children
        // added here.
        inflate(context, R.layout.guide_detail_evaluate_item_view_layout2, this);
        ButterKnife.bind(this);

        // Example: on a 1080 px wide screen this gives 907.2, which the int cast below truncates
        // to 907 px. The height stays wrap-content.
        double width = UIUtils.getScreenWidth() * 0.84;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        params.width = (int) width;
        setLayoutParams(params);


        // Three columns match the cap of three pictures in update, so the pictures fit in one row.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        mRecyclerView.setLayoutManager(layoutManager);
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration();
        mRecyclerView.addItemDecoration(itemDecoration);
        mAdpater = new HbcRecyclerSingleTypeAdpater<>(context, GuideTravelDetailEvaluateItemImageView.class);
        mRecyclerView.setAdapter(mAdpater);
    }

    @Override
    public void update(Object data) {
        // Data that is not a CommentBean throws ClassCastException, and null data throws
        // NullPointerException at the next line.
        CommentBean model = (CommentBean)data;
        if (model.getCommentPicList() != null && model.getCommentPicList().size() > 0) {
            // show at most three pictures
            mAdpater.addData(model.getCommentPicList().subList(0, model.getCommentPicList().size() <= 3 ? model.getCommentPicList().size() : 3));
            // The viewer gets the full untrimmed list, so a tap at position 0–2 opens the same
            // picture that was tapped and can page on to the rest.
            mAdpater.setOnItemClickListener((view, position, holder) -> LargerImageUtils.showLargerImages(getContext(), model.getCommentPicList(), position));
        } else {
            // With a null or empty picture list the grid is emptied, and notifyDataSetChanged
            // redraws it with no cells.
            mAdpater.clearData();
            mAdpater.notifyDataSetChanged();
        }

        mRatingBar.setStar(model.getCommentGrade());
        ImageLoader.display(img, model.getFromPhoto(), R.mipmap.default_provider);
        name.setText(model.getFromUname());
        // Reformats the stored timestamp, dropping the time of day and using dots between year,
        // month and day.
        time.setText(DateFormatUtils.transform(model.getCreateTime(), "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd"));
        content.setText(model.getCommentContent());
    }

    /**
     * The class is an inner class with a private constructor, so it can only be created from
     * within GuideTravelEvaluateItemView.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private SpaceItemDecoration() {
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // With no adapter attached, size stays 0, so the last-item branch matches only
            // position -1.
            int size = 0;
            if (parent.getAdapter() != null) {
                size = parent.getAdapter().getItemCount();
            }
            // Every branch sets a 12dp right gap, so every cell, including the first and the last,
            // gets the same spacing. Left, top and bottom stay 0.
            int pos = parent.getChildAdapterPosition(view);
            if (pos == 0) {
                outRect.right = UIUtils.dip2px(12);
            } else if (pos == size - 1) {
                outRect.right = UIUtils.dip2px(12);
            } else {
                outRect.right = UIUtils.dip2px(12);
            }
        }
    }
}
