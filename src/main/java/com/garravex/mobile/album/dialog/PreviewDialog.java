/*
 * A full-screen dialog that pages through images in a ViewPager, one ImageView per page, with a
 * single check box that follows the current page's isSelected. Tapping the box tells the
 * ImageCheckListener the current page index and the box's new state. The dialog never changes
 * isSelected itself, so the listener has to update the image for the box to show the new state
 * when that page is selected again.
 */
package com.garravex.mobile.album.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.garravex.mobile.album.R;
import com.garravex.mobile.album.entity.AlbumImage;
import com.garravex.mobile.album.listener.ImageCheckListener;

import java.io.File;
import java.util.List;

/**
 * Pages through the picked images; the check box takes an image out of the pick or back in.
 */
public class PreviewDialog extends Dialog {

    public PreviewDialog(Context context, final List<AlbumImage> images, final ImageCheckListener listener,
                         int position, int contentHeight) {
        super(context, android.R.style.Theme_Black_NoTitleBar);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.album_dialog_preview);
        // A positive contentHeight overrides the pager's layout height; zero or less keeps the
        // height from the layout.
        if (contentHeight > 0) {
            findViewById(R.id.album_preview_pager).getLayoutParams().height = contentHeight;
        }
        final ViewPager pager = findViewById(R.id.album_preview_pager);
        final CheckBox check = findViewById(R.id.album_preview_check);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the page view itself, so identity is the match.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                Glide.with(imageView).load(new File(images.get(position).getPath())).fitCenter().into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                check.setChecked(images.get(position).isSelected());
            }
        });
        // With a freshly set adapter, onPageSelected does not fire when the start page is 0, so
        // the box is also set directly on the next line. With an empty list the box is checked and
        // the get(position) call is skipped.
        pager.setCurrentItem(position);
        check.setChecked(images.isEmpty() || images.get(position).isSelected());
        // The current item is read at tap time, so the report follows paging instead of the
        // opening position.
        check.setOnClickListener(v -> listener.onCheck(check, pager.getCurrentItem(), check.isChecked()));
    }
}
