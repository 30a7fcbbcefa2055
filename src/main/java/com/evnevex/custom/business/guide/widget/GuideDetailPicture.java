/*
 * Horizontal strip of images. The constructor builds the horizontal list, the spacing decoration
 * and a GuideDetailPictureItemView adapter once. update only shows the view and hands the URL list
 * to that adapter's addData. Unlike the car strip, repeated update calls reuse the same adapter
 * and decoration.
 */
package com.evnevex.custom.business.guide.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evnevex.custom.R;
import com.evnevex.custom.business.guide.adapter.GuideDetailPictureItemView;
import com.evnevex.custom.core.utils.UIUtils;
import com.evnevex.custom.core.widget.HbcRecyclerSingleTypeAdpater;

import java.util.List;

public class GuideDetailPicture extends FrameLayout {

    @BindView(R.id.guide_detail_picture_rv)
    public RecyclerView mRecyclerView;

    public HbcRecyclerSingleTypeAdpater<String> mAdpater;

    public GuideDetailPicture(@NonNull Context context) {
        this(context, null);
    }

    public GuideDetailPicture(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.guide_detail_picture, this);
        ButterKnife.bind(this);

        // This setup must come after ButterKnife.bind, because mRecyclerView is only assigned by
        // that call.
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);

        SpaceItemDecoration itemDecoration = new SpaceItemDecoration();
        mRecyclerView.addItemDecoration(itemDecoration);

        mAdpater = new HbcRecyclerSingleTypeAdpater(context, GuideDetailPictureItemView.class);
        mRecyclerView.setAdapter(mAdpater);
    }

    public void update(List<String> imageUrls) {
        setVisibility(VISIBLE);
        mAdpater.addData(imageUrls);
    }

    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private SpaceItemDecoration() {}

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int count = parent.getAdapter() != null ? parent.getAdapter().getItemCount() : 0;
            int position = parent.getChildAdapterPosition(view);
            // Trace with 3 images: position 0 gets left 15 and right 14, and positions 1 and 2 get
            // right 14, all through UIUtils.dip2px. The last-item branch sets the same value as
            // the middle one, so only the first item differs, by its leading left inset.
            if (position == 0){
                outRect.left = UIUtils.dip2px(15);
                outRect.right = UIUtils.dip2px(14);
            }else if (position == count - 1){
                outRect.right = UIUtils.dip2px(14);
            }else {
                outRect.right = UIUtils.dip2px(14);
            }
        }
    }

}
