/*
 * Shows one of four explanation images under a row of four tabs and cycles through them
 * automatically. A shared Runnable, posted on a WeakHandler every delayTime ms, advances
 * curretnIndex and swaps the background through changeExplain. Tab clicks jump straight to an
 * image and the cycle continues from there. Auto-play pauses while a finger is down or the window
 * is gone and restarts on release or when visible again, and detaching removes all pending
 * callbacks.
 */
package com.evnevex.custom.business.order.trip.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evnevex.custom.R;
import com.evnevex.custom.core.utils.UIUtils;
import com.evnevex.custom.core.utils.WeakHandler;

/**
 * 说明书视图
 */
public class TripExplainView extends RelativeLayout {
    @BindView(R.id.tab_bg_view)
    public ImageView tabBgView;
    @BindView(R.id.tab_layout)
    public LinearLayout tabLayout;
    @BindView(R.id.explain_content_iv)
    public ImageView explainContentIv;
    /**
     * Carries the single pending auto-play task; releaseBanner clears everything queued on it.
     */
    public WeakHandler handler = new WeakHandler();
    /**
     * Milliseconds between automatic switches, and before the first switch after any restart.
     */
    public int delayTime = 3000;

    public TripExplainView(Context context) {
        this(context, null);
    }

    public TripExplainView(Context context, AttributeSet attrs) {
        super(context, attrs);

        RelativeLayout.inflate(context, R.layout.view_trip_explain, this);
        ButterKnife.bind(this);

        // Tab heights are a fixed fraction of the screen width less the dip amount; e.g. a width
        // term of 990 px gives (int)(0.1775…×990) = 175 px.
        tabBgView.getLayoutParams().height = ((int) (0.17751479289940827 * (UIUtils.getScreenWidth() - UIUtils.dip2px(30))));
        tabLayout.getLayoutParams().height = ((int) (0.17751479289940827 * (UIUtils.getScreenWidth() - UIUtils.dip2px(30))));
        // Same scheme with its own factor and a smaller dip amount.
        explainContentIv.getLayoutParams().height = ((int) (0.20821917808219179 * (UIUtils.getScreenWidth() - UIUtils.dip2px(2))));
        explainContentIv.setOnClickListener(v -> {
        });
        // Cycling begins as soon as the view is built.
        startAutoPlay();
    }

    private void changeExplain(int position) {
        // Guards against the image field being null, as after unbinding, since the task may still
        // fire.
        if (explainContentIv == null) {
            return;
        }
        // Records the shown position so the task continues from a tapped tab.
        curretnIndex = position;
        int drawableId = -1;
        switch (position) {
            case 0:
                drawableId = R.drawable.bg_trip_explain1;
                break;

            case 1:
                drawableId = R.drawable.bg_trip_explain2;
                break;
            case 2:
                drawableId = R.drawable.bg_trip_explain3;
                break;
            case 3:
                drawableId = R.drawable.bg_trip_explain4;
                break;
        }
        explainContentIv.setBackgroundResource(drawableId);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // ACTION_DOWN pauses cycling so images do not switch under the user's finger. UP, CANCEL
        // and OUTSIDE restart it, so the next switch comes a full delayTime after release, and the
        // event is always passed on to the default dispatch.
        switch (ev.getAction()) {
            //停止滑动
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_OUTSIDE:
                startAutoPlay();
                break;
            case MotionEvent.ACTION_DOWN:
                stopAutoPlay();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @OnClick({R.id.tab_view1, R.id.tab_view2, R.id.tab_view3, R.id.tab_view4})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tab_view1:
                changeExplain(0);
                break;
            case R.id.tab_view2:
                changeExplain(1);
                break;
            case R.id.tab_view3:
                changeExplain(2);
                break;
            case R.id.tab_view4:
                changeExplain(3);
                break;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Removes every queued callback before detaching so the task stops reposting itself.
        releaseBanner();
        super.onDetachedFromWindow();
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Only GONE pauses; VISIBLE and INVISIBLE both restart.
        if (visibility == View.GONE) {
            stopAutoPlay();
        } else {
            startAutoPlay();
        }
    }

    public void releaseBanner() {
        if (handler == null) {
            return;
        }
        handler.removeCallbacksAndMessages(null);
    }

    public int curretnIndex = 0;
    public final Runnable task = new Runnable() {
        @Override
        public void run() {
            // Stops the cycle for good once the hosting Activity is finishing.
            if (getContext() instanceof Activity) {
                if (((Activity) getContext()).isFinishing()) {
                    releaseBanner();
                    return;
                }
            }
            int curretnIndexTemp = curretnIndex;
            // Wraps after the last image: from index 3 the temp becomes -1 and is incremented to
            // 0, while from 1 it becomes 2.
            if (curretnIndex == 3) {
                curretnIndexTemp = -1;
            }
            changeExplain(++curretnIndexTemp);
            // Reschedules itself, so the cycle runs until the task is removed.
            handler.postDelayed(task, delayTime);
        }
    };

    public void startAutoPlay() {
        // Removing first keeps at most one pending copy, so repeated starts do not speed up the
        // cycle.
        handler.removeCallbacks(task);
        handler.postDelayed(task, delayTime);
    }

    public void stopAutoPlay() {
        handler.removeCallbacks(task);
    }
}
